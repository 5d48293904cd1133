/*
 * Collects the Num entries placed directly inside a Detail element into a list, each holding a
 * number, a charge and a current flag, and parcels them as a typed list.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root (strict = false)
public class API_Detail_Num implements Parcelable {

    // Null rather than empty when the Detail element contains no Num entries.
    @ElementList(entry = "Num", inline = true, required = false)
    private List<API_Detail_Num_Element> api_detail_num_elements;

    public List<API_Detail_Num_Element> getApi_detail_num_elements() {
        return api_detail_num_elements;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(api_detail_num_elements);
    }

    public API_Detail_Num(){

    }

    public API_Detail_Num(Parcel in) {
        // Reads the count and items written by writeTypedList, using the element type's CREATOR.
        this.api_detail_num_elements = in.createTypedArrayList(API_Detail_Num_Element.CREATOR);
    }

    public static final Parcelable.Creator<API_Detail_Num> CREATOR = new Parcelable.Creator<API_Detail_Num>() {
        public API_Detail_Num createFromParcel(Parcel source) {
            return new API_Detail_Num(source);
        }

        public API_Detail_Num[] newArray(int size) {
            return new API_Detail_Num[size];
        }
    };
}
