/*
 * Holds a record made of a long id and ten strings, among them the values kept in IDNO, CHART,
 * NAME, GENDER and BIRTH, and lets Android copy it through a Parcel. writeToParcel writes the
 * fields in declaration order. The Parcel constructor, reached through CREATOR, reads them back in
 * that same order, so both sides must change together.
 */
package com.zalvoza.showintelligenthealthapp.dao;

import android.os.Parcel;
import android.os.Parcelable;

public class GetChartInfoByIdnoDAO implements Parcelable {

    private long id;

    private String IDNO;

    private String CHART;

    private String NAME;

    private String GENDER;

    /**
     * BIRTH is held as a string and no setter parses or checks it, so whatever text is stored is
     * parceled unchanged.
     */
    private String BIRTH;

    private String description;

    private String crtime;

    private String mftime;

    private String status;

    private String upload;

    /**
     * Leaves id at 0 and all ten strings null.
     */
    public GetChartInfoByIdnoDAO() {

    }

    public long getId() {
        return id;
    }

    public String getIDNO() {
        return IDNO;
    }

    public String getCHART() {
        return CHART;
    }

    public String getNAME() {
        return NAME;
    }

    public String getGENDER() {
        return GENDER;
    }

    public String getBIRTH() {
        return BIRTH;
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

    public void setIDNO(String IDNO) {
        this.IDNO = IDNO;
    }

    public void setCHART(String CHART) {
        this.CHART = CHART;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public void setGENDER(String GENDER) {
        this.GENDER = GENDER;
    }

    public void setBIRTH(String BIRTH) {
        this.BIRTH = BIRTH;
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
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the long id first and then the ten strings. A null string is written as null and
        // comes back as null from readString.
        dest.writeLong(this.id);
        dest.writeString(this.IDNO);
        dest.writeString(this.CHART);
        dest.writeString(this.NAME);
        dest.writeString(this.GENDER);
        dest.writeString(this.BIRTH);
        dest.writeString(this.description);
        dest.writeString(this.crtime);
        dest.writeString(this.mftime);
        dest.writeString(this.status);
        dest.writeString(this.upload);
    }

    public GetChartInfoByIdnoDAO(Parcel in) {
        // Must read exactly what writeToParcel wrote, in the same sequence, or values land in the
        // wrong fields.
        this.id = in.readLong();
        this.IDNO = in.readString();
        this.CHART = in.readString();
        this.NAME = in.readString();
        this.GENDER = in.readString();
        this.BIRTH = in.readString();
        this.description = in.readString();
        this.crtime = in.readString();
        this.mftime = in.readString();
        this.status = in.readString();
        this.upload = in.readString();
    }

    /**
     * Typed as Parcelable.Creator, the same interface the other records name as Creator. It builds
     * single instances from a Parcel and returns arrays of the requested length filled with null.
     */
    public static final Parcelable.Creator<GetChartInfoByIdnoDAO> CREATOR = new Parcelable.Creator<GetChartInfoByIdnoDAO>() {
        @Override
        public GetChartInfoByIdnoDAO createFromParcel(Parcel source) {
            return new GetChartInfoByIdnoDAO(source);
        }

        @Override
        public GetChartInfoByIdnoDAO[] newArray(int size) {
            return new GetChartInfoByIdnoDAO[size];
        }
    };
}
