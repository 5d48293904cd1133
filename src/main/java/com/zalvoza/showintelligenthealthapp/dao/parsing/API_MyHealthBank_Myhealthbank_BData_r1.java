/*
 * Models one element of the r1 array: thirteen strings under the dotted keys "r1.1" to "r1.13",
 * plus a nested array under "r1_1". Gson parses it, and it travels as a Parcelable. writeToParcel
 * and the Parcel constructor handle the strings in numeric order and the nested list last, and
 * both must keep that same sequence. The nested list's elements parcel themselves through their
 * own CREATOR.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class API_MyHealthBank_Myhealthbank_BData_r1 implements Parcelable {
    @SerializedName("r1.1")
    private String r1_1;

    @SerializedName("r1.2")
    private String r1_2;

    @SerializedName("r1.3")
    private String r1_3;

    @SerializedName("r1.4")
    private String r1_4;

    @SerializedName("r1.5")
    private String r1_5;

    @SerializedName("r1.6")
    private String r1_6;

    @SerializedName("r1.7")
    private String r1_7;

    @SerializedName("r1.8")
    private String r1_8;

    @SerializedName("r1.9")
    private String r1_9;

    @SerializedName("r1.10")
    private String r1_10;

    @SerializedName("r1.11")
    private String r1_11;

    @SerializedName("r1.12")
    private String r1_12;

    @SerializedName("r1.13")
    private String r1_13;

    /**
     * "r1_1" with an underscore and "r1.1" with a dot are different JSON keys. The first fills
     * this list, and the second fills the string field r1_1 above, even though that field shares
     * this key's spelling.
     */
    @SerializedName("r1_1")
    private List<API_MyHealthBank_Myhealthbank_BData_r1_1> api_myHealthBank_myhealthbankBData_r1_1List;

    public String getR1_1() {
        return r1_1;
    }

    public String getR1_2() {
        return r1_2;
    }

    public String getR1_3() {
        return r1_3;
    }

    public String getR1_4() {
        return r1_4;
    }

    public String getR1_5() {
        return r1_5;
    }

    public String getR1_6() {
        return r1_6;
    }

    public String getR1_7() {
        return r1_7;
    }

    public String getR1_8() {
        return r1_8;
    }

    public String getR1_9() {
        return r1_9;
    }

    public String getR1_10() {
        return r1_10;
    }

    public String getR1_11() {
        return r1_11;
    }

    public String getR1_12() {
        return r1_12;
    }

    public String getR1_13() {
        return r1_13;
    }

    /**
     * Returns null rather than an empty list when the element had no "r1_1" array.
     */
    public List<API_MyHealthBank_Myhealthbank_BData_r1_1> getApi_myHealthBank_myhealthbank_bdata_r1_1List() {
        return api_myHealthBank_myhealthbankBData_r1_1List;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is r1_1 through r1_13, then the list. A new field needs its write and its read
        // inserted at matching positions, or every later value shifts by one slot.
        dest.writeString(this.r1_1);
        dest.writeString(this.r1_2);
        dest.writeString(this.r1_3);
        dest.writeString(this.r1_4);
        dest.writeString(this.r1_5);
        dest.writeString(this.r1_6);
        dest.writeString(this.r1_7);
        dest.writeString(this.r1_8);
        dest.writeString(this.r1_9);
        dest.writeString(this.r1_10);
        dest.writeString(this.r1_11);
        dest.writeString(this.r1_12);
        dest.writeString(this.r1_13);
        dest.writeTypedList(this.api_myHealthBank_myhealthbankBData_r1_1List);
    }

    public API_MyHealthBank_Myhealthbank_BData_r1() {
    }

    public API_MyHealthBank_Myhealthbank_BData_r1(Parcel in) {
        this.r1_1 = in.readString();
        this.r1_2 = in.readString();
        this.r1_3 = in.readString();
        this.r1_4 = in.readString();
        this.r1_5 = in.readString();
        this.r1_6 = in.readString();
        this.r1_7 = in.readString();
        this.r1_8 = in.readString();
        this.r1_9 = in.readString();
        this.r1_10 = in.readString();
        this.r1_11 = in.readString();
        this.r1_12 = in.readString();
        this.r1_13 = in.readString();
        // The list is read last because it is written last. The element class's CREATOR rebuilds
        // each entry, and a stored length of -1 gives back a null list.
        this.api_myHealthBank_myhealthbankBData_r1_1List = in.createTypedArrayList(API_MyHealthBank_Myhealthbank_BData_r1_1.CREATOR);
    }

    public static final Creator<API_MyHealthBank_Myhealthbank_BData_r1> CREATOR = new Creator<API_MyHealthBank_Myhealthbank_BData_r1>() {
        @Override
        public API_MyHealthBank_Myhealthbank_BData_r1 createFromParcel(Parcel source) {
            return new API_MyHealthBank_Myhealthbank_BData_r1(source);
        }

        @Override
        public API_MyHealthBank_Myhealthbank_BData_r1[] newArray(int size) {
            return new API_MyHealthBank_Myhealthbank_BData_r1[size];
        }
    };
}
