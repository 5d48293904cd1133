/*
 * Wraps the repeated user entries under the list element of the reply. Because the list is inline,
 * each user element sits directly inside this element, with no extra wrapper around the group.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root (strict = false)
public class API_CustomGet_List implements Parcelable {
    // Stays null, not empty, when no user element appears, since the list is not required.
    @ElementList(entry = "user", inline = true, required = false)
    private List<API_CustomGet_List_User> list_users;

    public List<API_CustomGet_List_User> getList_users() {
        return list_users;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(list_users);
    }

    public API_CustomGet_List(){

    }

    public API_CustomGet_List(Parcel in) {
        // Reads the count and items written by writeTypedList, and a null list written as -1 is
        // read back as null.
        this.list_users = in.createTypedArrayList(API_CustomGet_List_User.CREATOR);
    }

    public static final Parcelable.Creator<API_CustomGet_List> CREATOR = new Parcelable.Creator<API_CustomGet_List>() {
        public API_CustomGet_List createFromParcel(Parcel source) {
            return new API_CustomGet_List(source);
        }

        public API_CustomGet_List[] newArray(int size) {
            return new API_CustomGet_List[size];
        }
    };
}
