/*
 * Models one calendar event and its reminder as a flat record. It holds event ids, texts, colour
 * and status; start, end and last date as longs; recurrence and several flags as ints; and a
 * reminder id, event link, minute value and method. It is filled through the no-argument
 * constructor, read through plain getters, and copied across components by writeToParcel and the
 * Parcel constructor. Both walk the twenty-four fields in one fixed order, so any field that is
 * added must be written and read at the same position in both methods.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

public class API_CalendarRemind_Result implements Parcelable {

    private int id;
    private int calID;
    private String title;
    private String description;
    private String eventLocation;
    private int displayColor;
    private int status;
    /**
     * start, end and lastDate are the only long fields, and the Parcel methods use writeLong and
     * readLong for exactly these three. Changing one of their types means changing both calls.
     */
    private long start;
    private long end;
    private String duration;
    private String eventTimeZone;
    /**
     * allDay, hasAlarm, hasAttendeeData and isOrganizer are ints rather than booleans, and their
     * getters return the raw int, so callers compare against numbers.
     */
    private int allDay;
    private int accessLevel;
    private int availability;
    private int hasAlarm;
    private String rrule;
    private int hasAttendeeData;
    private long lastDate;
    private String organizer;
    private int isOrganizer;
    /**
     * The four reminder fields are written and read last, after all event fields, in this
     * declaration order, even though their getters sit at the end of the class.
     */
    private int reminderId;
    private int reminderEventID;
    private int reminderMinute;
    private int reminderMethod;

    public static final Creator<API_CalendarRemind_Result> CREATOR = new Creator<API_CalendarRemind_Result>() {
        @Override
        public API_CalendarRemind_Result createFromParcel(final Parcel in) {
            return new API_CalendarRemind_Result(in);
        }

        @Override
        public API_CalendarRemind_Result[] newArray(final int size) {
            return new API_CalendarRemind_Result[size];
        }
    };

    public int getId() {
        return id;
    }

    public int getCalID() {
        return calID;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getEventLocation() {
        return eventLocation;
    }

    public int getDisplayColor() {
        return displayColor;
    }

    public int getStatus() {
        return status;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public String getDuration() {
        return duration;
    }

    public String getEventTimeZone() {
        return eventTimeZone;
    }

    public int getAllDay() {
        return allDay;
    }

    public int getAccessLevel() {
        return accessLevel;
    }

    public int getAvailability() {
        return availability;
    }

    public int getHasAlarm() {
        return hasAlarm;
    }

    public String getRrule() {
        return rrule;
    }

    public int getHasAttendeeData() {
        return hasAttendeeData;
    }

    public long getLastDate() {
        return lastDate;
    }

    public String getOrganizer() {
        return organizer;
    }

    public int getIsOrganizer() {
        return isOrganizer;
    }

    public API_CalendarRemind_Result() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field, reminder ones included, in declaration order. The Parcel constructor
     * depends on this order and on each field's width: int, long or string.
     */
    @Override
    public void writeToParcel(final Parcel parcel, final int i) {
        parcel.writeInt(id);
        parcel.writeInt(calID);
        parcel.writeString(title);
        parcel.writeString(description);
        parcel.writeString(eventLocation);
        parcel.writeInt(displayColor);
        parcel.writeInt(status);
        parcel.writeLong(start);
        parcel.writeLong(end);
        parcel.writeString(duration);
        parcel.writeString(eventTimeZone);
        parcel.writeInt(allDay);
        parcel.writeInt(accessLevel);
        parcel.writeInt(availability);
        parcel.writeInt(hasAlarm);
        parcel.writeString(rrule);
        parcel.writeInt(hasAttendeeData);
        parcel.writeLong(lastDate);
        parcel.writeString(organizer);
        parcel.writeInt(isOrganizer);
        parcel.writeInt(reminderId);
        parcel.writeInt(reminderEventID);
        parcel.writeInt(reminderMinute);
        parcel.writeInt(reminderMethod);
    }

    /**
     * Mirrors writeToParcel field by field. A mismatch shifts every later read; for example,
     * reading end as an int would misalign lastDate and all four reminder values.
     */
    public API_CalendarRemind_Result(final Parcel in) {
        this.id = in.readInt();
        this.calID = in.readInt();
        this.title = in.readString();
        this.description = in.readString();
        this.eventLocation = in.readString();
        this.displayColor = in.readInt();
        this.status = in.readInt();
        this.start = in.readLong();
        this.end = in.readLong();
        this.duration = in.readString();
        this.eventTimeZone = in.readString();
        this.allDay = in.readInt();
        this.accessLevel = in.readInt();
        this.availability = in.readInt();
        this.hasAlarm = in.readInt();
        this.rrule = in.readString();
        this.hasAttendeeData = in.readInt();
        this.lastDate = in.readLong();
        this.organizer = in.readString();
        this.isOrganizer = in.readInt();
        this.reminderId = in.readInt();
        this.reminderEventID = in.readInt();
        this.reminderMinute = in.readInt();
        this.reminderMethod = in.readInt();
    }

    public int getReminderId() {
        return reminderId;
    }

    public int getReminderEventID() {
        return reminderEventID;
    }

    public int getReminderMinute() {
        return reminderMinute;
    }

    public int getReminderMethod() {
        return reminderMethod;
    }
}
