/*
 * Holds a record made of a long id, one boolean flag and seventeen strings, and moves it through
 * an Android Parcel. writeToParcel writes the values in declaration order and stores the flag as a
 * single byte. CREATOR rebuilds a new instance through the Parcel constructor, while
 * readFromParcel refills an existing instance using the same order. The writer and both readers
 * share one layout, so any field that is added or moved must be changed in all three places.
 */
package com.zalvoza.showintelligenthealthapp.dao;

import android.os.Parcel;
import android.os.Parcelable;

public class GetPatientRegistListDAO implements Parcelable {

    private long id;

    private String REG_CHRT;

    private String REG_IDNO;

    private String REG_PNAM;

    /**
     * REG_DATE is a plain string, and nothing here parses it or checks its format.
     */
    private String REG_DATE;

    private String REG_NOON;

    private String REG_SECT;

    private String REG_RSEQ;

    private String REG_DEPT;

    private String DEPTNAME;

    private String DOCTNAME;

    private String REGNO;

    /**
     * Starts false, so an instance from the no-argument constructor reports false from
     * isLrrevocable until setLrrevocable(true) is called. lrrevocableMessage is separate and is
     * not cleared when the flag changes.
     */
    private boolean isLrrevocable = false;

    private String lrrevocableMessage;

    private String description;

    private String crtime;

    private String mftime;

    private String status;

    private String upload;

    /**
     * Fields keep their defaults: id 0, the flag false and every string null.
     */
    public GetPatientRegistListDAO() {

    }

    public long getId() {
        return id;
    }

    public String getREG_CHRT() {
        return REG_CHRT;
    }

    public String getREG_IDNO() {
        return REG_IDNO;
    }

    public String getREG_PNAM() {
        return REG_PNAM;
    }

    public String getREG_DATE() {
        return REG_DATE;
    }

    public String getREG_NOON() {
        return REG_NOON;
    }

    public String getREG_SECT() {
        return REG_SECT;
    }

    public String getREG_RSEQ() {
        return REG_RSEQ;
    }

    public String getREG_DEPT() {
        return REG_DEPT;
    }

    public String getDEPTNAME() {
        return DEPTNAME;
    }

    public String getDOCTNAME() {
        return DOCTNAME;
    }

    public String getREGNO() {
        return REGNO;
    }

    /**
     * The getter and setter use the names isLrrevocable and setLrrevocable, while the field itself
     * carries the is prefix.
     */
    public boolean isLrrevocable() {
        return isLrrevocable;
    }

    public String getLrrevocableMessage() {
        return lrrevocableMessage;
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

    public void setREG_CHRT(String REG_CHRT) {
        this.REG_CHRT = REG_CHRT;
    }

    public void setREG_IDNO(String REG_IDNO) {
        this.REG_IDNO = REG_IDNO;
    }

    public void setREG_PNAM(String REG_PNAM) {
        this.REG_PNAM = REG_PNAM;
    }

    public void setREG_DATE(String REG_DATE) {
        this.REG_DATE = REG_DATE;
    }

    public void setREG_NOON(String REG_NOON) {
        this.REG_NOON = REG_NOON;
    }

    public void setREG_SECT(String REG_SECT) {
        this.REG_SECT = REG_SECT;
    }

    public void setREG_RSEQ(String REG_RSEQ) {
        this.REG_RSEQ = REG_RSEQ;
    }

    public void setREG_DEPT(String REG_DEPT) {
        this.REG_DEPT = REG_DEPT;
    }

    public void setDEPTNAME(String DEPTNAME) {
        this.DEPTNAME = DEPTNAME;
    }

    public void setDOCTNAME(String DOCTNAME) {
        this.DOCTNAME = DOCTNAME;
    }

    public void setREGNO(String REGNO) {
        this.REGNO = REGNO;
    }

    /**
     * Assigns without this. because the parameter name differs from the field name.
     */
    public void setLrrevocable(boolean lrrevocable) {
        isLrrevocable = lrrevocable;
    }

    public void setLrrevocableMessage(String lrrevocableMessage) {
        this.lrrevocableMessage = lrrevocableMessage;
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
        dest.writeLong(this.id);
        dest.writeString(this.REG_CHRT);
        dest.writeString(this.REG_IDNO);
        dest.writeString(this.REG_PNAM);
        dest.writeString(this.REG_DATE);
        dest.writeString(this.REG_NOON);
        dest.writeString(this.REG_SECT);
        dest.writeString(this.REG_RSEQ);
        dest.writeString(this.REG_DEPT);
        dest.writeString(this.DEPTNAME);
        dest.writeString(this.DOCTNAME);
        dest.writeString(this.REGNO);
        // The flag is stored as one byte, 1 for true and 0 for false, between REGNO and
        // lrrevocableMessage. Both readers must take a byte at this exact point, or every later
        // string shifts.
        dest.writeByte(this.isLrrevocable ? (byte) 1 : (byte) 0);
        dest.writeString(this.lrrevocableMessage);
        dest.writeString(this.description);
        dest.writeString(this.crtime);
        dest.writeString(this.mftime);
        dest.writeString(this.status);
        dest.writeString(this.upload);
    }

    /**
     * Overwrites every field of this existing instance from the Parcel's current position, in the
     * order writeToParcel uses. It creates no new object, and it replaces any value already held,
     * with null where null was written.
     */
    public void readFromParcel(Parcel in) {
        this.id = in.readLong();
        this.REG_CHRT = in.readString();
        this.REG_IDNO = in.readString();
        this.REG_PNAM = in.readString();
        this.REG_DATE = in.readString();
        this.REG_NOON = in.readString();
        this.REG_SECT = in.readString();
        this.REG_RSEQ = in.readString();
        this.REG_DEPT = in.readString();
        this.DEPTNAME = in.readString();
        this.DOCTNAME = in.readString();
        this.REGNO = in.readString();
        // Any nonzero byte counts as true, so a written 1 reads back as true and a written 0 as
        // false.
        this.isLrrevocable = in.readByte() != 0;
        this.lrrevocableMessage = in.readString();
        this.description = in.readString();
        this.crtime = in.readString();
        this.mftime = in.readString();
        this.status = in.readString();
        this.upload = in.readString();
    }

    /**
     * Builds a fresh instance with the same reads as readFromParcel. Both must stay identical to
     * the sequence in writeToParcel.
     */
    public GetPatientRegistListDAO(Parcel in) {
        this.id = in.readLong();
        this.REG_CHRT = in.readString();
        this.REG_IDNO = in.readString();
        this.REG_PNAM = in.readString();
        this.REG_DATE = in.readString();
        this.REG_NOON = in.readString();
        this.REG_SECT = in.readString();
        this.REG_RSEQ = in.readString();
        this.REG_DEPT = in.readString();
        this.DEPTNAME = in.readString();
        this.DOCTNAME = in.readString();
        this.REGNO = in.readString();
        // Same rule as readFromParcel: a nonzero byte gives true, and 0 gives false.
        this.isLrrevocable = in.readByte() != 0;
        this.lrrevocableMessage = in.readString();
        this.description = in.readString();
        this.crtime = in.readString();
        this.mftime = in.readString();
        this.status = in.readString();
        this.upload = in.readString();
    }

    /**
     * Android uses this field to rebuild instances. createFromParcel goes through the Parcel
     * constructor, not through readFromParcel, and newArray returns an array whose slots are all
     * null.
     */
    public static final Parcelable.Creator<GetPatientRegistListDAO> CREATOR = new Parcelable.Creator<GetPatientRegistListDAO>() {
        @Override
        public GetPatientRegistListDAO createFromParcel(Parcel source) {
            return new GetPatientRegistListDAO(source);
        }

        @Override
        public GetPatientRegistListDAO[] newArray(int size) {
            return new GetPatientRegistListDAO[size];
        }
    };
}
