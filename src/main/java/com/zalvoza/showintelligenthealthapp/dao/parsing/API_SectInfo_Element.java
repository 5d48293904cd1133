/*
 * Holds the text of one XML element's child tags in String fields. The Simple XML library fills
 * it, and Android components pass it to each other as a Parcelable. Simple XML creates an instance
 * through the no-argument constructor and sets each annotated field from the child tag named in
 * its annotation. writeToParcel and the Parcel constructor copy all twenty-eight strings out and
 * back in one fixed order. No value is converted, so numbers, flags and dates stay as text and any
 * of them may be null.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict = false makes the parser skip any child tag that has no matching field instead of
 * failing, so extra tags in the response do not break parsing.
 */
@Root(strict = false)
public class API_SectInfo_Element implements Parcelable {
    /**
     * Android rebuilds instances from a Parcel through this public static CREATOR.
     * createFromParcel hands off to the Parcel constructor below, and newArray only allocates an
     * empty typed array of the requested size.
     */
    public static final Creator<API_SectInfo_Element> CREATOR = new Creator<API_SectInfo_Element>() {
        @Override
        public API_SectInfo_Element createFromParcel(Parcel in) {
            return new API_SectInfo_Element(in);
        }

        @Override
        public API_SectInfo_Element[] newArray(int size) {
            return new API_SectInfo_Element[size];
        }
    };

    /**
     * required = false on every field means a missing tag leaves that field null instead of
     * raising a parse error, so callers must null-check any getter.
     */
    @Element(name = "SECTDATE", required = false)
    private String SECTDATE;

    @Element(name = "SECT", required = false)
    private String SECT;

    @Element(name = "NOON", required = false)
    private String NOON;

    @Element(name = "DEPT", required = false)
    private String DEPT;

    @Element(name = "DEPTNAME", required = false)
    private String DEPTNAME;

    @Element(name = "DTNO", required = false)
    private String DTNO;

    @Element(name = "DTNM", required = false)
    private String DTNM;

    @Element(name = "LOCATE", required = false)
    private String LOCATE;

    @Element(name = "REG_COUNT", required = false)
    private String REG_COUNT;

    @Element(name = "LOOKED", required = false)
    private String LOOKED;

    /**
     * Unlike its neighbours, this tag name is in lower camel case; the name value must match the
     * element in the response letter for letter, because XML names are case-sensitive.
     */
    @Element(name = "callNo", required = false)
    private String callNo;

    @Element(name = "REG_MAX", required = false)
    private String REG_MAX;

    @Element(name = "TLIM", required = false)
    private String TLIM;

    @Element(name = "AREV", required = false)
    private String AREV;

    @Element(name = "NREV", required = false)
    private String NREV;

    @Element(name = "ADEG", required = false)
    private String ADEG;

    @Element(name = "ADIM", required = false)
    private String ADIM;

    @Element(name = "FLIM", required = false)
    private String FLIM;

    @Element(name = "FREG", required = false)
    private String FREG;

    @Element(name = "RREG", required = false)
    private String RREG;

    @Element(name = "TREG", required = false)
    private String TREG;

    @Element(name = "isFULL", required = false)
    private String isFULL;

    @Element(name = "FREE", required = false)
    private String FREE;

    @Element(name = "ORA_DOCT", required = false)
    private String ORA_DOCT;

    @Element(name = "ORA_DOCTNAME", required = false)
    private String ORA_DOCTNAME;

    @Element(name = "COND", required = false)
    private String COND;

    @Element(name = "SET", required = false)
    private String SET;

    @Element(name = "OPDTime", required = false)
    private String OPDTime;

    /**
     * Simple XML creates the object through this no-argument constructor before it sets the fields
     * by reflection, since the only other constructor takes a Parcel.
     */
    public API_SectInfo_Element() {
    }

    /**
     * Returns 0 because no field holds a file descriptor, so the parcel needs no special handling.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Each getter returns the stored string unchanged, including null when the tag was absent or a
     * null was parcelled.
     */
    public String getADEG() {
        return this.ADEG;
    }

    public String getADIM() {
        return this.ADIM;
    }

    public String getAREV() {
        return this.AREV;
    }

    public String getCOND() {
        return this.COND;
    }

    public String getCallNo() {
        return this.callNo;
    }

    public String getDEPT() {
        return this.DEPT;
    }

    public String getDEPTNAME() {
        return this.DEPTNAME;
    }

    public String getDTNM() {
        return this.DTNM;
    }

    public String getDTNO() {
        return this.DTNO;
    }

    public String getFLIM() {
        return this.FLIM;
    }

    public String getFREE() {
        return this.FREE;
    }

    public String getFREG() {
        return this.FREG;
    }

    public String getIsFULL() {
        return this.isFULL;
    }

    public String getLOCATE() {
        return this.LOCATE;
    }

    public String getLOOKED() {
        return this.LOOKED;
    }

    public String getNOON() {
        return this.NOON;
    }

    public String getNREV() {
        return this.NREV;
    }

    public String getOPDTime() {
        return this.OPDTime;
    }

    public String getORA_DOCT() {
        return this.ORA_DOCT;
    }

    public String getORA_DOCTNAME() {
        return this.ORA_DOCTNAME;
    }

    public String getREG_COUNT() {
        return this.REG_COUNT;
    }

    public String getREG_MAX() {
        return this.REG_MAX;
    }

    public String getRREG() {
        return this.RREG;
    }

    public String getSECT() {
        return this.SECT;
    }

    public String getSECTDATE() {
        return this.SECTDATE;
    }

    public String getSET() {
        return this.SET;
    }

    public String getTLIM() {
        return this.TLIM;
    }

    public String getTREG() {
        return this.TREG;
    }

    /**
     * Writes every field as a string in a fixed order that the Parcel constructor must mirror
     * exactly. Inserting, removing or reordering a line here without the same change there shifts
     * every later value into the wrong field. flags is not used because every value is a plain
     * string.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.SECTDATE);
        out.writeString(this.SECT);
        out.writeString(this.NOON);
        out.writeString(this.DEPT);
        out.writeString(this.DEPTNAME);
        out.writeString(this.DTNO);
        out.writeString(this.DTNM);
        out.writeString(this.LOCATE);
        out.writeString(this.REG_COUNT);
        out.writeString(this.LOOKED);
        out.writeString(this.callNo);
        out.writeString(this.REG_MAX);
        out.writeString(this.TLIM);
        out.writeString(this.AREV);
        out.writeString(this.NREV);
        out.writeString(this.ADEG);
        out.writeString(this.ADIM);
        out.writeString(this.FLIM);
        out.writeString(this.FREG);
        out.writeString(this.RREG);
        out.writeString(this.TREG);
        out.writeString(this.isFULL);
        out.writeString(this.FREE);
        out.writeString(this.ORA_DOCT);
        out.writeString(this.ORA_DOCTNAME);
        out.writeString(this.COND);
        out.writeString(this.SET);
        out.writeString(this.OPDTime);
    }

    /**
     * Reads the strings back in the order writeToParcel wrote them, so SECTDATE is read first and
     * OPDTime last. A null written on the other side comes back as null.
     */
    public API_SectInfo_Element(Parcel in) {
        this.SECTDATE = in.readString();
        this.SECT = in.readString();
        this.NOON = in.readString();
        this.DEPT = in.readString();
        this.DEPTNAME = in.readString();
        this.DTNO = in.readString();
        this.DTNM = in.readString();
        this.LOCATE = in.readString();
        this.REG_COUNT = in.readString();
        this.LOOKED = in.readString();
        this.callNo = in.readString();
        this.REG_MAX = in.readString();
        this.TLIM = in.readString();
        this.AREV = in.readString();
        this.NREV = in.readString();
        this.ADEG = in.readString();
        this.ADIM = in.readString();
        this.FLIM = in.readString();
        this.FREG = in.readString();
        this.RREG = in.readString();
        this.TREG = in.readString();
        this.isFULL = in.readString();
        this.FREE = in.readString();
        this.ORA_DOCT = in.readString();
        this.ORA_DOCTNAME = in.readString();
        this.COND = in.readString();
        this.SET = in.readString();
        this.OPDTime = in.readString();
    }
}
