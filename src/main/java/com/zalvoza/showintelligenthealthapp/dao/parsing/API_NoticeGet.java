/*
 * Maps an XML response whose root element is "root" into an operation id, a status code, a message
 * and a nested notice list, using the Simple XML annotations. The object is Parcelable:
 * writeToParcel writes the four values in order, the nested list as a Parcelable, and CREATOR
 * rebuilds them through the Parcel constructor. Notice entries are reached through
 * getApi_notice_get_list and then that object's own getter.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict = false makes the parser ignore elements and attributes in the XML that have no matching
 * field, instead of failing.
 */
@Root(name = "root", strict = false)
public class API_NoticeGet implements Parcelable {

    /**
     * With required = false, a missing element leaves opid and status at 0 and message and the
     * list null.
     */
    @Element(name = "opid", required = false)
    private long opid;
    @Element(name = "status", required = false)
    private int status;
    @Element(name = "message", required = false)
    private String message;
    @Element(name="list", required = false)
    private API_NoticeGet_List api_noticeGetList;

    public API_NoticeGet() {
    }

    /**
     * readParcelable uses API_NoticeGet_List's class loader to find that class by the name
     * writeParcelable stored, and returns null when null was written.
     */
    public API_NoticeGet(Parcel in) {
        opid = in.readLong();
        status = in.readInt();
        message = in.readString();
        api_noticeGetList = in.readParcelable(API_NoticeGet_List.class.getClassLoader());
    }

    public static final Creator<API_NoticeGet> CREATOR = new Creator<API_NoticeGet>() {
        @Override
        public API_NoticeGet createFromParcel(Parcel in) {
            return new API_NoticeGet(in);
        }

        @Override
        public API_NoticeGet[] newArray(int size) {
            return new API_NoticeGet[size];
        }
    };

    public long getOpid() {
        return opid;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public API_NoticeGet_List getApi_notice_get_list() {
        return api_noticeGetList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(opid);
        parcel.writeInt(status);
        parcel.writeString(message);
        // writeParcelable stores the class name before the content and passes the flags on to the
        // nested list.
        parcel.writeParcelable(api_noticeGetList, i);
    }
}
