/*
 * Holds a record made of a long id and seven strings, two of them kept in DEP_DEPT and DEP_DNAM,
 * and flattens it to an Android Parcel and back. writeToParcel and the Parcel constructor use the
 * same order. CREATOR is the entry point Android calls to rebuild an instance.
 */
package com.zalvoza.showintelligenthealthapp.dao;

import android.os.Parcel;
import android.os.Parcelable;

public class GetDeptListDAO implements Parcelable {

    /**
     * All strings start null and id starts at 0 until they are set.
     */
    private long id;
    private String DEP_DEPT;
    private String DEP_DNAM;
    private String description;
    private String crtime;
    private String mftime;
    private String status;
    private String upload;

    public GetDeptListDAO() {

    }

    public long getId() {
        return id;
    }

    public String getDEP_DEPT() {
        return DEP_DEPT;
    }

    public String getDEP_DNAM() {
        return DEP_DNAM;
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

    public void setDEP_DEPT(String DEP_DEPT) {
        this.DEP_DEPT = DEP_DEPT;
    }

    public void setDEP_DNAM(String DEP_DNAM) {
        this.DEP_DNAM = DEP_DNAM;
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
        // 0 means no file descriptors are carried.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flattened form is id, DEP_DEPT, DEP_DNAM, then description, crtime, mftime, status
        // and upload. The Parcel constructor depends on this exact sequence.
        dest.writeLong(this.id);
        dest.writeString(this.DEP_DEPT);
        dest.writeString(this.DEP_DNAM);
        dest.writeString(this.description);
        dest.writeString(this.crtime);
        dest.writeString(this.mftime);
        dest.writeString(this.status);
        dest.writeString(this.upload);
    }

    public GetDeptListDAO(Parcel in) {
        // Reads back in the order written; swapping DEP_DEPT and DEP_DNAM here alone would
        // silently exchange their values.
        this.id = in.readLong();
        this.DEP_DEPT = in.readString();
        this.DEP_DNAM = in.readString();
        this.description = in.readString();
        this.crtime = in.readString();
        this.mftime = in.readString();
        this.status = in.readString();
        this.upload = in.readString();
    }

    /**
     * newArray returns an array of the requested length whose slots are all null.
     */
    public static final Creator<GetDeptListDAO> CREATOR = new Creator<GetDeptListDAO>() {
        @Override
        public GetDeptListDAO createFromParcel(Parcel source) {
            return new GetDeptListDAO(source);
        }

        @Override
        public GetDeptListDAO[] newArray(int size) {
            return new GetDeptListDAO[size];
        }
    };
}
