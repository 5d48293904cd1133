/*
 * Maps the JSON result object to a name and two lists of medicine entries, bound from
 * takeMedicines and longMedicines, and lets it cross a Parcel. The parcel order is name, then the
 * takeMedicines list, then the longMedicines list. That differs from the declaration order but
 * matches on both sides, and each list is rebuilt with its element type's CREATOR.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 取長期用藥記錄 回傳資料 detail
 */
public class API_TakeMedicine_Result implements Parcelable {
    /**
     * 用藥清單
     */
    @SerializedName("takeMedicines")
    private List<API_TakeMedicine_Result_TakeMedicineList> api_takeMedicine_resultTakeMedicineLists;

    /**
     * A list is null when its JSON key is absent; writeTypedList then records -1 and
     * createTypedArrayList returns null, so either getter may return null.
     */
    @SerializedName("longMedicines")
    private List<API_LongTermMedicine_Result_List> api_longTermMedicine_resultList;

    /**
     * With no annotation, Gson fills this field from a key named name.
     */
    private String name;

    public List<API_TakeMedicine_Result_TakeMedicineList> getApi_takeMedicine_result_takeMedicineLists() {
        return api_takeMedicine_resultTakeMedicineLists;
    }

    public List<API_LongTermMedicine_Result_List> getApi_longTermMedicine_result_listList() {
        return api_longTermMedicine_resultList;
    }

    public String getName() {
        return name;
    }

    public API_TakeMedicine_Result() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public API_TakeMedicine_Result(Parcel in) {
        name = in.readString();
        api_takeMedicine_resultTakeMedicineLists = in.createTypedArrayList(API_TakeMedicine_Result_TakeMedicineList.CREATOR);
        api_longTermMedicine_resultList = in.createTypedArrayList(API_LongTermMedicine_Result_List.CREATOR);
    }

    public static final Creator<API_TakeMedicine_Result> CREATOR = new Creator<API_TakeMedicine_Result>() {
        @Override
        public API_TakeMedicine_Result createFromParcel(Parcel in) {
            return new API_TakeMedicine_Result(in);
        }

        @Override
        public API_TakeMedicine_Result[] newArray(int size) {
            return new API_TakeMedicine_Result[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeTypedList(api_takeMedicine_resultTakeMedicineLists);
        dest.writeTypedList(api_longTermMedicine_resultList);
    }
}
