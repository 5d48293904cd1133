/*
 * Models the Gson-parsed reply of the member-info call: the member record with its families under
 * the JSON key result, plus a status code, message and connection id matched by name. Callers can
 * read all four, and the object travels through a Parcel with the nested result written first.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * APP_API 取得會員資料及會員所有家屬資料 API_getMemberInfo
 */
public class API_GetMemberInfo implements Parcelable {
    @SerializedName("result")
    private API_GetMemberInfo_Result api_Get_member_info_result;

    /**
     * When the reply lacks these keys, they stay at their defaults: 0 for the status code and null
     * for the strings.
     */
    private int statusCode;
    private String message;
    private String connectionId;

    public API_GetMemberInfo() {}

    public API_GetMemberInfo_Result getApi_member_info_result() {
        return api_Get_member_info_result;
    }

    public String getConnectionId() {
        return connectionId;
    }

    public String getMessage() {
        return message;
    }

    public int getStatusCode() {
        return statusCode;
    }

    // Parcel

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Mirrors writeToParcel: the nested result through its class loader, then statusCode, message
     * and connectionId.
     */
    public API_GetMemberInfo(Parcel in) {
        api_Get_member_info_result = in.readParcelable(API_GetMemberInfo_Result.class.getClassLoader());
        statusCode = in.readInt();
        message = in.readString();
        connectionId = in.readString();
    }

    public static final Creator<API_GetMemberInfo> CREATOR = new Creator<API_GetMemberInfo>() {

        @Override
        public API_GetMemberInfo createFromParcel(Parcel in) {
            return new API_GetMemberInfo(in);
        }

        @Override
        public API_GetMemberInfo[] newArray(int size) {
            return new API_GetMemberInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(api_Get_member_info_result, flags);
        dest.writeInt(statusCode);
        dest.writeString(message);
        dest.writeString(connectionId);
    }

}
