/*
 * Response wrapper for calendar types, shaped like the calendar-event wrapper. Gson maps the
 * "result" array to a list of API_MemberGetCalendarType_Result and the remaining fields by name.
 * The Parcelable methods carry the response between components.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class API_MemberGetCalendarType implements Parcelable {

    @SerializedName("result")
    private List<API_MemberGetCalendarType_Result> api_memberGetCalendarType_resultList;

    private int statusCode;

    private String connectionId;

    private String message;

    public API_MemberGetCalendarType() {
    }

    public List<API_MemberGetCalendarType_Result> getApi_memberGetCalendarType_resultList() {
        return api_memberGetCalendarType_resultList;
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
        // Writes list, statusCode, message, connectionId. The constructor below must read in this
        // same order, which is not the field declaration order.
        dest.writeTypedList(api_memberGetCalendarType_resultList);
        dest.writeInt(this.statusCode);
        dest.writeString(this.message);
        dest.writeString(this.connectionId);
    }

    public API_MemberGetCalendarType(Parcel in) {
        // Uses the element type's CREATOR to rebuild each entry, and a list written as null is
        // read back as null.
        this.api_memberGetCalendarType_resultList =
                in.createTypedArrayList(API_MemberGetCalendarType_Result.CREATOR);
        this.statusCode = in.readInt();
        this.message = in.readString();
        this.connectionId = in.readString();
    }

    public static final Parcelable.Creator<API_MemberGetCalendarType> CREATOR =
            new Parcelable.Creator<API_MemberGetCalendarType>() {
        @Override
        public API_MemberGetCalendarType createFromParcel(Parcel source) {
            return new API_MemberGetCalendarType(source);
        }

        @Override
        public API_MemberGetCalendarType[] newArray(int size) {
            // Parcel calls this when unmarshalling an array of these objects; every slot starts as
            // null.
            return new API_MemberGetCalendarType[size];
        }
    };
}
