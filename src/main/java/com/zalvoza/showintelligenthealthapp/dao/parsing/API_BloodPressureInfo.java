/*
 * Top-level response for blood pressure records, shaped like the BMI response: one nested result
 * object from the JSON key result, plus statusCode, message and connectionId. The nested object
 * goes through writeParcelable and readParcelable, so its class loader and CREATOR decide how it
 * is rebuilt.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class API_BloodPressureInfo implements Parcelable {

    @SerializedName("result")
    private API_BloodPressureInfo_Result api_bloodPressureInfo_result;

    private int statusCode;

    private String message;

    private String connectionId;


    public API_BloodPressureInfo_Result getApi_bloodPressureInfo_result() {
        return api_bloodPressureInfo_result;
    }


    public int getStatusCode() {
        return statusCode;
    }


    public String getMessage() {
        return message;
    }


    public String getConnectionId() {
        return connectionId;
    }


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The nested result is written first, followed by statusCode, message and connectionId.
        // The Parcel constructor reads them back in that same order.
        dest.writeParcelable(this.api_bloodPressureInfo_result, flags);
        dest.writeInt(this.statusCode);
        dest.writeString(this.message);
        dest.writeString(this.connectionId);

    }


    public API_BloodPressureInfo() {
    }


    public API_BloodPressureInfo(Parcel in) {

        // Using the result class's own loader lets readParcelable resolve the class name stored in
        // the Parcel. A written null comes back as null.
        this.api_bloodPressureInfo_result = in.readParcelable(API_BloodPressureInfo_Result.class.getClassLoader());
        this.statusCode = in.readInt();
        this.message = in.readString();
        this.connectionId = in.readString();

    }


    public static final Parcelable.Creator<API_BloodPressureInfo> CREATOR = new Parcelable.Creator<API_BloodPressureInfo>() {

        @Override
        public API_BloodPressureInfo createFromParcel(Parcel source) {

            return new API_BloodPressureInfo(source);

        }


        @Override
        public API_BloodPressureInfo[] newArray(int size) {

            return new API_BloodPressureInfo[size];

        }
    };
}
