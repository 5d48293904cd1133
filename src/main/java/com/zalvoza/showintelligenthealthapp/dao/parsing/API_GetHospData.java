/*
 * Models the Gson-parsed reply of the hospital-data call: a result object under the JSON key
 * result, plus a status code, message and connection id matched by their own field names. It also
 * round-trips through a Parcel, with the nested result written first.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * APP_API 取得醫院資料 API_GetHospData
 */
public class API_GetHospData implements Parcelable {
    @SerializedName("result")
    private API_GetHospData_Result APIGetHospDataResult;

    /**
     * Filled from JSON or from the Parcel; stays 0 when the reply has no statusCode.
     */
    private int statusCode;
    private String message;
    private String connectionId;

    public API_GetHospData() {}

    public API_GetHospData_Result getAPIGetHospDataResult() {
        return APIGetHospDataResult;
    }

    // Parcel

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the nested result, then the int and the two strings, exactly in the order
     * writeToParcel writes them.
     */
    public API_GetHospData(Parcel in) {
        APIGetHospDataResult = in.readParcelable(API_GetHospData_Result.class.getClassLoader());
        statusCode = in.readInt();
        message = in.readString();
        connectionId = in.readString();
    }

    public static final Creator<API_GetHospData> CREATOR = new Creator<API_GetHospData>() {

        @Override
        public API_GetHospData createFromParcel(Parcel in) {
            return new API_GetHospData(in);
        }

        @Override
        public API_GetHospData[] newArray(int size) {
            return new API_GetHospData[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(APIGetHospDataResult, flags);
        dest.writeInt(statusCode);
        dest.writeString(message);
        dest.writeString(connectionId);
    }


}
