/*
 * One entry of the result array: the strings hospital_order, hospital_title and
 * hospital_title_code, plus a nested list of check records. Gson binds the list through the
 * sectRegistCheckData key and the three strings by their field names. The parcel order is not the
 * declaration order, because the three strings are written before the list. readFromParcel and the
 * Parcel constructor both follow that write order.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class API_SectRegistCheckData_Result implements Parcelable {
    public static final Creator<API_SectRegistCheckData_Result> CREATOR = new Creator<API_SectRegistCheckData_Result>() {
        @Override
        public API_SectRegistCheckData_Result createFromParcel(Parcel in) {
            return new API_SectRegistCheckData_Result(in);
        }

        @Override
        public API_SectRegistCheckData_Result[] newArray(int size) {
            return new API_SectRegistCheckData_Result[size];
        }
    };

    @SerializedName("sectRegistCheckData")
    private List<API_SectRegistCheckData_Result_SectRegistCheckData> api_sectRegistCheckData_result_sectRegistCheckData;
    private String hospital_order;
    private String hospital_title;
    private String hospital_title_code;

    public API_SectRegistCheckData_Result() {
    }

    public int describeContents() {
        return 0;
    }

    public List<API_SectRegistCheckData_Result_SectRegistCheckData> getApi_sectRegistCheckData_result_sectRegistCheckData() {
        return this.api_sectRegistCheckData_result_sectRegistCheckData;
    }

    public String getHospital_order() {
        return this.hospital_order;
    }

    public String getHospital_title() {
        return this.hospital_title;
    }

    public String getHospital_title_code() {
        return this.hospital_title_code;
    }

    //----------Parcelable的接口----------
    public void readFromParcel(Parcel in) {
        // The strings must be read before the list because writeToParcel puts them first. Reading
        // the list first would take its size from string data and corrupt every later value.
        this.hospital_order = in.readString();
        this.hospital_title = in.readString();
        this.hospital_title_code = in.readString();
        this.api_sectRegistCheckData_result_sectRegistCheckData = in.createTypedArrayList(API_SectRegistCheckData_Result_SectRegistCheckData.CREATOR);
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.hospital_order);
        out.writeString(this.hospital_title);
        out.writeString(this.hospital_title_code);
        // A null list is written as a marker that the reading side turns back into null, so the
        // getter can still return null after a round trip.
        out.writeTypedList(this.api_sectRegistCheckData_result_sectRegistCheckData);
    }

    public API_SectRegistCheckData_Result(Parcel in) {
        this.hospital_order = in.readString();
        this.hospital_title = in.readString();
        this.hospital_title_code = in.readString();
        this.api_sectRegistCheckData_result_sectRegistCheckData = in.createTypedArrayList(API_SectRegistCheckData_Result_SectRegistCheckData.CREATOR);
    }
}
