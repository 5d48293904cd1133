/*
 * Maps the XML reply whose root element is named root: an opid, a status, a message and an
 * optional list of users. Simple XML fills these fields, and it skips unknown elements because
 * strict is false. As a Parcelable, the parsed tree can be passed between Android components and
 * rebuilt field for field.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root (name = "root", strict = false)
public class API_CustomGet implements Parcelable {
    @Element (name = "opid", required = false)
    private long opid;
    @Element (name = "status", required = false)
    private int status;
    @Element (name = "message", required = false)
    private String message;
    @Element(name="list", required = false)
    private API_CustomGet_List api_customGetList;

    public API_CustomGet_List getApi_custom_get_list() {
        return api_customGetList;
    }

    public String getMessage() {
        return message;
    }

    public long getOpid() {
        return opid;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    // Fields go out in the order opid, status, message, list, and the Parcel constructor must read
    // them back in exactly that order.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.opid);
        dest.writeInt(this.status);
        dest.writeString(this.message);
        dest.writeParcelable(this.api_customGetList, flags);
    }

    public API_CustomGet(){

    }

    public API_CustomGet(Parcel in) {
        this.opid = in.readLong();
        this.status = in.readInt();
        this.message = in.readString();
        // A list written as null comes back null here.
        this.api_customGetList = in.readParcelable(API_CustomGet_List.class.getClassLoader());
    }

    public static final Parcelable.Creator<API_CustomGet> CREATOR = new Parcelable.Creator<API_CustomGet>() {
        public API_CustomGet createFromParcel(Parcel source) {
            return new API_CustomGet(source);
        }

        public API_CustomGet[] newArray(int size) {
            return new API_CustomGet[size];
        }
    };
}
