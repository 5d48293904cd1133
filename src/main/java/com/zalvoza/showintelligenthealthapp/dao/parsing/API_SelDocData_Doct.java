/*
 * Collects every repeated Doct element inside its parent into a list of
 * API_SelDocData_Doct_Element. inline = true means the entries sit directly under the parent, not
 * inside a wrapper tag. writeTypedList parcels the list, and createTypedArrayList rebuilds it with
 * the element CREATOR, in both readFromParcel and the Parcel constructor.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class API_SelDocData_Doct implements Parcelable {
    public static final Creator<API_SelDocData_Doct> CREATOR = new Creator<API_SelDocData_Doct>() {
        @Override
        public API_SelDocData_Doct createFromParcel(Parcel in) {
            return new API_SelDocData_Doct(in);
        }

        @Override
        public API_SelDocData_Doct[] newArray(int size) {
            return new API_SelDocData_Doct[size];
        }
    };

    @ElementList(entry = "Doct", inline = true, required = false)
    private List<API_SelDocData_Doct_Element> api_selDocData_doctElementList;

    public API_SelDocData_Doct() {
    }

    public int describeContents() {
        return 0;
    }

    public List<API_SelDocData_Doct_Element> getApi_selDocData_doct_elementList() {
        return this.api_selDocData_doctElementList;
    }

    //----------Parcelable的接口----------
    public void readFromParcel(Parcel in) {
        this.api_selDocData_doctElementList = in.createTypedArrayList(API_SelDocData_Doct_Element.CREATOR);
    }

    public void writeToParcel(Parcel out, int flags) {
        // A null list survives the round trip as null, not as an empty list.
        out.writeTypedList(this.api_selDocData_doctElementList);
    }

    public API_SelDocData_Doct(Parcel in) {
        this.api_selDocData_doctElementList = in.createTypedArrayList(API_SelDocData_Doct_Element.CREATOR);
    }
}
