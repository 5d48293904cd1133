/*
 * Maps one child element with the same four text values as a user (mrno, idno, name and birthday)
 * but no nested children of its own, so the tree stops at this level. All elements are optional
 * and unknown ones are ignored. The Parcel form is the four strings in declaration order.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root (strict = false)
public class API_CustomGet_List_User_Children_Child implements Parcelable{
    @Element (name = "mrno", required = false)
    private String mrno;
    @Element (name = "idno", required = false)
    private String idno;
    @Element (name = "name", required = false)
    private String name;
    @Element (name = "birthday", required = false)
    private String birthday;

    public String getBirthday() {
        return birthday;
    }

    public String getIdno() {
        return idno;
    }

    public String getMrno() {
        return mrno;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // A null string is written as a marker and read back as null, so a child missing any element
    // survives the round trip.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mrno);
        dest.writeString(this.idno);
        dest.writeString(this.name);
        dest.writeString(this.birthday);
    }

    public API_CustomGet_List_User_Children_Child() {
    }

    // Reads in the same order writeToParcel wrote; swapping two lines would, for instance, put the
    // name into idno.
    public API_CustomGet_List_User_Children_Child(Parcel in) {
        this.mrno = in.readString();
        this.idno = in.readString();
        this.name = in.readString();
        this.birthday = in.readString();
    }

    public static final Parcelable.Creator<API_CustomGet_List_User_Children_Child> CREATOR = new Parcelable.Creator<API_CustomGet_List_User_Children_Child>() {
        public API_CustomGet_List_User_Children_Child createFromParcel(Parcel source) {
            return new API_CustomGet_List_User_Children_Child(source);
        }

        public API_CustomGet_List_User_Children_Child[] newArray(int size) {
            return new API_CustomGet_List_User_Children_Child[size];
        }
    };
}
