/*
 * Holds four string values parsed by Gson from the JSON keys "r9_1.1" through "r9_1.4", used as
 * one element of the list inside API_MyHealthBank_Myhealthbank_BData_r9. It is Parcelable so that
 * the parent can write it with writeTypedList and read it back with createTypedArrayList through
 * CREATOR.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class API_MyHealthBank_Myhealthbank_BData_r9_1 implements Parcelable {

    /**
     * Dotted keys are bound through annotations because they cannot be Java names; a key absent
     * from the JSON leaves its field null.
     */
    @SerializedName("r9_1.1")
    private String r9_1_1;
    @SerializedName("r9_1.2")
    private String r9_1_2;
    @SerializedName("r9_1.3")
    private String r9_1_3;
    @SerializedName("r9_1.4")
    private String r9_1_4;

    public API_MyHealthBank_Myhealthbank_BData_r9_1() {
    }

    /**
     * Reads the four strings in the same order writeToParcel writes them; the parent's
     * createTypedArrayList calls this once per element through CREATOR.
     */
    public API_MyHealthBank_Myhealthbank_BData_r9_1(Parcel in) {
        r9_1_1 = in.readString();
        r9_1_2 = in.readString();
        r9_1_3 = in.readString();
        r9_1_4 = in.readString();
    }

    public static final Creator<API_MyHealthBank_Myhealthbank_BData_r9_1> CREATOR = new Creator<API_MyHealthBank_Myhealthbank_BData_r9_1>() {
        @Override
        public API_MyHealthBank_Myhealthbank_BData_r9_1 createFromParcel(Parcel in) {
            return new API_MyHealthBank_Myhealthbank_BData_r9_1(in);
        }

        @Override
        public API_MyHealthBank_Myhealthbank_BData_r9_1[] newArray(int size) {
            return new API_MyHealthBank_Myhealthbank_BData_r9_1[size];
        }
    };

    public String getR9_1_1() {
        return r9_1_1;
    }

    public String getR9_1_2() {
        return r9_1_2;
    }

    public String getR9_1_3() {
        return r9_1_3;
    }

    public String getR9_1_4() {
        return r9_1_4;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(r9_1_1);
        parcel.writeString(r9_1_2);
        parcel.writeString(r9_1_3);
        parcel.writeString(r9_1_4);
    }
}
