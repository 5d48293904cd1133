/*
 * A single calendar type with a numeric id, content text and an abbreviation. Gson fills it from
 * keys matching the field names, and it is Parcelable so the enclosing response can write it as a
 * typed list.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

public class API_MemberGetCalendarType_Result implements Parcelable {

    private int id;
    private String content;
    private String abbreviation;

    public API_MemberGetCalendarType_Result() {
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id int is written first and the two strings after it. The constructor reads them
        // back in that order, so reordering either side would shift content into abbreviation.
        dest.writeInt(this.id);
        dest.writeString(this.content);
        dest.writeString(this.abbreviation);
    }

    public API_MemberGetCalendarType_Result(Parcel in) {
        this.id = in.readInt();
        this.content = in.readString();
        this.abbreviation = in.readString();
    }

    public static final Parcelable.Creator<API_MemberGetCalendarType_Result> CREATOR =
            new Parcelable.Creator<API_MemberGetCalendarType_Result>() {
        @Override
        public API_MemberGetCalendarType_Result createFromParcel(Parcel source) {
            return new API_MemberGetCalendarType_Result(source);
        }

        @Override
        public API_MemberGetCalendarType_Result[] newArray(int size) {
            return new API_MemberGetCalendarType_Result[size];
        }
    };
}
