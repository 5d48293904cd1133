/*
 * Holds the twenty-three string values of one medicine entry and copies them to and from a Parcel
 * in declaration order. None of the fields carries a mapping annotation, so a reflection-based
 * binder can match them only by their exact names, and every getter just returns its field. The
 * parcel constructor and writeToParcel are the only methods that move data, and their sequences
 * must stay aligned one for one.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

public class API_TakeMedicine_Result_LongMedicineList implements Parcelable {

    /**
     * Every field is a plain string with no default, so a field that is never set stays null and
     * its getter returns that null as is.
     */
    private String dsuChtName;
    private String dsuCexp;
    private String lonDate;
    private String lonLday;
    private String depDnam;
    private String depDtnm;
    private String lonLsdt;
    private String oddOqty;
    private String oddFreq;
    private String freCexp;
    private String xfeDunt;
    private String icrChar;
    private String dsuAnou;
    private String dsuChtDesc;
    private String dsuAdv;
    private String freIntv;
    private String freCont;
    private String freCycl;
    private String freNote;
    private String lonDocnt;
    private String lonCount;
    private String lonDodt;
    private String lonLong;

    public String getDsuChtName() {
        return dsuChtName;
    }

    public String getDsuCexp() {
        return dsuCexp;
    }

    public String getLonDate() {
        return lonDate;
    }

    public String getLonLday() {
        return lonLday;
    }

    public String getDepDnam() {
        return depDnam;
    }

    public String getDepDtnm() {
        return depDtnm;
    }

    public String getLonLsdt() {
        return lonLsdt;
    }

    public String getOddOqty() {
        return oddOqty;
    }

    public String getOddFreq() {
        return oddFreq;
    }

    public String getFreCexp() {
        return freCexp;
    }

    public String getXfeDunt() {
        return xfeDunt;
    }

    public String getIcrChar() {
        return icrChar;
    }

    public String getDsuAnou() {
        return dsuAnou;
    }

    public String getDsuChtDesc() {
        return dsuChtDesc;
    }

    public String getDsuAdv() {
        return dsuAdv;
    }

    public String getFreIntv() {
        return freIntv;
    }

    public String getFreCont() {
        return freCont;
    }

    public String getFreCycl() {
        return freCycl;
    }

    public String getFreNote() {
        return freNote;
    }

    public String getLonDocnt() {
        return lonDocnt;
    }

    public String getLonCount() {
        return lonCount;
    }

    public String getLonDodt() {
        return lonDodt;
    }

    public String getLonLong() {
        return lonLong;
    }

    /**
     * Leaves all twenty-three fields null; a binder that creates instances reflectively can use it
     * before it sets the fields.
     */
    public API_TakeMedicine_Result_LongMedicineList() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in the same order that writeToParcel writes. If a field were read out of place, say
     * lonDate before dsuCexp, lonDate would get the dsuCexp value and dsuCexp the lonDate value,
     * with no error raised, because every slot holds a string.
     */
    public API_TakeMedicine_Result_LongMedicineList(Parcel in) {
        dsuChtName = in.readString();
        dsuCexp = in.readString();
        lonDate = in.readString();
        lonLday = in.readString();
        depDnam = in.readString();
        depDtnm = in.readString();
        lonLsdt = in.readString();
        oddOqty = in.readString();
        oddFreq = in.readString();
        freCexp = in.readString();
        xfeDunt = in.readString();
        icrChar = in.readString();
        dsuAnou = in.readString();
        dsuChtDesc = in.readString();
        dsuAdv = in.readString();
        freIntv = in.readString();
        freCont = in.readString();
        freCycl = in.readString();
        freNote = in.readString();
        lonDocnt = in.readString();
        lonCount = in.readString();
        lonDodt = in.readString();
        lonLong = in.readString();
    }

    /**
     * Lets Parcel typed-list and array helpers rebuild entries; newArray only allocates an array
     * of the requested size filled with nulls.
     */
    public static final Creator<API_TakeMedicine_Result_LongMedicineList> CREATOR = new Creator<API_TakeMedicine_Result_LongMedicineList>() {
        @Override
        public API_TakeMedicine_Result_LongMedicineList createFromParcel(Parcel in) {
            return new API_TakeMedicine_Result_LongMedicineList(in);
        }

        @Override
        public API_TakeMedicine_Result_LongMedicineList[] newArray(int size) {
            return new API_TakeMedicine_Result_LongMedicineList[size];
        }
    };

    /**
     * Writes the twenty-three strings in declaration order, nulls included; writeString marks a
     * null so that readString returns null for the same slot. Adding a field means inserting one
     * write here and one read at the matching position in the constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dsuChtName);
        dest.writeString(dsuCexp);
        dest.writeString(lonDate);
        dest.writeString(lonLday);
        dest.writeString(depDnam);
        dest.writeString(depDtnm);
        dest.writeString(lonLsdt);
        dest.writeString(oddOqty);
        dest.writeString(oddFreq);
        dest.writeString(freCexp);
        dest.writeString(xfeDunt);
        dest.writeString(icrChar);
        dest.writeString(dsuAnou);
        dest.writeString(dsuChtDesc);
        dest.writeString(dsuAdv);
        dest.writeString(freIntv);
        dest.writeString(freCont);
        dest.writeString(freCycl);
        dest.writeString(freNote);
        dest.writeString(lonDocnt);
        dest.writeString(lonCount);
        dest.writeString(lonDodt);
        dest.writeString(lonLong);
    }
}
