/*
 * Holds a record mixing a long id, two ints, a boolean flag and eleven strings, and moves it
 * through Android Parcels. Values are set and read through unchecked accessors, so strings may be
 * null and the date fields stay unparsed text. writeToParcel and the Parcel constructor must visit
 * the fields in the same order with the same primitive type at each position, and CREATOR connects
 * that constructor to the framework.
 */
package com.zalvoza.showintelligenthealthapp.dao;

import android.os.Parcel;
import android.os.Parcelable;

public class HealthCalendarEventDAO implements Parcelable {
    private long id;
    private int typeId;
    private String type;
    private int eventId;
    private String calendarTytle;
    private String content;
    /**
     * remindDate and alertDate are plain strings; no format is checked or parsed in this class.
     */
    private String remindDate;
    private String alertDate;
    private String remarks;
    /**
     * Read through isRemind() and set through setRemind(boolean); in the Parcel it travels as a
     * single byte.
     */
    private boolean isRemind;
    private String description;
    private String crtime;
    private String mftime;
    private String status;
    private String upload;

    /**
     * Leaves the ints at 0, the flag false and every string null until setters are called.
     */
    public HealthCalendarEventDAO() {
        super();
    }

    public String getAlertDate() {
        return alertDate;
    }

    public void setAlertDate(String alertDate) {
        this.alertDate = alertDate;
    }

    public String getCalendarTytle() {
        return calendarTytle;
    }

    public void setCalendarTytle(String calendarTytle) {
        this.calendarTytle = calendarTytle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCrtime() {
        return crtime;
    }

    public void setCrtime(String crtime) {
        this.crtime = crtime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMftime() {
        return mftime;
    }

    public void setMftime(String mftime) {
        this.mftime = mftime;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public boolean isRemind() {
        return isRemind;
    }

    public void setRemind(boolean remind) {
        isRemind = remind;
    }

    public String getRemindDate() {
        return remindDate;
    }

    public void setRemindDate(String remindDate) {
        this.remindDate = remindDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getUpload() {
        return upload;
    }

    public void setUpload(String upload) {
        this.upload = upload;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeInt(this.typeId);
        dest.writeString(this.type);
        dest.writeInt(this.eventId);
        dest.writeString(this.calendarTytle);
        dest.writeString(this.content);
        dest.writeString(this.remindDate);
        dest.writeString(this.alertDate);
        dest.writeString(this.remarks);
        dest.writeByte(this.isRemind ? (byte) 1 : (byte) 0);
        dest.writeString(this.description);
        dest.writeString(this.crtime);
        dest.writeString(this.mftime);
        dest.writeString(this.status);
        dest.writeString(this.upload);
    }

    /**
     * Reads back in writeToParcel's order; a type mismatch at any position, such as readString
     * where an int was written, corrupts that field and every one after it.
     */
    public HealthCalendarEventDAO(Parcel in) {
        this.id = in.readLong();
        this.typeId = in.readInt();
        this.type = in.readString();
        this.eventId = in.readInt();
        this.calendarTytle = in.readString();
        this.content = in.readString();
        this.remindDate = in.readString();
        this.alertDate = in.readString();
        this.remarks = in.readString();
        // Any non-zero byte counts as true, so the written 1 comes back as true and 0 as false.
        this.isRemind = in.readByte() != 0;
        this.description = in.readString();
        this.crtime = in.readString();
        this.mftime = in.readString();
        this.status = in.readString();
        this.upload = in.readString();
    }

    /**
     * Looked up by the framework under the name CREATOR; createFromParcel delegates to the Parcel
     * constructor, and newArray returns an array of nulls of the requested length.
     */
    public static final Parcelable.Creator<HealthCalendarEventDAO> CREATOR = new Parcelable.Creator<HealthCalendarEventDAO>() {
        @Override
        public HealthCalendarEventDAO createFromParcel(Parcel source) {
            return new HealthCalendarEventDAO(source);
        }

        @Override
        public HealthCalendarEventDAO[] newArray(int size) {
            return new HealthCalendarEventDAO[size];
        }
    };
}
