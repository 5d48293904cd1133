/*
 * Maps an XML document with a root element named root to a single nested sectInfo element through
 * Simple XML annotations. It makes the result Parcelable by delegating to API_SectInfo_Element's
 * own parceling.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict = false lets parsing skip elements and attributes that the class does not map instead of
 * failing on them.
 */
@Root(name = "root", strict = false)
public class API_SectInfo implements Parcelable {

    /**
     * required = false means a document without sectInfo still parses, leaving this field null.
     */
    @Element(name = "sectInfo", required = false)
    private API_SectInfo_Element api_sectInfo_element;

    public API_SectInfo_Element getApi_sectInfo_element() {
        return api_sectInfo_element;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(api_sectInfo_element, flags);
    }

    /**
     * 静态公开的 Field，实作 android.os.Parcelable.Creator 的型别，可包含新增对象功能（实体化对象）
     */
    public static final Parcelable.Creator<API_SectInfo> CREATOR = new Parcelable.Creator<API_SectInfo>() {
        @Override
        public API_SectInfo createFromParcel(Parcel in) {
            return new API_SectInfo(in);
        }

        @Override
        public API_SectInfo[] newArray(int size) {
            return new API_SectInfo[size];
        }
    };

    @SuppressWarnings("unused")
    public API_SectInfo(Parcel in) {
        api_sectInfo_element = in.readParcelable(API_SectInfo_Element.class.getClassLoader());
    }

    public API_SectInfo(){}
}
