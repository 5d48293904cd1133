/*
 * Holds one page of blood sugar readings as Gson maps it from JSON: the list comes from the
 * "sugarList" key, with total, skip and take counters beside it. The page can be passed between
 * Android components as a Parcel. writeToParcel and the Parcel constructor must keep the same
 * field order: the list first, then total, skip and take.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class API_BloodSugarInfo_Result implements Parcelable {

    /**
     * Gson fills this list from the JSON key sugarList, because the Java field name differs from
     * the key.
     */
    @SerializedName("sugarList")
    private List<API_BloodSugarInfo_Result_SugarList> api_bloodSugarInfo_resultSugarListList;
    private int total;
    private int skip;
    private int take;

    public static final Parcelable.Creator<API_BloodSugarInfo_Result> CREATOR = new Parcelable.Creator<API_BloodSugarInfo_Result>() {
        @Override
        public API_BloodSugarInfo_Result createFromParcel(final Parcel in) {
            return new API_BloodSugarInfo_Result(in);
        }

        @Override
        public API_BloodSugarInfo_Result[] newArray(final int size) {
            return new API_BloodSugarInfo_Result[size];
        }
    };

    public List<API_BloodSugarInfo_Result_SugarList> getApi_bloodSugarInfo_result_sugarListList() {
        return api_bloodSugarInfo_resultSugarListList;
    }

    public API_BloodSugarInfo_Result() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getSkip() {
        return skip;
    }

    public int getTake() {
        return take;
    }

    public int getTotal() {
        return total;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // writeTypedList writes a length marker first, so a null list is read back as null by
        // createTypedArrayList.
        dest.writeTypedList(api_bloodSugarInfo_resultSugarListList);
        dest.writeInt(total);
        dest.writeInt(skip);
        dest.writeInt(take);
    }

    public API_BloodSugarInfo_Result(final Parcel in) {
        api_bloodSugarInfo_resultSugarListList = in.createTypedArrayList(API_BloodSugarInfo_Result_SugarList.CREATOR);
        total = in.readInt();
        skip = in.readInt();
        take = in.readInt();
    }
}
