/*
 * One calendar entry from the calendar-event response. Gson fills it from JSON keys matching its
 * field names under default naming, and its dates stay as raw strings exactly as received, with no
 * parsing here. It is Parcelable so that the enclosing response can write lists of entries.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

public class API_MemberGetCalendarEvent_Result implements Parcelable {
    private int typeId;
    private String type;
    private int id;
    private String calendarTytle;
    private String content;
    private String remindDate;
    private String alertDate;
    private String remarks;

    public API_MemberGetCalendarEvent_Result() {
    }

    public String getAlertDate() {
        return alertDate;
    }

    public String getCalendarTytle() {
        return calendarTytle;
    }

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getRemindDate() {
        return remindDate;
    }

    public String getType() {
        return type;
    }

    public int getTypeId() {
        return typeId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Eight values go out as int, string, int, then five strings, and the Parcel constructor
        // reads the same sequence. A Parcel carries no field names, so swapping two string writes
        // would silently swap those fields on the receiving side.
        dest.writeInt(this.typeId);
        dest.writeString(this.type);
        dest.writeInt(this.id);
        dest.writeString(this.calendarTytle);
        dest.writeString(this.content);
        dest.writeString(this.remindDate);
        dest.writeString(this.alertDate);
        dest.writeString(this.remarks);
    }

    /**
     * Null strings survive the round trip as null. The ints cannot be null and stay 0 when Gson
     * finds no matching key.
     */
    public API_MemberGetCalendarEvent_Result(Parcel in) {
        this.typeId = in.readInt();
        this.type = in.readString();
        this.id = in.readInt();
        this.calendarTytle = in.readString();
        this.content = in.readString();
        this.remindDate = in.readString();
        this.alertDate = in.readString();
        this.remarks = in.readString();
    }

    public static final Parcelable.Creator<API_MemberGetCalendarEvent_Result> CREATOR = new Parcelable.Creator<API_MemberGetCalendarEvent_Result>() {
        @Override
        public API_MemberGetCalendarEvent_Result createFromParcel(Parcel source) {
            return new API_MemberGetCalendarEvent_Result(source);
        }

        @Override
        public API_MemberGetCalendarEvent_Result[] newArray(int size) {
            return new API_MemberGetCalendarEvent_Result[size];
        }
    };
}
