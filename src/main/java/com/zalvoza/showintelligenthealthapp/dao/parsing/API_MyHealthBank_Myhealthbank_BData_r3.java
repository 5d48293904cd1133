/*
 * Holds twelve string values that Gson reads from keys "r3.1" to "r3.12", plus a list of
 * API_MyHealthBank_Myhealthbank_BData_r3_1 objects from key "r3_1", and flattens them to an
 * Android Parcel. writeToParcel writes the twelve strings in numeric order followed by the typed
 * list. The Parcel constructor reads them in that same order, so the two methods must change
 * together.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class API_MyHealthBank_Myhealthbank_BData_r3 implements Parcelable {
    public static final Creator<API_MyHealthBank_Myhealthbank_BData_r3> CREATOR = new Creator<API_MyHealthBank_Myhealthbank_BData_r3>() {
        @Override
        public API_MyHealthBank_Myhealthbank_BData_r3 createFromParcel(Parcel in) {
            return new API_MyHealthBank_Myhealthbank_BData_r3(in);
        }

        @Override
        public API_MyHealthBank_Myhealthbank_BData_r3[] newArray(int size) {
            return new API_MyHealthBank_Myhealthbank_BData_r3[size];
        }
    };
    @SerializedName("r3.1")
    private String r3_1;
    @SerializedName("r3.2")
    private String r3_2;
    @SerializedName("r3.3")
    private String r3_3;
    @SerializedName("r3.4")
    private String r3_4;
    @SerializedName("r3.5")
    private String r3_5;
    @SerializedName("r3.6")
    private String r3_6;
    @SerializedName("r3.7")
    private String r3_7;
    @SerializedName("r3.8")
    private String r3_8;
    @SerializedName("r3.9")
    private String r3_9;
    @SerializedName("r3.10")
    private String r3_10;
    @SerializedName("r3.11")
    private String r3_11;
    @SerializedName("r3.12")
    private String r3_12;
    /**
     * The string field r3_1 comes from "r3.1", while this list comes from "r3_1". Renaming either
     * annotation changes which JSON value lands where.
     */
    @SerializedName("r3_1")
    private List<API_MyHealthBank_Myhealthbank_BData_r3_1> api_myHealthBank_myhealthbankBData_r3_1List;

    public API_MyHealthBank_Myhealthbank_BData_r3(Parcel in) {
        r3_1 = in.readString();
        r3_2 = in.readString();
        r3_3 = in.readString();
        r3_4 = in.readString();
        r3_5 = in.readString();
        r3_6 = in.readString();
        r3_7 = in.readString();
        r3_8 = in.readString();
        r3_9 = in.readString();
        r3_10 = in.readString();
        r3_11 = in.readString();
        r3_12 = in.readString();
        // The r3_1 class's CREATOR rebuilds each element. The count written first lets this read
        // stop at the right place, and the negative count written for a null list gives back null.
        api_myHealthBank_myhealthbankBData_r3_1List = in.createTypedArrayList(API_MyHealthBank_Myhealthbank_BData_r3_1.CREATOR);
    }

    /**
     * Gson creates the object through this constructor and then sets fields by reflection. Fields
     * without matching keys remain null.
     */
    public API_MyHealthBank_Myhealthbank_BData_r3() {

    }

    public String getR3_1() {
        return r3_1;
    }

    public String getR3_2() {
        return r3_2;
    }

    public String getR3_3() {
        return r3_3;
    }

    public String getR3_4() {
        return r3_4;
    }

    public String getR3_5() {
        return r3_5;
    }

    public String getR3_6() {
        return r3_6;
    }

    public String getR3_7() {
        return r3_7;
    }

    public String getR3_8() {
        return r3_8;
    }

    public String getR3_9() {
        return r3_9;
    }

    public String getR3_10() {
        return r3_10;
    }

    public String getR3_11() {
        return r3_11;
    }

    public String getR3_12() {
        return r3_12;
    }

    /**
     * Returns the field directly. It can be null when the JSON had no "r3_1" key.
     */
    public List<API_MyHealthBank_Myhealthbank_BData_r3_1> getApi_myHealthBank_myhealthbank_bdata_r3_1List() {
        return api_myHealthBank_myhealthbankBData_r3_1List;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(r3_1);
        dest.writeString(r3_2);
        dest.writeString(r3_3);
        dest.writeString(r3_4);
        dest.writeString(r3_5);
        dest.writeString(r3_6);
        dest.writeString(r3_7);
        dest.writeString(r3_8);
        dest.writeString(r3_9);
        dest.writeString(r3_10);
        dest.writeString(r3_11);
        dest.writeString(r3_12);
        // Written after the strings to match the read order. A mismatch would make the reader
        // treat string data as the list count.
        dest.writeTypedList(api_myHealthBank_myhealthbankBData_r3_1List);
    }
}
