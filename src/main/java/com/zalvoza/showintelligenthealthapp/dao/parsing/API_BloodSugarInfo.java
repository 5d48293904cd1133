/*
 * Top-level response for blood sugar records, with the same shape as the BMI and blood pressure
 * responses: a nested result object from the JSON key result, a status code, a message and a
 * connection id. It moves between Android components as a Parcelable. The nested object is written
 * first and the three status fields after it, the same order the Parcel constructor reads.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * API_BloodSugarInfo(血糖資訊)
 */
public class API_BloodSugarInfo implements Parcelable {

    @SerializedName("result")
    private API_BloodSugarInfo_Result api_bloodSugarInfo_result;

    /**
     * Stays 0 when the JSON has no statusCode key. It is parcelled as a plain int.
     */
    private int statusCode;

    private String message;

    private String connectionId;


    public API_BloodSugarInfo_Result getApi_bloodSugarInfo_result() {
        return api_bloodSugarInfo_result;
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

        // A null result is written as a null marker, so the three fields after it keep their
        // positions.
        dest.writeParcelable(this.api_bloodSugarInfo_result, flags);
        dest.writeInt(this.statusCode);
        dest.writeString(this.message);
        dest.writeString(this.connectionId);

    }


    public API_BloodSugarInfo() {
    }


    public API_BloodSugarInfo(Parcel in) {

        // Passing the nested class's loader lets readParcelable find API_BloodSugarInfo_Result by
        // the class name written into the Parcel.
        this.api_bloodSugarInfo_result = in.readParcelable(API_BloodSugarInfo_Result.class.getClassLoader());
        this.statusCode = in.readInt();
        this.message = in.readString();
        this.connectionId = in.readString();

    }


    public static final Parcelable.Creator<API_BloodSugarInfo> CREATOR = new Parcelable.Creator<API_BloodSugarInfo>() {

        @Override
        public API_BloodSugarInfo createFromParcel(Parcel source) {

            return new API_BloodSugarInfo(source);

        }


        @Override
        public API_BloodSugarInfo[] newArray(int size) {

            return new API_BloodSugarInfo[size];

        }
    };
}
