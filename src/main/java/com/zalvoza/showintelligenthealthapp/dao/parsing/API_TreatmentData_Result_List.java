/*
 * Holds one element of the list in API_TreatmentData_Result, made of eleven strings and one
 * boolean, written to and read from a Parcel in a fixed order. There are no annotations, so Gson
 * matches JSON keys to these field names exactly as spelled, including the lower-case m in
 * flomany. The default constructor leaves the strings null and down false.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

public class API_TreatmentData_Result_List implements Parcelable {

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
     * This is the only non-string field, and it travels through the Parcel as a single byte.
     */
    private boolean down;

    public String getSamName() {
        return samName;
    }

    public String getFloStdt() {
        return floStdt;
    }

    public String getFloEndt() {
        return floEndt;
    }

    public String getFlomany() {
        return flomany;
    }

    public String getFloTimes() {
        return floTimes;
    }

    public String getDepDept() {
        return depDept;
    }

    public String getDepDnam() {
        return depDnam;
    }

    public String getDocDtno() {
        return docDtno;
    }

    public String getDepDtnm() {
        return depDtnm;
    }

    public String getFloLsdt() {
        return floLsdt;
    }

    public String getFloTedt() {
        return floTedt;
    }

    public boolean isDown() {
        return down;
    }

    public API_TreatmentData_Result_List() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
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
        // Writes true as 1 and false as 0.
        dest.writeByte(this.down ? (byte) 1 : (byte) 0);
    }

    /**
     * Must read in the write order. For example, swapping only the floStdt and floEndt reads here
     * would exchange those two values on every round trip.
     */
    public API_TreatmentData_Result_List(Parcel in) {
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
        // Read last, as it was written last; any nonzero byte becomes true.
        this.down = in.readByte() != 0;
    }

    /**
     * createTypedArrayList in API_TreatmentData_Result uses this CREATOR to rebuild each list
     * element.
     */
    public static final Parcelable.Creator<API_TreatmentData_Result_List> CREATOR = new Parcelable.Creator<API_TreatmentData_Result_List>() {
        @Override
        public API_TreatmentData_Result_List createFromParcel(Parcel source) {
            return new API_TreatmentData_Result_List(source);
        }

        @Override
        public API_TreatmentData_Result_List[] newArray(int size) {
            return new API_TreatmentData_Result_List[size];
        }
    };
}
