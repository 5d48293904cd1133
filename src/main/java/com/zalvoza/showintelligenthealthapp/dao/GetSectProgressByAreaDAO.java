/*
 * Holds one record as a long id plus twenty string fields and lets Android pass it between
 * components inside a Parcel. Callers fill it through the no-argument constructor and setters and
 * read it through getters, none of which check or convert values, so any string field may be null.
 * writeToParcel flattens the fields in a fixed sequence, the Parcel constructor reads them back in
 * that same sequence, and CREATOR is how the framework reaches that constructor, so these three
 * pieces must change together.
 */
package com.zalvoza.showintelligenthealthapp.dao;

import android.os.Parcel;
import android.os.Parcelable;

public class GetSectProgressByAreaDAO implements Parcelable {

    /**
     * Purpose：获取区段看诊情况(结果)服务DAO对象<BR>
     */
    private long id;
    private String AREA;
    private String DATE;
    private String NOON;
    private String SECT;
    private String LOCATE;
    private String DEPT;
    private String DEPTM;
    private String DTNO;
    private String DTNM;
    private String FREE;
    private String STRVALUES;
    /**
     * TOTALREG, LOOKED and NLOOKED are held as String, not as numbers, so nothing in this class
     * checks their format; a caller doing arithmetic must parse them and handle null or
     * non-numeric text itself.
     */
    private String TOTALREG;
    private String LOOKED;
    private String NLOOKED;
    private String UPDATETIME;
    /**
     * The trailing five strings are parcelled after UPDATETIME in the same way as the rest, so
     * they survive the round trip too.
     */
    private String description;
    private String crtime;
    private String mftime;
    private String status;
    private String upload;



    /**
     * Leaves every string null and id at 0 until the setters are called; the Parcel constructor
     * below is the other way an instance is made.
     */
    public GetSectProgressByAreaDAO() {
        super();
    }

    public String getAREA() {
        return AREA;
    }

    public void setAREA(String AREA) {
        this.AREA = AREA;
    }

    public String getCrtime() {
        return crtime;
    }

    public void setCrtime(String crtime) {
        this.crtime = crtime;
    }

    public String getDATE() {
        return DATE;
    }

    public void setDATE(String DATE) {
        this.DATE = DATE;
    }

    public String getDEPT() {
        return DEPT;
    }

    public void setDEPT(String DEPT) {
        this.DEPT = DEPT;
    }

    public String getDEPTM() {
        return DEPTM;
    }

    public void setDEPTM(String DEPTM) {
        this.DEPTM = DEPTM;
    }

    public String getDTNM() {
        return DTNM;
    }

    public void setDTNM(String DTNM) {
        this.DTNM = DTNM;
    }

    public String getDTNO() {
        return DTNO;
    }

    public void setDTNO(String DTNO) {
        this.DTNO = DTNO;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFREE() {
        return FREE;
    }

    public void setFREE(String FREE) {
        this.FREE = FREE;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getLOCATE() {
        return LOCATE;
    }

    public void setLOCATE(String LOCATE) {
        this.LOCATE = LOCATE;
    }

    public String getLOOKED() {
        return LOOKED;
    }

    public void setLOOKED(String LOOKED) {
        this.LOOKED = LOOKED;
    }

    public String getMftime() {
        return mftime;
    }

    public void setMftime(String mftime) {
        this.mftime = mftime;
    }

    public String getNLOOKED() {
        return NLOOKED;
    }

    public void setNLOOKED(String NLOOKED) {
        this.NLOOKED = NLOOKED;
    }

    public String getNOON() {
        return NOON;
    }

    public void setNOON(String NOON) {
        this.NOON = NOON;
    }

    public String getSECT() {
        return SECT;
    }

    public void setSECT(String SECT) {
        this.SECT = SECT;
    }

    public String getSTRVALUES() {
        return STRVALUES;
    }

    public void setSTRVALUES(String STRVALUES) {
        this.STRVALUES = STRVALUES;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTOTALREG() {
        return TOTALREG;
    }

    public void setTOTALREG(String TOTALREG) {
        this.TOTALREG = TOTALREG;
    }

    public String getUPDATETIME() {
        return UPDATETIME;
    }

    public void setUPDATETIME(String UPDATETIME) {
        this.UPDATETIME = UPDATETIME;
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
        dest.writeString(this.AREA);
        dest.writeString(this.DATE);
        dest.writeString(this.NOON);
        dest.writeString(this.SECT);
        dest.writeString(this.LOCATE);
        dest.writeString(this.DEPT);
        dest.writeString(this.DEPTM);
        dest.writeString(this.DTNO);
        dest.writeString(this.DTNM);
        dest.writeString(this.FREE);
        dest.writeString(this.STRVALUES);
        dest.writeString(this.TOTALREG);
        dest.writeString(this.LOOKED);
        dest.writeString(this.NLOOKED);
        dest.writeString(this.UPDATETIME);
        dest.writeString(this.description);
        dest.writeString(this.crtime);
        dest.writeString(this.mftime);
        dest.writeString(this.status);
        dest.writeString(this.upload);
    }

    /**
     * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them;
     * reading a string where the long was written, or skipping one value, shifts every later field
     * onto the wrong data.
     */
    public GetSectProgressByAreaDAO(Parcel in) {
        this.id = in.readLong();
        this.AREA = in.readString();
        this.DATE = in.readString();
        this.NOON = in.readString();
        this.SECT = in.readString();
        this.LOCATE = in.readString();
        this.DEPT = in.readString();
        this.DEPTM = in.readString();
        this.DTNO = in.readString();
        this.DTNM = in.readString();
        this.FREE = in.readString();
        this.STRVALUES = in.readString();
        this.TOTALREG = in.readString();
        this.LOOKED = in.readString();
        this.NLOOKED = in.readString();
        this.UPDATETIME = in.readString();
        this.description = in.readString();
        this.crtime = in.readString();
        this.mftime = in.readString();
        this.status = in.readString();
        this.upload = in.readString();
    }

    /**
     * The framework looks this static field up by the name CREATOR to unparcel this type;
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array of the
     * requested length whose slots are all null.
     */
    public static final Creator<GetSectProgressByAreaDAO> CREATOR = new Creator<GetSectProgressByAreaDAO>() {
        @Override
        public GetSectProgressByAreaDAO createFromParcel(Parcel source) {
            return new GetSectProgressByAreaDAO(source);
        }

        @Override
        public GetSectProgressByAreaDAO[] newArray(int size) {
            return new GetSectProgressByAreaDAO[size];
        }
    };
}
