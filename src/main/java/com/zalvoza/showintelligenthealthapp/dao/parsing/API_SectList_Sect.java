/*
 * Holds the list of sect entries under a sectList element and carries that list across a Parcel.
 * With inline = true, Simple XML collects every repeated sect child straight into the list without
 * expecting a wrapper tag. Each entry is parsed as an API_SectList_Sect_Element.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class API_SectList_Sect implements Parcelable {
    public static final Creator<API_SectList_Sect> CREATOR = new Creator<API_SectList_Sect>() {
        @Override
        public API_SectList_Sect createFromParcel(Parcel in) {
            return new API_SectList_Sect(in);
        }

        @Override
        public API_SectList_Sect[] newArray(int size) {
            return new API_SectList_Sect[size];
        }
    };

    @ElementList(entry = "sect", inline = true, required = false)
    private List<API_SectList_Sect_Element> api_sectList_sectElements;

    public API_SectList_Sect() {
    }

    public int describeContents() {
        return 0;
    }

    public List<API_SectList_Sect_Element> getApi_sectList_sect_elements() {
        return this.api_sectList_sectElements;
    }

    //----------Parcelable的接口----------
    public void writeToParcel(Parcel out, int flags) {
        // writeTypedList writes the size and then each element through its own writeToParcel. A
        // null list is stored as a marker that createTypedArrayList turns back into null, not into
        // an empty list.
        out.writeTypedList(this.api_sectList_sectElements);
    }

    public API_SectList_Sect(Parcel in) {
        this.api_sectList_sectElements = in.createTypedArrayList(API_SectList_Sect_Element.CREATOR);
    }
}
