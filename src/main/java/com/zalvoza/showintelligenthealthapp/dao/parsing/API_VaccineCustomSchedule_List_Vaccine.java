/*
 * Holds one vaccine entry of thirteen values that Simple XML parses from child elements, and
 * passes it through a Parcel. Each of the seven strings is null when its element is missing, while
 * the four ints default to 0 and inoculated defaults to false, so absent and zero look the same.
 * The nested weekdays object is parsed by its own class and parcelled last, after the twelve flat
 * values.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class API_VaccineCustomSchedule_List_Vaccine implements Parcelable {

    /**
     * index and id are stored as strings, so non-numeric text in these elements still parses.
     */
    @Element(name = "index", required = false)
    private String index;
    @Element(name = "id", required = false)
    private String id;
    @Element(name = "name", required = false)
    private String name;
    /**
     * This int and the three month and day ints need whole-number text, which Simple XML converts
     * into the field.
     */
    @Element(name = "order", required = false)
    private int order;
    @Element(name = "feetype", required = false)
    private String feetype;
    @Element(name = "suitableage", required = false)
    private String suitableage;
    @Element(name = "startmonth", required = false)
    private int startmonth;
    @Element(name = "endmonth", required = false)
    private int endmonth;
    @Element(name = "remindday", required = false)
    private int remindday;
    @Element(name = "scheduledate", required = false)
    private String scheduledate;
    /**
     * A missing inoculated element leaves false, the same as an explicit false.
     */
    @Element(name = "inoculated", required = false)
    private boolean inoculated;
    @Element(name = "inoculateddate", required = false)
    private String inoculateddate;
    @Element(name = "weekdays", required = false)
    private API_VaccineCustomSchedule_List_Vaccine_Weekdays weekdays;

    public String getIndex() {
        return index;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getOrder() {
        return order;
    }

    public String getFeetype() {
        return feetype;
    }

    public String getSuitableage() {
        return suitableage;
    }

    public int getStartmonth() {
        return startmonth;
    }

    public int getEndmonth() {
        return endmonth;
    }

    public int getRemindday() {
        return remindday;
    }

    public String getScheduledate() {
        return scheduledate;
    }

    public boolean isInoculated() {
        return inoculated;
    }

    public String getInoculateddate() {
        return inoculateddate;
    }

    public API_VaccineCustomSchedule_List_Vaccine_Weekdays getWeekdays() {
        return weekdays;
    }

    public API_VaccineCustomSchedule_List_Vaccine() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These writes, in declaration order, form the Parcel layout: strings, ints, one byte and
        // a nested object mixed together. The constructor must read the same types in the same
        // sequence. For example, reading order with readString instead of readInt would misalign
        // every later value.
        dest.writeString(this.index);
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.order);
        dest.writeString(this.feetype);
        dest.writeString(this.suitableage);
        dest.writeInt(this.startmonth);
        dest.writeInt(this.endmonth);
        dest.writeInt(this.remindday);
        dest.writeString(this.scheduledate);
        // true becomes 1 and false becomes 0; the reader treats any nonzero byte as true.
        dest.writeByte(this.inoculated ? (byte) 1 : (byte) 0);
        dest.writeString(this.inoculateddate);
        // flags are passed on to the nested writeToParcel; a null weekdays is written as null.
        dest.writeParcelable(this.weekdays, flags);
    }

    public API_VaccineCustomSchedule_List_Vaccine(Parcel in) {
        this.index = in.readString();
        this.id = in.readString();
        this.name = in.readString();
        this.order = in.readInt();
        this.feetype = in.readString();
        this.suitableage = in.readString();
        this.startmonth = in.readInt();
        this.endmonth = in.readInt();
        this.remindday = in.readInt();
        this.scheduledate = in.readString();
        this.inoculated = in.readByte() != 0;
        this.inoculateddate = in.readString();
        // The weekdays class loader lets the Parcel rebuild the nested object. This must stay the
        // last read, because it was the last write.
        this.weekdays = in.readParcelable(API_VaccineCustomSchedule_List_Vaccine_Weekdays.class.getClassLoader());
    }

    /**
     * createTypedArrayList in API_VaccineCustomSchedule_List uses this CREATOR to rebuild each
     * vaccine entry.
     */
    public static final Parcelable.Creator<API_VaccineCustomSchedule_List_Vaccine> CREATOR = new Parcelable.Creator<API_VaccineCustomSchedule_List_Vaccine>() {
        @Override
        public API_VaccineCustomSchedule_List_Vaccine createFromParcel(Parcel source) {
            return new API_VaccineCustomSchedule_List_Vaccine(source);
        }

        @Override
        public API_VaccineCustomSchedule_List_Vaccine[] newArray(int size) {
            return new API_VaccineCustomSchedule_List_Vaccine[size];
        }
    };
}
