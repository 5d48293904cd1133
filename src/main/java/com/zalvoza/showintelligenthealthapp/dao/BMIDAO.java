/*
 * Holds one body-mass-index reading as a mutable bean: identity strings, a family-member id,
 * height, weight, a bmi value, a date and bookkeeping strings. Android can pass it between
 * components inside a Parcel. The getters and setters only store and return values. Nothing here
 * computes bmi from height and weight, so a caller that changes one must keep the others
 * consistent itself. writeToParcel flattens the fields in a fixed sequence, the Parcel constructor
 * reads them back in that same sequence, and CREATOR is what the framework calls to rebuild an
 * instance on the receiving side.
 */
package com.zalvoza.showintelligenthealthapp.dao;

import android.os.Parcel;
import android.os.Parcelable;

public class BMIDAO implements Parcelable {

    /**
     * Until a setter runs, primitive fields hold 0 and String fields hold null, and those defaults
     * are what get parcelled.
     */
    private long id;
    private String identityCard;
    private String birthdayNum;
    private int hospitalMemberFamilyId;
    private double height;
    private double weight;
    private double bmi;
    private String date;
    private String description;
    private String crtime;
    private String mftime;
    private String status;
    private String upload;

    /**
     * Returns 0 because no field is a file descriptor, which is the only special content this
     * bitmask reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getBirthdayNum() {
        return birthdayNum;
    }

    public double getBmi() {
        return bmi;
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

    public double getHeight() {
        return height;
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

    public double getWeight() {
        return weight;
    }

    public void setBirthdayNum(String birthdayNum) {
        this.birthdayNum = birthdayNum;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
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

    public void setHeight(double height) {
        this.height = height;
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

    public void setWeight(double weight) {
        this.weight = weight;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This sequence is the wire format: long, two strings, int, three doubles, six strings. A
        // Parcel carries no field names, so a field added, removed or moved here must change
        // identically in the Parcel constructor, or every later value is read from the wrong
        // position.
        out.writeLong(id);
        // Parcel.writeString accepts null and readString returns it, so unset strings come back as
        // null rather than as empty text.
        out.writeString(identityCard);
        out.writeString(birthdayNum);
        out.writeInt(hospitalMemberFamilyId);
        out.writeDouble(height);
        out.writeDouble(weight);
        out.writeDouble(bmi);
        out.writeString(date);
        out.writeString(description);
        out.writeString(crtime);
        out.writeString(mftime);
        out.writeString(status);
        out.writeString(upload);
    }

    /**
     * Lets callers build a record and fill it through setters; height, weight and bmi start at
     * 0.0.
     */
    public BMIDAO(){}

    /**
     * Reads each field with the type it was written with. For example, reading height with readInt
     * instead of readDouble would take only part of its eight bytes and shift weight, bmi and all
     * six strings.
     */
    public BMIDAO(Parcel in){
        id = in.readLong();
        identityCard = in.readString();
        birthdayNum = in.readString();
        hospitalMemberFamilyId = in.readInt();
        height = in.readDouble();
        weight = in.readDouble();
        bmi = in.readDouble();
        date = in.readString();
        description = in.readString();
        crtime = in.readString();
        mftime = in.readString();
        status = in.readString();
        upload = in.readString();
    }

    /**
     * Android finds this field by the exact name CREATOR, so it must stay public, static and so
     * named; newArray supplies typed arrays when a list of records is unparcelled.
     */
    public static final Parcelable.Creator<BMIDAO> CREATOR = new Parcelable.Creator<BMIDAO>() {
        public BMIDAO createFromParcel(Parcel in) {
            return new BMIDAO(in);
        }

        public BMIDAO[] newArray(int size) {
            return new BMIDAO[size];
        }
    };
}
