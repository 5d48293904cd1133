/*
 * Root wrapper for an XML response whose top element is named root. Simple XML parses its sectList
 * child into an API_SectList_Sect, which the parcel methods pass through as a nested Parcelable.
 * If sectList is missing, the field stays null.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "root", strict = false)
public class API_SectList implements Parcelable {
    public static final Creator<API_SectList> CREATOR = new Creator<API_SectList>() {
        @Override
        public API_SectList createFromParcel(Parcel in) {
            return new API_SectList(in);
        }

        @Override
        public API_SectList[] newArray(int size) {
            return new API_SectList[size];
        }
    };

    @Element(name = "sectList", required = false)
    private API_SectList_Sect api_sectList_sect;

    public API_SectList() {
    }

    public int describeContents() {
        return 0;
    }

    public API_SectList_Sect getApi_sectList_sect() {
        return this.api_sectList_sect;
    }

    //----------Parcelable的接口----------
    public void writeToParcel(Parcel out, int flags) {
        // writeParcelable stores the child's class name before its data, which is why the
        // constructor passes that class's loader. A null child is written and read back as null.
        out.writeParcelable(this.api_sectList_sect, flags);
    }

    public API_SectList(Parcel in) {
        this.api_sectList_sect = in.readParcelable(API_SectList_Sect.class.getClassLoader());
    }
}
