/*
 * Holds the contents of the unRegist element: a SUCCESS flag and a RESULT string, each read from
 * the child element with that exact upper-case name. Both are optional, so a missing SUCCESS
 * leaves false and a missing RESULT leaves null. In the Parcel, the flag is written as one byte
 * and then the string follows.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class API_UnRegist_Element implements Parcelable {

    @Element(name = "SUCCESS", required = false)
    private boolean SUCCESS;
    @Element(name = "RESULT", required = false)
    private String RESULT;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public String getRESULT() {
        return RESULT;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // 1 means true and 0 means false; the reader below treats any nonzero byte as true.
        dest.writeByte(this.SUCCESS ? (byte) 1 : (byte) 0);
        dest.writeString(this.RESULT);
    }

    public API_UnRegist_Element() {
        super();
    }

    public API_UnRegist_Element(Parcel in) {
        this.SUCCESS = in.readByte() != 0;
        this.RESULT = in.readString();
    }

    public static final Parcelable.Creator<API_UnRegist_Element> CREATOR = new Parcelable.Creator<API_UnRegist_Element>() {
        @Override
        public API_UnRegist_Element createFromParcel(Parcel source) {
            return new API_UnRegist_Element(source);
        }

        @Override
        public API_UnRegist_Element[] newArray(int size) {
            return new API_UnRegist_Element[size];
        }
    };
}
