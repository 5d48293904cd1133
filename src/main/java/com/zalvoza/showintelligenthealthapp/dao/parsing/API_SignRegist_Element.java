/*
 * Stores a SUCCESS boolean and a RESULT string parsed from XML, and copies both to and from a
 * Parcel, the byte first and then the string.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class API_SignRegist_Element implements Parcelable {
    /**
     * 執行結果
     */
    @Element(name = "SUCCESS", required = false)
    private boolean SUCCESS;

    /**
     * 回傳訊息
     */
                    @Element(name = "RESULT", required = false)
                    private String RESULT;

    /**
     * Being primitive, SUCCESS defaults to false when the element is absent, so false also covers
     * a reply that omitted the flag.
     */
    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public String getRESULT() {
        return RESULT;
    }

    public API_SignRegist_Element() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void readFromParcel(Parcel dest) {
        SUCCESS = dest.readByte() != 0;
        RESULT = dest.readString();
    }

    /**
     * Comparing the byte with zero turns the written 1 into true and 0 into false; any other byte
     * would also read as true.
     */
    public API_SignRegist_Element(Parcel in) {
        SUCCESS = in.readByte() != 0;
        RESULT = in.readString();
    }

    public static final Creator<API_SignRegist_Element> CREATOR = new Creator<API_SignRegist_Element>() {
        @Override
        public API_SignRegist_Element createFromParcel(Parcel in) {
            return new API_SignRegist_Element(in);
        }

        @Override
        public API_SignRegist_Element[] newArray(int size) {
            return new API_SignRegist_Element[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (SUCCESS ? 1 : 0));
        dest.writeString(RESULT);
    }
}
