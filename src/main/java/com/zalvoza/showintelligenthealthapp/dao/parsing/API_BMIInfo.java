/*
 * Top-level response for BMI records. Gson fills a single nested result object from the JSON key
 * result, along with a status code, a message and a connection id. The nested object is parcelled
 * with writeParcelable, which records its class name before its contents. The Parcel constructor
 * therefore needs a class loader that can find API_BMIInfo_Result.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class API_BMIInfo implements Parcelable {

    @SerializedName("result")
    private API_BMIInfo_Result api_BMIInfo_result;

    private int statusCode;

    private String message;

    private String connectionId;


    public API_BMIInfo_Result getApi_BMIInfo_result() {
        return api_BMIInfo_result;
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

        // A null result is written as a null marker and reads back as null. The status fields
        // after it stay at the same positions either way.
        dest.writeParcelable(this.api_BMIInfo_result, flags);
        dest.writeInt(this.statusCode);
        dest.writeString(this.message);
        dest.writeString(this.connectionId);

    }


    public API_BMIInfo() {
    }


    public API_BMIInfo(Parcel in) {

        // Passing the nested class's own loader lets readParcelable resolve the class name stored
        // in the Parcel.
        this.api_BMIInfo_result = in.readParcelable(API_BMIInfo_Result.class.getClassLoader());
        this.statusCode = in.readInt();
        this.message = in.readString();
        this.connectionId = in.readString();

    }


    public static final Parcelable.Creator<API_BMIInfo> CREATOR = new Parcelable.Creator<API_BMIInfo>() {

        @Override
        public API_BMIInfo createFromParcel(Parcel source) {

            return new API_BMIInfo(source);

        }


        @Override
        public API_BMIInfo[] newArray(int size) {

            return new API_BMIInfo[size];

        }
    };
}
