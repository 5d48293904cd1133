/*
 * Wraps a JSON reply that Gson maps into a list of doctor records plus a status code, message and
 * connection id, and lets the whole reply travel in a Parcel. The JSON key "result" fills the
 * list, and the other three fields take their JSON keys from their own names. Parceling writes the
 * list first through each record's own writeToParcel, then the int and the two strings. The parcel
 * constructor reads them back in that exact order.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class API_HISData_DoctorsData implements Parcelable {

    @SerializedName("result")
    private List<API_HISData_DoctorsData_Result> api_hisData_doctorsData_resultList;
    private int statusCode;
    private String message;
    private String connectionId;

    public List<API_HISData_DoctorsData_Result> getApi_hisData_doctorsData_resultList() {
        return api_hisData_doctorsData_resultList;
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
        dest.writeTypedList(this.api_hisData_doctorsData_resultList);
        dest.writeInt(this.statusCode);
        dest.writeString(this.message);
        dest.writeString(this.connectionId);
    }

    public API_HISData_DoctorsData() {
    }

    public API_HISData_DoctorsData(Parcel in) {
        // createTypedArrayList rebuilds each record through the record class's CREATOR. A null
        // list written by writeTypedList comes back as null, not as an empty list.
        this.api_hisData_doctorsData_resultList = in.createTypedArrayList(API_HISData_DoctorsData_Result.CREATOR);
        this.statusCode = in.readInt();
        this.message = in.readString();
        this.connectionId = in.readString();
    }

    public static final Parcelable.Creator<API_HISData_DoctorsData> CREATOR = new Parcelable.Creator<API_HISData_DoctorsData>() {
        @Override
        public API_HISData_DoctorsData createFromParcel(Parcel source) {
            return new API_HISData_DoctorsData(source);
        }

        @Override
        public API_HISData_DoctorsData[] newArray(int size) {
            return new API_HISData_DoctorsData[size];
        }
    };
}
