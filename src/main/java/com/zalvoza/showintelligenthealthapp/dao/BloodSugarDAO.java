/*
 * Represents one blood-sugar reading as a mutable bean: identity strings, a family-member id, a
 * flag for whether it was taken before meals, the measured value, a date and bookkeeping strings.
 * It travels between Android components as a Parcel. Setters store values unchecked. writeToParcel
 * and the Parcel constructor walk the fields in the same positional order, and CREATOR connects
 * the framework to that constructor.
 */
package com.zalvoza.showintelligenthealthapp.dao;

import android.os.Parcel;
import android.os.Parcelable;

public class BloodSugarDAO implements Parcelable {

    private long id;
    private String identityCard;
    private String birthdayNum;
    private int hospitalMemberFamilyId;
    /**
     * Parcel has no writeBoolean at the API level this code uses, so the flag travels as a byte.
     */
    private boolean beforeMeals;
    private double value;
    private String date;
    private String description;
    private String crtime;
    private String mftime;
    private String status;
    private String upload;

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getBirthdayNum() {
        return birthdayNum;
    }

    public String getCrtime() {
        return crtime;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public int getHospitalMemberFamilyId() {
        return hospitalMemberFamilyId;
    }

    public long getId() {
        return id;
    }

    public String getIdentityCard() {
        return identityCard;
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

    public double getValue() {
        return value;
    }

    public boolean isBeforeMeals() {
        return beforeMeals;
    }

    public void setBeforeMeals(boolean beforeMeals) {
        this.beforeMeals = beforeMeals;
    }

    public void setBirthdayNum(String birthdayNum) {
        this.birthdayNum = birthdayNum;
    }

    public void setCrtime(String crtime) {
        this.crtime = crtime;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHospitalMemberFamilyId(int hospitalMemberFamilyId) {
        this.hospitalMemberFamilyId = hospitalMemberFamilyId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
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

    public void setValue(double value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Layout: long, two strings, int, one byte for the flag, a double, then six strings. The
        // constructor must consume them in the same order and width.
        out.writeLong(id);
        out.writeString(identityCard);
        out.writeString(birthdayNum);
        out.writeInt(hospitalMemberFamilyId);
        // Encodes true as 1 and false as 0.
        out.writeByte((byte) (beforeMeals ? 1 : 0));
        out.writeDouble(value);
        out.writeString(date);
        out.writeString(description);
        out.writeString(crtime);
        out.writeString(mftime);
        out.writeString(status);
        out.writeString(upload);
    }

    public BloodSugarDAO(){}

    /**
     * Rebuilds the record in the same order writeToParcel used.
     */
    public BloodSugarDAO(Parcel in) {
        id = in.readLong();
        identityCard = in.readString();
        birthdayNum = in.readString();
        hospitalMemberFamilyId = in.readInt();
        // Any nonzero byte decodes as true, so only 0 yields false. For example, a byte of 1
        // written for true reads back as true.
        beforeMeals = (in.readByte() != 0);
        value = in.readDouble();
        date = in.readString();
        description = in.readString();
        crtime = in.readString();
        mftime = in.readString();
        status = in.readString();
        upload = in.readString();
    }

    /**
     * Must keep the exact name CREATOR for the framework to find it; createFromParcel simply
     * forwards to the Parcel constructor.
     */
    public static final Parcelable.Creator<BloodSugarDAO> CREATOR = new Parcelable.Creator<BloodSugarDAO>() {
        public BloodSugarDAO createFromParcel(Parcel in) {
            return new BloodSugarDAO(in);
        }

        public BloodSugarDAO[] newArray(int size) {
            return new BloodSugarDAO[size];
        }
    };
}
