/*
 * Root wrapper for an XML response whose top element is root. It holds the sectInfo child parsed
 * as an API_SelDocData_Doct, or null when that child is absent. The parcel methods nest the child
 * as a Parcelable.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "root", strict = false)
public class API_SelDocData implements Parcelable {
    public static final Creator<API_SelDocData> CREATOR = new Creator<API_SelDocData>() {
        @Override
        public API_SelDocData createFromParcel(Parcel in) {
            return new API_SelDocData(in);
        }

        @Override
        public API_SelDocData[] newArray(int size) {
            return new API_SelDocData[size];
        }
    };

    @Element(name = "sectInfo", required = false)
    private API_SelDocData_Doct api_selDocData_doct;

    public API_SelDocData() {
    }

    public int describeContents() {
        return 0;
    }

    public API_SelDocData_Doct getApi_selDocData_doct() {
        return this.api_selDocData_doct;
    }

    //----------Parcelable的接口----------
    public void readFromParcel(Parcel in) {
        // Refills an existing instance with the same read as the Parcel constructor. The class
        // loader lets the parcel resolve the class name that writeParcelable stored.
        this.api_selDocData_doct = in.readParcelable(API_SelDocData_Doct.class.getClassLoader());
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(this.api_selDocData_doct, flags);
    }

    public API_SelDocData(Parcel in) {
        this.api_selDocData_doct = in.readParcelable(API_SelDocData_Doct.class.getClassLoader());
    }
}
