/*
 * Models one day of the weekly schedule as an integer check value plus an optional nested set of
 * daily period values, both parsed from XML. The Parcel constructor reads back the values that
 * writeToParcel wrote, in the same order.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class API_VaccineCustomSchedule_List_Vaccine_Weekdays_Day implements Parcelable {
    /**
     * When the check element is missing, this primitive keeps its default of 0, so a 0 from
     * getCheck can mean either absent or explicitly zero.
     */
    @Element(name = "check", required = false)
    private int check;
    /**
     * Null when the noon element is absent, and writeParcelable/readParcelable keep it null across
     * a Parcel.
     */
    @Element(name = "noon", required = false)
    private API_VaccineCustomSchedule_List_Vaccine_Weekdays_Day_Noon noon;

    public API_VaccineCustomSchedule_List_Vaccine_Weekdays_Day(){
    }

    public int getCheck() {
        return check;
    }

    public API_VaccineCustomSchedule_List_Vaccine_Weekdays_Day_Noon getNoon() {
        return noon;
    }

    public static final Creator<API_VaccineCustomSchedule_List_Vaccine_Weekdays_Day> CREATOR = new Creator<API_VaccineCustomSchedule_List_Vaccine_Weekdays_Day>() {
        @Override
        public API_VaccineCustomSchedule_List_Vaccine_Weekdays_Day createFromParcel(Parcel in) {
            return new API_VaccineCustomSchedule_List_Vaccine_Weekdays_Day(in);
        }

        @Override
        public API_VaccineCustomSchedule_List_Vaccine_Weekdays_Day[] newArray(int size) {
            return new API_VaccineCustomSchedule_List_Vaccine_Weekdays_Day[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int is written first and the nested object second, which must match the reads in the
        // Parcel constructor.
        dest.writeInt(this.check);
        dest.writeParcelable(this.noon, flags);
    }

    public API_VaccineCustomSchedule_List_Vaccine_Weekdays_Day(Parcel in) {
        this.check = in.readInt();
        this.noon = in.readParcelable(API_VaccineCustomSchedule_List_Vaccine_Weekdays_Day_Noon.class.getClassLoader());
    }
}
