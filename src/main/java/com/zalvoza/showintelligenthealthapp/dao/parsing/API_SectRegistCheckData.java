/*
 * Top-level JSON response object for Gson, made Parcelable so the parsed reply can be passed
 * between Android components. @SerializedName binds the result array to the list field, while
 * statusCode, message and connectionId are bound by their field names. A missing key leaves a
 * reference field null and statusCode at 0. The Parcel constructor and readFromParcel both read
 * the four values in the order writeToParcel writes them.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class API_SectRegistCheckData implements Parcelable {
    public static final Creator<API_SectRegistCheckData> CREATOR = new Creator<API_SectRegistCheckData>() {
        @Override
        public API_SectRegistCheckData createFromParcel(Parcel in) {
            return new API_SectRegistCheckData(in);
        }

        @Override
        public API_SectRegistCheckData[] newArray(int size) {
            return new API_SectRegistCheckData[size];
        }
    };

    @SerializedName("result")
    private List<API_SectRegistCheckData_Result> api_sectRegistCheck_Data_results;
    private int statusCode;
    private String message;
    private String connectionId;

    public API_SectRegistCheckData() {
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Returns the list parsed from the result key, or null when that key was absent.
     */
    public List<API_SectRegistCheckData_Result> getApi_signRegistAndunRegistCheck_results() {
        return this.api_sectRegistCheck_Data_results;
    }

    public String getConnectionId() {
        return this.connectionId;
    }

    public String getMessage() {
        return this.message;
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    //----------Parcelable的接口----------
    public void readFromParcel(Parcel in) {
        // readFromParcel is not part of the Parcelable contract. It refills an existing instance
        // with the same steps as the Parcel constructor, so both must follow writeToParcel's
        // order.
        this.api_sectRegistCheck_Data_results = in.createTypedArrayList(API_SectRegistCheckData_Result.CREATOR);
        this.statusCode = in.readInt();
        this.message = in.readString();
        this.connectionId = in.readString();
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeTypedList(this.api_sectRegistCheck_Data_results);
        out.writeInt(this.statusCode);
        out.writeString(this.message);
        out.writeString(this.connectionId);
    }

    public API_SectRegistCheckData(Parcel in) {
        this.api_sectRegistCheck_Data_results = in.createTypedArrayList(API_SectRegistCheckData_Result.CREATOR);
        this.statusCode = in.readInt();
        this.message = in.readString();
        this.connectionId = in.readString();
    }
}
