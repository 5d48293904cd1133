/*
 * Middle level of the health-bank response. It holds the object under the JSON key "bdata" as an
 * API_MyHealthBank_Myhealthbank_BData and passes it through a Parcel the same way the outer
 * wrapper passes this object.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class API_MyHealthBank_Myhealthbank implements Parcelable {
    @SerializedName("bdata")
    private API_MyHealthBank_Myhealthbank_BData api_myHealthBank_myhealthbank_bdata;

    public API_MyHealthBank_Myhealthbank() {
    }

    public API_MyHealthBank_Myhealthbank_BData getApi_myHealthBank_myhealthbank_bdata() {
        return api_myHealthBank_myhealthbank_bdata;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the class name with the object. The reader below uses it to find
        // that class's CREATOR through the given class loader, and a null field is written as a
        // null marker and read back as null.
        dest.writeParcelable(this.api_myHealthBank_myhealthbank_bdata, flags);
    }

    public API_MyHealthBank_Myhealthbank(Parcel in) {
        this.api_myHealthBank_myhealthbank_bdata = in.readParcelable(API_MyHealthBank_Myhealthbank_BData.class.getClassLoader());
    }

    public static final Parcelable.Creator<API_MyHealthBank_Myhealthbank> CREATOR = new Parcelable.Creator<API_MyHealthBank_Myhealthbank>() {
        @Override
        public API_MyHealthBank_Myhealthbank createFromParcel(Parcel source) {
            return new API_MyHealthBank_Myhealthbank(source);
        }

        @Override
        public API_MyHealthBank_Myhealthbank[] newArray(int size) {
            return new API_MyHealthBank_Myhealthbank[size];
        }
    };
}
