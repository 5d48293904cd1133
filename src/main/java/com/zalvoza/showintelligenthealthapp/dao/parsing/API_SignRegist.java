/*
 * Wraps the root element of an XML reply whose signRegist child holds the outcome, and passes that
 * single child through a Parcel as a nested parcelable. Unknown elements are skipped because the
 * root is not strict, and a missing child leaves the field null.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 指定日期掛號 的並接收回傳資料
 */
@Root(name = "root", strict = false)
public class API_SignRegist implements Parcelable {

    @Element(name = "signRegist", required = false)
    private API_SignRegist_Element api_signRegist_element;

    public API_SignRegist_Element getApi_signRegist_element() {
        return api_signRegist_element;
    }

    public API_SignRegist() {
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public void readFromParcel(Parcel dest) {
        api_signRegist_element = dest.readParcelable(API_SignRegist_Element.class.getClassLoader());
    }

    /**
     * Mirrors writeToParcel with one nested parcelable; its stored class name and the supplied
     * class loader together choose the CREATOR that rebuilds it.
     */
    public API_SignRegist(Parcel in) {
        api_signRegist_element = in.readParcelable(API_SignRegist_Element.class.getClassLoader());
    }

    public static final Creator<API_SignRegist> CREATOR = new Creator<API_SignRegist>() {
        @Override
        public API_SignRegist createFromParcel(Parcel in) {
            return new API_SignRegist(in);
        }

        @Override
        public API_SignRegist[] newArray(int size) {
            return new API_SignRegist[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(api_signRegist_element, flags);
    }
}
