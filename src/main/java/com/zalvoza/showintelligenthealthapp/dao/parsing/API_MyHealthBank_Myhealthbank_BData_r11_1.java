/*
 * Holds four string values that Gson reads from keys "r11_1.1" through "r11_1.4"; this class is
 * the element type of the list in API_MyHealthBank_Myhealthbank_BData_r11, and it flattens those
 * values into a Parcel. writeToParcel writes the strings in order 1 to 4 and the Parcel
 * constructor reads them back in that same order. Swapping any pair in one method but not the
 * other would put values in the wrong fields.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class API_MyHealthBank_Myhealthbank_BData_r11_1 implements Parcelable {
    /**
     * Android looks this public static field up by name to rebuild instances, including the list
     * elements read by createTypedArrayList.
     */
    public static final Creator<API_MyHealthBank_Myhealthbank_BData_r11_1> CREATOR = new Creator<API_MyHealthBank_Myhealthbank_BData_r11_1>() {
        @Override
        public API_MyHealthBank_Myhealthbank_BData_r11_1 createFromParcel(Parcel in) {
            return new API_MyHealthBank_Myhealthbank_BData_r11_1(in);
        }

        @Override
        public API_MyHealthBank_Myhealthbank_BData_r11_1[] newArray(int size) {
            return new API_MyHealthBank_Myhealthbank_BData_r11_1[size];
        }
    };
    @SerializedName("r11_1.1")
    private String r11_1_1;
    @SerializedName("r11_1.2")
    private String r11_1_2;
    @SerializedName("r11_1.3")
    private String r11_1_3;
    @SerializedName("r11_1.4")
    private String r11_1_4;

    public API_MyHealthBank_Myhealthbank_BData_r11_1(Parcel in) {
        r11_1_1 = in.readString();
        r11_1_2 = in.readString();
        r11_1_3 = in.readString();
        r11_1_4 = in.readString();
    }

    public API_MyHealthBank_Myhealthbank_BData_r11_1() {

    }

    public String getR11_1_1() {
        return r11_1_1;
    }

    public String getR11_1_2() {
        return r11_1_2;
    }

    public String getR11_1_3() {
        return r11_1_3;
    }

    public String getR11_1_4() {
        return r11_1_4;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(r11_1_1);
        dest.writeString(r11_1_2);
        dest.writeString(r11_1_3);
        dest.writeString(r11_1_4);
    }
}
