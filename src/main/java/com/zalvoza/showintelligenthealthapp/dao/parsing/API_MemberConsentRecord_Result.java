/*
 * Holds one consent record, an int id with title, account, HTML text and creation date strings,
 * which Gson fills from JSON keys matching the field names. The record can be parceled.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

public class API_MemberConsentRecord_Result implements Parcelable {

    /**
     * Being a primitive int, id stays 0 when the JSON omits it. A missing string field stays null
     * instead.
     */
    private int id;
    private String title;
    private String account;
    /**
     * Kept as a raw string; nothing in this class renders or checks its markup.
     */
    private String displayHtml;
    private String createDate;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAccount() {
        return account;
    }

    public String getDisplayHtml() {
        return displayHtml;
    }

    public String getCreateDate() {
        return createDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int id goes first, then the four strings in declaration order. The parcel
        // constructor reads the int first, so moving it on one side only would shift every later
        // value.
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.account);
        dest.writeString(this.displayHtml);
        dest.writeString(this.createDate);
    }

    public API_MemberConsentRecord_Result() {
    }

    public API_MemberConsentRecord_Result(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.account = in.readString();
        this.displayHtml = in.readString();
        this.createDate = in.readString();
    }

    public static final Parcelable.Creator<API_MemberConsentRecord_Result> CREATOR = new Parcelable.Creator<API_MemberConsentRecord_Result>() {
        @Override
        public API_MemberConsentRecord_Result createFromParcel(Parcel source) {
            return new API_MemberConsentRecord_Result(source);
        }

        @Override
        public API_MemberConsentRecord_Result[] newArray(int size) {
            return new API_MemberConsentRecord_Result[size];
        }
    };
}
