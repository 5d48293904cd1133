/*
 * Holds one treatment record as flat fields: identifying and personal strings, a run of flo-, dep-
 * and doc-prefixed strings, a boolean down flag and shared bookkeeping strings. It is Parcelable
 * so it can be passed between Android components. writeToParcel emits the fields in a fixed order,
 * and the Parcel constructor reads them back in that order. The boolean travels as a single byte,
 * since it is the one field that is neither a number nor a string. CREATOR is the framework's hook
 * for rebuilding instances and arrays.
 */
package com.zalvoza.showintelligenthealthapp.dao;

import android.os.Parcel;
import android.os.Parcelable;


public class TreatmentDataDAO implements Parcelable {

    private long id;
    /**
     * The upper-case field names are kept as is in their accessors, e.g. getIDNO and setIDNO.
     */
    private String IDNO;
    private String CHART;
    private String NAME;
    private String GENDER;
    private String BIRTH;
    private String samName;
    private String floStdt;
    private String floEndt;
    private String flomany;
    private String floTimes;
    private String depDept;
    private String depDnam;
    private String docDtno;
    private String depDtnm;
    private String floLsdt;
    private String floTedt;
    /**
     * The only boolean across these record classes. A Parcel write here uses a byte, and the
     * getter follows the is-prefix form, isDown, rather than getDown.
     */
    private boolean down;

    private String description;
    private String crtime;
    private String mftime;
    private String status;
    private String upload;

    /**
     * Leaves the Strings null, id 0 and down false.
     */
    public TreatmentDataDAO() {

    }


    /**
     * Returning 0 declares no file descriptors in the parcel.
     */
    public int describeContents() {
        return 0;
    }

    public String getBIRTH() {
        return BIRTH;
    }

    public String getCHART() {
        return CHART;
    }

    public String getCrtime() {
        return crtime;
    }

    public String getDepDept() {
        return depDept;
    }

    public String getDepDnam() {
        return depDnam;
    }

    public String getDepDtnm() {
        return depDtnm;
    }

    public String getDescription() {
        return description;
    }

    public String getDocDtno() {
        return docDtno;
    }

    public String getFloEndt() {
        return floEndt;
    }

    public String getFloLsdt() {
        return floLsdt;
    }

    public String getFloStdt() {
        return floStdt;
    }

    public String getFloTedt() {
        return floTedt;
    }

    public String getFloTimes() {
        return floTimes;
    }

    public String getFlomany() {
        return flomany;
    }

    public String getGENDER() {
        return GENDER;
    }

    public String getIDNO() {
        return IDNO;
    }

    public long getId() {
        return id;
    }

    public String getMftime() {
        return mftime;
    }

    public String getNAME() {
        return NAME;
    }

    public String getSamName() {
        return samName;
    }

    public String getStatus() {
        return status;
    }

    public String getUpload() {
        return upload;
    }

    /**
     * Returns the flag restored by the Parcel constructor, or false on a default-constructed
     * instance until setDown is called.
     */
    public boolean isDown() {
        return down;
    }

    public void setBIRTH(String BIRTH) {
        this.BIRTH = BIRTH;
    }

    public void setCHART(String CHART) {
        this.CHART = CHART;
    }

    public void setCrtime(String crtime) {
        this.crtime = crtime;
    }

    public void setDepDept(String depDept) {
        this.depDept = depDept;
    }

    public void setDepDnam(String depDnam) {
        this.depDnam = depDnam;
    }

    public void setDepDtnm(String depDtnm) {
        this.depDtnm = depDtnm;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDocDtno(String docDtno) {
        this.docDtno = docDtno;
    }

    public void setDown(boolean down) {
        this.down = down;
    }

    public void setFloEndt(String floEndt) {
        this.floEndt = floEndt;
    }

    public void setFloLsdt(String floLsdt) {
        this.floLsdt = floLsdt;
    }

    public void setFloStdt(String floStdt) {
        this.floStdt = floStdt;
    }

    public void setFloTedt(String floTedt) {
        this.floTedt = floTedt;
    }

    public void setFloTimes(String floTimes) {
        this.floTimes = floTimes;
    }

    public void setFlomany(String flomany) {
        this.flomany = flomany;
    }

    public void setGENDER(String GENDER) {
        this.GENDER = GENDER;
    }

    public void setIDNO(String IDNO) {
        this.IDNO = IDNO;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMftime(String mftime) {
        this.mftime = mftime;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public void setSamName(String samName) {
        this.samName = samName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUpload(String upload) {
        this.upload = upload;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 23 values: one long, 16 strings, one byte for down, then five strings.
        dest.writeLong(this.id);
        dest.writeString(this.IDNO);
        dest.writeString(this.CHART);
        dest.writeString(this.NAME);
        dest.writeString(this.GENDER);
        dest.writeString(this.BIRTH);
        dest.writeString(this.samName);
        dest.writeString(this.floStdt);
        dest.writeString(this.floEndt);
        dest.writeString(this.flomany);
        dest.writeString(this.floTimes);
        dest.writeString(this.depDept);
        dest.writeString(this.depDnam);
        dest.writeString(this.docDtno);
        dest.writeString(this.depDtnm);
        dest.writeString(this.floLsdt);
        dest.writeString(this.floTedt);
        // Encodes down as byte 1 for true and 0 for false.
        dest.writeByte(this.down ? (byte) 1 : (byte) 0);
        dest.writeString(this.description);
        dest.writeString(this.crtime);
        dest.writeString(this.mftime);
        dest.writeString(this.status);
        dest.writeString(this.upload);
    }

    /**
     * Reads must mirror writeToParcel. The byte for down sits between floTedt and description, so
     * moving it on only one side would corrupt down and every string after it.
     */
    public TreatmentDataDAO(Parcel in) {
        this.id = in.readLong();
        this.IDNO = in.readString();
        this.CHART = in.readString();
        this.NAME = in.readString();
        this.GENDER = in.readString();
        this.BIRTH = in.readString();
        this.samName = in.readString();
        this.floStdt = in.readString();
        this.floEndt = in.readString();
        this.flomany = in.readString();
        this.floTimes = in.readString();
        this.depDept = in.readString();
        this.depDnam = in.readString();
        this.docDtno = in.readString();
        this.depDtnm = in.readString();
        this.floLsdt = in.readString();
        this.floTedt = in.readString();
        // Any nonzero byte counts as true: 1 gives true, 0 gives false.
        this.down = in.readByte() != 0;
        this.description = in.readString();
        this.crtime = in.readString();
        this.mftime = in.readString();
        this.status = in.readString();
        this.upload = in.readString();
    }

    /**
     * Android finds this public static final field by its name CREATOR to unparcel the type;
     * createFromParcel delegates to the Parcel constructor.
     */
    public static final Creator<TreatmentDataDAO> CREATOR = new Creator<TreatmentDataDAO>() {
        @Override
        public TreatmentDataDAO createFromParcel(Parcel source) {
            return new TreatmentDataDAO(source);
        }

        @Override
        public TreatmentDataDAO[] newArray(int size) {
            // The returned array is filled with nulls until the framework populates it.
            return new TreatmentDataDAO[size];
        }
    };
}
