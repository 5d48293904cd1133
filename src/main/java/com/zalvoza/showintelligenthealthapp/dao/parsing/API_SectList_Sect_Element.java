/*
 * Maps one sect entry to seven strings and renames the tags on the way. LIM_DATE, LIM_WEEK,
 * LIM_NOON, LIM_SECT, LIM_DEPT and LIM_DTNO go to date, week, noon, sectId, deptId and doctorNo,
 * and DOC_DTNM goes to doctorName. Each value is the raw text of its tag, or null when the tag is
 * missing.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class API_SectList_Sect_Element implements Parcelable {
    public static final Creator<API_SectList_Sect_Element> CREATOR = new Creator<API_SectList_Sect_Element>() {
        @Override
        public API_SectList_Sect_Element createFromParcel(Parcel in) {
            return new API_SectList_Sect_Element(in);
        }

        @Override
        public API_SectList_Sect_Element[] newArray(int size) {
            return new API_SectList_Sect_Element[size];
        }
    };

    /**
     * Because the Java field names differ from the tag names, renaming a field does not affect
     * parsing, but changing a name value changes which tag is read.
     */
    @Element(name = "LIM_DATE", required = false)
    private String date;

    @Element(name = "LIM_WEEK", required = false)
    private String week;

    @Element(name = "LIM_NOON", required = false)
    private String noon;

    @Element(name = "LIM_SECT", required = false)
    private String sectId;

    @Element(name = "LIM_DEPT", required = false)
    private String deptId;

    @Element(name = "LIM_DTNO", required = false)
    private String doctorNo;

    @Element(name = "DOC_DTNM", required = false)
    private String doctorName;

    /**
     * Simple XML needs this no-argument constructor to create each list entry before it sets the
     * fields.
     */
    public API_SectList_Sect_Element() {
    }

    public int describeContents() {
        return 0;
    }

    public String getDate() {
        return this.date;
    }

    public String getDeptId() {
        return this.deptId;
    }

    public String getDoctorName() {
        return this.doctorName;
    }

    public String getDoctorNo() {
        return this.doctorNo;
    }

    public String getNoon() {
        return this.noon;
    }

    public String getSectId() {
        return this.sectId;
    }

    public String getWeek() {
        return this.week;
    }

    //----------Parcelable的接口----------
    public void writeToParcel(Parcel out, int flags) {
        // The seven writes here and the seven reads in the Parcel constructor run in the same
        // order, date first and doctorName last, so the two blocks must be edited together.
        out.writeString(this.date);
        out.writeString(this.week);
        out.writeString(this.noon);
        out.writeString(this.sectId);
        out.writeString(this.deptId);
        out.writeString(this.doctorNo);
        out.writeString(this.doctorName);
    }

    public API_SectList_Sect_Element(Parcel in) {
        this.date = in.readString();
        this.week = in.readString();
        this.noon = in.readString();
        this.sectId = in.readString();
        this.deptId = in.readString();
        this.doctorNo = in.readString();
        this.doctorName = in.readString();
    }
}
