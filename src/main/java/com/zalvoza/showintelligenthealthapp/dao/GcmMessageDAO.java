/*
 * Holds a record made of a long id, an int notificationId and ten strings, and flattens it into an
 * Android Parcel so it can pass between components. Instances are filled with the no-argument
 * constructor and the setters and written by writeToParcel. On the other side, CREATOR rebuilds
 * them through the Parcel constructor, which reads the values back in the order they were written.
 */
package com.zalvoza.showintelligenthealthapp.dao;

import android.os.Parcel;
import android.os.Parcelable;

public class GcmMessageDAO  implements Parcelable {

    private long id;

    private String key;

    private String body;

    private String event;

    private String title;

    private String critical;

    /**
     * notificationId is an int rather than a string, so it is written with writeInt and read with
     * readInt, and it defaults to 0.
     */
    private int notificationId;

    private String description;

    private String crtime;

    private String mftime;

    private String status;

    private String upload;

    /**
     * Leaves id and notificationId at 0 and every string null. Nothing checks that key, body or
     * any other value was set before the object is parceled.
     */
    public GcmMessageDAO() {
    }

    public long getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getBody() {
        return body;
    }

    public String getEvent() {
        return event;
    }

    public String getTitle() {
        return title;
    }

    public String getCritical() {
        return critical;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public String getDescription() {
        return description;
    }

    public String getCrtime() {
        return crtime;
    }

    public String getMftime() {
        return mftime;
    }

    public String getStatus() {
        return status;
    }

    public String getUpload() {
        return upload;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCritical(String critical) {
        this.critical = critical;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCrtime(String crtime) {
        this.crtime = crtime;
    }

    public void setMftime(String mftime) {
        this.mftime = mftime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUpload(String upload) {
        this.upload = upload;
    }

    @Override
    public int describeContents() {
        // 0 means the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int notificationId sits between critical and description, so the Parcel constructor
        // must read an int at exactly that point. Any change to this sequence needs the matching
        // change in the constructor.
        dest.writeLong(this.id);
        dest.writeString(this.key);
        dest.writeString(this.body);
        dest.writeString(this.event);
        dest.writeString(this.title);
        dest.writeString(this.critical);
        dest.writeInt(this.notificationId);
        dest.writeString(this.description);
        dest.writeString(this.crtime);
        dest.writeString(this.mftime);
        dest.writeString(this.status);
        dest.writeString(this.upload);
    }

    public GcmMessageDAO(Parcel in) {
        // Mirrors writeToParcel value for value. Reading out of step would shift every later
        // string and read string bytes as the int.
        this.id = in.readLong();
        this.key = in.readString();
        this.body = in.readString();
        this.event = in.readString();
        this.title = in.readString();
        this.critical = in.readString();
        this.notificationId = in.readInt();
        this.description = in.readString();
        this.crtime = in.readString();
        this.mftime = in.readString();
        this.status = in.readString();
        this.upload = in.readString();
    }

    /**
     * Parcelable needs this field to unmarshal instances. newArray gives an array of the requested
     * length with every slot null.
     */
    public static final Creator<GcmMessageDAO> CREATOR = new Creator<GcmMessageDAO>() {
        @Override
        public GcmMessageDAO createFromParcel(Parcel source) {
            return new GcmMessageDAO(source);
        }

        @Override
        public GcmMessageDAO[] newArray(int size) {
            return new GcmMessageDAO[size];
        }
    };
}
