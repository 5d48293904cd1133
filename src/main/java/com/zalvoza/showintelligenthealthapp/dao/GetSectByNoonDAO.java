/*
 * Keeps one slot's values as plain fields, each exposed through a getter and setter that return
 * and assign the field as is. The whole object is moved between Android components by flattening
 * it into a Parcel and rebuilding it from one. writeToParcel and the Parcel constructor form a
 * pair that must agree field for field, and CREATOR is the entry point the platform uses to run
 * that constructor. No method validates, copies or derives anything, so every field holds whatever
 * was last set or read back, including null.
 */
package com.zalvoza.showintelligenthealthapp.dao;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable value holder of one clinic slot (getSectByNoon / getSchByDatePeriod), filled further by
 * getSectInfo, isSectEnableWebRegist, getDoctInfo and signRegist. Its fields are the columns of
 * ETableColumns.GetSectByNoonDAO.
 */
public class GetSectByNoonDAO implements Parcelable {
    /**
     * The only long field. It is written first and read first in the parcel.
     */
    private long id;
    /**
     * The seven sect_ Strings come first in the parcel, in this declaration order. They stay null
     * until set, and nothing here parses or checks them.
     */
    private String sect_LIM_DATE;
    private String sect_LIM_WEEK;
    private String sect_LIM_NOON;
    private String sect_LIM_SECT;
    private String sect_LIM_DEPT;
    private String sect_LIM_DTNO;
    private String sect_DOC_DTNM;
    /**
     * The 28 sectInfo_ Strings start here. Their declaration order is also their parcel order,
     * from SECTDATE through OPDTime.
     */
    private String sectInfo_SECTDATE;
    private String sectInfo_SECT;
    private String sectInfo_NOON;
    private String sectInfo_DEPT;
    private String sectInfo_DEPTNAME;
    private String sectInfo_DTNO;
    private String sectInfo_DTNM;
    private String sectInfo_LOCATE;
    private String sectInfo_REG_COUNT;
    private String sectInfo_LOOKED;
    private String sectInfo_callNo;
    private String sectInfo_REG_MAX;
    private String sectInfo_TLIM;
    private String sectInfo_AREV;
    private String sectInfo_NREV;
    private String sectInfo_ADEG;
    private String sectInfo_ADIM;
    private String sectInfo_FLIM;
    private String sectInfo_FREG;
    private String sectInfo_RREG;
    private String sectInfo_TREG;
    private String sectInfo_isFULL;
    private String sectInfo_FREE;
    private String sectInfo_ORA_DOCT;
    private String sectInfo_ORA_DOCTNAME;
    private String sectInfo_COND;
    private String sectInfo_SET;
    private String sectInfo_OPDTime;
    /**
     * First of two boolean fields. Each travels through the parcel as one byte, 1 for true and 0
     * for false, and defaults to false.
     */
    private boolean isSectEnableRegist_ENABLE;
    private String isSectEnableRegist_REASON;
    /**
     * The two getDoctInfo_ Strings sit between the REASON String and signRegistNO in the parcel.
     */
    private String getDoctInfo_doctInfo;
    private String getDoctInfo_photoUrl;
    private String signRegistNO;
    /**
     * Second boolean, written as a byte between signRegistNO and lrrevocableMessage.
     */
    private boolean isLrrevocable;
    private String lrrevocableMessage;
    private String description;
    /**
     * crtime, mftime, status and upload are the last four values in the parcel, in this order.
     */
    private String crtime;
    private String mftime;
    private String status;
    private String upload;

    /**
     * Leaves every String null, both booleans false and id 0. Declaring the Parcel constructor
     * removes the implicit default one, so this one must be written out for callers that build the
     * object empty.
     */
    public GetSectByNoonDAO() {

    }

    /**
     * Returns 0 for an object that was built empty and never given an id.
     */
    public long getId() {
        return id;
    }

    /**
     * No range check. Negative or zero ids are stored and parcelled unchanged.
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * Like every getter here, it returns the stored reference itself, or null when the field was
     * never set.
     */
    public String getSect_LIM_DATE() {
        return sect_LIM_DATE;
    }

    /**
     * Like every setter here, it assigns without copying, trimming or a null check, so passing
     * null clears the field.
     */
    public void setSect_LIM_DATE(String sect_LIM_DATE) {
        this.sect_LIM_DATE = sect_LIM_DATE;
    }

    public String getSect_LIM_WEEK() {
        return sect_LIM_WEEK;
    }

    public void setSect_LIM_WEEK(String sect_LIM_WEEK) {
        this.sect_LIM_WEEK = sect_LIM_WEEK;
    }

    public String getSect_LIM_NOON() {
        return sect_LIM_NOON;
    }

    public void setSect_LIM_NOON(String sect_LIM_NOON) {
        this.sect_LIM_NOON = sect_LIM_NOON;
    }

    public String getSect_LIM_SECT() {
        return sect_LIM_SECT;
    }

    public void setSect_LIM_SECT(String sect_LIM_SECT) {
        this.sect_LIM_SECT = sect_LIM_SECT;
    }

    public String getSect_LIM_DEPT() {
        return sect_LIM_DEPT;
    }

    public void setSect_LIM_DEPT(String sect_LIM_DEPT) {
        this.sect_LIM_DEPT = sect_LIM_DEPT;
    }

    public String getSect_LIM_DTNO() {
        return sect_LIM_DTNO;
    }

    public void setSect_LIM_DTNO(String sect_LIM_DTNO) {
        this.sect_LIM_DTNO = sect_LIM_DTNO;
    }

    public String getSect_DOC_DTNM() {
        return sect_DOC_DTNM;
    }

    public void setSect_DOC_DTNM(String sect_DOC_DTNM) {
        this.sect_DOC_DTNM = sect_DOC_DTNM;
    }

    public String getSectInfo_SECTDATE() {
        return sectInfo_SECTDATE;
    }

    public void setSectInfo_SECTDATE(String sectInfo_SECTDATE) {
        this.sectInfo_SECTDATE = sectInfo_SECTDATE;
    }

    public String getSectInfo_SECT() {
        return sectInfo_SECT;
    }

    public void setSectInfo_SECT(String sectInfo_SECT) {
        this.sectInfo_SECT = sectInfo_SECT;
    }

    public String getSectInfo_NOON() {
        return sectInfo_NOON;
    }

    public void setSectInfo_NOON(String sectInfo_NOON) {
        this.sectInfo_NOON = sectInfo_NOON;
    }

    public String getSectInfo_DEPT() {
        return sectInfo_DEPT;
    }

    public void setSectInfo_DEPT(String sectInfo_DEPT) {
        this.sectInfo_DEPT = sectInfo_DEPT;
    }

    public String getSectInfo_DEPTNAME() {
        return sectInfo_DEPTNAME;
    }

    public void setSectInfo_DEPTNAME(String sectInfo_DEPTNAME) {
        this.sectInfo_DEPTNAME = sectInfo_DEPTNAME;
    }

    public String getSectInfo_DTNO() {
        return sectInfo_DTNO;
    }

    public void setSectInfo_DTNO(String sectInfo_DTNO) {
        this.sectInfo_DTNO = sectInfo_DTNO;
    }

    public String getSectInfo_DTNM() {
        return sectInfo_DTNM;
    }

    public void setSectInfo_DTNM(String sectInfo_DTNM) {
        this.sectInfo_DTNM = sectInfo_DTNM;
    }

    public String getSectInfo_LOCATE() {
        return sectInfo_LOCATE;
    }

    public void setSectInfo_LOCATE(String sectInfo_LOCATE) {
        this.sectInfo_LOCATE = sectInfo_LOCATE;
    }

    public String getSectInfo_REG_COUNT() {
        return sectInfo_REG_COUNT;
    }

    public void setSectInfo_REG_COUNT(String sectInfo_REG_COUNT) {
        this.sectInfo_REG_COUNT = sectInfo_REG_COUNT;
    }

    public String getSectInfo_LOOKED() {
        return sectInfo_LOOKED;
    }

    public void setSectInfo_LOOKED(String sectInfo_LOOKED) {
        this.sectInfo_LOOKED = sectInfo_LOOKED;
    }

    public String getSectInfo_callNo() {
        return sectInfo_callNo;
    }

    public void setSectInfo_callNo(String sectInfo_callNo) {
        this.sectInfo_callNo = sectInfo_callNo;
    }

    public String getSectInfo_REG_MAX() {
        return sectInfo_REG_MAX;
    }

    public void setSectInfo_REG_MAX(String sectInfo_REG_MAX) {
        this.sectInfo_REG_MAX = sectInfo_REG_MAX;
    }

    public String getSectInfo_TLIM() {
        return sectInfo_TLIM;
    }

    public void setSectInfo_TLIM(String sectInfo_TLIM) {
        this.sectInfo_TLIM = sectInfo_TLIM;
    }

    public String getSectInfo_AREV() {
        return sectInfo_AREV;
    }

    public void setSectInfo_AREV(String sectInfo_AREV) {
        this.sectInfo_AREV = sectInfo_AREV;
    }

    public String getSectInfo_NREV() {
        return sectInfo_NREV;
    }

    public void setSectInfo_NREV(String sectInfo_NREV) {
        this.sectInfo_NREV = sectInfo_NREV;
    }

    public String getSectInfo_ADEG() {
        return sectInfo_ADEG;
    }

    public void setSectInfo_ADEG(String sectInfo_ADEG) {
        this.sectInfo_ADEG = sectInfo_ADEG;
    }

    public String getSectInfo_ADIM() {
        return sectInfo_ADIM;
    }

    public void setSectInfo_ADIM(String sectInfo_ADIM) {
        this.sectInfo_ADIM = sectInfo_ADIM;
    }

    public String getSectInfo_FLIM() {
        return sectInfo_FLIM;
    }

    public void setSectInfo_FLIM(String sectInfo_FLIM) {
        this.sectInfo_FLIM = sectInfo_FLIM;
    }

    public String getSectInfo_FREG() {
        return sectInfo_FREG;
    }

    public void setSectInfo_FREG(String sectInfo_FREG) {
        this.sectInfo_FREG = sectInfo_FREG;
    }

    public String getSectInfo_RREG() {
        return sectInfo_RREG;
    }

    public void setSectInfo_RREG(String sectInfo_RREG) {
        this.sectInfo_RREG = sectInfo_RREG;
    }

    public String getSectInfo_TREG() {
        return sectInfo_TREG;
    }

    public void setSectInfo_TREG(String sectInfo_TREG) {
        this.sectInfo_TREG = sectInfo_TREG;
    }

    public String getSectInfo_isFULL() {
        return sectInfo_isFULL;
    }

    public void setSectInfo_isFULL(String sectInfo_isFULL) {
        this.sectInfo_isFULL = sectInfo_isFULL;
    }

    public String getSectInfo_FREE() {
        return sectInfo_FREE;
    }

    public void setSectInfo_FREE(String sectInfo_FREE) {
        this.sectInfo_FREE = sectInfo_FREE;
    }

    public String getSectInfo_ORA_DOCT() {
        return sectInfo_ORA_DOCT;
    }

    public void setSectInfo_ORA_DOCT(String sectInfo_ORA_DOCT) {
        this.sectInfo_ORA_DOCT = sectInfo_ORA_DOCT;
    }

    public String getSectInfo_ORA_DOCTNAME() {
        return sectInfo_ORA_DOCTNAME;
    }

    public void setSectInfo_ORA_DOCTNAME(String sectInfo_ORA_DOCTNAME) {
        this.sectInfo_ORA_DOCTNAME = sectInfo_ORA_DOCTNAME;
    }

    public String getSectInfo_COND() {
        return sectInfo_COND;
    }

    public void setSectInfo_COND(String sectInfo_COND) {
        this.sectInfo_COND = sectInfo_COND;
    }

    public String getSectInfo_SET() {
        return sectInfo_SET;
    }

    public void setSectInfo_SET(String sectInfo_SET) {
        this.sectInfo_SET = sectInfo_SET;
    }

    public String getSectInfo_OPDTime() {
        return sectInfo_OPDTime;
    }

    public void setSectInfo_OPDTime(String sectInfo_OPDTime) {
        this.sectInfo_OPDTime = sectInfo_OPDTime;
    }

    /**
     * The getter keeps the field's is prefix, while the setter below drops it. Both act on the
     * same field.
     */
    public boolean isSectEnableRegist_ENABLE() {
        return isSectEnableRegist_ENABLE;
    }

    public void setSectEnableRegist_ENABLE(boolean sectEnableRegist_ENABLE) {
        this.isSectEnableRegist_ENABLE = sectEnableRegist_ENABLE;
    }

    /**
     * The REASON pair puts get/set in front of the full field name, so the getter reads
     * getIsSectEnableRegist_REASON, unlike the ENABLE pair above.
     */
    public String getIsSectEnableRegist_REASON() {
        return isSectEnableRegist_REASON;
    }

    public void setIsSectEnableRegist_REASON(String isSectEnableRegist_REASON) {
        this.isSectEnableRegist_REASON = isSectEnableRegist_REASON;
    }

    /**
     * The doubled Get comes from the field name itself starting with getDoctInfo.
     */
    public String getGetDoctInfo_doctInfo() {
        return getDoctInfo_doctInfo;
    }

    public void setGetDoctInfo_doctInfo(String getDoctInfo_doctInfo) {
        this.getDoctInfo_doctInfo = getDoctInfo_doctInfo;
    }

    public String getGetDoctInfo_photoUrl() {
        return getDoctInfo_photoUrl;
    }

    public void setGetDoctInfo_photoUrl(String getDoctInfo_photoUrl) {
        this.getDoctInfo_photoUrl = getDoctInfo_photoUrl;
    }

    public String getSignRegistNO() {
        return signRegistNO;
    }

    public void setSignRegistNO(String signRegistNO) {
        this.signRegistNO = signRegistNO;
    }

    /**
     * Named after the field, so the getter is isLrrevocable and the setter setLrrevocable.
     */
    public boolean isLrrevocable() {
        return isLrrevocable;
    }

    public void setLrrevocable(boolean lrrevocable) {
        this.isLrrevocable = lrrevocable;
    }

    public String getLrrevocableMessage() {
        return lrrevocableMessage;
    }

    public void setLrrevocableMessage(String lrrevocableMessage) {
        this.lrrevocableMessage = lrrevocableMessage;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCrtime() {
        return crtime;
    }

    public void setCrtime(String crtime) {
        this.crtime = crtime;
    }

    public String getMftime() {
        return mftime;
    }

    public void setMftime(String mftime) {
        this.mftime = mftime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Last accessor pair. upload is also the last value written to and read from the parcel.
     */
    public String getUpload() {
        return upload;
    }

    public void setUpload(String upload) {
        this.upload = upload;
    }

    /**
     * 0 means the parcel carries no file descriptors. Only a long, Strings and bytes are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format shared with the Parcel constructor. Change both together.
        dest.writeLong(this.id);
        // writeString accepts null, and readString returns it as null, so unset fields survive the
        // round trip.
        dest.writeString(this.sect_LIM_DATE);
        dest.writeString(this.sect_LIM_WEEK);
        dest.writeString(this.sect_LIM_NOON);
        dest.writeString(this.sect_LIM_SECT);
        dest.writeString(this.sect_LIM_DEPT);
        dest.writeString(this.sect_LIM_DTNO);
        dest.writeString(this.sect_DOC_DTNM);
        // The 28 sectInfo_ Strings start here. The reader must consume them in this same sequence.
        dest.writeString(this.sectInfo_SECTDATE);
        dest.writeString(this.sectInfo_SECT);
        dest.writeString(this.sectInfo_NOON);
        dest.writeString(this.sectInfo_DEPT);
        dest.writeString(this.sectInfo_DEPTNAME);
        dest.writeString(this.sectInfo_DTNO);
        dest.writeString(this.sectInfo_DTNM);
        dest.writeString(this.sectInfo_LOCATE);
        dest.writeString(this.sectInfo_REG_COUNT);
        dest.writeString(this.sectInfo_LOOKED);
        dest.writeString(this.sectInfo_callNo);
        dest.writeString(this.sectInfo_REG_MAX);
        dest.writeString(this.sectInfo_TLIM);
        dest.writeString(this.sectInfo_AREV);
        dest.writeString(this.sectInfo_NREV);
        dest.writeString(this.sectInfo_ADEG);
        dest.writeString(this.sectInfo_ADIM);
        dest.writeString(this.sectInfo_FLIM);
        dest.writeString(this.sectInfo_FREG);
        dest.writeString(this.sectInfo_RREG);
        dest.writeString(this.sectInfo_TREG);
        dest.writeString(this.sectInfo_isFULL);
        dest.writeString(this.sectInfo_FREE);
        dest.writeString(this.sectInfo_ORA_DOCT);
        dest.writeString(this.sectInfo_ORA_DOCTNAME);
        dest.writeString(this.sectInfo_COND);
        dest.writeString(this.sectInfo_SET);
        dest.writeString(this.sectInfo_OPDTime);
        // A boolean is written as a byte, since Parcel has no single-boolean write used here.
        dest.writeByte(this.isSectEnableRegist_ENABLE ? (byte) 1 : (byte) 0);
        dest.writeString(this.isSectEnableRegist_REASON);
        dest.writeString(this.getDoctInfo_doctInfo);
        dest.writeString(this.getDoctInfo_photoUrl);
        dest.writeString(this.signRegistNO);
        // Same byte encoding as the first boolean. Its position after signRegistNO must match the
        // read side.
        dest.writeByte(this.isLrrevocable ? (byte) 1 : (byte) 0);
        dest.writeString(this.lrrevocableMessage);
        dest.writeString(this.description);
        dest.writeString(this.crtime);
        dest.writeString(this.mftime);
        dest.writeString(this.status);
        // Final write. The total is 1 long, 45 Strings and 2 bytes, which the constructor reads
        // back in full.
        dest.writeString(this.upload);
    }

    /**
     * Public, so callers can rebuild from a Parcel directly. It reads from the parcel's current
     * position and advances it by exactly what writeToParcel wrote. For example, writing id 7 and
     * a null sect_LIM_DATE gives back id 7 and a null sect_LIM_DATE.
     */
    public GetSectByNoonDAO(Parcel in) {
        // If a read is dropped, added or reordered, every later field takes a neighbour's value.
        // For example, reading a String where the ENABLE byte was written shifts all later fields.
        this.id = in.readLong();
        this.sect_LIM_DATE = in.readString();
        this.sect_LIM_WEEK = in.readString();
        this.sect_LIM_NOON = in.readString();
        this.sect_LIM_SECT = in.readString();
        this.sect_LIM_DEPT = in.readString();
        this.sect_LIM_DTNO = in.readString();
        this.sect_DOC_DTNM = in.readString();
        this.sectInfo_SECTDATE = in.readString();
        this.sectInfo_SECT = in.readString();
        this.sectInfo_NOON = in.readString();
        this.sectInfo_DEPT = in.readString();
        this.sectInfo_DEPTNAME = in.readString();
        this.sectInfo_DTNO = in.readString();
        this.sectInfo_DTNM = in.readString();
        this.sectInfo_LOCATE = in.readString();
        this.sectInfo_REG_COUNT = in.readString();
        this.sectInfo_LOOKED = in.readString();
        this.sectInfo_callNo = in.readString();
        this.sectInfo_REG_MAX = in.readString();
        this.sectInfo_TLIM = in.readString();
        this.sectInfo_AREV = in.readString();
        this.sectInfo_NREV = in.readString();
        this.sectInfo_ADEG = in.readString();
        this.sectInfo_ADIM = in.readString();
        this.sectInfo_FLIM = in.readString();
        this.sectInfo_FREG = in.readString();
        this.sectInfo_RREG = in.readString();
        this.sectInfo_TREG = in.readString();
        this.sectInfo_isFULL = in.readString();
        this.sectInfo_FREE = in.readString();
        this.sectInfo_ORA_DOCT = in.readString();
        this.sectInfo_ORA_DOCTNAME = in.readString();
        this.sectInfo_COND = in.readString();
        this.sectInfo_SET = in.readString();
        this.sectInfo_OPDTime = in.readString();
        // Any nonzero byte reads as true, which covers the 1 written for true.
        this.isSectEnableRegist_ENABLE = in.readByte() != 0;
        this.isSectEnableRegist_REASON = in.readString();
        this.getDoctInfo_doctInfo = in.readString();
        this.getDoctInfo_photoUrl = in.readString();
        this.signRegistNO = in.readString();
        // Same decoding for the second boolean. Its position must stay right after signRegistNO.
        this.isLrrevocable = in.readByte() != 0;
        this.lrrevocableMessage = in.readString();
        this.description = in.readString();
        this.crtime = in.readString();
        this.mftime = in.readString();
        this.status = in.readString();
        // Reading stops after upload, the last value written, so the parcel's position ends just
        // past this object.
        this.upload = in.readString();
    }

    /**
     * Android looks up this public static final field by the name CREATOR when unmarshalling, so
     * its name and modifiers must stay as they are.
     */
    public static final Creator<GetSectByNoonDAO> CREATOR = new Creator<GetSectByNoonDAO>() {
        @Override
        public GetSectByNoonDAO createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which keeps the read order in one place next to
            // writeToParcel.
            return new GetSectByNoonDAO(source);
        }

        @Override
        public GetSectByNoonDAO[] newArray(int size) {
            // Returns an array of the requested size holding only nulls. The platform fills it
            // when it reads a typed array of these objects.
            return new GetSectByNoonDAO[size];
        }
    };
}
