/*
 * One hospital's group of announcements: a list of entries under the JSON key announcementData
 * plus three hospital strings, all kept as text. Instances sit inside API_AnnouncementData's
 * result list and are parcelled through that class's writeTypedList call. Unlike the parent, this
 * class writes its three strings before its nested list. readFromParcel and the Parcel constructor
 * therefore read hospital_order, hospital_title, hospital_title_code and then the list.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class API_AnnouncementData_Result implements Parcelable {

    @SerializedName("announcementData")
    private List<API_AnnouncementData_Result_AnnouncementData> api_announcementData_resultAnnouncementDataList;

    private String hospital_title_code;

    private String hospital_title;

    /**
     * Kept as a String. Nothing in this class parses it as a number.
     */
    private String hospital_order;


    public List<API_AnnouncementData_Result_AnnouncementData> getApi_announcementData_resultAnnouncementDataList() {
        return api_announcementData_resultAnnouncementDataList;
    }


    public String getHospital_title_code() {
        return hospital_title_code;
    }


    public String getHospital_title() {
        return hospital_title;
    }


    public String getHospital_order() {
        return hospital_order;
    }


    @Override
    public int describeContents() {
        return 0;
    }


    public void readFromParcel(Parcel source) {

        // Reads the same sequence as the Parcel constructor below. All three fields are strings,
        // so swapping two reads would not fail; it would silently move the title into the code
        // field, and so on.
        this.hospital_order = source.readString();
        this.hospital_title = source.readString();
        this.hospital_title_code = source.readString();
        this.api_announcementData_resultAnnouncementDataList = source.createTypedArrayList(API_AnnouncementData_Result_AnnouncementData.CREATOR);

    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(this.hospital_order);
        dest.writeString(this.hospital_title);
        dest.writeString(this.hospital_title_code);
        // The nested list goes last. For example, a group with 2 announcements writes 3 strings,
        // then a count of 2, then the 5 strings of each entry.
        dest.writeTypedList(this.api_announcementData_resultAnnouncementDataList);

    }


    public API_AnnouncementData_Result() {
    }


    public API_AnnouncementData_Result(Parcel in) {

        this.hospital_order = in.readString();
        this.hospital_title = in.readString();
        this.hospital_title_code = in.readString();
        this.api_announcementData_resultAnnouncementDataList = in.createTypedArrayList(API_AnnouncementData_Result_AnnouncementData.CREATOR);

    }


    public static final Parcelable.Creator<API_AnnouncementData_Result> CREATOR = new Parcelable.Creator<API_AnnouncementData_Result>() {

        @Override
        public API_AnnouncementData_Result createFromParcel(Parcel source) {

            return new API_AnnouncementData_Result(source);

        }


        @Override
        public API_AnnouncementData_Result[] newArray(int size) {

            return new API_AnnouncementData_Result[size];

        }
    };
}
