/*
 * Wraps the long-term medicine JSON reply: Gson maps the "result" object into one result holder,
 * and fills statusCode, message and connectionId by their field names. The whole reply can be
 * parceled. The nested result is written first with writeParcelable, followed by the int and the
 * two strings, and the parcel constructor reads them back in the same order.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class API_LongTermMedicine implements Parcelable {

    @SerializedName("result")
    private API_LongTermMedicine_Result api_longTermMedicine_result;
    private int statusCode;
    private String message;
    private String connectionId;

    public API_LongTermMedicine_Result getApi_longTermMedicine_result() {
        return api_longTermMedicine_result;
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
        dest.writeParcelable(this.api_longTermMedicine_result, flags);
        dest.writeInt(this.statusCode);
        dest.writeString(this.message);
        dest.writeString(this.connectionId);
    }

    public API_LongTermMedicine() {
    }

    public API_LongTermMedicine(Parcel in) {
        // The result class's loader lets readParcelable find the CREATOR from the class name
        // stored in the parcel. A null result stays null after the round trip.
        this.api_longTermMedicine_result = in.readParcelable(API_LongTermMedicine_Result.class.getClassLoader());
        this.statusCode = in.readInt();
        this.message = in.readString();
        this.connectionId = in.readString();
    }

    public static final Parcelable.Creator<API_LongTermMedicine> CREATOR = new Parcelable.Creator<API_LongTermMedicine>() {
        @Override
        public API_LongTermMedicine createFromParcel(Parcel source) {
            return new API_LongTermMedicine(source);
        }

        @Override
        public API_LongTermMedicine[] newArray(int size) {
            return new API_LongTermMedicine[size];
        }
    };
}
