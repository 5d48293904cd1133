/*
 * Holds one JSON object parsed by Gson, with two string values and a nested list of
 * API_MyHealthBank_Myhealthbank_BData_r11_1 entries, and lets it cross Android Parcels. The Parcel
 * constructor and writeToParcel must handle the same fields in the same order: two strings, then
 * the typed list.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class API_MyHealthBank_Myhealthbank_BData_r11 implements Parcelable {
    public static final Creator<API_MyHealthBank_Myhealthbank_BData_r11> CREATOR = new Creator<API_MyHealthBank_Myhealthbank_BData_r11>() {
        @Override
        public API_MyHealthBank_Myhealthbank_BData_r11 createFromParcel(Parcel in) {
            return new API_MyHealthBank_Myhealthbank_BData_r11(in);
        }

        @Override
        public API_MyHealthBank_Myhealthbank_BData_r11[] newArray(int size) {
            return new API_MyHealthBank_Myhealthbank_BData_r11[size];
        }
    };
    @SerializedName("r11.1")
    private String r11_1;
    @SerializedName("r11.2")
    private String r11_2;
    /**
     * Gson fills this list from the key "r11_1". The string field r11_1 is a different value,
     * filled from "r11.1". If the key is missing the list stays null; writeTypedList records that,
     * and createTypedArrayList reads back null.
     */
    @SerializedName("r11_1")
    private List<API_MyHealthBank_Myhealthbank_BData_r11_1> api_myHealthBank_myhealthbankBData_r11_1List;

    public API_MyHealthBank_Myhealthbank_BData_r11(Parcel in) {
        r11_1 = in.readString();
        r11_2 = in.readString();
        api_myHealthBank_myhealthbankBData_r11_1List = in.createTypedArrayList(API_MyHealthBank_Myhealthbank_BData_r11_1.CREATOR);
    }

    public API_MyHealthBank_Myhealthbank_BData_r11() {

    }

    public String getR11_1() {
        return r11_1;
    }

    public String getR11_2() {
        return r11_2;
    }

    /**
     * Returns the stored list itself, so a caller's edits change this object.
     */
    public List<API_MyHealthBank_Myhealthbank_BData_r11_1> getApi_myHealthBank_myhealthbank_bdata_r11_1List() {
        return api_myHealthBank_myhealthbankBData_r11_1List;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(r11_1);
        dest.writeString(r11_2);
        dest.writeTypedList(api_myHealthBank_myhealthbankBData_r11_1List);
    }
}
