/*
 * Wraps the single getDoctInfo element found under an XML root named root, holding doctor details
 * parsed by Simple XML that can be passed through a Parcel. The element is optional, so the
 * wrapped object is null when the tag is absent.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "root", strict = false)
public class API_GetDoctInfo implements Parcelable {
    @Element(name = "getDoctInfo", required = false)
    private API_GetDoctInfo_Element api_getDoctInfo_element;

    public API_GetDoctInfo() {}

    public API_GetDoctInfo_Element getApi_getDoctInfo_element() {
        return api_getDoctInfo_element;
    }

    // Parcel

    @Override
    public int describeContents() {
        return 0;
    }

    public API_GetDoctInfo(Parcel in) {
        // Uses the element class's loader so the Parcel can find its CREATOR; a null written by
        // writeParcelable comes back as null.
        api_getDoctInfo_element = in.readParcelable(API_GetDoctInfo_Element.class.getClassLoader());
    }

    public static final Creator<API_GetDoctInfo> CREATOR = new Creator<API_GetDoctInfo>() {

        @Override
        public API_GetDoctInfo createFromParcel(Parcel in) {
            return new API_GetDoctInfo(in);
        }

        @Override
        public API_GetDoctInfo[] newArray(int size) {
            return new API_GetDoctInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(api_getDoctInfo_element, flags);
    }
}
