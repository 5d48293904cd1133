/*
 * Holds the ENABLE flag and REASON text of the isSectEnableRegist element, which Simple XML
 * parses, and passes them between components as a Parcelable.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class API_IsSectEnableRegist_Element implements Parcelable{

    /**
     * If the ENABLE element is missing, the flag keeps the primitive default false.
     */
    @Element(name = "ENABLE", required = false)
    private boolean isENABLE;
    @Element(name = "REASON", required = false)
    private String REASON;

    public boolean isENABLE() {
        return isENABLE;
    }

    public String getREASON() {
        return REASON;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag goes out as one byte, 1 for true and 0 for false, before REASON. The parcel
        // constructor reads that byte first and treats any nonzero value as true.
        dest.writeByte(this.isENABLE ? (byte) 1 : (byte) 0);
        dest.writeString(this.REASON);
    }

    public API_IsSectEnableRegist_Element() {
    }

    public API_IsSectEnableRegist_Element(Parcel in) {
        // Reading the byte before the string mirrors the write order. Swapping the two would
        // misread REASON's length data as the flag.
        this.isENABLE = in.readByte() != 0;
        this.REASON = in.readString();
    }

    public static final Parcelable.Creator<API_IsSectEnableRegist_Element> CREATOR = new Parcelable.Creator<API_IsSectEnableRegist_Element>() {
        @Override
        public API_IsSectEnableRegist_Element createFromParcel(Parcel source) {
            return new API_IsSectEnableRegist_Element(source);
        }

        @Override
        public API_IsSectEnableRegist_Element[] newArray(int size) {
            return new API_IsSectEnableRegist_Element[size];
        }
    };
}
