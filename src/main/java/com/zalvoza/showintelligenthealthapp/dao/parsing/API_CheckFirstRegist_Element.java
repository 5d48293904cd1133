/*
 * Holds the fields of one checkFirstRegist XML element: two boolean flags, a CHARTNO string and a
 * RESULT string. Each is optional for the Simple XML parser, and they are parceled in that order.
 * The Parcel constructor routes through readFromParcel.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class API_CheckFirstRegist_Element implements Parcelable {

    /**
     * As a primitive boolean, ENABLE stays false when the element is absent, so absence and an
     * explicit false cannot be told apart; the same holds for ISFIRST.
     */
    @Element(name = "ENABLE", required = false)
    private boolean ENABLE;

    @Element(name = "ISFIRST", required = false)
    private boolean ISFIRST;

    @Element(name = "CHARTNO", required = false)
    private String CHARTNO;

    @Element(name = "RESULT", required = false)
    private String RESULT;

    public static final Creator<API_CheckFirstRegist_Element> CREATOR = new Creator<API_CheckFirstRegist_Element>() {
        @Override
        public API_CheckFirstRegist_Element createFromParcel(Parcel in) {
            return new API_CheckFirstRegist_Element(in);
        }

        @Override
        public API_CheckFirstRegist_Element[] newArray(int size) {
            return new API_CheckFirstRegist_Element[size];
        }
    };

    public boolean isENABLE() {
        return ENABLE;
    }

    public boolean isISFIRST() {
        return ISFIRST;
    }

    public String getCHARTNO() {
        return CHARTNO;
    }

    public String getRESULT() {
        return RESULT;
    }

    public API_CheckFirstRegist_Element() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean travels as a byte, 1 for true and 0 for false, ahead of the two strings.
        // readFromParcel reads the same four values in the same order.
        dest.writeByte((byte) (ENABLE ? 1 : 0));
        dest.writeByte((byte) (ISFIRST ? 1 : 0));
        dest.writeString(CHARTNO);
        dest.writeString(RESULT);
    }

    /**
     * Overwrites all four fields from the parcel's current position. The constructor relies on
     * this method, and a caller reusing an instance must pass a parcel positioned at data written
     * by writeToParcel.
     */
    public void readFromParcel(Parcel in) {
        ENABLE = in.readByte() != 0;
        ISFIRST = in.readByte() != 0;
        CHARTNO = in.readString();
        RESULT = in.readString();
    }

    public API_CheckFirstRegist_Element(Parcel in) {
        readFromParcel(in);
    }
}
