/*
 * Maps one "notice" XML element into four text values and makes it Parcelable. API_NoticeGet_List
 * collects these from repeated "notice" elements, and writeToParcel and the Parcel constructor
 * move the four strings in the same fixed order so the list can parcel each entry.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict = false lets a notice carry extra child elements that this class does not map.
 */
@Root(strict = false)
public class API_NoticeGet_List_Notice implements Parcelable {

    /**
     * Every field is optional, so any of the four getters may return null when its element is
     * missing from the XML.
     */
    @Element(name = "day", required = false)
    private String day;
    @Element(name = "kind", required = false)
    private String kind;
    @Element(name = "reminder", required = false)
    private String reminder;
    @Element(name = "content", required = false)
    private String content;

    public API_NoticeGet_List_Notice() {
    }

    /**
     * The read order (day, kind, reminder, content) must match writeToParcel, or values would
     * shift between fields.
     */
    public API_NoticeGet_List_Notice(Parcel in) {
        day = in.readString();
        kind = in.readString();
        reminder = in.readString();
        content = in.readString();
    }

    public static final Creator<API_NoticeGet_List_Notice> CREATOR = new Creator<API_NoticeGet_List_Notice>() {
        @Override
        public API_NoticeGet_List_Notice createFromParcel(Parcel in) {
            return new API_NoticeGet_List_Notice(in);
        }

        @Override
        public API_NoticeGet_List_Notice[] newArray(int size) {
            return new API_NoticeGet_List_Notice[size];
        }
    };

    public String getDay() {
        return day;
    }

    public String getKind() {
        return kind;
    }

    public String getReminder() {
        return reminder;
    }

    public String getContent() {
        return content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(day);
        parcel.writeString(kind);
        parcel.writeString(reminder);
        parcel.writeString(content);
    }
}
