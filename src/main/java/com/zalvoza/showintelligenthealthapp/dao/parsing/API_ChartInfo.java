/*
 * Binds an XML document whose root element is named root to a list of chartInfo entries, using the
 * Simple XML framework. It parcels that list so it can be passed between Android components.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * strict = false lets the parser skip elements and attributes under root that have no matching
 * field, instead of throwing.
 */
@Root(name = "root", strict = false)
public class API_ChartInfo implements Parcelable {

    /**
     * inline = true means the chartInfo elements sit directly under root, with no wrapping list
     * element. required = false leaves the list null when no such elements appear.
     */
    @ElementList(entry = "chartInfo", inline = true, required = false)
    private List<API_ChartInfo_Element> api_chartInfo_elements;

    public static final Creator<API_ChartInfo> CREATOR = new Creator<API_ChartInfo>() {
        @Override
        public API_ChartInfo createFromParcel(Parcel in) {
            return new API_ChartInfo(in);
        }

        @Override
        public API_ChartInfo[] newArray(int size) {
            return new API_ChartInfo[size];
        }
    };

    public List<API_ChartInfo_Element> getApi_chartInfo_elements() {
        return api_chartInfo_elements;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(api_chartInfo_elements);
    }

    public API_ChartInfo() {
    }

    public API_ChartInfo(Parcel in) {
        api_chartInfo_elements = in.createTypedArrayList(API_ChartInfo_Element.CREATOR);
    }
}
