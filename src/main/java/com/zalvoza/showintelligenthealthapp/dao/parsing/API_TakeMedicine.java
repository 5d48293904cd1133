/*
 * Maps a JSON reply with Gson, binding the result object through an explicit serialized name and
 * the status code, message and connection id by their field names. All four values pass through a
 * Parcel, and only the parcel constructor restores them, since no readFromParcel is defined.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 取長期用藥記錄 回傳資料
 */
public class API_TakeMedicine implements Parcelable {
    @SerializedName("result")
    private API_TakeMedicine_Result api_takeMedicine_result;

    /**
     * Gson binds these three fields by name, so renaming one changes which JSON key it reads; a
     * missing statusCode stays 0 and missing strings stay null.
     */
    private int statusCode;

    private String message;

    private String connectionId;

    public API_TakeMedicine_Result getApi_takeMedicine_result() {
        return api_takeMedicine_result;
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

    public API_TakeMedicine() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The reads follow the order of writeToParcel exactly: result, status code, message,
     * connection id. Moving one read shifts every later value.
     */
    public API_TakeMedicine(Parcel in) {
        api_takeMedicine_result = in.readParcelable(API_TakeMedicine_Result.class.getClassLoader());
        statusCode = in.readInt();
        message = in.readString();
        connectionId = in.readString();
    }

    public static final Creator<API_TakeMedicine> CREATOR = new Creator<API_TakeMedicine>() {
        @Override
        public API_TakeMedicine createFromParcel(Parcel in) {
            return new API_TakeMedicine(in);
        }

        @Override
        public API_TakeMedicine[] newArray(int size) {
            return new API_TakeMedicine[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(api_takeMedicine_result, flags);
        dest.writeInt(statusCode);
        dest.writeString(message);
        dest.writeString(connectionId);
    }
}
