/*
 * Outer wrapper of the health-bank response. Gson maps the JSON key "myhealthbank" to a nested
 * API_MyHealthBank_Myhealthbank object, and the Parcelable methods carry that single nested object
 * through a Parcel.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class API_MyHealthBank implements Parcelable {

    @SerializedName("myhealthbank")
    private API_MyHealthBank_Myhealthbank api_myHealthBank_myhealthbank;

    public API_MyHealthBank() {
    }

    public API_MyHealthBank_Myhealthbank getApi_myHealthBank_myhealthbank() {
        return api_myHealthBank_myhealthbank;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.api_myHealthBank_myhealthbank, flags);
    }

    public API_MyHealthBank(Parcel in) {
        // The class loader lets the Parcel resolve the class name that writeParcelable recorded.
        // If the nested object was null, it is read back as null.
        this.api_myHealthBank_myhealthbank = in.readParcelable(API_MyHealthBank_Myhealthbank.class.getClassLoader());
    }

    public static final Parcelable.Creator<API_MyHealthBank> CREATOR = new Parcelable.Creator<API_MyHealthBank>() {
        @Override
        public API_MyHealthBank createFromParcel(Parcel source) {
            return new API_MyHealthBank(source);
        }

        @Override
        public API_MyHealthBank[] newArray(int size) {
            return new API_MyHealthBank[size];
        }
    };
}
