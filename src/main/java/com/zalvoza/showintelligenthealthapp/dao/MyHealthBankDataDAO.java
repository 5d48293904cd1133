/*
 * Holds one record keyed by a long id: two b1_ strings, twelve numbered r strings, a data_all
 * string and shared bookkeeping strings. Every value except id is a String, and nothing here
 * parses or validates them. The class is Parcelable so it can travel between Android components.
 * writeToParcel writes the fields in declaration order, the Parcel constructor reads them in that
 * same order, and CREATOR rebuilds instances and arrays from a Parcel.
 */
package com.zalvoza.showintelligenthealthapp.dao;

import android.os.Parcel;
import android.os.Parcelable;


public class MyHealthBankDataDAO implements Parcelable {

    /**
     * The only non-String field, written and read first as a long.
     */
    private long id;
    private String b1_1;
    private String b1_2;
    /**
     * The parcel sequence runs r0, r1 … r11 numerically. The getters and setters below are ordered
     * as text, with r10 and r11 after r1, but only the parcel sequence affects serialization.
     */
    private String r0;
    private String r1;
    private String r2;
    private String r3;
    private String r4;
    private String r5;
    private String r6;
    private String r7;
    private String r8;
    private String r9;
    private String r10;
    private String r11;
    /**
     * Kept as one string alongside the separate fields; nothing here builds it from them or splits
     * it back.
     */
    private String data_all;
    private String description;
    private String crtime;
    private String mftime;
    private String status;
    private String upload;

    /**
     * Leaves every String null and id 0. Nulls survive the parcel round trip and come back as
     * null.
     */
    public MyHealthBankDataDAO() {
    }


    /**
     * Returning 0 declares no file descriptors in the parcel.
     */
    public int describeContents() {
        return 0;
    }

    public String getB1_1() {
        return b1_1;
    }

    public String getB1_2() {
        return b1_2;
    }

    public String getCrtime() {
        return crtime;
    }

    public String getData_all() {
        return data_all;
    }

    public String getDescription() {
        return description;
    }

    public long getId() {
        return id;
    }

    public String getMftime() {
        return mftime;
    }

    public String getR0() {
        return r0;
    }

    public String getR1() {
        return r1;
    }

    public String getR10() {
        return r10;
    }

    public String getR11() {
        return r11;
    }

    public String getR2() {
        return r2;
    }

    public String getR3() {
        return r3;
    }

    public String getR4() {
        return r4;
    }

    public String getR5() {
        return r5;
    }

    public String getR6() {
        return r6;
    }

    public String getR7() {
        return r7;
    }

    public String getR8() {
        return r8;
    }

    public String getR9() {
        return r9;
    }

    public String getStatus() {
        return status;
    }

    public String getUpload() {
        return upload;
    }

    public void setB1_1(String b1_1) {
        this.b1_1 = b1_1;
    }

    public void setB1_2(String b1_2) {
        this.b1_2 = b1_2;
    }

    public void setCrtime(String crtime) {
        this.crtime = crtime;
    }

    public void setData_all(String data_all) {
        this.data_all = data_all;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMftime(String mftime) {
        this.mftime = mftime;
    }

    public void setR0(String r0) {
        this.r0 = r0;
    }

    public void setR1(String r1) {
        this.r1 = r1;
    }

    public void setR10(String r10) {
        this.r10 = r10;
    }

    public void setR11(String r11) {
        this.r11 = r11;
    }

    public void setR2(String r2) {
        this.r2 = r2;
    }

    public void setR3(String r3) {
        this.r3 = r3;
    }

    public void setR4(String r4) {
        this.r4 = r4;
    }

    public void setR5(String r5) {
        this.r5 = r5;
    }

    public void setR6(String r6) {
        this.r6 = r6;
    }

    public void setR7(String r7) {
        this.r7 = r7;
    }

    public void setR8(String r8) {
        this.r8 = r8;
    }

    public void setR9(String r9) {
        this.r9 = r9;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUpload(String upload) {
        this.upload = upload;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 21 values: one long, then 20 strings. Inserting a field here without the matching
        // read in the Parcel constructor would shift every later string by one slot. For example,
        // r0's value would land in r1.
        dest.writeLong(this.id);
        dest.writeString(this.b1_1);
        dest.writeString(this.b1_2);
        dest.writeString(this.r0);
        dest.writeString(this.r1);
        dest.writeString(this.r2);
        dest.writeString(this.r3);
        dest.writeString(this.r4);
        dest.writeString(this.r5);
        dest.writeString(this.r6);
        dest.writeString(this.r7);
        dest.writeString(this.r8);
        dest.writeString(this.r9);
        dest.writeString(this.r10);
        dest.writeString(this.r11);
        dest.writeString(this.data_all);
        dest.writeString(this.description);
        dest.writeString(this.crtime);
        dest.writeString(this.mftime);
        dest.writeString(this.status);
        dest.writeString(this.upload);
    }

    /**
     * Reads back in exactly the writeToParcel order; the two lists must be kept in step by hand.
     */
    public MyHealthBankDataDAO(Parcel in) {
        this.id = in.readLong();
        this.b1_1 = in.readString();
        this.b1_2 = in.readString();
        this.r0 = in.readString();
        this.r1 = in.readString();
        this.r2 = in.readString();
        this.r3 = in.readString();
        this.r4 = in.readString();
        this.r5 = in.readString();
        this.r6 = in.readString();
        this.r7 = in.readString();
        this.r8 = in.readString();
        this.r9 = in.readString();
        this.r10 = in.readString();
        this.r11 = in.readString();
        this.data_all = in.readString();
        this.description = in.readString();
        this.crtime = in.readString();
        this.mftime = in.readString();
        this.status = in.readString();
        this.upload = in.readString();
    }

    /**
     * Android locates this public static final field by its name CREATOR to unparcel the type.
     * createFromParcel delegates to the Parcel constructor.
     */
    public static final Creator<MyHealthBankDataDAO> CREATOR = new Creator<MyHealthBankDataDAO>() {
        @Override
        public MyHealthBankDataDAO createFromParcel(Parcel source) {
            return new MyHealthBankDataDAO(source);
        }

        @Override
        public MyHealthBankDataDAO[] newArray(int size) {
            // The array starts filled with nulls for the framework to populate.
            return new MyHealthBankDataDAO[size];
        }
    };
}
