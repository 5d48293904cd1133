/*
 * Wraps the getFirstRegist element under an XML root named root, holding the registration list
 * parsed by Simple XML, and can be sent through a Parcel. The element is optional, so the wrapped
 * object is null when the tag is missing.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "root", strict = false)
public class API_GetFirstRegist implements Parcelable {
    @Element(name = "getFirstRegist", required = false)
    private API_GetFirstRegist_Regist api_getFirstRegist_regist;

    public API_GetFirstRegist() {}

    public API_GetFirstRegist_Regist getApi_getFirstRegist_regist() {
        return api_getFirstRegist_regist;
    }

    // Parcel

    @Override
    public int describeContents() {
        return 0;
    }

    public API_GetFirstRegist(Parcel in) {
        // Loads the nested object with its own class loader so its CREATOR can be found; mirrors
        // the single writeParcelable call in writeToParcel.
        api_getFirstRegist_regist = in.readParcelable(API_GetFirstRegist_Regist.class.getClassLoader());
    }

    public static final Creator<API_GetFirstRegist> CREATOR = new Creator<API_GetFirstRegist>() {

        @Override
        public API_GetFirstRegist createFromParcel(Parcel in) {
            return new API_GetFirstRegist(in);
        }

        @Override
        public API_GetFirstRegist[] newArray(int size) {
            return new API_GetFirstRegist[size];
        }
    };

    /**
     * Same read as the Parcel constructor, but it refills this existing instance.
     */
    public void readFromParcel(Parcel in) {
        api_getFirstRegist_regist = in.readParcelable(API_GetFirstRegist_Regist.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(api_getFirstRegist_regist, flags);
    }
}
