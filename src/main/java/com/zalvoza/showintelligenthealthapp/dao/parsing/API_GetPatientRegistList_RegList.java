/*
 * Holds the registration entries found inside the "getPatientRegistList" element. The list is
 * inline, so Simple XML adds each repeated "regList" child straight to it with no wrapper element
 * around the entries. If no entry appears, the field is left null. writeTypedList and
 * createTypedArrayList move the list through a Parcel one element at a time.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class API_GetPatientRegistList_RegList implements Parcelable {

    @ElementList(entry = "regList", inline = true, required = false)
    private List<API_GetPatientRegistList_RegList_Element> api_getPatientRegistList_regList_elements;

    public static final Creator<API_GetPatientRegistList_RegList> CREATOR = new Creator<API_GetPatientRegistList_RegList>() {
        @Override
        public API_GetPatientRegistList_RegList createFromParcel(Parcel in) {
            return new API_GetPatientRegistList_RegList(in);
        }

        @Override
        public API_GetPatientRegistList_RegList[] newArray(int size) {
            return new API_GetPatientRegistList_RegList[size];
        }
    };

    public List<API_GetPatientRegistList_RegList_Element> getApi_getPatientRegistList_regList_elements() {
        return api_getPatientRegistList_regList_elements;
    }

    public API_GetPatientRegistList_RegList() {
    }

    public API_GetPatientRegistList_RegList(Parcel in) {
        // Each entry is rebuilt through the element class's CREATOR. This stays correct only while
        // that class reads its strings in the order it writes them, and a list written as null
        // comes back null.
        api_getPatientRegistList_regList_elements = in.createTypedArrayList(API_GetPatientRegistList_RegList_Element.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(api_getPatientRegistList_regList_elements);
    }

}
