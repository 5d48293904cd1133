/*
 * Carries three strings that Gson parses from the JSON keys "r6.1", "r6.3" and "r6.5", and makes
 * them Parcelable. writeToParcel sends the values out, and CREATOR brings them back through the
 * Parcel constructor, which reads in the same order.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class API_MyHealthBank_Myhealthbank_BData_r6 implements Parcelable {

    /**
     * Only the three keys shown are mapped, and Gson skips any other key in the same JSON object,
     * such as "r6.2", without error.
     */
    @SerializedName("r6.1")
    private String r6_1;
    @SerializedName("r6.3")
    private String r6_3;
    @SerializedName("r6.5")
    private String r6_5;

    public API_MyHealthBank_Myhealthbank_BData_r6() {
    }

    /**
     * A null field survives the round trip, since writeString and readString both carry null.
     */
    public API_MyHealthBank_Myhealthbank_BData_r6(Parcel in) {
        r6_1 = in.readString();
        r6_3 = in.readString();
        r6_5 = in.readString();
    }

    public static final Creator<API_MyHealthBank_Myhealthbank_BData_r6> CREATOR = new Creator<API_MyHealthBank_Myhealthbank_BData_r6>() {
        @Override
        public API_MyHealthBank_Myhealthbank_BData_r6 createFromParcel(Parcel in) {
            return new API_MyHealthBank_Myhealthbank_BData_r6(in);
        }

        @Override
        public API_MyHealthBank_Myhealthbank_BData_r6[] newArray(int size) {
            return new API_MyHealthBank_Myhealthbank_BData_r6[size];
        }
    };

    public String getR6_1() {
        return r6_1;
    }

    public String getR6_3() {
        return r6_3;
    }

    public String getR6_5() {
        return r6_5;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(r6_1);
        parcel.writeString(r6_3);
        parcel.writeString(r6_5);
    }
}
