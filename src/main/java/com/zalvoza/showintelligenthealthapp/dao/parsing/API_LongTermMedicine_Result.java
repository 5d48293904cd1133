/*
 * Holds the result object of the long-term medicine reply: a list of medicine entries under the
 * JSON key "list", plus name, total, skip and take, which Gson maps by field name. Parceling
 * writes the entry list first, then name and the three ints. The parcel constructor reads them in
 * that same order, so any new field must go at the same position on both sides.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class API_LongTermMedicine_Result implements Parcelable {

    @SerializedName("list")
    private List<API_LongTermMedicine_Result_List> api_bloodPressureInfo_result_pressureListList;
    private String name;
    /**
     * Primitive ints default to 0 when Gson finds no matching key.
     */
    private int total;
    private int skip;
    private int take;

    public List<API_LongTermMedicine_Result_List> getApi_bloodPressureInfo_result_pressureListList() {
        return api_bloodPressureInfo_result_pressureListList;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.api_bloodPressureInfo_result_pressureListList);
        dest.writeString(this.name);
        dest.writeInt(this.total);
        dest.writeInt(this.skip);
        dest.writeInt(this.take);
    }

    public API_LongTermMedicine_Result() {
    }

    public API_LongTermMedicine_Result(Parcel in) {
        // Each entry is rebuilt through the entry class's CREATOR, so that class's parcel
        // constructor must mirror its writeToParcel field for field.
        this.api_bloodPressureInfo_result_pressureListList = in.createTypedArrayList(API_LongTermMedicine_Result_List.CREATOR);
        this.name = in.readString();
        this.total = in.readInt();
        this.skip = in.readInt();
        this.take = in.readInt();
    }

    public static final Creator<API_LongTermMedicine_Result> CREATOR = new Creator<API_LongTermMedicine_Result>() {
        @Override
        public API_LongTermMedicine_Result createFromParcel(Parcel source) {
            return new API_LongTermMedicine_Result(source);
        }

        @Override
        public API_LongTermMedicine_Result[] newArray(int size) {
            return new API_LongTermMedicine_Result[size];
        }
    };
}
