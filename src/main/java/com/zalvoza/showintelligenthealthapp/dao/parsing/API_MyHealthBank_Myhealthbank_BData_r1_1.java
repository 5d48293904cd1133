/*
 * Holds four string values that Gson reads from keys "r1_1.1" through "r1_1.4", and lets them
 * cross Android Parcels. The dotted JSON keys are not legal Java names, so each field carries
 * @SerializedName. writeToParcel and the Parcel constructor must list the strings in the same
 * order, because a Parcel stores values without names.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class API_MyHealthBank_Myhealthbank_BData_r1_1 implements Parcelable {
    public static final Creator<API_MyHealthBank_Myhealthbank_BData_r1_1> CREATOR = new Creator<API_MyHealthBank_Myhealthbank_BData_r1_1>() {
        @Override
        public API_MyHealthBank_Myhealthbank_BData_r1_1 createFromParcel(Parcel in) {
            return new API_MyHealthBank_Myhealthbank_BData_r1_1(in);
        }

        @Override
        public API_MyHealthBank_Myhealthbank_BData_r1_1[] newArray(int size) {
            return new API_MyHealthBank_Myhealthbank_BData_r1_1[size];
        }
    };
    @SerializedName("r1_1.1")
    private String r1_1_1;
    @SerializedName("r1_1.2")
    private String r1_1_2;
    @SerializedName("r1_1.3")
    private String r1_1_3;
    @SerializedName("r1_1.4")
    private String r1_1_4;

    public API_MyHealthBank_Myhealthbank_BData_r1_1(Parcel in) {
        r1_1_1 = in.readString();
        r1_1_2 = in.readString();
        r1_1_3 = in.readString();
        r1_1_4 = in.readString();
    }

    /**
     * Left empty so Gson can construct the object. Any key missing from the JSON leaves its field
     * null, and writeString and readString carry that null through a Parcel unchanged.
     */
    public API_MyHealthBank_Myhealthbank_BData_r1_1() {

    }

    public String getR1_1_1() {
        return r1_1_1;
    }

    public String getR1_1_2() {
        return r1_1_2;
    }

    public String getR1_1_3() {
        return r1_1_3;
    }

    public String getR1_1_4() {
        return r1_1_4;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(r1_1_1);
        dest.writeString(r1_1_2);
        dest.writeString(r1_1_3);
        dest.writeString(r1_1_4);
    }
}
