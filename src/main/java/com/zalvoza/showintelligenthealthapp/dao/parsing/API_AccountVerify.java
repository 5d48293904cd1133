/*
 * Holds the result of an account verification call. The Simple XML framework fills it from an XML
 * document, and it can be passed between Android components as a Parcelable. The framework writes
 * the annotated private fields directly, so the class exposes only getters. The Parcel constructor
 * and writeToParcel must handle the eight fields in exactly the same order, because a Parcel
 * stores values by position and keeps no field names.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict = false makes the parser skip XML elements that have no matching field instead of failing
 * on them.
 */
@Root(name = "root", strict = false)
public class API_AccountVerify implements Parcelable {

    /**
     * Every element is optional. When one is absent, its field keeps the Java default, so opid and
     * status read as 0 and the strings as null.
     */
    @Element(name = "opid", required = false)
    private long opid;

    @Element(name = "status", required = false)
    private int status;

    @Element(name = "message", required = false)
    private String message;

    @Element(name = "mrno", required = false)
    private String mrno;

    @Element(name = "idno", required = false)
    private String idno;

    @Element(name = "name", required = false)
    private String name;

    @Element(name = "birthday", required = false)
    private String birthday;

    @Element(name = "sex", required = false)
    private String sex;


    public String getBirthday() {
        return birthday;
    }


    public String getIdno() {
        return idno;
    }


    public String getMessage() {
        return message;
    }


    public String getMrno() {
        return mrno;
    }


    public String getName() {
        return name;
    }


    public long getOpid() {
        return opid;
    }


    public String getSex() {
        return sex;
    }


    public int getStatus() {
        return status;
    }


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The write order is opid, then status, then the six strings, and
        // API_AccountVerify(Parcel) reads that same order back. A new field has to be added at the
        // same position in both methods, or every later value shifts.
        dest.writeLong(this.opid);
        dest.writeInt(this.status);
        dest.writeString(this.message);
        dest.writeString(this.mrno);
        dest.writeString(this.idno);
        dest.writeString(this.name);
        dest.writeString(this.birthday);
        dest.writeString(this.sex);

    }


    /**
     * Gives the XML framework an empty instance to fill field by field.
     */
    public API_AccountVerify() {
    }


    public API_AccountVerify(Parcel in) {

        this.opid = in.readLong();
        this.status = in.readInt();
        this.message = in.readString();
        this.mrno = in.readString();
        this.idno = in.readString();
        this.name = in.readString();
        this.birthday = in.readString();
        this.sex = in.readString();

    }


    /**
     * Android rebuilds instances through this public static CREATOR. newArray only allocates an
     * array of nulls of the requested size.
     */
    public static final Parcelable.Creator<API_AccountVerify> CREATOR = new Parcelable.Creator<API_AccountVerify>() {

        @Override
        public API_AccountVerify createFromParcel(Parcel source) {

            return new API_AccountVerify(source);

        }


        @Override
        public API_AccountVerify[] newArray(int size) {

            return new API_AccountVerify[size];

        }
    };
}
