/*
 * Top-level response for announcements. Gson fills a list of per-hospital results from the JSON
 * key result, along with a status code, a message and a connection id, and the object can then be
 * carried in a Parcel. readFromParcel and the Parcel constructor both read the order that
 * writeToParcel writes: the typed list first, then statusCode, message and connectionId.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class API_AnnouncementData implements Parcelable {

    /**
     * The JSON key result maps onto this list. If the key is missing, the list stays null.
     */
    @SerializedName("result")
    private List<API_AnnouncementData_Result> api_announcementData_resultList;

    private int statusCode;

    private String message;

    private String connectionId;


    public List<API_AnnouncementData_Result> getApi_announcementData_resultList() {
        return api_announcementData_resultList;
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
     * Refills an existing instance instead of creating a new one. Its read order must stay
     * identical to writeToParcel and to the Parcel constructor.
     */
    public void readFromParcel(Parcel source) {

        this.api_announcementData_resultList = source.createTypedArrayList(API_AnnouncementData_Result.CREATOR);
        this.statusCode = source.readInt();
        this.message = source.readString();
        this.connectionId = source.readString();

    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // writeTypedList stores the element count and then each element through that element's own
        // writeToParcel. A null list is stored as a count of -1, which createTypedArrayList turns
        // back into null.
        dest.writeTypedList(api_announcementData_resultList);
        dest.writeInt(this.statusCode);
        dest.writeString(this.message);
        dest.writeString(this.connectionId);

    }


    public API_AnnouncementData() {
    }


    public API_AnnouncementData(Parcel in) {

        this.api_announcementData_resultList = in.createTypedArrayList(API_AnnouncementData_Result.CREATOR);
        this.statusCode = in.readInt();
        this.message = in.readString();
        this.connectionId = in.readString();

    }


    public static final Parcelable.Creator<API_AnnouncementData> CREATOR = new Parcelable.Creator<API_AnnouncementData>() {

        @Override
        public API_AnnouncementData createFromParcel(Parcel source) {

            return new API_AnnouncementData(source);

        }


        @Override
        public API_AnnouncementData[] newArray(int size) {

            return new API_AnnouncementData[size];

        }
    };
}
