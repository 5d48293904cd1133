/*
 * Holds fifteen string values that Gson reads from keys "r2.1" to "r2.15", plus a list of
 * API_MyHealthBank_Myhealthbank_BData_r2_1 objects from key "r2_1", and flattens all of it to an
 * Android Parcel. writeToParcel writes the fifteen strings in numeric order and then the typed
 * list. The Parcel constructor reads them back in the same order and hands each list element to
 * the element class's CREATOR. Any field added here must go in at the same position in both
 * methods.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class API_MyHealthBank_Myhealthbank_BData_r2 implements Parcelable {
    /**
     * Android requires this field under this exact name. createFromParcel delegates to the Parcel
     * constructor, and newArray returns an array of nulls for the framework to fill.
     */
    public static final Creator<API_MyHealthBank_Myhealthbank_BData_r2> CREATOR = new Creator<API_MyHealthBank_Myhealthbank_BData_r2>() {
        @Override
        public API_MyHealthBank_Myhealthbank_BData_r2 createFromParcel(Parcel in) {
            return new API_MyHealthBank_Myhealthbank_BData_r2(in);
        }

        @Override
        public API_MyHealthBank_Myhealthbank_BData_r2[] newArray(int size) {
            return new API_MyHealthBank_Myhealthbank_BData_r2[size];
        }
    };
    @SerializedName("r2.1")
    private String r2_1;
    @SerializedName("r2.2")
    private String r2_2;
    @SerializedName("r2.3")
    private String r2_3;
    @SerializedName("r2.4")
    private String r2_4;
    @SerializedName("r2.5")
    private String r2_5;
    @SerializedName("r2.6")
    private String r2_6;
    @SerializedName("r2.7")
    private String r2_7;
    @SerializedName("r2.8")
    private String r2_8;
    @SerializedName("r2.9")
    private String r2_9;
    @SerializedName("r2.10")
    private String r2_10;
    @SerializedName("r2.11")
    private String r2_11;
    @SerializedName("r2.12")
    private String r2_12;
    @SerializedName("r2.13")
    private String r2_13;
    @SerializedName("r2.14")
    private String r2_14;
    @SerializedName("r2.15")
    private String r2_15;
    /**
     * Key "r2_1" is separate from "r2.1": the first gives this list, the second gives the string
     * r2_1. If the key is absent the field stays null.
     */
    @SerializedName("r2_1")
    private List<API_MyHealthBank_Myhealthbank_BData_r2_1> api_myHealthBank_myhealthbankBData_r2_1List;

    public API_MyHealthBank_Myhealthbank_BData_r2(Parcel in) {
        r2_1 = in.readString();
        r2_2 = in.readString();
        r2_3 = in.readString();
        r2_4 = in.readString();
        r2_5 = in.readString();
        r2_6 = in.readString();
        r2_7 = in.readString();
        r2_8 = in.readString();
        r2_9 = in.readString();
        r2_10 = in.readString();
        r2_11 = in.readString();
        r2_12 = in.readString();
        r2_13 = in.readString();
        r2_14 = in.readString();
        r2_15 = in.readString();
        // Read last because writeToParcel writes the list after the fifteen strings.
        // createTypedArrayList reads the count first and returns null when writeTypedList was
        // given null, so a null list survives the round trip.
        api_myHealthBank_myhealthbankBData_r2_1List = in.createTypedArrayList(API_MyHealthBank_Myhealthbank_BData_r2_1.CREATOR);
    }

    public API_MyHealthBank_Myhealthbank_BData_r2() {

    }

    public String getR2_1() {
        return r2_1;
    }

    public String getR2_2() {
        return r2_2;
    }

    public String getR2_3() {
        return r2_3;
    }

    public String getR2_4() {
        return r2_4;
    }

    public String getR2_5() {
        return r2_5;
    }

    public String getR2_6() {
        return r2_6;
    }

    public String getR2_7() {
        return r2_7;
    }

    public String getR2_8() {
        return r2_8;
    }

    public String getR2_9() {
        return r2_9;
    }

    public String getR2_10() {
        return r2_10;
    }

    public String getR2_11() {
        return r2_11;
    }

    public String getR2_12() {
        return r2_12;
    }

    public String getR2_13() {
        return r2_13;
    }

    public String getR2_14() {
        return r2_14;
    }

    public String getR2_15() {
        return r2_15;
    }

    /**
     * Returns the stored list, not a copy, so changes made through it alter this object.
     */
    public List<API_MyHealthBank_Myhealthbank_BData_r2_1> getApi_myHealthBank_myhealthbank_bdata_r2_1List() {
        return api_myHealthBank_myhealthbankBData_r2_1List;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here, r2_1 to r2_15 then the list, must mirror the Parcel constructor. For
        // example, writing r2_2 before r2_1 would make the reader put each value in the other's
        // field.
        dest.writeString(r2_1);
        dest.writeString(r2_2);
        dest.writeString(r2_3);
        dest.writeString(r2_4);
        dest.writeString(r2_5);
        dest.writeString(r2_6);
        dest.writeString(r2_7);
        dest.writeString(r2_8);
        dest.writeString(r2_9);
        dest.writeString(r2_10);
        dest.writeString(r2_11);
        dest.writeString(r2_12);
        dest.writeString(r2_13);
        dest.writeString(r2_14);
        dest.writeString(r2_15);
        dest.writeTypedList(api_myHealthBank_myhealthbankBData_r2_1List);
    }
}
