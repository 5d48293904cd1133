/*
 * Holds the entries found inside the "sectList" element. The list is inline, so each repeated
 * "sectProgress" child is added straight to it with no wrapper element. When no entries appear,
 * the field stays null. The Parcel constructor and writeToParcel move the list with the typed-list
 * calls, handing each entry to the element class's own parcel methods.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class API_GetSectProgressByArea_SectProgress implements Parcelable {

    @ElementList(entry = "sectProgress", inline = true, required = false)
    private List<API_GetSectProgressByArea_SectProgress_Element> api_getSectProgressByArea_sectProgress_elements;

    public List<API_GetSectProgressByArea_SectProgress_Element> getApi_getSectProgressByArea_sectProgress_elements() {
        return api_getSectProgressByArea_sectProgress_elements;
    }

    public API_GetSectProgressByArea_SectProgress() {
    }

    public API_GetSectProgressByArea_SectProgress(Parcel in) {
        // A list written as null reads back as null here, not as an empty list. So the getter can
        // return null after a parcel round trip just as it can after parsing an element with no
        // entries.
        api_getSectProgressByArea_sectProgress_elements = in.createTypedArrayList(API_GetSectProgressByArea_SectProgress_Element.CREATOR);
    }

    public static final Creator<API_GetSectProgressByArea_SectProgress> CREATOR = new Creator<API_GetSectProgressByArea_SectProgress>() {
        @Override
        public API_GetSectProgressByArea_SectProgress createFromParcel(Parcel in) {
            return new API_GetSectProgressByArea_SectProgress(in);
        }

        @Override
        public API_GetSectProgressByArea_SectProgress[] newArray(int size) {
            return new API_GetSectProgressByArea_SectProgress[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(api_getSectProgressByArea_sectProgress_elements);
    }

}
