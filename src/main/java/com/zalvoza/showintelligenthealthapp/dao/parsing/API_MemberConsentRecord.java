/*
 * Wraps a JSON reply that Gson maps into a list of member consent records plus a status code,
 * message and connection id, and lets the reply be parceled as one object. The "result" key fills
 * the list, and the other three fields use their own names as JSON keys. Parceling writes the list
 * through each record's writeToParcel, then the int and two strings. The parcel constructor reads
 * them back in that exact order.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class API_MemberConsentRecord implements Parcelable {

    @SerializedName("result")
    private List<API_MemberConsentRecord_Result> api_memberConsentRecord_resultList;
    private int statusCode;
    private String message;
    private String connectionId;

    public List<API_MemberConsentRecord_Result> getApi_memberConsentRecord_resultList() {
        return api_memberConsentRecord_resultList;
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
        dest.writeTypedList(this.api_memberConsentRecord_resultList);
        dest.writeInt(this.statusCode);
        dest.writeString(this.message);
        dest.writeString(this.connectionId);
    }

    public API_MemberConsentRecord() {
    }

    public API_MemberConsentRecord(Parcel in) {
        // Each record is rebuilt with the record class's CREATOR. A list written as null comes
        // back null, not empty, so callers must check before iterating.
        this.api_memberConsentRecord_resultList = in.createTypedArrayList(API_MemberConsentRecord_Result.CREATOR);
        this.statusCode = in.readInt();
        this.message = in.readString();
        this.connectionId = in.readString();
    }

    public static final Parcelable.Creator<API_MemberConsentRecord> CREATOR = new Parcelable.Creator<API_MemberConsentRecord>() {
        @Override
        public API_MemberConsentRecord createFromParcel(Parcel source) {
            return new API_MemberConsentRecord(source);
        }

        @Override
        public API_MemberConsentRecord[] newArray(int size) {
            return new API_MemberConsentRecord[size];
        }
    };
}
