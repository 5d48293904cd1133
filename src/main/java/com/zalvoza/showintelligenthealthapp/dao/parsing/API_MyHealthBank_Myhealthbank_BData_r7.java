/*
 * Holds twelve string values that Gson reads from the JSON keys "r7.1" through "r7.12", and can be
 * passed between Android components as a Parcelable. Sending an instance calls writeToParcel,
 * which writes the twelve strings in key order. Receiving one goes through CREATOR to the Parcel
 * constructor, which reads them back in that same order. There are no setters, so after parsing or
 * unparcelling, a different set of values needs a new instance.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class API_MyHealthBank_Myhealthbank_BData_r7 implements Parcelable {

    /**
     * Each annotation binds a dotted JSON key to a field, because a dot cannot appear in a Java
     * name; keys missing from the JSON leave their fields null.
     */
    @SerializedName("r7.1")
    private String r7_1;
    @SerializedName("r7.2")
    private String r7_2;
    @SerializedName("r7.3")
    private String r7_3;
    @SerializedName("r7.4")
    private String r7_4;
    @SerializedName("r7.5")
    private String r7_5;
    @SerializedName("r7.6")
    private String r7_6;
    @SerializedName("r7.7")
    private String r7_7;
    @SerializedName("r7.8")
    private String r7_8;
    @SerializedName("r7.9")
    private String r7_9;
    @SerializedName("r7.10")
    private String r7_10;
    @SerializedName("r7.11")
    private String r7_11;
    @SerializedName("r7.12")
    private String r7_12;

    public API_MyHealthBank_Myhealthbank_BData_r7() {
    }

    /**
     * A Parcel stores no field names, so each readString takes the next value written; this
     * sequence must mirror writeToParcel line for line, or r7_10 could, for example, receive the
     * value written for r7_11.
     */
    public API_MyHealthBank_Myhealthbank_BData_r7(Parcel in) {
        r7_1 = in.readString();
        r7_2 = in.readString();
        r7_3 = in.readString();
        r7_4 = in.readString();
        r7_5 = in.readString();
        r7_6 = in.readString();
        r7_7 = in.readString();
        r7_8 = in.readString();
        r7_9 = in.readString();
        r7_10 = in.readString();
        r7_11 = in.readString();
        r7_12 = in.readString();
    }

    /**
     * Android finds this static field by name to rebuild instances, so it must stay public, static
     * and named CREATOR.
     */
    public static final Creator<API_MyHealthBank_Myhealthbank_BData_r7> CREATOR = new Creator<API_MyHealthBank_Myhealthbank_BData_r7>() {
        @Override
        public API_MyHealthBank_Myhealthbank_BData_r7 createFromParcel(Parcel in) {
            return new API_MyHealthBank_Myhealthbank_BData_r7(in);
        }

        @Override
        public API_MyHealthBank_Myhealthbank_BData_r7[] newArray(int size) {
            return new API_MyHealthBank_Myhealthbank_BData_r7[size];
        }
    };

    public String getR7_1() {
        return r7_1;
    }

    public String getR7_2() {
        return r7_2;
    }

    public String getR7_3() {
        return r7_3;
    }

    public String getR7_4() {
        return r7_4;
    }

    public String getR7_5() {
        return r7_5;
    }

    public String getR7_6() {
        return r7_6;
    }

    public String getR7_7() {
        return r7_7;
    }

    public String getR7_8() {
        return r7_8;
    }

    public String getR7_9() {
        return r7_9;
    }

    public String getR7_10() {
        return r7_10;
    }

    public String getR7_11() {
        return r7_11;
    }

    public String getR7_12() {
        return r7_12;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(r7_1);
        parcel.writeString(r7_2);
        parcel.writeString(r7_3);
        parcel.writeString(r7_4);
        parcel.writeString(r7_5);
        parcel.writeString(r7_6);
        parcel.writeString(r7_7);
        parcel.writeString(r7_8);
        parcel.writeString(r7_9);
        parcel.writeString(r7_10);
        parcel.writeString(r7_11);
        parcel.writeString(r7_12);
    }
}
