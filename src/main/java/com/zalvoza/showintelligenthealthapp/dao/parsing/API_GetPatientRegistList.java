/*
 * Top-level object that Simple XML builds from a document whose root element is "root", with one
 * "getPatientRegistList" child becoming the nested list holder. strict = false lets the parser
 * skip elements it has no field for. required = false leaves the field null when the child is
 * absent. Parceling writes that single nested object, so the whole parsed tree can move between
 * components.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "root", strict = false)
public class API_GetPatientRegistList implements Parcelable {

    @Element(name = "getPatientRegistList", required = false)
    private API_GetPatientRegistList_RegList api_getPatientRegistList_regList;

    public API_GetPatientRegistList_RegList getApi_getPatientRegistList_regList() {
        return api_getPatientRegistList_regList;
    }

    public static final Creator<API_GetPatientRegistList> CREATOR = new Creator<API_GetPatientRegistList>() {
        @Override
        public API_GetPatientRegistList createFromParcel(Parcel in) {
            return new API_GetPatientRegistList(in);
        }

        @Override
        public API_GetPatientRegistList[] newArray(int size) {
            return new API_GetPatientRegistList[size];
        }
    };

    public API_GetPatientRegistList() {
    }

    public API_GetPatientRegistList(Parcel in) {
        // readParcelable is given the nested class's loader so it can find that class's CREATOR. A
        // null written by writeParcelable reads back as null.
        api_getPatientRegistList_regList = in.readParcelable(API_GetPatientRegistList_RegList.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(api_getPatientRegistList_regList, flags);
    }
}
