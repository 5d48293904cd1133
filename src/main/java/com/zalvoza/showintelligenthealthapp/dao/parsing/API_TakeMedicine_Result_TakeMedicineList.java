/*
 * Holds nineteen text values (eighteen single strings and one string array) and passes them
 * between Android components as a Parcelable. The no-argument constructor leaves every field null.
 * The getters only read, so values come either from code outside this class or from the Parcel
 * constructor. writeToParcel and the Parcel constructor must visit the fields in the same order,
 * because a Parcel stores values by position, not by name.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

public class API_TakeMedicine_Result_TakeMedicineList implements Parcelable {

    private String xfeName;
    private String xfeSnam;
    private String oddOqty;
    private String xfeDunt;
    private String icrChar;
    private String oddFreq;
    private String freCexp;
    private String rouCxep;
    private String oddOday;
    private String dsuCexp;
    private String dsuAnou;
    private String dsuChtDesc;
    private String dsuChtName;
    private String freCycl;
    private String freCont;
    private String freIntv;
    private String freNote;
    private String dsuAdv;
    /**
     * This is the only array field, so it is written with writeStringArray and read with
     * createStringArray. A null array comes back null and an empty array comes back empty.
     */
    private String[] freTime;

    public API_TakeMedicine_Result_TakeMedicineList() {
        super();
    }

    public String getXfeName() {
        return xfeName;
    }

    public String getXfeSnam() {
        return xfeSnam;
    }

    public String getOddOqty() {
        return oddOqty;
    }

    public String getXfeDunt() {
        return xfeDunt;
    }

    public String getIcrChar() {
        return icrChar;
    }

    public String getOddFreq() {
        return oddFreq;
    }

    public String getFreCexp() {
        return freCexp;
    }

    public String getRouCxep() {
        return rouCxep;
    }

    public String getOddOday() {
        return oddOday;
    }

    public String getDsuCexp() {
        return dsuCexp;
    }

    public String getDsuAnou() {
        return dsuAnou;
    }

    public String getDsuChtDesc() {
        return dsuChtDesc;
    }

    public String getDsuChtName() {
        return dsuChtName;
    }

    public String getFreCycl() {
        return freCycl;
    }

    public String getFreCont() {
        return freCont;
    }

    public String getFreIntv() {
        return freIntv;
    }

    public String getFreNote() {
        return freNote;
    }

    public String getDsuAdv() {
        return dsuAdv;
    }

    /**
     * Returns the stored array itself, so a caller that changes an element also changes this
     * object.
     */
    public String[] getFreTime() {
        return freTime;
    }

    @Override
    public int describeContents() {
        // Zero means none of the written values is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the Parcel layout. Adding, removing or swapping a line
        // without the same edit in the Parcel constructor shifts every later value into the wrong
        // field. A null string is written as null and read back as null.
        dest.writeString(this.xfeName);
        dest.writeString(this.xfeSnam);
        dest.writeString(this.oddOqty);
        dest.writeString(this.xfeDunt);
        dest.writeString(this.icrChar);
        dest.writeString(this.oddFreq);
        dest.writeString(this.freCexp);
        dest.writeString(this.rouCxep);
        dest.writeString(this.oddOday);
        dest.writeString(this.dsuCexp);
        dest.writeString(this.dsuAnou);
        dest.writeString(this.dsuChtDesc);
        dest.writeString(this.dsuChtName);
        dest.writeString(this.freCycl);
        dest.writeString(this.freCont);
        dest.writeString(this.freIntv);
        dest.writeString(this.freNote);
        dest.writeString(this.dsuAdv);
        dest.writeStringArray(this.freTime);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; the final read builds a new
     * array.
     */
    public API_TakeMedicine_Result_TakeMedicineList(Parcel in) {
        this.xfeName = in.readString();
        this.xfeSnam = in.readString();
        this.oddOqty = in.readString();
        this.xfeDunt = in.readString();
        this.icrChar = in.readString();
        this.oddFreq = in.readString();
        this.freCexp = in.readString();
        this.rouCxep = in.readString();
        this.oddOday = in.readString();
        this.dsuCexp = in.readString();
        this.dsuAnou = in.readString();
        this.dsuChtDesc = in.readString();
        this.dsuChtName = in.readString();
        this.freCycl = in.readString();
        this.freCont = in.readString();
        this.freIntv = in.readString();
        this.freNote = in.readString();
        this.dsuAdv = in.readString();
        this.freTime = in.createStringArray();
    }

    /**
     * Parcel readers look up this static field by name to rebuild instances, so it must stay
     * public, static and named CREATOR.
     */
    public static final Parcelable.Creator<API_TakeMedicine_Result_TakeMedicineList> CREATOR = new Parcelable.Creator<API_TakeMedicine_Result_TakeMedicineList>() {
        @Override
        public API_TakeMedicine_Result_TakeMedicineList createFromParcel(Parcel source) {
            return new API_TakeMedicine_Result_TakeMedicineList(source);
        }

        @Override
        public API_TakeMedicine_Result_TakeMedicineList[] newArray(int size) {
            // Returns an array of nulls of the requested size, used when a Parcel holds an array
            // of these objects.
            return new API_TakeMedicine_Result_TakeMedicineList[size];
        }
    };
}
