/*
 * Holds four integer values for one day, named all, am, pm and night, each read from an optional
 * XML element of the same name. The object only carries data: Simple XML sets the fields and the
 * getters return them unchanged.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class API_VaccineCustomSchedule_List_Vaccine_Weekdays_Day_Noon implements Parcelable {
    /**
     * Every element is optional. A missing element leaves its int at 0, so for example an XML
     * entry with only am set to 1 parses as all=0, am=1, pm=0, night=0.
     */
    @Element(name = "all", required = false)
    private int all;
    @Element(name = "am", required = false)
    private int am;
    @Element(name = "pm", required = false)
    private int pm;
    @Element(name = "night", required = false)
    private int night;

    public API_VaccineCustomSchedule_List_Vaccine_Weekdays_Day_Noon(){
    }

    public int getAll() {
        return all;
    }

    public int getAm() {
        return am;
    }

    public int getPm() {
        return pm;
    }

    public int getNight() {
        return night;
    }

    public static final Creator<API_VaccineCustomSchedule_List_Vaccine_Weekdays_Day_Noon> CREATOR = new Creator<API_VaccineCustomSchedule_List_Vaccine_Weekdays_Day_Noon>() {
        @Override
        public API_VaccineCustomSchedule_List_Vaccine_Weekdays_Day_Noon createFromParcel(Parcel in) {
            return new API_VaccineCustomSchedule_List_Vaccine_Weekdays_Day_Noon(in);
        }

        @Override
        public API_VaccineCustomSchedule_List_Vaccine_Weekdays_Day_Noon[] newArray(int size) {
            return new API_VaccineCustomSchedule_List_Vaccine_Weekdays_Day_Noon[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the four ints in the order all, am, pm, night, and the Parcel constructor reads
        // them back in that exact order. Changing one side alone would shift values into the wrong
        // fields.
        dest.writeInt(this.all);
        dest.writeInt(this.am);
        dest.writeInt(this.pm);
        dest.writeInt(this.night);
    }

    public API_VaccineCustomSchedule_List_Vaccine_Weekdays_Day_Noon(Parcel in) {
        this.all = in.readInt();
        this.am = in.readInt();
        this.pm = in.readInt();
        this.night = in.readInt();
    }
}
