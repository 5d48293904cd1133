/*
 * Wraps a single string so that each element of the r0 array, an object with an "r0" key, can be
 * parsed by Gson and sent in a Parcel.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

public class API_MyHealthBank_Myhealthbank_BData_r0 implements Parcelable {
    /**
     * There is no SerializedName here, so Gson matches the key "r0" by the Java field name, and
     * renaming the field changes which key is read.
     */
    private String r0;

    public String getR0() {
        return r0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This one string is the whole parcel payload; a null written here comes back null when
        // the Parcel constructor reads it.
        dest.writeString(this.r0);
    }

    public API_MyHealthBank_Myhealthbank_BData_r0() {
    }

    public API_MyHealthBank_Myhealthbank_BData_r0(Parcel in) {
        this.r0 = in.readString();
    }

    public static final Creator<API_MyHealthBank_Myhealthbank_BData_r0> CREATOR = new Creator<API_MyHealthBank_Myhealthbank_BData_r0>() {
        @Override
        public API_MyHealthBank_Myhealthbank_BData_r0 createFromParcel(Parcel source) {
            return new API_MyHealthBank_Myhealthbank_BData_r0(source);
        }

        @Override
        public API_MyHealthBank_Myhealthbank_BData_r0[] newArray(int size) {
            return new API_MyHealthBank_Myhealthbank_BData_r0[size];
        }
    };
}
