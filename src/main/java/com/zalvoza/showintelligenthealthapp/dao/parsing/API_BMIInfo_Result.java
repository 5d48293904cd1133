/*
 * A page of BMI records: a list of entries under the JSON key bmiList plus three counters, total,
 * skip and take. The counters are only stored and parcelled; nothing here compares them or
 * computes with them. Entries are parcelled with writeTypedList and rebuilt through the entry
 * class's CREATOR.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class API_BMIInfo_Result implements Parcelable {

    @SerializedName("bmiList")
    private List<API_BMIInfo_Result_BmiList> api_BMIInfo_resultBmiListList;

    private int total;

    private int skip;

    private int take;


    public List<API_BMIInfo_Result_BmiList> getApi_BMIInfo_result_bmiListList() {
        return api_BMIInfo_resultBmiListList;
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

        // The Parcel holds the list first and the three ints after it. For example, two entries
        // with counters 10, 0 and 2 give a count of 2, the two entries' data, then 10, 0 and 2.
        dest.writeTypedList(this.api_BMIInfo_resultBmiListList);
        dest.writeInt(this.total);
        dest.writeInt(this.skip);
        dest.writeInt(this.take);

    }


    public API_BMIInfo_Result() {
    }


    public API_BMIInfo_Result(Parcel in) {

        // Rebuilds each entry through API_BMIInfo_Result_BmiList.CREATOR. It returns null when a
        // null list was written and an empty list when an empty one was written.
        this.api_BMIInfo_resultBmiListList = in.createTypedArrayList(API_BMIInfo_Result_BmiList.CREATOR);
        this.total = in.readInt();
        this.skip = in.readInt();
        this.take = in.readInt();

    }


    public static final Parcelable.Creator<API_BMIInfo_Result> CREATOR = new Parcelable.Creator<API_BMIInfo_Result>() {

        @Override
        public API_BMIInfo_Result createFromParcel(Parcel source) {

            return new API_BMIInfo_Result(source);


        }


        @Override
        public API_BMIInfo_Result[] newArray(int size) {

            return new API_BMIInfo_Result[size];

        }
    };
}
