/*
 * Top-level reply whose root holds repeated DocData entries directly, each a doctor code and name,
 * collected into one list. Besides the Parcel constructor used by CREATOR, readFromParcel refills
 * an existing instance from a Parcel in the same layout.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root (name = "root", strict = false)
public class API_DocData implements Parcelable {
    // Stays null when no DocData entry appears.
    @ElementList(entry = "DocData", inline = true, required = false)
    private List<API_DocData_Element> api_docData_elements;

    public List<API_DocData_Element> getApi_docData_elements() {
        return api_docData_elements;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Replaces the current list with the one read, and the Parcel must hold the layout written by
    // writeToParcel: a count followed by the items.
    public void readFromParcel(Parcel parcel){
        api_docData_elements = parcel.createTypedArrayList(API_DocData_Element.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(api_docData_elements);
    }

    public API_DocData(){

    }

    public API_DocData(Parcel in) {
        this.api_docData_elements = in.createTypedArrayList(API_DocData_Element.CREATOR);
    }

    public static final Parcelable.Creator<API_DocData> CREATOR = new Parcelable.Creator<API_DocData>() {
        public API_DocData createFromParcel(Parcel source) {
            return new API_DocData(source);
        }

        public API_DocData[] newArray(int size) {
            return new API_DocData[size];
        }
    };
}
