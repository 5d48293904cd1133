/*
 * Gathers the dept entries found directly inside a deptList element into a list of code and name
 * pairs, and parcels that list as a typed list.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class API_DeptList_Dept implements Parcelable{
    /**
     * Holds the inline entries named dept, and when none appear the field stays null rather than
     * holding an empty list.
     */
    @ElementList(entry = "dept", inline = true, required = false)
    private List<API_DeptList_Dept_Element> api_deptList_deptElements;

    public List<API_DeptList_Dept_Element> getApi_deptList_dept_elements() {
        return api_deptList_deptElements;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(api_deptList_deptElements);
    }

    public API_DeptList_Dept(){

    }

    public API_DeptList_Dept(Parcel in) {
        // Rebuilds each item with the element type's CREATOR, matching the writeTypedList call
        // above.
        this.api_deptList_deptElements = in.createTypedArrayList(API_DeptList_Dept_Element.CREATOR);
    }

    public static final Parcelable.Creator<API_DeptList_Dept> CREATOR = new Parcelable.Creator<API_DeptList_Dept>() {
        public API_DeptList_Dept createFromParcel(Parcel source) {
            return new API_DeptList_Dept(source);
        }

        public API_DeptList_Dept[] newArray(int size) {
            return new API_DeptList_Dept[size];
        }
    };
}
