/*
 * Binds an XML reply with root element root to an optional checkRegist child. It parcels that
 * child as a nested Parcelable so the parsed reply can be passed between components.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "root", strict = false)
public class API_CheckRegist implements Parcelable {

    /**
     * required = false leaves the child null when the element is missing; writeParcelable and
     * readParcelable carry that null through.
     */
    @Element(name = "checkRegist", required = false)
    private API_CheckRegist_Element api_checkRegist_element;

    public static final Creator<API_CheckRegist> CREATOR = new Creator<API_CheckRegist>() {
        @Override
        public API_CheckRegist createFromParcel(Parcel in) {
            return new API_CheckRegist(in);
        }

        @Override
        public API_CheckRegist[] newArray(int size) {
            return new API_CheckRegist[size];
        }
    };

    public API_CheckRegist_Element getApi_checkRegist_element() {
        return api_checkRegist_element;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(api_checkRegist_element, i);
    }

    public API_CheckRegist() {
    }

    public API_CheckRegist(Parcel in) {
        // The element class's loader lets readParcelable find the class whose name writeParcelable
        // stored.
        api_checkRegist_element = in.readParcelable(API_CheckRegist_Element.class.getClassLoader());
    }
}
