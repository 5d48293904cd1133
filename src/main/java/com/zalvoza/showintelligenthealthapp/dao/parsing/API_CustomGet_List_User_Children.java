/*
 * Collects the child entries under a user's children element into a list; since the list is
 * inline, each child element appears directly inside it. Parceling writes the list as a typed list
 * and reads it back through the child type's CREATOR.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root (strict = false)
public class API_CustomGet_List_User_Children implements Parcelable {
    // Null rather than empty when the children element holds no child entries.
    @ElementList (entry = "child", inline = true, required = false)
    private List<API_CustomGet_List_User_Children_Child> list_user_children_children;

    public List<API_CustomGet_List_User_Children_Child> getList_user_children_children() {
        return list_user_children_children;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(list_user_children_children);
    }

    public API_CustomGet_List_User_Children(){

    }
    public API_CustomGet_List_User_Children(Parcel in) {
        // Must use the same element type as writeTypedList above, or the items are read with the
        // wrong layout.
        this.list_user_children_children = in.createTypedArrayList(API_CustomGet_List_User_Children_Child.CREATOR);
    }

    public static final Parcelable.Creator<API_CustomGet_List_User_Children> CREATOR = new Parcelable.Creator<API_CustomGet_List_User_Children>() {
        public API_CustomGet_List_User_Children createFromParcel(Parcel source) {
            return new API_CustomGet_List_User_Children(source);
        }

        public API_CustomGet_List_User_Children[] newArray(int size) {
            return new API_CustomGet_List_User_Children[size];
        }
    };
}
