/*
 * Holds three string values that Gson fills from the JSON keys "r5.1" to "r5.3", and lets the
 * object pass between Android components as a Parcelable. writeToParcel writes the strings, and
 * CREATOR rebuilds the object through the Parcel constructor, which reads them back in the same
 * order.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class API_MyHealthBank_Myhealthbank_BData_r5 implements Parcelable {

    /**
     * Each JSON key contains a dot, which a Java name cannot, so the annotation supplies the key;
     * a key absent from the JSON leaves its field null.
     */
    @SerializedName("r5.1")
    private String r5_1;
    @SerializedName("r5.2")
    private String r5_2;
    @SerializedName("r5.3")
    private String r5_3;

    public API_MyHealthBank_Myhealthbank_BData_r5() {
    }

    /**
     * Reads must follow writeToParcel's order exactly; swapping two lines would put the value
     * written for r5_2 into r5_1.
     */
    public API_MyHealthBank_Myhealthbank_BData_r5(Parcel in) {
        r5_1 = in.readString();
        r5_2 = in.readString();
        r5_3 = in.readString();
    }

    public static final Creator<API_MyHealthBank_Myhealthbank_BData_r5> CREATOR = new Creator<API_MyHealthBank_Myhealthbank_BData_r5>() {
        @Override
        public API_MyHealthBank_Myhealthbank_BData_r5 createFromParcel(Parcel in) {
            return new API_MyHealthBank_Myhealthbank_BData_r5(in);
        }

        @Override
        public API_MyHealthBank_Myhealthbank_BData_r5[] newArray(int size) {
            return new API_MyHealthBank_Myhealthbank_BData_r5[size];
        }
    };

    public String getR5_1() {
        return r5_1;
    }

    public String getR5_2() {
        return r5_2;
    }

    public String getR5_3() {
        return r5_3;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(r5_1);
        parcel.writeString(r5_2);
        parcel.writeString(r5_3);
    }
}
