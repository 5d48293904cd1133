/*
 * Holds the entries under the "GetTraffic" element. Because the list is inline, Simple XML adds
 * each repeated "TraItem" child to it directly, and the field stays null if none appear. Parceling
 * writes the list with writeTypedList. The constructor and readFromParcel both rebuild it through
 * the element class's CREATOR, and readFromParcel replaces the list on an object that already
 * exists.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class API_GetTraffic_TraItem implements Parcelable {
    @ElementList(entry = "TraItem", inline = true, required = false)
    private List<API_GetTraffic_TraItem_Element> api_deptList_dept_elements;

    public List<API_GetTraffic_TraItem_Element> getApi_deptList_dept_elements() {
        return api_deptList_dept_elements;
    }

    public static final Creator<API_GetTraffic_TraItem> CREATOR = new Creator<API_GetTraffic_TraItem>() {
        @Override
        public API_GetTraffic_TraItem createFromParcel(Parcel in) {
            return new API_GetTraffic_TraItem(in);
        }

        @Override
        public API_GetTraffic_TraItem[] newArray(int size) {
            return new API_GetTraffic_TraItem[size];
        }
    };

    public API_GetTraffic_TraItem() {
    }

    public API_GetTraffic_TraItem(Parcel in) {
        api_deptList_dept_elements = in.createTypedArrayList(API_GetTraffic_TraItem_Element.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(api_deptList_dept_elements);
    }

    public void readFromParcel(Parcel in) {
        // A new list is built on every call, so any list the object held before is replaced rather
        // than added to. A list written as null leaves the field null.
        api_deptList_dept_elements=in.createTypedArrayList(API_GetTraffic_TraItem_Element.CREATOR);
    }

}
