/*
 * Wraps the root element of an XML reply whose signFirstRegist child carries a result flag and a
 * message, and makes the wrapper Parcelable. The child is the only state and is written and read
 * as one nested parcelable, so a missing child comes back as null.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 初診掛號 的並接收回傳資料
 */
@Root(name = "root", strict = false)
public class API_SignFirstRegist implements Parcelable {

    @Element(name = "signFirstRegist", required = false)
    private API_SignFirstRegist_Element api_signFirstRegist_element;

    public API_SignFirstRegist_Element getApi_signFirstRegist_element() {
        return api_signFirstRegist_element;
    }

    public API_SignFirstRegist() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public void readFromParcel(Parcel dest) {
        api_signFirstRegist_element = dest.readParcelable(API_SignFirstRegist_Element.class.getClassLoader());
    }

    /**
     * Passing the child class's own loader lets readParcelable resolve the app-defined CREATOR
     * from the class name stored in the parcel.
     */
    public API_SignFirstRegist(Parcel in) {
        api_signFirstRegist_element = in.readParcelable(API_SignFirstRegist_Element.class.getClassLoader());
    }

    public static final Creator<API_SignFirstRegist> CREATOR = new Creator<API_SignFirstRegist>() {
        @Override
        public API_SignFirstRegist createFromParcel(Parcel in) {
            return new API_SignFirstRegist(in);
        }

        @Override
        public API_SignFirstRegist[] newArray(int size) {
            return new API_SignFirstRegist[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the child's class name before its fields, and that name is what
        // the readers use to pick the CREATOR.
        dest.writeParcelable(api_signFirstRegist_element, flags);
    }
}
