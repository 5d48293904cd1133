/*
 * Holds six string values that Gson reads from keys "r3_1.1" to "r3_1.6"; this class is the
 * element type of the list in API_MyHealthBank_Myhealthbank_BData_r3, and it carries those values
 * through an Android Parcel. The strings are written and read in order 1 to 6. A Parcel keeps no
 * field names, so the two methods must keep that order in step.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class API_MyHealthBank_Myhealthbank_BData_r3_1 implements Parcelable {
    /**
     * createTypedArrayList in API_MyHealthBank_Myhealthbank_BData_r3 calls createFromParcel
     * through this field once for each element.
     */
    public static final Creator<API_MyHealthBank_Myhealthbank_BData_r3_1> CREATOR = new Creator<API_MyHealthBank_Myhealthbank_BData_r3_1>() {
        @Override
        public API_MyHealthBank_Myhealthbank_BData_r3_1 createFromParcel(Parcel in) {
            return new API_MyHealthBank_Myhealthbank_BData_r3_1(in);
        }

        @Override
        public API_MyHealthBank_Myhealthbank_BData_r3_1[] newArray(int size) {
            return new API_MyHealthBank_Myhealthbank_BData_r3_1[size];
        }
    };
    @SerializedName("r3_1.1")
    private String r3_1_1;
    @SerializedName("r3_1.2")
    private String r3_1_2;
    @SerializedName("r3_1.3")
    private String r3_1_3;
    @SerializedName("r3_1.4")
    private String r3_1_4;
    @SerializedName("r3_1.5")
    private String r3_1_5;
    @SerializedName("r3_1.6")
    private String r3_1_6;

    public API_MyHealthBank_Myhealthbank_BData_r3_1(Parcel in) {
        r3_1_1 = in.readString();
        r3_1_2 = in.readString();
        r3_1_3 = in.readString();
        r3_1_4 = in.readString();
        r3_1_5 = in.readString();
        r3_1_6 = in.readString();
    }

    /**
     * Left empty so Gson can create the object before setting fields. Absent keys leave nulls,
     * which the getters return as they are.
     */
    public API_MyHealthBank_Myhealthbank_BData_r3_1() {

    }

    public String getR3_1_1() {
        return r3_1_1;
    }

    public String getR3_1_2() {
        return r3_1_2;
    }

    public String getR3_1_3() {
        return r3_1_3;
    }

    public String getR3_1_4() {
        return r3_1_4;
    }

    public String getR3_1_5() {
        return r3_1_5;
    }

    public String getR3_1_6() {
        return r3_1_6;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are allowed here: writeString records them and readString returns null.
        dest.writeString(r3_1_1);
        dest.writeString(r3_1_2);
        dest.writeString(r3_1_3);
        dest.writeString(r3_1_4);
        dest.writeString(r3_1_5);
        dest.writeString(r3_1_6);
    }
}
