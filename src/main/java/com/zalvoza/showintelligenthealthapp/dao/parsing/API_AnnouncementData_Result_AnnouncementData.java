/*
 * A single announcement made of start and end dates, start and end times and message text, all
 * plain strings with no parsing or validation. Gson creates it inside API_AnnouncementData_Result.
 * It travels through Parcels as part of that class's typed list, using the CREATOR below.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

public class API_AnnouncementData_Result_AnnouncementData implements Parcelable {

    private String dateStart;

    private String dateEnd;

    private String timeStrat;

    private String timeEnd;

    private String message;


    public String getDateStart() {
        return dateStart;
    }


    public String getDateEnd() {
        return dateEnd;
    }


    public String getTimeStrat() {
        return timeStrat;
    }


    public String getTimeEnd() {
        return timeEnd;
    }


    public String getMessage() {
        return message;
    }


    @Override
    public int describeContents() {
        return 0;
    }


    public void readFromParcel(Parcel source) {

        // Uses the same five-string order as writeToParcel. Because every field is a String, a
        // mismatched order would not fail; it would swap values.
        this.dateStart = source.readString();
        this.dateEnd = source.readString();
        this.timeStrat = source.readString();
        this.timeEnd = source.readString();
        this.message = source.readString();

    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(this.dateStart);
        dest.writeString(this.dateEnd);
        dest.writeString(this.timeStrat);
        dest.writeString(this.timeEnd);
        dest.writeString(this.message);

    }


    public API_AnnouncementData_Result_AnnouncementData() {
    }


    public API_AnnouncementData_Result_AnnouncementData(Parcel in) {

        this.dateStart = in.readString();
        this.dateEnd = in.readString();
        this.timeStrat = in.readString();
        this.timeEnd = in.readString();
        this.message = in.readString();

    }


    /**
     * The parent class's createTypedArrayList uses this to rebuild each entry. newArray returns an
     * array of nulls of the given size.
     */
    public static final Parcelable.Creator<API_AnnouncementData_Result_AnnouncementData> CREATOR = new Parcelable.Creator<API_AnnouncementData_Result_AnnouncementData>() {

        @Override
        public API_AnnouncementData_Result_AnnouncementData createFromParcel(Parcel source) {

            return new API_AnnouncementData_Result_AnnouncementData(source);

        }


        @Override
        public API_AnnouncementData_Result_AnnouncementData[] newArray(int size) {

            return new API_AnnouncementData_Result_AnnouncementData[size];

        }
    };


}
