/*
 * Holds one progress entry as fifteen strings, each taken by Simple XML from the child element
 * named in its annotation. Other children are ignored, and a missing element leaves its string
 * null. Nothing is parsed or converted, so every field keeps the raw element text and any numeric
 * or date handling must be done by the caller. The Parcel constructor reads the strings in the
 * same order writeToParcel writes them.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class API_GetSectProgressByArea_SectProgress_Element implements Parcelable {

    /**
     * The parser matches the element name in each annotation, not the field name, even though the
     * two are spelled the same. Renaming a field keeps the XML mapping unchanged only while its
     * annotation is left as it is.
     */
    @Element(name = "AREA", required = false)
    private String AREA;
    @Element(name = "DATE", required = false)
    private String DATE;
    @Element(name = "NOON", required = false)
    private String NOON;
    @Element(name = "SECT", required = false)
    private String SECT;
    @Element(name = "LOCATE", required = false)
    private String LOCATE;
    @Element(name = "DEPT", required = false)
    private String DEPT;
    @Element(name = "DEPTM", required = false)
    private String DEPTM;
    @Element(name = "DTNO", required = false)
    private String DTNO;
    @Element(name = "DTNM", required = false)
    private String DTNM;
    @Element(name = "FREE", required = false)
    private String FREE;
    @Element(name = "STRVALUES", required = false)
    private String STRVALUES;
    @Element(name = "TOTALREG", required = false)
    private String TOTALREG;
    @Element(name = "LOOKED", required = false)
    private String LOOKED;
    @Element(name = "NLOOKED", required = false)
    private String NLOOKED;
    @Element(name = "UPDATETIME", required = false)
    private String UPDATETIME;

    /**
     * Simple XML needs this no-argument constructor to create the entry before it sets the
     * annotated private fields.
     */
    public API_GetSectProgressByArea_SectProgress_Element() {
    }

    /**
     * Reads fifteen strings, AREA first and UPDATETIME last. Because the parcel stores no names,
     * dropping or moving one read would shift every later value into the wrong field without any
     * error. For example, skipping the DEPT read would put the DEPTM text into DEPT.
     */
    public API_GetSectProgressByArea_SectProgress_Element(Parcel in) {
        AREA = in.readString();
        DATE = in.readString();
        NOON = in.readString();
        SECT = in.readString();
        LOCATE = in.readString();
        DEPT = in.readString();
        DEPTM = in.readString();
        DTNO = in.readString();
        DTNM = in.readString();
        FREE = in.readString();
        STRVALUES = in.readString();
        TOTALREG = in.readString();
        LOOKED = in.readString();
        NLOOKED = in.readString();
        UPDATETIME = in.readString();
    }

    public String getAREA() {
        return AREA;
    }

    public String getDATE() {
        return DATE;
    }

    public String getDEPT() {
        return DEPT;
    }

    public String getDEPTM() {
        return DEPTM;
    }

    public String getDTNM() {
        return DTNM;
    }

    public String getDTNO() {
        return DTNO;
    }

    public String getFREE() {
        return FREE;
    }

    public String getLOCATE() {
        return LOCATE;
    }

    public String getLOOKED() {
        return LOOKED;
    }

    public String getNLOOKED() {
        return NLOOKED;
    }

    public String getNOON() {
        return NOON;
    }

    public String getSECT() {
        return SECT;
    }

    public String getSTRVALUES() {
        return STRVALUES;
    }

    public String getTOTALREG() {
        return TOTALREG;
    }

    public String getUPDATETIME() {
        return UPDATETIME;
    }

    /**
     * The parent list rebuilds each entry through this field via createTypedArrayList. Android
     * looks it up by the name CREATOR, so it must stay public, static and spelled exactly this
     * way.
     */
    public static final Creator<API_GetSectProgressByArea_SectProgress_Element> CREATOR = new Creator<API_GetSectProgressByArea_SectProgress_Element>() {
        @Override
        public API_GetSectProgressByArea_SectProgress_Element createFromParcel(Parcel in) {
            return new API_GetSectProgressByArea_SectProgress_Element(in);
        }

        @Override
        public API_GetSectProgressByArea_SectProgress_Element[] newArray(int size) {
            return new API_GetSectProgressByArea_SectProgress_Element[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract the Parcel constructor follows: AREA through UPDATETIME,
        // fifteen strings. A null string is written so that it reads back as null.
        dest.writeString(AREA);
        dest.writeString(DATE);
        dest.writeString(NOON);
        dest.writeString(SECT);
        dest.writeString(LOCATE);
        dest.writeString(DEPT);
        dest.writeString(DEPTM);
        dest.writeString(DTNO);
        dest.writeString(DTNM);
        dest.writeString(FREE);
        dest.writeString(STRVALUES);
        dest.writeString(TOTALREG);
        dest.writeString(LOOKED);
        dest.writeString(NLOOKED);
        dest.writeString(UPDATETIME);
    }
}
