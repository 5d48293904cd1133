/*
 * Holds one record made of a long id and twelve strings, and lets Android copy it between
 * components by flattening it into a Parcel and rebuilding it from one. Callers fill it through
 * the no-argument constructor and the setters. writeToParcel emits the long and then the strings
 * in a fixed order. CREATOR hands the receiving Parcel to the Parcel constructor, which must read
 * the values back in exactly that order.
 */
package com.zalvoza.showintelligenthealthapp.dao;

import android.os.Parcel;
import android.os.Parcelable;

public class FavorDoctorDAO implements Parcelable {
    /**
     * id starts at 0 and each string starts null until a setter or the Parcel constructor assigns
     * it. No setter checks, trims or copies its argument.
     */
    private long id;
    private String AREA;
    private String DEPTM;
    private String DEPT;
    private String DTNO;
    private String DTNM;
    private String doctInfo;
    private String photoUrl;
    private String description;
    private String crtime;
    private String mftime;
    private String status;
    private String upload;

    /**
     * Leaves every field at its default. An instance built here and parceled at once writes 0 and
     * twelve null strings; writeString accepts null, and readString gives null back.
     */
    public FavorDoctorDAO() {
    }

    public long getId() {
        return id;
    }

    public String getAREA() {
        return AREA;
    }

    public String getDEPTM() {
        return DEPTM;
    }

    public String getDEPT() {
        return DEPT;
    }

    public String getDTNO() {
        return DTNO;
    }

    public String getDTNM() {
        return DTNM;
    }

    public String getDoctInfo() {
        return doctInfo;
    }

    public String getPhotoUrl() {
        return photoUrl;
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

    public void setAREA(String AREA) {
        this.AREA = AREA;
    }

    public void setDEPTM(String DEPTM) {
        this.DEPTM = DEPTM;
    }

    public void setDEPT(String DEPT) {
        this.DEPT = DEPT;
    }

    public void setDTNO(String DTNO) {
        this.DTNO = DTNO;
    }

    public void setDTNM(String DTNM) {
        this.DTNM = DTNM;
    }

    public void setDoctInfo(String doctInfo) {
        this.doctInfo = doctInfo;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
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
        // Returning 0 declares that the flattened form carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the wire format. AREA goes before DEPT and DEPT before DEPTM,
        // which differs from the declaration order. The Parcel constructor reads in this same
        // sequence, so reordering only one side would put each later value into the wrong field.
        dest.writeLong(this.id);
        dest.writeString(this.AREA);
        dest.writeString(this.DEPT);
        dest.writeString(this.DEPTM);
        dest.writeString(this.DTNO);
        dest.writeString(this.DTNM);
        dest.writeString(this.doctInfo);
        dest.writeString(this.photoUrl);
        dest.writeString(this.description);
        dest.writeString(this.crtime);
        dest.writeString(this.mftime);
        dest.writeString(this.status);
        dest.writeString(this.upload);
    }

    public FavorDoctorDAO(Parcel in) {
        // Reads in the order writeToParcel wrote, so DEPT is read before DEPTM. The Parcel must be
        // positioned at the start of this object's data.
        this.id = in.readLong();
        this.AREA = in.readString();
        this.DEPT = in.readString();
        this.DEPTM = in.readString();
        this.DTNO = in.readString();
        this.DTNM = in.readString();
        this.doctInfo = in.readString();
        this.photoUrl = in.readString();
        this.description = in.readString();
        this.crtime = in.readString();
        this.mftime = in.readString();
        this.status = in.readString();
        this.upload = in.readString();
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild instances.
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array of the
     * given length with every slot null.
     */
    public static final Creator<FavorDoctorDAO> CREATOR = new Creator<FavorDoctorDAO>() {
        @Override
        public FavorDoctorDAO createFromParcel(Parcel source) {
            return new FavorDoctorDAO(source);
        }

        @Override
        public FavorDoctorDAO[] newArray(int size) {
            return new FavorDoctorDAO[size];
        }
    };
}
