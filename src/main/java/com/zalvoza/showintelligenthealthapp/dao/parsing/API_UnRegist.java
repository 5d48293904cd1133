/*
 * Maps, through Simple XML, an XML document whose root element is named root and whose child
 * unRegist holds the payload, and passes the parsed object through a Parcel. strict = false lets
 * the parser skip elements and attributes this class does not declare.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "root", strict = false)
public class API_UnRegist implements Parcelable {

    /**
     * required = false means a document without unRegist still parses, leaving this field null.
     */
    @Element(name = "unRegist", required = false)
    private API_UnRegist_Element api_unRegist_element;

    public API_UnRegist_Element getApi_unRegist_element() {
        return api_unRegist_element;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null element is written as null and comes back null from readParcelable.
        dest.writeParcelable(this.api_unRegist_element, flags);
    }

    public API_UnRegist() {
        super();
    }

    public API_UnRegist(Parcel in) {
        this.api_unRegist_element = in.readParcelable(API_UnRegist_Element.class.getClassLoader());
    }

    public static final Parcelable.Creator<API_UnRegist> CREATOR = new Parcelable.Creator<API_UnRegist>() {
        @Override
        public API_UnRegist createFromParcel(Parcel source) {
            return new API_UnRegist(source);
        }

        @Override
        public API_UnRegist[] newArray(int size) {
            return new API_UnRegist[size];
        }
    };
}
