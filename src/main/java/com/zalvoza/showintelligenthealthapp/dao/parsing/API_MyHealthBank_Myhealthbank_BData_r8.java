/*
 * Holds ten string values that Gson maps from the JSON keys "r8.1" through "r8.10", and makes them
 * Parcelable so they can travel in a Bundle or Intent. writeToParcel writes the strings in key
 * order. CREATOR hands the Parcel to the Parcel constructor, which reads them back in that order.
 * The getters return the stored strings, and nothing changes them after construction.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class API_MyHealthBank_Myhealthbank_BData_r8 implements Parcelable {

    /**
     * The dotted keys cannot be Java names, so each field takes its JSON key from the annotation;
     * an absent key leaves the field null.
     */
    @SerializedName("r8.1")
    private String r8_1;
    @SerializedName("r8.2")
    private String r8_2;
    @SerializedName("r8.3")
    private String r8_3;
    @SerializedName("r8.4")
    private String r8_4;
    @SerializedName("r8.5")
    private String r8_5;
    @SerializedName("r8.6")
    private String r8_6;
    @SerializedName("r8.7")
    private String r8_7;
    @SerializedName("r8.8")
    private String r8_8;
    @SerializedName("r8.9")
    private String r8_9;
    @SerializedName("r8.10")
    private String r8_10;

    public API_MyHealthBank_Myhealthbank_BData_r8() {
    }

    /**
     * Ten sequential reads matching the ten writes in writeToParcel; adding a field means adding
     * it at the same position in both methods.
     */
    public API_MyHealthBank_Myhealthbank_BData_r8(Parcel in) {
        r8_1 = in.readString();
        r8_2 = in.readString();
        r8_3 = in.readString();
        r8_4 = in.readString();
        r8_5 = in.readString();
        r8_6 = in.readString();
        r8_7 = in.readString();
        r8_8 = in.readString();
        r8_9 = in.readString();
        r8_10 = in.readString();
    }

    /**
     * newArray lets Parcel build a typed array when an array of these objects is unparcelled,
     * while createFromParcel builds each element.
     */
    public static final Creator<API_MyHealthBank_Myhealthbank_BData_r8> CREATOR = new Creator<API_MyHealthBank_Myhealthbank_BData_r8>() {
        @Override
        public API_MyHealthBank_Myhealthbank_BData_r8 createFromParcel(Parcel in) {
            return new API_MyHealthBank_Myhealthbank_BData_r8(in);
        }

        @Override
        public API_MyHealthBank_Myhealthbank_BData_r8[] newArray(int size) {
            return new API_MyHealthBank_Myhealthbank_BData_r8[size];
        }
    };

    public String getR8_1() {
        return r8_1;
    }

    public String getR8_2() {
        return r8_2;
    }

    public String getR8_3() {
        return r8_3;
    }

    public String getR8_4() {
        return r8_4;
    }

    public String getR8_5() {
        return r8_5;
    }

    public String getR8_6() {
        return r8_6;
    }

    public String getR8_7() {
        return r8_7;
    }

    public String getR8_8() {
        return r8_8;
    }

    public String getR8_9() {
        return r8_9;
    }

    public String getR8_10() {
        return r8_10;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(r8_1);
        parcel.writeString(r8_2);
        parcel.writeString(r8_3);
        parcel.writeString(r8_4);
        parcel.writeString(r8_5);
        parcel.writeString(r8_6);
        parcel.writeString(r8_7);
        parcel.writeString(r8_8);
        parcel.writeString(r8_9);
        parcel.writeString(r8_10);
    }
}
