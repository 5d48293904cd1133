/*
 * A page of blood pressure readings: the list from the JSON key pressureList plus three stored
 * counters, total, skip and take. Nothing here checks that the list size agrees with take or
 * total. The values pass through Gson and Parcels unchanged.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class API_BloodPressureInfo_Result implements Parcelable {

    @SerializedName("pressureList")
    private List<API_BloodPressureInfo_Result_PressureList> api_bloodPressureInfo_resultPressureListList;

    private int total;

    private int skip;

    private int take;


    public List<API_BloodPressureInfo_Result_PressureList> getApi_bloodPressureInfo_result_pressureListList() {
        return api_bloodPressureInfo_resultPressureListList;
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


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The list is written before the three ints. An empty list writes a count of 0 and
        // rebuilds as an empty ArrayList, while a null list rebuilds as null, so callers can still
        // tell the two apart.
        dest.writeTypedList(this.api_bloodPressureInfo_resultPressureListList);
        dest.writeInt(this.total);
        dest.writeInt(this.skip);
        dest.writeInt(this.take);

    }


    public API_BloodPressureInfo_Result() {
    }


    public API_BloodPressureInfo_Result(Parcel in) {

        // Reads in the order writeToParcel wrote: the list through the entry CREATOR, then total,
        // skip and take.
        this.api_bloodPressureInfo_resultPressureListList = in.createTypedArrayList(API_BloodPressureInfo_Result_PressureList.CREATOR);
        this.total = in.readInt();
        this.skip = in.readInt();
        this.take = in.readInt();

    }


    public static final Parcelable.Creator<API_BloodPressureInfo_Result> CREATOR = new Parcelable.Creator<API_BloodPressureInfo_Result>() {

        @Override
        public API_BloodPressureInfo_Result createFromParcel(Parcel source) {

            return new API_BloodPressureInfo_Result(source);

        }


        @Override
        public API_BloodPressureInfo_Result[] newArray(int size) {

            return new API_BloodPressureInfo_Result[size];

        }
    };
}
