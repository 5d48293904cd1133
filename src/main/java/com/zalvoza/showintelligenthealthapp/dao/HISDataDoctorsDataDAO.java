/*
 * Carries one record of a long id and nine strings across Android component boundaries as a
 * Parcel, with getters and setters that store whatever they receive, null included. writeToParcel
 * and both readers, the Parcel constructor and readFromParcel, share one field order: id, name,
 * code, dept, deptName, then description, crtime, mftime, status and upload.
 */
package com.zalvoza.showintelligenthealthapp.dao;

import android.os.Parcel;
import android.os.Parcelable;

public class HISDataDoctorsDataDAO implements Parcelable {
    /**
     * Primitive, so it is 0 on an instance built with the no-argument constructor.
     */
    private long id;
    private String name;
    private String code;
    private String dept;
    private String deptName;
    private String description;
    private String crtime;
    private String mftime;
    private String status;
    private String upload;


    /**
     * Leaves every string null and id at 0; setters or readFromParcel fill the fields afterwards.
     */
    public HISDataDoctorsDataDAO() {
        super();
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCrtime() {
        return crtime;
    }

    public void setCrtime(String crtime) {
        this.crtime = crtime;
    }

    public String getDept() {
        return dept;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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
        dest.writeString(this.name);
        dest.writeString(this.code);
        dest.writeString(this.dept);
        dest.writeString(this.deptName);
        dest.writeString(this.description);
        dest.writeString(this.crtime);
        dest.writeString(this.mftime);
        dest.writeString(this.status);
        dest.writeString(this.upload);
    }

    /**
     * Used by CREATOR to build a new instance; it reads the same sequence writeToParcel produced.
     */
    public HISDataDoctorsDataDAO(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.code = in.readString();
        this.dept = in.readString();
        this.deptName = in.readString();
        this.description = in.readString();
        this.crtime = in.readString();
        this.mftime = in.readString();
        this.status = in.readString();
        this.upload = in.readString();
    }

    /**
     * Refills this existing object instead of creating one, overwriting every field from the
     * Parcel's current read position. Because it repeats the constructor's order, a field added to
     * writeToParcel must be added here and in the constructor as well, or later values land in the
     * wrong fields.
     */
    public void readFromParcel(Parcel source) {

        this.id = source.readLong();
        this.name = source.readString();
        this.code = source.readString();
        this.dept = source.readString();
        this.deptName = source.readString();
        this.description = source.readString();
        this.crtime = source.readString();
        this.mftime = source.readString();
        this.status = source.readString();
        this.upload = source.readString();
    }

    /**
     * Framework entry point for unparcelling; newArray gives an array of nulls of the given size.
     */
    public static final Creator<HISDataDoctorsDataDAO> CREATOR = new Creator<HISDataDoctorsDataDAO>() {
        @Override
        public HISDataDoctorsDataDAO createFromParcel(Parcel source) {
            return new HISDataDoctorsDataDAO(source);
        }

        @Override
        public HISDataDoctorsDataDAO[] newArray(int size) {
            return new HISDataDoctorsDataDAO[size];
        }
    };
}
