/*
 * Holds a weekly schedule parsed from XML, with up to seven optional day entries read from
 * elements day_0 through day_6 into nested day objects. Simple XML fills the fields straight from
 * the annotations, and the getters only expose them. Parcelable support lets the whole tree of
 * week, day and period objects be passed between Android components. writeToParcel and the Parcel
 * constructor must handle the fields in the same order, because a Parcel is read back by position
 * and not by name.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * With strict = false, Simple XML skips unknown child elements and attributes in the response
 * instead of failing the whole parse.
 */
@Root(strict = false)
public class API_VaccineCustomSchedule_List_Vaccine_Weekdays implements Parcelable {
    /**
     * Each day element is optional, so a day missing from the XML leaves its field null; callers
     * of every getDay_N must allow for null.
     */
    @Element(name = "day_0", required = false)
    private API_VaccineCustomSchedule_List_Vaccine_Weekdays_Day day_0;
    @Element(name = "day_1", required = false)
    private API_VaccineCustomSchedule_List_Vaccine_Weekdays_Day day_1;
    @Element(name = "day_2", required = false)
    private API_VaccineCustomSchedule_List_Vaccine_Weekdays_Day day_2;
    @Element(name = "day_3", required = false)
    private API_VaccineCustomSchedule_List_Vaccine_Weekdays_Day day_3;
    @Element(name = "day_4", required = false)
    private API_VaccineCustomSchedule_List_Vaccine_Weekdays_Day day_4;
    @Element(name = "day_5", required = false)
    private API_VaccineCustomSchedule_List_Vaccine_Weekdays_Day day_5;
    @Element(name = "day_6", required = false)
    private API_VaccineCustomSchedule_List_Vaccine_Weekdays_Day day_6;

    /**
     * Simple XML creates the object through this no-argument constructor and then sets the
     * annotated fields by reflection.
     */
    public API_VaccineCustomSchedule_List_Vaccine_Weekdays(){
    }

    public API_VaccineCustomSchedule_List_Vaccine_Weekdays_Day getDay_0() {
        return day_0;
    }

    public API_VaccineCustomSchedule_List_Vaccine_Weekdays_Day getDay_1() {
        return day_1;
    }

    public API_VaccineCustomSchedule_List_Vaccine_Weekdays_Day getDay_2() {
        return day_2;
    }

    public API_VaccineCustomSchedule_List_Vaccine_Weekdays_Day getDay_3() {
        return day_3;
    }

    public API_VaccineCustomSchedule_List_Vaccine_Weekdays_Day getDay_4() {
        return day_4;
    }

    public API_VaccineCustomSchedule_List_Vaccine_Weekdays_Day getDay_5() {
        return day_5;
    }

    public API_VaccineCustomSchedule_List_Vaccine_Weekdays_Day getDay_6() {
        return day_6;
    }

    /**
     * Android finds this field by its exact name, CREATOR, when it rebuilds the object from a
     * Parcel or an Intent extra.
     */
    public static final Creator<API_VaccineCustomSchedule_List_Vaccine_Weekdays> CREATOR = new Creator<API_VaccineCustomSchedule_List_Vaccine_Weekdays>() {
        @Override
        public API_VaccineCustomSchedule_List_Vaccine_Weekdays createFromParcel(Parcel in) {
            return new API_VaccineCustomSchedule_List_Vaccine_Weekdays(in);
        }

        @Override
        public API_VaccineCustomSchedule_List_Vaccine_Weekdays[] newArray(int size) {
            return new API_VaccineCustomSchedule_List_Vaccine_Weekdays[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes days 0 to 6 in a fixed order that the Parcel constructor reads back in the same
        // order. writeParcelable stores the nested object's class name before its data and writes
        // a null marker for a missing day, so absent days survive the round trip as null.
        dest.writeParcelable(this.day_0, flags);
        dest.writeParcelable(this.day_1, flags);
        dest.writeParcelable(this.day_2, flags);
        dest.writeParcelable(this.day_3, flags);
        dest.writeParcelable(this.day_4, flags);
        dest.writeParcelable(this.day_5, flags);
        dest.writeParcelable(this.day_6, flags);
    }

    public API_VaccineCustomSchedule_List_Vaccine_Weekdays(Parcel in) {
        // The day class's loader lets readParcelable resolve the stored class name. Reading in a
        // different order than writeToParcel writes would put each day into the wrong field.
        this.day_0 = in.readParcelable(API_VaccineCustomSchedule_List_Vaccine_Weekdays_Day.class.getClassLoader());
        this.day_1 = in.readParcelable(API_VaccineCustomSchedule_List_Vaccine_Weekdays_Day.class.getClassLoader());
        this.day_2 = in.readParcelable(API_VaccineCustomSchedule_List_Vaccine_Weekdays_Day.class.getClassLoader());
        this.day_3 = in.readParcelable(API_VaccineCustomSchedule_List_Vaccine_Weekdays_Day.class.getClassLoader());
        this.day_4 = in.readParcelable(API_VaccineCustomSchedule_List_Vaccine_Weekdays_Day.class.getClassLoader());
        this.day_5 = in.readParcelable(API_VaccineCustomSchedule_List_Vaccine_Weekdays_Day.class.getClassLoader());
        this.day_6 = in.readParcelable(API_VaccineCustomSchedule_List_Vaccine_Weekdays_Day.class.getClassLoader());
    }
}
