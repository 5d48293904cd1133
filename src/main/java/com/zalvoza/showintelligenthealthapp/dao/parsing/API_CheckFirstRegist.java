/*
 * Binds an XML reply with root element root to a single optional checkFirstRegist child, and
 * parcels that child as a nested Parcelable. The Parcel constructor delegates to readFromParcel,
 * which can also refill an existing instance.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "root", strict = false)
public class API_CheckFirstRegist implements Parcelable {

    @Element(name = "checkFirstRegist", required = false)
    private API_CheckFirstRegist_Element api_checkFirstRegist_element;

    public static final Creator<API_CheckFirstRegist> CREATOR = new Creator<API_CheckFirstRegist>() {
        @Override
        public API_CheckFirstRegist createFromParcel(Parcel in) {
            return new API_CheckFirstRegist(in);
        }

        @Override
        public API_CheckFirstRegist[] newArray(int size) {
            return new API_CheckFirstRegist[size];
        }
    };

    public API_CheckFirstRegist_Element getApi_checkFirstRegist_element() {
        return api_checkFirstRegist_element;
    }

    public API_CheckFirstRegist() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the child's class name before its fields. A null child is written
        // as a null marker and read back as null.
        dest.writeParcelable(api_checkFirstRegist_element, flags);
    }

    public void readFromParcel(Parcel in) {
        // The element type's class loader is passed so readParcelable can resolve the class name
        // that writeParcelable stored.
        api_checkFirstRegist_element = in.readParcelable(API_CheckFirstRegist_Element.class.getClassLoader());
    }

    public API_CheckFirstRegist(Parcel in) {
        readFromParcel(in);
    }
}
