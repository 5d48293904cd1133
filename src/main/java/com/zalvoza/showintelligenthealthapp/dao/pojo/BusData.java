/*
 * Carries a content string together with a title given either as an int or as a string, and can be
 * passed through a Parcel. Each public constructor sets only one form of the title and leaves the
 * other at its default.
 */
package com.zalvoza.showintelligenthealthapp.dao.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class BusData implements Parcelable {
    /**
     * Set only by the int constructor, so it stays 0 when the object is built with a string key.
     */
    private int title;
    /**
     * Set only by the String constructor, so it stays null when the object is built with an int
     * key.
     */
    private String titleStr;
    private String content;

    public BusData(String key, String content) {
        this.titleStr = key;
        this.content = content;
    }

    public BusData(int key, String content) {
        this.title = key;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public int getTitle() {
        return title;
    }

    public String getTitleStr() {
        return titleStr;
    }

    public BusData(Parcel parcel){
        readFromParcel(parcel);
    }

    /**
     * Public, so an existing instance can be refilled from a Parcel. It reads int, string, string
     * in the order writeToParcel writes them.
     */
    public void readFromParcel(Parcel parcel){
        title = parcel.readInt();
        titleStr = parcel.readString();
        content = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both title forms are always written, including the unused 0 or null, so the fixed read
        // order in readFromParcel still lines up.
        dest.writeInt(title);
        dest.writeString(titleStr);
        dest.writeString(content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<BusData> CREATOR = new Parcelable.Creator<BusData>() {
        @Override
        public BusData createFromParcel(Parcel source) {
            return new BusData(source);
        }

        @Override
        public BusData[] newArray(int size) {
            return new BusData[size];
        }
    };
}
