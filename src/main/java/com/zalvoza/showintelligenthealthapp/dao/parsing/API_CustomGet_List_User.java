/*
 * Maps one user element: four text values (mrno, idno, name, birthday) and an optional children
 * element holding that user's child entries. Every element is optional, so a missing one leaves
 * its field null, and unknown elements are skipped since strict is false. The Parcel form writes
 * the four strings and then the nested children object.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root (strict = false)
public class API_CustomGet_List_User implements Parcelable {
    @Element (name = "mrno", required = false)
    private  String mrno;
    @Element (name = "idno", required = false)
    private String idno;
    @Element(name = "name", required = false)
    private String name;
    @Element(name = "birthday", required = false)
    private String birthday;
    // Null when the user element has no children element.
    @Element (name = "children", required = false)
    private API_CustomGet_List_User_Children api_customGetListUserChildren;

    public API_CustomGet_List_User_Children getApi_custom_get_list_user_children() {
        return api_customGetListUserChildren;
    }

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

    // The order here is mrno, idno, name, birthday, children, and the Parcel constructor below
    // depends on it.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mrno);
        dest.writeString(this.idno);
        dest.writeString(this.name);
        dest.writeString(this.birthday);
        dest.writeParcelable(this.api_customGetListUserChildren, flags);
    }

    public API_CustomGet_List_User(){

    }

    public API_CustomGet_List_User(Parcel in) {
        this.mrno = in.readString();
        this.idno = in.readString();
        this.name = in.readString();
        this.birthday = in.readString();
        // The class loader lets the Parcel find the CREATOR of the children type, and a children
        // object written as null is read back as null.
        this.api_customGetListUserChildren = in.readParcelable(API_CustomGet_List_User_Children.class.getClassLoader());
    }

    public static final Parcelable.Creator<API_CustomGet_List_User> CREATOR = new Parcelable.Creator<API_CustomGet_List_User>() {
        public API_CustomGet_List_User createFromParcel(Parcel source) {
            return new API_CustomGet_List_User(source);
        }

        public API_CustomGet_List_User[] newArray(int size) {
            return new API_CustomGet_List_User[size];
        }
    };
}
