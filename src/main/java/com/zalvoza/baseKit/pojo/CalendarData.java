/*
 * Wraps a response whose "result" array becomes a list of CalendarData_result entries, plus a
 * message string. It is Parcelable and hands each entry to CalendarData_result's own parceling.
 */
package com.zalvoza.baseKit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CalendarData
        implements Parcelable
{

    public CalendarData()
    {
    }

    public List<CalendarData_result> getCalendarData_results()
    {
        return calendarData_results;
    }

    /**
     * Gson fills this from the JSON key "result"; message has no annotation, so it binds to a key
     * with the field's own name.
     */
    @SerializedName("result")
    private List<CalendarData_result> calendarData_results;

    public String getMessage()
    {
        return message;
    }

    private String message;


    @Override
    public int describeContents() {return 0;}

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
	// Paired with createTypedArrayList in the Parcel constructor; a null list is written as a
	// marker and read back as null.
	parcel.writeTypedList(calendarData_results);
        parcel.writeString(message);

    }


    public CalendarData(Parcel parcel)
    {
	calendarData_results = parcel.createTypedArrayList(CalendarData_result.CREATOR);
        message = parcel.readString();
    }


    public static final Creator<CalendarData> CREATOR = new Creator<CalendarData>()
    {
        @Override
        public CalendarData createFromParcel(Parcel parcel)
        {
            return new CalendarData(parcel);
        }

        @Override
        public CalendarData[] newArray(int size)
        {
            return new CalendarData[size];
        }
    };


}
