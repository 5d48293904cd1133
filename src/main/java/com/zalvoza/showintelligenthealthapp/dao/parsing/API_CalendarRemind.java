/*
 * Wraps a JSON response that holds calendar reminder entries under the key result, together with a
 * message string. It parcels both so the list can be handed between Android components.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class API_CalendarRemind implements Parcelable {

    /**
     * Gson binds the JSON key result to this list. Each entry is rebuilt from a Parcel through
     * API_CalendarRemind_Result.CREATOR.
     */
    @SerializedName("result")
    private List<API_CalendarRemind_Result> api_calendarRemind_results;
    private String message;

    public static final Parcelable.Creator<API_CalendarRemind> CREATOR = new Parcelable.Creator<API_CalendarRemind>() {
        @Override
        public API_CalendarRemind createFromParcel(final Parcel in) {
            return new API_CalendarRemind(in);
        }

        @Override
        public API_CalendarRemind[] newArray(final int size) {
            return new API_CalendarRemind[size];
        }
    };

    public List<API_CalendarRemind_Result> getApi_calendarRemind_results() {
        return api_calendarRemind_results;
    }

    public String getMessage() {
        return message;
    }

    public API_CalendarRemind() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int i) {
        parcel.writeTypedList(api_calendarRemind_results);
        parcel.writeString(message);
    }

    /**
     * Reads the list before the message, matching writeToParcel; a null list written as a typed
     * list comes back as null.
     */
    public API_CalendarRemind(final Parcel in) {
        api_calendarRemind_results = in.createTypedArrayList(API_CalendarRemind_Result.CREATOR);
        message = in.readString();
    }
}
