/*
 * Response wrapper for calendar events. Gson fills the list from the JSON key "result". Under
 * default naming it fills the status code, connection id and message from keys that match their
 * field names. The Parcelable methods let the whole response, including each
 * API_MemberGetCalendarEvent_Result, pass between Android components.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class API_MemberGetCalendarEvent implements Parcelable {

    @SerializedName("result")
    private List<API_MemberGetCalendarEvent_Result> api_memberGetCalendarEvent_resultList;

    private int statusCode;

    private String connectionId;

    private String message;

    public API_MemberGetCalendarEvent() {
    }

    public List<API_MemberGetCalendarEvent_Result> getApi_memberGetCalendarEvent_resultList() {
        return api_memberGetCalendarEvent_resultList;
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
        // The Parcel order is list, statusCode, message, connectionId, which is not the order the
        // fields are declared in. The Parcel constructor reads in exactly this order, so any
        // change here must be mirrored there, or later values land in the wrong fields.
        dest.writeTypedList(api_memberGetCalendarEvent_resultList);
        dest.writeInt(this.statusCode);
        dest.writeString(this.message);
        dest.writeString(this.connectionId);
    }

    public API_MemberGetCalendarEvent(Parcel in) {
        // A null list is written as a -1 length marker and comes back as null, not as an empty
        // list.
        this.api_memberGetCalendarEvent_resultList =
                in.createTypedArrayList(API_MemberGetCalendarEvent_Result.CREATOR);
        this.statusCode = in.readInt();
        this.message = in.readString();
        this.connectionId = in.readString();
    }

    public static final Parcelable.Creator<API_MemberGetCalendarEvent> CREATOR =
            new Parcelable.Creator<API_MemberGetCalendarEvent>() {
        @Override
        public API_MemberGetCalendarEvent createFromParcel(Parcel source) {
            return new API_MemberGetCalendarEvent(source);
        }

        @Override
        public API_MemberGetCalendarEvent[] newArray(int size) {
            return new API_MemberGetCalendarEvent[size];
        }
    };
}
