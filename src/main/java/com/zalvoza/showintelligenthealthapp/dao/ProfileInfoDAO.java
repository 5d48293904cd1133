/*
 * Holds one profile entry: a long id, an int data_id, code/type/profileType labels, start and end
 * strings, a content string and shared bookkeeping strings. It is Parcelable for passing between
 * Android components. writeToParcel and the Parcel constructor walk the fields in the same fixed
 * order, and CREATOR lets the framework rebuild instances and arrays.
 */
package com.zalvoza.showintelligenthealthapp.dao;

import android.os.Parcel;
import android.os.Parcelable;


public class ProfileInfoDAO implements Parcelable {
    private long id;
    /**
     * Written second with writeInt, right after the long id. Reading it with another width would
     * misplace every following field.
     */
    private int data_id;
    private String code;
    private String type;
    private String profileType;
    /**
     * start and end are plain Strings: nothing parses them or checks that one precedes the other.
     */
    private String start;
    private String end;
    private String content;
    private String description;
    private String crtime;
    private String mftime;
    private String status;
    private String upload;

    /**
     * All Strings start null and the numbers 0; nulls round-trip through the parcel unchanged.
     */
    public ProfileInfoDAO() {
    }


    /**
     * No file descriptors are written, so 0 is returned.
     */
    public int describeContents() {
        return 0;
    }

    public String getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }

    public String getCrtime() {
        return crtime;
    }

    public int getData_id() {
        return data_id;
    }

    public String getDescription() {
        return description;
    }

    public String getEnd() {
        return end;
    }

    public long getId() {
        return id;
    }

    public String getMftime() {
        return mftime;
    }

    public String getProfileType() {
        return profileType;
    }

    public String getStart() {
        return start;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getUpload() {
        return upload;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCrtime(String crtime) {
        this.crtime = crtime;
    }

    public void setData_id(int data_id) {
        this.data_id = data_id;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMftime(String mftime) {
        this.mftime = mftime;
    }

    public void setProfileType(String profileType) {
        this.profileType = profileType;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpload(String upload) {
        this.upload = upload;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 13 values: a long, an int, then 11 strings, in declaration order.
        dest.writeLong(this.id);
        dest.writeInt(this.data_id);
        dest.writeString(this.code);
        dest.writeString(this.type);
        dest.writeString(this.profileType);
        dest.writeString(this.start);
        dest.writeString(this.end);
        dest.writeString(this.content);
        dest.writeString(this.description);
        dest.writeString(this.crtime);
        dest.writeString(this.mftime);
        dest.writeString(this.status);
        dest.writeString(this.upload);
    }

    /**
     * Must read in the same order and with the same kinds as writeToParcel. Position is the only
     * link between parcel data and fields.
     */
    public ProfileInfoDAO(Parcel in) {
        this.id = in.readLong();
        this.data_id = in.readInt();
        this.code = in.readString();
        this.type = in.readString();
        this.profileType = in.readString();
        this.start = in.readString();
        this.end = in.readString();
        this.content = in.readString();
        this.description = in.readString();
        this.crtime = in.readString();
        this.mftime = in.readString();
        this.status = in.readString();
        this.upload = in.readString();
    }

    /**
     * Found by Android under the name CREATOR; createFromParcel delegates to the Parcel
     * constructor, and newArray returns a null-filled array.
     */
    public static final Creator<ProfileInfoDAO> CREATOR = new Creator<ProfileInfoDAO>() {
        @Override
        public ProfileInfoDAO createFromParcel(Parcel source) {
            return new ProfileInfoDAO(source);
        }

        @Override
        public ProfileInfoDAO[] newArray(int size) {
            return new ProfileInfoDAO[size];
        }
    };
}
