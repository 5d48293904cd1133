/*
 * Root object that Simple XML builds from a "root" element, with the "GetTraffic" child becoming
 * the nested item holder. A missing child leaves the field null. The class is Parcelable with one
 * nested Parcelable field, and it also offers readFromParcel to refill an existing instance
 * instead of building a new one through CREATOR.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "root", strict = false)
public class API_GetTraffic implements Parcelable {

    public static final Creator<API_GetTraffic> CREATOR = new Creator<API_GetTraffic>() {
        @Override
        public API_GetTraffic createFromParcel(Parcel in) {
            return new API_GetTraffic(in);
        }

        @Override
        public API_GetTraffic[] newArray(int size) {
            return new API_GetTraffic[size];
        }
    };
    @Element(name = "GetTraffic", required = false)
    private API_GetTraffic_TraItem api_getTraffic_traItem;

    public API_GetTraffic_TraItem getApi_getTraffic_traItem() {
        return api_getTraffic_traItem;
    }

    public API_GetTraffic() {
    }

    public API_GetTraffic(Parcel in) {
        api_getTraffic_traItem = in.readParcelable(API_GetTraffic_TraItem.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(api_getTraffic_traItem, flags);
    }

    /**
     * Reads the same single Parcelable that writeToParcel writes and overwrites the current field.
     * It expects the parcel's position to be at that value.
     */
    public void readFromParcel(Parcel in){
        api_getTraffic_traItem=in.readParcelable(API_GetTraffic_TraItem.class.getClassLoader());
    }
}
