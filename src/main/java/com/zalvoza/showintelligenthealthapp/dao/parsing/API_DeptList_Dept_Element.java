/*
 * Holds one department as the text of its DEP_DEPT and DEP_DNAM elements, exposed as a code and a
 * name, and parcels both strings in that order.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class API_DeptList_Dept_Element implements Parcelable {

    /**
     * The element names in the XML differ from the field names, and only the annotation names
     * decide what is matched.
     */
    @Element(name = "DEP_DEPT", required = false)
    private String departmentCode;
    @Element(name = "DEP_DNAM", required = false)
    private String departmentName;

    public String getDepartmentCode() {
        return departmentCode;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.departmentCode);
        dest.writeString(this.departmentName);
    }

    public API_DeptList_Dept_Element(){

    }

    /**
     * Code is read before name, mirroring writeToParcel, and either may be null if its element was
     * missing.
     */
    public API_DeptList_Dept_Element(Parcel in) {
        this.departmentCode = in.readString();
        this.departmentName = in.readString();
    }

    public static final Parcelable.Creator<API_DeptList_Dept_Element> CREATOR = new Parcelable.Creator<API_DeptList_Dept_Element>() {
        public API_DeptList_Dept_Element createFromParcel(Parcel source) {
            return new API_DeptList_Dept_Element(source);
        }

        public API_DeptList_Dept_Element[] newArray(int size) {
            return new API_DeptList_Dept_Element[size];
        }
    };
}
