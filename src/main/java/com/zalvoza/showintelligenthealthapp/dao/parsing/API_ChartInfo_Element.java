/*
 * Holds one chartInfo XML entry as seven optional string fields: IDNO, CHART, NAME, FULLNAME,
 * GENDER, BIRTH and REG_DATE. Simple XML binds each field to the element of the same name, and the
 * fields are parceled in that order.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict = false makes the parser ignore child elements that have no matching field.
 */
@Root(strict = false)
public class API_ChartInfo_Element implements Parcelable {

    /**
     * required = false on every field lets an entry omit any element; the missing value stays null
     * rather than failing the parse.
     */
    @Element(name = "IDNO", required = false)
    private String IDNO;

    @Element(name = "CHART", required = false)
    private String CHART;

    @Element(name = "NAME", required = false)
    private String NAME;

    @Element(name = "FULLNAME", required = false)
    private String FULLNAME;

    @Element(name = "GENDER", required = false)
    private String GENDER;

    @Element(name = "BIRTH", required = false)
    private String BIRTH;

    @Element(name = "REG_DATE", required = false)
    private String REG_DATE;

    public static final Creator<API_ChartInfo_Element> CREATOR = new Creator<API_ChartInfo_Element>() {
        @Override
        public API_ChartInfo_Element createFromParcel(Parcel in) {
            return new API_ChartInfo_Element(in);
        }

        @Override
        public API_ChartInfo_Element[] newArray(int size) {
            return new API_ChartInfo_Element[size];
        }
    };

    public String getIDNO() {
        return IDNO;
    }

    public String getCHART() {
        return CHART;
    }

    public String getNAME() {
        return NAME;
    }

    public String getFULLNAME() {
        return FULLNAME;
    }

    public String getGENDER() {
        return GENDER;
    }

    public String getBIRTH() {
        return BIRTH;
    }

    public String getREG_DATE() {
        return REG_DATE;
    }

    public API_ChartInfo_Element() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * BIRTH and REG_DATE are parceled as raw strings, so no date parsing or validation happens
     * here. The write order must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(IDNO);
        parcel.writeString(CHART);
        parcel.writeString(NAME);
        parcel.writeString(FULLNAME);
        parcel.writeString(GENDER);
        parcel.writeString(BIRTH);
        parcel.writeString(REG_DATE);
    }

    /**
     * Reads the seven strings back in the order writeToParcel wrote them; a null string written by
     * writeString reads back as null.
     */
    public API_ChartInfo_Element(Parcel in) {
        IDNO = in.readString();
        CHART = in.readString();
        NAME = in.readString();
        FULLNAME = in.readString();
        GENDER = in.readString();
        BIRTH = in.readString();
        REG_DATE = in.readString();
    }
}
