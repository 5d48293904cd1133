/*
 * Holds one registration entry as eleven strings, each filled by Simple XML from the child element
 * named in its annotation. strict = false skips other children, and required = false leaves a
 * string null when its element is missing. No value is converted, so every field keeps the raw
 * text of its element. The Parcel constructor reads the strings in exactly the order writeToParcel
 * writes them, so adding, removing or reordering a field means changing both places together.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class API_GetPatientRegistList_RegList_Element implements Parcelable {

    /**
     * The parser matches the element name given in each annotation, not the field name. The two
     * are spelled the same here, but renaming a field alone would not change the XML it reads.
     */
    @Element(name = "REG_CHRT", required = false)
    private String REG_CHRT;
    @Element(name = "REG_IDNO", required = false)
    private String REG_IDNO;
    @Element(name = "REG_PNAM", required = false)
    private String REG_PNAM;
    @Element(name = "REG_DATE", required = false)
    private String REG_DATE;
    @Element(name = "REG_NOON", required = false)
    private String REG_NOON;
    @Element(name = "REG_SECT", required = false)
    private String REG_SECT;
    @Element(name = "REG_RSEQ", required = false)
    private String REG_RSEQ;
    @Element(name = "REG_DEPT", required = false)
    private String REG_DEPT;
    @Element(name = "DEPTNAME", required = false)
    private String DEPTNAME;
    @Element(name = "DOCTNAME", required = false)
    private String DOCTNAME;
    @Element(name = "REGNO", required = false)
    private String REGNO;

    public static final Creator<API_GetPatientRegistList_RegList_Element> CREATOR = new Creator<API_GetPatientRegistList_RegList_Element>() {
        @Override
        public API_GetPatientRegistList_RegList_Element createFromParcel(Parcel in) {
            return new API_GetPatientRegistList_RegList_Element(in);
        }

        @Override
        public API_GetPatientRegistList_RegList_Element[] newArray(int size) {
            return new API_GetPatientRegistList_RegList_Element[size];
        }
    };

    public String getDEPTNAME() {
        return DEPTNAME;
    }

    public String getDOCTNAME() {
        return DOCTNAME;
    }

    public String getREGNO() {
        return REGNO;
    }

    public String getREG_CHRT() {
        return REG_CHRT;
    }

    public String getREG_DATE() {
        return REG_DATE;
    }

    public String getREG_DEPT() {
        return REG_DEPT;
    }

    public String getREG_IDNO() {
        return REG_IDNO;
    }

    public String getREG_NOON() {
        return REG_NOON;
    }

    public String getREG_PNAM() {
        return REG_PNAM;
    }

    public String getREG_RSEQ() {
        return REG_RSEQ;
    }

    public String getREG_SECT() {
        return REG_SECT;
    }

    /**
     * Simple XML needs this no-argument constructor to create the object before it sets the
     * annotated private fields.
     */
    public API_GetPatientRegistList_RegList_Element() {
    }

    /**
     * Every read is a readString, so a field that was null when written comes back null, not as an
     * empty string.
     */
    public API_GetPatientRegistList_RegList_Element(Parcel in) {
        REG_CHRT = in.readString();
        REG_IDNO = in.readString();
        REG_PNAM = in.readString();
        REG_DATE = in.readString();
        REG_NOON = in.readString();
        REG_SECT = in.readString();
        REG_RSEQ = in.readString();
        REG_DEPT = in.readString();
        DEPTNAME = in.readString();
        DOCTNAME = in.readString();
        REGNO = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract for the Parcel constructor: eleven strings from REG_CHRT
        // through REGNO, with nothing between them to mark which is which.
        dest.writeString(REG_CHRT);
        dest.writeString(REG_IDNO);
        dest.writeString(REG_PNAM);
        dest.writeString(REG_DATE);
        dest.writeString(REG_NOON);
        dest.writeString(REG_SECT);
        dest.writeString(REG_RSEQ);
        dest.writeString(REG_DEPT);
        dest.writeString(DEPTNAME);
        dest.writeString(DOCTNAME);
        dest.writeString(REGNO);
    }
}
