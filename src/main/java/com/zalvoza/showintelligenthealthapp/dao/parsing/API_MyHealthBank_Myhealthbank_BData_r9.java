/*
 * Holds twelve string values from the JSON keys "r9.1" through "r9.12", plus a nested list of
 * API_MyHealthBank_Myhealthbank_BData_r9_1 entries that Gson builds from the "r9_1" array. The
 * whole structure is Parcelable: writeToParcel writes the twelve strings and then the list, and
 * the Parcel constructor, reached through CREATOR, reads them back in the same order. Each list
 * element is written and rebuilt by its own writeToParcel and CREATOR.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class API_MyHealthBank_Myhealthbank_BData_r9 implements Parcelable {

    @SerializedName("r9.1")
    private String r9_1;
    @SerializedName("r9.2")
    private String r9_2;
    @SerializedName("r9.3")
    private String r9_3;
    @SerializedName("r9.4")
    private String r9_4;
    @SerializedName("r9.5")
    private String r9_5;
    @SerializedName("r9.6")
    private String r9_6;
    @SerializedName("r9.7")
    private String r9_7;
    @SerializedName("r9.8")
    private String r9_8;
    @SerializedName("r9.9")
    private String r9_9;
    @SerializedName("r9.10")
    private String r9_10;
    @SerializedName("r9.11")
    private String r9_11;
    @SerializedName("r9.12")
    private String r9_12;
    /**
     * This key uses an underscore rather than a dot, and maps a JSON array to the nested list; if
     * the array is missing, the field stays null.
     */
    @SerializedName("r9_1")
    private List<API_MyHealthBank_Myhealthbank_BData_r9_1> api_myHealthBank_myhealthbankBData_r9_1List;

    public API_MyHealthBank_Myhealthbank_BData_r9() {
    }

    /**
     * The list is read last because writeToParcel writes it last; moving either step alone would
     * make the list read consume string data.
     */
    public API_MyHealthBank_Myhealthbank_BData_r9(Parcel in) {
        r9_1 = in.readString();
        r9_2 = in.readString();
        r9_3 = in.readString();
        r9_4 = in.readString();
        r9_5 = in.readString();
        r9_6 = in.readString();
        r9_7 = in.readString();
        r9_8 = in.readString();
        r9_9 = in.readString();
        r9_10 = in.readString();
        r9_11 = in.readString();
        r9_12 = in.readString();
        // createTypedArrayList reads a count and then builds each element with the element type's
        // CREATOR; a count of -1, written for a null list, gives back null.
        api_myHealthBank_myhealthbankBData_r9_1List = in.createTypedArrayList(API_MyHealthBank_Myhealthbank_BData_r9_1.CREATOR);
    }

    public static final Creator<API_MyHealthBank_Myhealthbank_BData_r9> CREATOR = new Creator<API_MyHealthBank_Myhealthbank_BData_r9>() {
        @Override
        public API_MyHealthBank_Myhealthbank_BData_r9 createFromParcel(Parcel in) {
            return new API_MyHealthBank_Myhealthbank_BData_r9(in);
        }

        @Override
        public API_MyHealthBank_Myhealthbank_BData_r9[] newArray(int size) {
            return new API_MyHealthBank_Myhealthbank_BData_r9[size];
        }
    };

    public String getR9_1() {
        return r9_1;
    }

    public String getR9_2() {
        return r9_2;
    }

    public String getR9_3() {
        return r9_3;
    }

    public String getR9_4() {
        return r9_4;
    }

    public String getR9_5() {
        return r9_5;
    }

    public String getR9_6() {
        return r9_6;
    }

    public String getR9_7() {
        return r9_7;
    }

    public String getR9_8() {
        return r9_8;
    }

    public String getR9_9() {
        return r9_9;
    }

    public String getR9_10() {
        return r9_10;
    }

    public String getR9_11() {
        return r9_11;
    }

    public String getR9_12() {
        return r9_12;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen by this object.
     */
    public List<API_MyHealthBank_Myhealthbank_BData_r9_1> getApi_myHealthBank_myhealthbank_bdata_r9_1List() {
        return api_myHealthBank_myhealthbankBData_r9_1List;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(r9_1);
        parcel.writeString(r9_2);
        parcel.writeString(r9_3);
        parcel.writeString(r9_4);
        parcel.writeString(r9_5);
        parcel.writeString(r9_6);
        parcel.writeString(r9_7);
        parcel.writeString(r9_8);
        parcel.writeString(r9_9);
        parcel.writeString(r9_10);
        parcel.writeString(r9_11);
        parcel.writeString(r9_12);
        // writeTypedList writes the element count and then each element through its own
        // writeToParcel, or -1 when the list is null.
        parcel.writeTypedList(api_myHealthBank_myhealthbankBData_r9_1List);
    }
}
