/*
 * Holds a list of entries from the JSON key "list", together with a name and three ints named
 * total, skip and take, and passes them through a Parcel. The entries travel as a typed list: each
 * element is written by its own writeToParcel and rebuilt through its CREATOR.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class API_TreatmentData_Result implements Parcelable {

    @SerializedName("list")
    private List<API_TreatmentData_Result_List> api_treatmentData_resultList;
    private String name;
    private int total;
    private int skip;
    private int take;

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<API_TreatmentData_Result_List> getApi_treatmentData_result_listList() {
        return api_treatmentData_resultList;
    }

    public String getName() {
        return name;
    }

    public int getTotal() {
        return total;
    }

    public int getSkip() {
        return skip;
    }

    public int getTake() {
        return take;
    }

    public API_TreatmentData_Result() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes the length first, and a null list gets its own marker.
        // createTypedArrayList then returns null for it, so null stays distinct from empty.
        dest.writeTypedList(this.api_treatmentData_resultList);
        dest.writeString(this.name);
        dest.writeInt(this.total);
        dest.writeInt(this.skip);
        dest.writeInt(this.take);
    }

    public API_TreatmentData_Result(Parcel in) {
        // The element CREATOR rebuilds each entry. This read must come first because the list was
        // written first.
        this.api_treatmentData_resultList = in.createTypedArrayList(API_TreatmentData_Result_List.CREATOR);
        this.name = in.readString();
        this.total = in.readInt();
        this.skip = in.readInt();
        this.take = in.readInt();
    }

    public static final Parcelable.Creator<API_TreatmentData_Result> CREATOR = new Parcelable.Creator<API_TreatmentData_Result>() {
        @Override
        public API_TreatmentData_Result createFromParcel(Parcel source) {
            return new API_TreatmentData_Result(source);
        }

        @Override
        public API_TreatmentData_Result[] newArray(int size) {
            return new API_TreatmentData_Result[size];
        }
    };
}
