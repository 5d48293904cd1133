/*
 * Top-level reply whose root holds a single DocData element, mapped to one nested object rather
 * than a list of them. The object can be parceled, rebuilt through CREATOR, or read into an
 * existing instance with readFromParcel.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root (name = "root", strict = false)
public class API_GetDocDept implements Parcelable {
    // Null when the reply has no DocData element.
    @Element (name = "DocData", required = false)
    private API_GetDocDept_Element api_getDocDept_element;

    public API_GetDocDept_Element getApi_getDocDept_element() {
        return api_getDocDept_element;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void readFromParcel(Parcel parcel){
        // The class loader lets the Parcel locate the nested type's CREATOR. This call overwrites
        // the current value, and a null written by writeToParcel comes back as null.
        api_getDocDept_element = parcel.readParcelable(API_GetDocDept_Element.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(api_getDocDept_element, flags);
    }

    public API_GetDocDept(){

    }

    public API_GetDocDept(Parcel in) {
        this.api_getDocDept_element = in.readParcelable(API_GetDocDept_Element.class.getClassLoader());
    }

    public static final Parcelable.Creator<API_GetDocDept> CREATOR = new Parcelable.Creator<API_GetDocDept>() {
        public API_GetDocDept createFromParcel(Parcel source) {
            return new API_GetDocDept(source);
        }

        public API_GetDocDept[] newArray(int size) {
            return new API_GetDocDept[size];
        }
    };
}
