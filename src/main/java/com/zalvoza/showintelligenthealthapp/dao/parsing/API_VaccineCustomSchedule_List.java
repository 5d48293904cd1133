/*
 * Holds the vaccine entries found inside the list element and passes them through a Parcel as a
 * typed list. Simple XML gathers each child element named vaccine into the list and parses each
 * one as an API_VaccineCustomSchedule_List_Vaccine.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class API_VaccineCustomSchedule_List implements Parcelable {

    /**
     * inline = true means the vaccine elements sit directly under this element with no extra
     * wrapper. required = false means a list element without vaccine children does not fail the
     * parse.
     */
    @ElementList(entry = "vaccine", inline = true, required = false)
    private List<API_VaccineCustomSchedule_List_Vaccine> list_vaccines;

    public List<API_VaccineCustomSchedule_List_Vaccine> getList_vaccines() {
        return list_vaccines;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is marked by the length written here and is rebuilt as null; an empty list
        // comes back as an empty list.
        dest.writeTypedList(this.list_vaccines);
    }

    public API_VaccineCustomSchedule_List() {
        super();
    }

    public API_VaccineCustomSchedule_List(Parcel in) {
        this.list_vaccines = in.createTypedArrayList(API_VaccineCustomSchedule_List_Vaccine.CREATOR);
    }

    public static final Parcelable.Creator<API_VaccineCustomSchedule_List> CREATOR = new Parcelable.Creator<API_VaccineCustomSchedule_List>() {
        @Override
        public API_VaccineCustomSchedule_List createFromParcel(Parcel source) {
            return new API_VaccineCustomSchedule_List(source);
        }

        @Override
        public API_VaccineCustomSchedule_List[] newArray(int size) {
            return new API_VaccineCustomSchedule_List[size];
        }
    };
}
