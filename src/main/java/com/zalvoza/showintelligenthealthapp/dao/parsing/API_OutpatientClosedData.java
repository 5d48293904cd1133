/*
 * Holds a Gson-parsed response whose "result" array becomes a list of
 * API_OutpatientClosedData_Result entries, along with a status code, message and connection id.
 * The object is Parcelable: writeToParcel writes the list first and then the three scalars, and
 * both the Parcel constructor and readFromParcel read them back in that order. readFromParcel
 * fills an instance that already exists, and CREATOR builds a new one.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class API_OutpatientClosedData implements Parcelable {

    /**
     * Only this field has an explicit JSON key; Gson maps the other three fields by their own
     * names.
     */
    @SerializedName("result")
    private List<API_OutpatientClosedData_Result> api_outpatientClosedData_results;

    /**
     * statusCode defaults to 0 when the JSON has no such key, so a 0 here can also mean the key
     * was missing.
     */
    private int statusCode;
    private String message;
    private String connectionId;

    public API_OutpatientClosedData() {
    }

    public API_OutpatientClosedData(Parcel in) {
        api_outpatientClosedData_results = in.createTypedArrayList(API_OutpatientClosedData_Result.CREATOR);
        statusCode = in.readInt();
        message = in.readString();
        connectionId = in.readString();
    }

    public static final Creator<API_OutpatientClosedData> CREATOR = new Creator<API_OutpatientClosedData>() {
        @Override
        public API_OutpatientClosedData createFromParcel(Parcel in) {
            return new API_OutpatientClosedData(in);
        }

        @Override
        public API_OutpatientClosedData[] newArray(int size) {
            return new API_OutpatientClosedData[size];
        }
    };

    public List<API_OutpatientClosedData_Result> getApi_outpatientClosedData_results() {
        return api_outpatientClosedData_results;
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

    /**
     * Repeats the constructor's reads so an instance that already exists can be refilled from a
     * Parcel; it must change whenever the constructor or writeToParcel order changes.
     */
    public void readFromParcel(Parcel in) {
        api_outpatientClosedData_results = in.createTypedArrayList(API_OutpatientClosedData_Result.CREATOR);
        statusCode = in.readInt();
        message = in.readString();
        connectionId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The list goes first because both reading paths call createTypedArrayList before reading
        // the scalars.
        parcel.writeTypedList(api_outpatientClosedData_results);
        parcel.writeInt(statusCode);
        parcel.writeString(message);
        parcel.writeString(connectionId);
    }
}
