/*
 * Response wrapper for messages. Unlike the calendar wrappers, its "result" key holds one object
 * rather than an array, so Gson maps it to a single API_MemberGetMessage_Result holding counts and
 * the message list. Status code, connection id and message text are mapped by field name.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class API_MemberGetMessage implements Parcelable {

    @SerializedName("result")
    private API_MemberGetMessage_Result api_memberGetMessage_result;
    private int statusCode;
    private String connectionId;
    private String message;

    public API_MemberGetMessage() {
    }

    public API_MemberGetMessage_Result getApi_memberGetMessage_result() {
        return api_memberGetMessage_result;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the nested object's class name before its contents, and writes a
        // null marker when the result is absent.
        dest.writeParcelable(this.api_memberGetMessage_result, flags);
        dest.writeInt(this.statusCode);
        dest.writeString(this.message);
        dest.writeString(this.connectionId);
    }

    public API_MemberGetMessage(Parcel in) {
        // The class loader is passed so the recorded class name can be resolved to
        // API_MemberGetMessage_Result and its CREATOR. A null written above reads back as null.
        this.api_memberGetMessage_result = in.readParcelable(API_MemberGetMessage_Result.class.getClassLoader());
        this.statusCode = in.readInt();
        this.message = in.readString();
        this.connectionId = in.readString();
    }

    public static final Parcelable.Creator<API_MemberGetMessage> CREATOR = new Parcelable.Creator<API_MemberGetMessage>() {
        @Override
        public API_MemberGetMessage createFromParcel(Parcel source) {
            return new API_MemberGetMessage(source);
        }

        @Override
        public API_MemberGetMessage[] newArray(int size) {
            return new API_MemberGetMessage[size];
        }
    };
}
