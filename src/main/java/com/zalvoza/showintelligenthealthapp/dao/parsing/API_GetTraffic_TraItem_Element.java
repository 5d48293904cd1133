/*
 * Holds one item of an XML traffic reply, with TEXT, VALUE, TITLE and MAIN strings that Simple XML
 * binds from child elements of the same names, and carries it between Android components as a
 * Parcelable. Parsing fills the fields through the annotations, and the setters can change MAIN
 * and TITLE afterwards. The parcel methods copy the four strings in one fixed order, TEXT, VALUE,
 * TITLE, MAIN, and the writer, the parcel constructor and readFromParcel all share that order.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict = false lets the parser skip any child element that has no matching field instead of
 * failing the whole document.
 */
@Root(strict = false)
public class API_GetTraffic_TraItem_Element implements Parcelable {

    /**
     * With required = false a missing element leaves its field null rather than aborting the
     * parse, so every getter here may return null.
     */
    @Element(name = "TEXT", required = false)
    private String TEXT;
    @Element(name = "VALUE", required = false)
    private String VALUE;
    @Element(name = "TITLE", required = false)
    private String TITLE;
    @Element(name = "MAIN", required = false)
    private String MAIN;

    public String getMAIN() {
        return MAIN;
    }
    public String getTEXT() {
        return TEXT;
    }

    public String getTITLE() {
        return TITLE;
    }

    public String getVALUE() {
        return VALUE;
    }

    public void setMAIN(String MAIN) {
        this.MAIN = MAIN;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.TEXT);
        dest.writeString(this.VALUE);
        dest.writeString(this.TITLE);
        dest.writeString(this.MAIN);
    }

    /**
     * Refills an existing object in the same order writeToParcel used. Reading out of order would
     * put each string into the wrong field.
     */
    public void readFromParcel(Parcel source) {
        this.TEXT = source.readString();
        this.VALUE = source.readString();
        this.TITLE = source.readString();
        this.MAIN = source.readString();
    }

    public API_GetTraffic_TraItem_Element() {
    }

    public API_GetTraffic_TraItem_Element(Parcel in) {
        this.TEXT = in.readString();
        this.VALUE = in.readString();
        this.TITLE = in  .readString();
        this.MAIN = in .readString();
    }

    public static final Parcelable.Creator<API_GetTraffic_TraItem_Element> CREATOR = new Parcelable.Creator<API_GetTraffic_TraItem_Element>() {
        @Override
        public API_GetTraffic_TraItem_Element createFromParcel(Parcel source) {
            return new API_GetTraffic_TraItem_Element(source);
        }

        @Override
        public API_GetTraffic_TraItem_Element[] newArray(int size) {
            return new API_GetTraffic_TraItem_Element[size];
        }
    };
}
