/*
 * Response wrapper for the long-term reservation list. Gson maps the "result" array to
 * API_MemberLongTermReservationList_Result entries, and the status code, connection id and message
 * by field name. The Parcelable methods let the response cross component boundaries with its
 * entries intact.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class API_MemberLongTermReservationList
        implements Parcelable {

    @SerializedName("result")
    private List<API_MemberLongTermReservationList_Result> api_memberLongTermReservationList_resultList;

    private int statusCode;

    private String connectionId;

    private String message;

    public API_MemberLongTermReservationList() {
    }

    public List<API_MemberLongTermReservationList_Result> getApi_memberLongTermReservationList_resultList() {
        return api_memberLongTermReservationList_resultList;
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
        // The order is list, statusCode, message, connectionId rather than declaration order, and
        // the Parcel constructor relies on this exact sequence.
        dest.writeTypedList(api_memberLongTermReservationList_resultList);
        dest.writeInt(this.statusCode);
        dest.writeString(this.message);
        dest.writeString(this.connectionId);
    }

    public API_MemberLongTermReservationList(Parcel in) {
        // Each element is rebuilt through the element class's CREATOR. A null list stays null, and
        // an empty list comes back empty.
        this.api_memberLongTermReservationList_resultList =
                in.createTypedArrayList(API_MemberLongTermReservationList_Result.CREATOR);
        this.statusCode = in.readInt();
        this.message = in.readString();
        this.connectionId = in.readString();
    }

    public static final Parcelable.Creator<API_MemberLongTermReservationList> CREATOR =
            new Parcelable.Creator<API_MemberLongTermReservationList>() {
        // Parcel calls this to rebuild a single instance from a parcel positioned at this object's
        // data.
        @Override
        public API_MemberLongTermReservationList createFromParcel(Parcel source) {
            return new API_MemberLongTermReservationList(source);
        }

        @Override
        public API_MemberLongTermReservationList[] newArray(int size) {
            return new API_MemberLongTermReservationList[size];
        }
    };
}
