/*
 * Holds eight string values that Gson reads from keys "r4.1" to "r4.8" and flattens them to an
 * Android Parcel; unlike the r2 and r3 classes it has no nested list. writeToParcel writes the
 * strings in order 1 to 8 and the Parcel constructor reads them in that same order, since a Parcel
 * is a plain sequence of values.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class API_MyHealthBank_Myhealthbank_BData_r4 implements Parcelable {
    /**
     * Android rebuilds instances through this required public static field. newArray gives an
     * array of nulls of the requested size.
     */
    public static final Creator<API_MyHealthBank_Myhealthbank_BData_r4> CREATOR = new Creator<API_MyHealthBank_Myhealthbank_BData_r4>() {
        @Override
        public API_MyHealthBank_Myhealthbank_BData_r4 createFromParcel(Parcel in) {
            return new API_MyHealthBank_Myhealthbank_BData_r4(in);
        }

        @Override
        public API_MyHealthBank_Myhealthbank_BData_r4[] newArray(int size) {
            return new API_MyHealthBank_Myhealthbank_BData_r4[size];
        }
    };
    @SerializedName("r4.1")
    private String r4_1;
    @SerializedName("r4.2")
    private String r4_2;
    @SerializedName("r4.3")
    private String r4_3;
    @SerializedName("r4.4")
    private String r4_4;
    @SerializedName("r4.5")
    private String r4_5;
    @SerializedName("r4.6")
    private String r4_6;
    @SerializedName("r4.7")
    private String r4_7;
    @SerializedName("r4.8")
    private String r4_8;

    public API_MyHealthBank_Myhealthbank_BData_r4(Parcel in) {
        r4_1 = in.readString();
        r4_2 = in.readString();
        r4_3 = in.readString();
        r4_4 = in.readString();
        r4_5 = in.readString();
        r4_6 = in.readString();
        r4_7 = in.readString();
        r4_8 = in.readString();
    }

    /**
     * Gson creates objects through this constructor. Any of the eight keys missing from the JSON
     * leaves its field null.
     */
    public API_MyHealthBank_Myhealthbank_BData_r4() {

    }

    public String getR4_1() {
        return r4_1;
    }

    public String getR4_2() {
        return r4_2;
    }

    public String getR4_3() {
        return r4_3;
    }

    public String getR4_4() {
        return r4_4;
    }

    public String getR4_5() {
        return r4_5;
    }

    public String getR4_6() {
        return r4_6;
    }

    public String getR4_7() {
        return r4_7;
    }

    public String getR4_8() {
        return r4_8;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Reordering any line here without making the same change in the Parcel constructor would
        // swap values between fields on read.
        dest.writeString(r4_1);
        dest.writeString(r4_2);
        dest.writeString(r4_3);
        dest.writeString(r4_4);
        dest.writeString(r4_5);
        dest.writeString(r4_6);
        dest.writeString(r4_7);
        dest.writeString(r4_8);
    }
}
