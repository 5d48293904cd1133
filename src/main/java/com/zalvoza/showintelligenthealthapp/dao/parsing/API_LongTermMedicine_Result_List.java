/*
 * Holds one long-term medicine entry from the parent JSON list: thirty-three string fields and one
 * string array, which Gson fills by field name when it parses that list. The entry can be copied
 * into and out of a Parcel. writeToParcel, the parcel constructor and readFromParcel all walk the
 * fields in the same fixed order. freTime, the only array, sits after docDtno and before the four
 * lnd fields. A field added, removed or moved must be changed in all three places, or every value
 * after that point lands in the wrong field.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

public class API_LongTermMedicine_Result_List implements Parcelable {

    /**
     * Every scalar field is a String, so this class does no number or date parsing. Any such
     * conversion is left to the code that reads the getters, and a key missing from the JSON
     * leaves its field null.
     */
    private String xfeName;
    private String xfeSnam;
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
    private String xfeMainATC;
    private String lonDocnt;
    private String lonCount;
    private String lonDodt;
    private String lonLong;
    private String rouCexp;
    private String depDept;
    private String docDtno;

    /**
     * freTime is the only array field. A JSON array fills it, and it stays null when the key is
     * missing.
     */
    private String[] freTime;

    /**
     * These four strings are parceled after freTime, at the end of every field sequence.
     */
    private String lndExsdt2;
    private String lndExedt2;
    private String lndExsdt3;
    private String lndExedt3;

    public String getXfeName() {
        return xfeName;
    }

    public String getXfeSnam() {
        return xfeSnam;
    }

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

    public String getXfeMainATC() {
        return xfeMainATC;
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

    public String getRouCexp() {
        return rouCexp;
    }

    public String getDepDept() {
        return depDept;
    }

    public String getDocDtno() {
        return docDtno;
    }

    /**
     * Returns the stored array itself rather than a copy, so a caller that changes its elements
     * changes this entry too.
     */
    public String[] getFreTime() {
        return freTime;
    }

    public String getLndExsdt2() {
        return lndExsdt2;
    }

    public String getLndExedt2() {
        return lndExedt2;
    }

    public String getLndExsdt3() {
        return lndExsdt3;
    }

    public String getLndExedt3() {
        return lndExedt3;
    }

    /**
     * Returns zero because the parcel carries only strings and a string array, with no file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Overwrites every field of an existing instance, reading in exactly the order writeToParcel
     * writes. It repeats the parcel constructor step for step, so the two must stay in step
     * whenever a field changes.
     */
    public void readFromParcel(Parcel source) {
        this.xfeName = source.readString();
        this.xfeSnam = source.readString();
        this.dsuChtName = source.readString();
        this.dsuCexp = source.readString();
        this.lonDate = source.readString();
        this.lonLday = source.readString();
        this.depDnam = source.readString();
        this.depDtnm = source.readString();
        this.lonLsdt = source.readString();
        this.oddOqty = source.readString();
        this.oddFreq = source.readString();
        this.freCexp = source.readString();
        this.xfeDunt = source.readString();
        this.icrChar = source.readString();
        this.dsuAnou = source.readString();
        this.dsuChtDesc = source.readString();
        this.dsuAdv = source.readString();
        this.freIntv = source.readString();
        this.freCont = source.readString();
        this.freCycl = source.readString();
        this.freNote = source.readString();
        this.xfeMainATC = source.readString();
        this.lonDocnt = source.readString();
        this.lonCount = source.readString();
        this.lonDodt = source.readString();
        this.lonLong = source.readString();
        this.rouCexp = source.readString();
        this.depDept = source.readString();
        this.docDtno = source.readString();
        // createStringArray reads the length that writeStringArray put first and returns null when
        // a null array was written. A missing freTime therefore survives the round trip as null,
        // not as an empty array.
        this.freTime = source.createStringArray();
        this.lndExsdt2 = source.readString();
        this.lndExedt2 = source.readString();
        this.lndExsdt3 = source.readString();
        this.lndExedt3 = source.readString();
    }

    /**
     * Writes the twenty-nine leading strings, then freTime as a length-prefixed array, then the
     * four lnd strings. Null strings are written as nulls and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.xfeName);
        dest.writeString(this.xfeSnam);
        dest.writeString(this.dsuChtName);
        dest.writeString(this.dsuCexp);
        dest.writeString(this.lonDate);
        dest.writeString(this.lonLday);
        dest.writeString(this.depDnam);
        dest.writeString(this.depDtnm);
        dest.writeString(this.lonLsdt);
        dest.writeString(this.oddOqty);
        dest.writeString(this.oddFreq);
        dest.writeString(this.freCexp);
        dest.writeString(this.xfeDunt);
        dest.writeString(this.icrChar);
        dest.writeString(this.dsuAnou);
        dest.writeString(this.dsuChtDesc);
        dest.writeString(this.dsuAdv);
        dest.writeString(this.freIntv);
        dest.writeString(this.freCont);
        dest.writeString(this.freCycl);
        dest.writeString(this.freNote);
        dest.writeString(this.xfeMainATC);
        dest.writeString(this.lonDocnt);
        dest.writeString(this.lonCount);
        dest.writeString(this.lonDodt);
        dest.writeString(this.lonLong);
        dest.writeString(this.rouCexp);
        dest.writeString(this.depDept);
        dest.writeString(this.docDtno);
        // The array is preceded by its length. That length tells the reader how many strings
        // belong to freTime before it goes back to reading single strings.
        dest.writeStringArray(this.freTime);

        dest.writeString(this.lndExsdt2);
        dest.writeString(this.lndExedt2);
        dest.writeString(this.lndExsdt3);
        dest.writeString(this.lndExedt3);
    }

    public API_LongTermMedicine_Result_List() {
    }

    /**
     * CREATOR calls this constructor. It reads the same sequence as readFromParcel, so for example
     * the 29th read is docDtno, the 30th is freTime and the 31st is lndExsdt2.
     */
    public API_LongTermMedicine_Result_List(Parcel in) {
        this.xfeName = in.readString();
        this.xfeSnam = in.readString();
        this.dsuChtName = in.readString();
        this.dsuCexp = in.readString();
        this.lonDate = in.readString();
        this.lonLday = in.readString();
        this.depDnam = in.readString();
        this.depDtnm = in.readString();
        this.lonLsdt = in.readString();
        this.oddOqty = in.readString();
        this.oddFreq = in.readString();
        this.freCexp = in.readString();
        this.xfeDunt = in.readString();
        this.icrChar = in.readString();
        this.dsuAnou = in.readString();
        this.dsuChtDesc = in.readString();
        this.dsuAdv = in.readString();
        this.freIntv = in.readString();
        this.freCont = in.readString();
        this.freCycl = in.readString();
        this.freNote = in.readString();
        this.xfeMainATC = in.readString();
        this.lonDocnt = in.readString();
        this.lonCount = in.readString();
        this.lonDodt = in.readString();
        this.lonLong = in.readString();
        this.rouCexp = in.readString();
        this.depDept = in.readString();
        this.docDtno = in.readString();
        this.freTime = in.createStringArray();
        this.lndExsdt2 = in.readString();
        this.lndExedt2 = in.readString();
        this.lndExsdt3 = in.readString();
        this.lndExedt3 = in.readString();
    }

    /**
     * API_LongTermMedicine_Result uses this CREATOR through createTypedArrayList to rebuild each
     * entry from a parcel.
     */
    public static final Parcelable.Creator<API_LongTermMedicine_Result_List> CREATOR = new Parcelable.Creator<API_LongTermMedicine_Result_List>() {
        @Override
        public API_LongTermMedicine_Result_List createFromParcel(Parcel source) {
            return new API_LongTermMedicine_Result_List(source);
        }

        // Returns an array of nulls of the given size for the caller to fill.
        @Override
        public API_LongTermMedicine_Result_List[] newArray(int size) {
            return new API_LongTermMedicine_Result_List[size];
        }
    };
}
