/*
 * Collects the repeated regist entries from the XML into a list and carries that list through a
 * Parcel. Because the list is inline, the entries sit directly inside this element with no extra
 * wrapper tag. The list is optional, so when there are no entries the field is left null.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class API_GetFirstRegist_Regist implements Parcelable {
    @ElementList(entry = "regist", inline = true, required = false)
    private List<API_GetFirstRegist_Regist_Element> api_getFirstRegistRegist_elements;

    public API_GetFirstRegist_Regist() {}

    public List<API_GetFirstRegist_Regist_Element> getApi_getFirstRegist_regist_elements() {
        return api_getFirstRegistRegist_elements;
    }

    // Parcel

    @Override
    public int describeContents() {
        return 0;
    }

    public API_GetFirstRegist_Regist(Parcel in) {
        // Rebuilds the list with the element CREATOR; writeTypedList stores a null list as a
        // length of -1, which comes back here as null rather than as an empty list.
        api_getFirstRegistRegist_elements = in.createTypedArrayList(API_GetFirstRegist_Regist_Element.CREATOR);
    }

    public static final Creator<API_GetFirstRegist_Regist> CREATOR = new Creator<API_GetFirstRegist_Regist>() {

        @Override
        public API_GetFirstRegist_Regist createFromParcel(Parcel in) {
            return new API_GetFirstRegist_Regist(in);
        }

        @Override
        public API_GetFirstRegist_Regist[] newArray(int size) {
            return new API_GetFirstRegist_Regist[size];
        }
    };

    public void readFromParcel(Parcel in) {
        api_getFirstRegistRegist_elements = in.createTypedArrayList(API_GetFirstRegist_Regist_Element.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(api_getFirstRegistRegist_elements);
    }
}
