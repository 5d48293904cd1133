/*
 * Maps, through Simple XML, a document whose root element is named root and holds an opid, a
 * status, a message and a nested list element, and passes these values through a Parcel. Every
 * element is optional and unknown ones are skipped. A missing opid or status stays 0, and a
 * missing message or list stays null. The Parcel order is long, int, string, then the nested list
 * object.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "root", strict = false)
public class API_VaccineCustomSchedule implements Parcelable {

    /**
     * Because this is a primitive long, an absent element cannot be told apart from a value of 0;
     * the same holds for status.
     */
    @Element(name = "opid", required = false)
    private long opid;
    @Element(name = "status", required = false)
    private int status;
    @Element(name = "message", required = false)
    private String message;
    @Element(name = "list", required = false)
    private API_VaccineCustomSchedule_List api_vaccineCustomScheduleList;

    public long getOpid() {
        return opid;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public API_VaccineCustomSchedule_List getApi_vaccine_customschedule_list() {
        return api_vaccineCustomScheduleList;
    }

    public API_VaccineCustomSchedule() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in the Parcel constructor. Otherwise the long and the
        // int would be read from the wrong bytes and every later value would shift.
        dest.writeLong(this.opid);
        dest.writeInt(this.status);
        dest.writeString(this.message);
        dest.writeParcelable(this.api_vaccineCustomScheduleList, flags);
    }

    public API_VaccineCustomSchedule(Parcel in) {
        this.opid = in.readLong();
        this.status = in.readInt();
        this.message = in.readString();
        // The list class's class loader lets the Parcel rebuild the nested object; a list written
        // as null is read back as null.
        this.api_vaccineCustomScheduleList = in.readParcelable(API_VaccineCustomSchedule_List.class.getClassLoader());
    }

    public static final Parcelable.Creator<API_VaccineCustomSchedule> CREATOR = new Parcelable.Creator<API_VaccineCustomSchedule>() {
        @Override
        public API_VaccineCustomSchedule createFromParcel(Parcel source) {
            return new API_VaccineCustomSchedule(source);
        }

        @Override
        public API_VaccineCustomSchedule[] newArray(int size) {
            return new API_VaccineCustomSchedule[size];
        }
    };
}
