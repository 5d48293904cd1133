/*
 * Holds the checkRegist XML element's ENABLE and ISFIRST flags and its RESULT string, all optional
 * for Simple XML. It parcels them as two bytes followed by a string. Unlike the first-registration
 * element, it has no CHARTNO field.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class API_CheckRegist_Element implements Parcelable {

    /**
     * Primitive booleans keep their default false when the element is absent, so a missing ENABLE
     * or ISFIRST reads the same as false.
     */
    @Element(name = "ENABLE", required = false)
    private boolean ENABLE;

    @Element(name = "ISFIRST", required = false)
    private boolean ISFIRST;

    @Element(name = "RESULT", required = false)
    private String RESULT;

    public static final Creator<API_CheckRegist_Element> CREATOR = new Creator<API_CheckRegist_Element>() {
        @Override
        public API_CheckRegist_Element createFromParcel(Parcel in) {
            return new API_CheckRegist_Element(in);
        }

        @Override
        public API_CheckRegist_Element[] newArray(int size) {
            return new API_CheckRegist_Element[size];
        }
    };

    public boolean isENABLE() {
        return ENABLE;
    }

    public boolean isISFIRST() {
        return ISFIRST;
    }

    public String getRESULT() {
        return RESULT;
    }

    public API_CheckRegist_Element() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (ENABLE ? 1 : 0));
        dest.writeByte((byte) (ISFIRST ? 1 : 0));
        dest.writeString(RESULT);
    }

    /**
     * Reads the two flag bytes before RESULT, matching writeToParcel; any nonzero byte counts as
     * true.
     */
    public API_CheckRegist_Element(Parcel in) {
        ENABLE = in.readByte() != 0;
        ISFIRST = in.readByte() != 0;
        RESULT = in.readString();
    }
}
