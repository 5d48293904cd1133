/*
 * Holds a success flag and a result message read from XML, and converts both to and from a Parcel.
 * The flag travels as one byte, 1 for true and 0 for false, and the reads treat any nonzero byte
 * as true.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class API_SignFirstRegist_Element implements Parcelable {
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
     * SUCCESS is a primitive, so a reply without the SUCCESS element leaves it false rather than
     * null; a caller cannot tell a missing flag from a false one.
     */
    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public String getRESULT() {
        return RESULT;
    }

    public API_SignFirstRegist_Element() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void readFromParcel(Parcel dest) {
        SUCCESS = dest.readByte() != 0;
        RESULT = dest.readString();
    }

    public API_SignFirstRegist_Element(Parcel in) {
        SUCCESS = in.readByte() != 0;
        RESULT = in.readString();
    }

    public static final Creator<API_SignFirstRegist_Element> CREATOR = new Creator<API_SignFirstRegist_Element>() {
        @Override
        public API_SignFirstRegist_Element createFromParcel(Parcel in) {
            return new API_SignFirstRegist_Element(in);
        }

        @Override
        public API_SignFirstRegist_Element[] newArray(int size) {
            return new API_SignFirstRegist_Element[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The byte must come before the string here and in both readers; for example, writing true
        // and then a message puts 1 in the first slot, which readByte reads back first.
        dest.writeByte((byte) (SUCCESS ? 1 : 0));
        dest.writeString(RESULT);
    }
}
