/*
 * Represents the XML "root" element of the isSectEnableRegist reply, holding one nested
 * isSectEnableRegist element that Simple XML maps into its own element class. Unknown children are
 * ignored. Parceling hands the nested element to its own writeToParcel.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "root", strict = false)
public class API_IsSectEnableRegist implements Parcelable {

    @Element(name = "isSectEnableRegist", required = false)
    private API_IsSectEnableRegist_Element api_isSectEnableRegist_element;

    public API_IsSectEnableRegist_Element getApi_isSectEnableRegist_element() {
        return api_isSectEnableRegist_element;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable also records the nested class name, so the reader needs a class loader
        // that can see API_IsSectEnableRegist_Element. A null element round-trips as null.
        dest.writeParcelable(this.api_isSectEnableRegist_element, flags);
    }

    public API_IsSectEnableRegist() {
    }

    public API_IsSectEnableRegist(Parcel in) {
        this.api_isSectEnableRegist_element = in.readParcelable(API_IsSectEnableRegist_Element.class.getClassLoader());
    }

    public static final Parcelable.Creator<API_IsSectEnableRegist> CREATOR = new Parcelable.Creator<API_IsSectEnableRegist>() {
        @Override
        public API_IsSectEnableRegist createFromParcel(Parcel source) {
            return new API_IsSectEnableRegist(source);
        }

        @Override
        public API_IsSectEnableRegist[] newArray(int size) {
            return new API_IsSectEnableRegist[size];
        }
    };
}
