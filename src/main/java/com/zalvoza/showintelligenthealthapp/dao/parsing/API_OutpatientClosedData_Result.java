/*
 * Holds one hospital's entry from a JSON response decoded by Gson: the hospital's order, title and
 * title code, plus a list of closed-outpatient records. It implements Parcelable so it can be
 * passed between Android components. writeToParcel sends it out, and it is rebuilt either through
 * CREATOR and the Parcel constructor or by calling readFromParcel on an instance that already
 * exists. All three walk the fields in one fixed order: three strings, then the typed list.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class API_OutpatientClosedData_Result implements Parcelable {

    private String hospital_order;
    private String hospital_title;
    private String hospital_title_code;
    /**
     * Gson fills this list from the JSON key outpatientClosedData, not from the field name; a
     * response without that key leaves it null.
     */
    @SerializedName("outpatientClosedData")
    private List<API_OutpatientClosedData_Result_OutpatientClosedData> api_outpatientClosedData_resultOutpatientClosedData;

    public List<API_OutpatientClosedData_Result_OutpatientClosedData> getApi_outpatientClosedData_resultOutpatientClosedData() {
        return api_outpatientClosedData_resultOutpatientClosedData;
    }

    public String getHospital_order() {
        return hospital_order;
    }

    public String getHospital_title() {
        return hospital_title;
    }

    public String getHospital_title_code() {
        return hospital_title_code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Overwrites every field of this instance, so any value set before the call is lost; a list
     * written as null comes back as null.
     */
    public void readFromParcel(Parcel in) {
        hospital_order = in.readString();
        hospital_title = in.readString();
        hospital_title_code = in.readString();

        api_outpatientClosedData_resultOutpatientClosedData = in.createTypedArrayList(API_OutpatientClosedData_Result_OutpatientClosedData.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(hospital_order);
        dest.writeString(hospital_title);
        dest.writeString(hospital_title_code);

        dest.writeTypedList(api_outpatientClosedData_resultOutpatientClosedData);
    }

    public static final Creator<API_OutpatientClosedData_Result> CREATOR = new Creator<API_OutpatientClosedData_Result>() {
        @Override
        public API_OutpatientClosedData_Result createFromParcel(Parcel in) {
            return new API_OutpatientClosedData_Result(in);
        }

        @Override
        public API_OutpatientClosedData_Result[] newArray(int size) {
            return new API_OutpatientClosedData_Result[size];
        }
    };

    public API_OutpatientClosedData_Result(Parcel in) {
        hospital_order = in.readString();
        hospital_title = in.readString();
        hospital_title_code = in.readString();

        api_outpatientClosedData_resultOutpatientClosedData = in.createTypedArrayList(API_OutpatientClosedData_Result_OutpatientClosedData.CREATOR);
    }

    public API_OutpatientClosedData_Result(){}
}
