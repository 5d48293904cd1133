/*
 * Top-level reply for a department list: the root element holds one deptList element, which is
 * mapped to the class that keeps the individual departments. Parceling passes that single nested
 * object on through its own CREATOR.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root (name = "root", strict = false)
public class API_DeptList implements Parcelable {
    // Null when the reply has no deptList element.
    @Element (name = "deptList", required = false)
    private API_DeptList_Dept api_deptList_dept;

    public API_DeptList_Dept getApi_deptList_dept() {
        return api_deptList_dept;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(api_deptList_dept, flags);
    }

    public API_DeptList(){

    }

    public API_DeptList(Parcel in) {
        // Gives back null when the nested object was written as null.
        this.api_deptList_dept = in.readParcelable(API_DeptList_Dept.class.getClassLoader());
    }

    public static final Parcelable.Creator<API_DeptList> CREATOR = new Parcelable.Creator<API_DeptList>() {
        public API_DeptList createFromParcel(Parcel source) {
            return new API_DeptList(source);
        }

        public API_DeptList[] newArray(int size) {
            return new API_DeptList[size];
        }
    };
}
