/*
 * Carries one blood-pressure reading as a mutable bean: identity strings, a family-member id,
 * diastolic and systolic values, a date and bookkeeping strings. It can cross component boundaries
 * inside an Android Parcel. Accessors do no checking, so any double, including negatives or a
 * systolic below the diastolic, is stored and parcelled as given. Serialization is symmetric by
 * position: writeToParcel emits the fields in one order, the Parcel constructor consumes them in
 * exactly that order, and CREATOR invokes that constructor when the framework unparcels.
 */
package com.zalvoza.showintelligenthealthapp.dao;

import android.os.Parcel;
import android.os.Parcelable;

public class BloodPressureDAO implements Parcelable {

    private long id;
    private String identityCard;
    private String birthdayNum;
    private int hospitalMemberFamilyId;
    /**
     * Both pressures are doubles defaulting to 0.0, so a record that was never filled in parcels
     * as two zero readings rather than as missing values.
     */
    private double diastolicPressure;
    private double systolicPressure;
    private String date;
    private String description;
    private String crtime;
    private String mftime;
    private String status;
    private String upload;

    /**
     * Returns 0 since nothing here is a file descriptor.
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

    public double getDiastolicPressure() {
        return diastolicPressure;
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

    public double getSystolicPressure() {
        return systolicPressure;
    }

    public String getUpload() {
        return upload;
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

    public void setDiastolicPressure(double diastolicPressure) {
        this.diastolicPressure = diastolicPressure;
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

    public void setSystolicPressure(double systolicPressure) {
        this.systolicPressure = systolicPressure;
    }

    public void setUpload(String upload) {
        this.upload = upload;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The layout is long, two strings, int, diastolic, systolic, six strings. Diastolic goes
        // before systolic, and the constructor must match; swapping just one side would silently
        // exchange the two readings, since both are doubles and nothing fails.
        out.writeLong(id);
        out.writeString(identityCard);
        out.writeString(birthdayNum);
        out.writeInt(hospitalMemberFamilyId);
        out.writeDouble(diastolicPressure);
        out.writeDouble(systolicPressure);
        // Strings may be null; Parcel writes a null marker and readString restores null.
        out.writeString(date);
        out.writeString(description);
        out.writeString(crtime);
        out.writeString(mftime);
        out.writeString(status);
        out.writeString(upload);
    }

    /**
     * Needed because the Parcel constructor removes the implicit default one; callers use it
     * before filling fields through setters.
     */
    public BloodPressureDAO(){}

    /**
     * Each read mirrors the corresponding write in writeToParcel, so any edit to the field list
     * has to be made in both methods together.
     */
    public BloodPressureDAO(Parcel in) {
        id = in.readLong();
        identityCard = in.readString();
        birthdayNum = in.readString();
        hospitalMemberFamilyId = in.readInt();
        diastolicPressure = in.readDouble();
        systolicPressure = in.readDouble();
        date = in.readString();
        description = in.readString();
        crtime = in.readString();
        mftime = in.readString();
        status = in.readString();
        upload = in.readString();
    }

    /**
     * Looked up by the framework under the name CREATOR; createFromParcel delegates to the Parcel
     * constructor and newArray allocates a typed array of the requested size.
     */
    public static final Parcelable.Creator<BloodPressureDAO> CREATOR = new Parcelable.Creator<BloodPressureDAO>() {
        public BloodPressureDAO createFromParcel(Parcel in) {
            return new BloodPressureDAO(in);
        }

        public BloodPressureDAO[] newArray(int size) {
            return new BloodPressureDAO[size];
        }
    };
}
