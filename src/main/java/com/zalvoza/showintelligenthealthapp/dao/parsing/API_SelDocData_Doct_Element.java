/*
 * One Doct entry holding the text of the DEP_DEPT, DEP_DNAM, DOC_DTNO and DOC_DTNM child tags.
 * Each field is null when its tag is missing, and strict = false makes the parser skip unknown
 * tags. Simple XML fills the object through the no-argument constructor, and the parcel methods
 * copy the four strings in declaration order.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class API_SelDocData_Doct_Element implements Parcelable {
    public static final Creator<API_SelDocData_Doct_Element> CREATOR = new Creator<API_SelDocData_Doct_Element>() {
        @Override
        public API_SelDocData_Doct_Element createFromParcel(Parcel in) {
            return new API_SelDocData_Doct_Element(in);
        }

        @Override
        public API_SelDocData_Doct_Element[] newArray(int size) {
            return new API_SelDocData_Doct_Element[size];
        }
    };

    @Element(name = "DEP_DEPT", required = false)
    private String DEP_DEPT;

    @Element(name = "DEP_DNAM", required = false)
    private String DEP_DNAM;

    @Element(name = "DOC_DTNO", required = false)
    private String DOC_DTNO;

    @Element(name = "DOC_DTNM", required = false)
    private String DOC_DTNM;

    public API_SelDocData_Doct_Element() {
    }

    public int describeContents() {
        return 0;
    }

    public String getDEP_DEPT() {
        return this.DEP_DEPT;
    }

    public String getDEP_DNAM() {
        return this.DEP_DNAM;
    }

    public String getDOC_DTNM() {
        return this.DOC_DTNM;
    }

    public String getDOC_DTNO() {
        return this.DOC_DTNO;
    }

    //----------Parcelable的接口----------
    public void readFromParcel(Parcel in) {
        // Overwrites all four fields of an existing instance in writeToParcel's order. It repeats
        // the Parcel constructor, so a new field has to be added at the same position in
        // writeToParcel, in this method and in the constructor.
        this.DEP_DEPT = in.readString();
        this.DEP_DNAM = in.readString();
        this.DOC_DTNO = in.readString();
        this.DOC_DTNM = in.readString();
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.DEP_DEPT);
        out.writeString(this.DEP_DNAM);
        out.writeString(this.DOC_DTNO);
        out.writeString(this.DOC_DTNM);
    }

    public API_SelDocData_Doct_Element(Parcel in) {
        this.DEP_DEPT = in.readString();
        this.DEP_DNAM = in.readString();
        this.DOC_DTNO = in.readString();
        this.DOC_DTNM = in.readString();
    }
}
