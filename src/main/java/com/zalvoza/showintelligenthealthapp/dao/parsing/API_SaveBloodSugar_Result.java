/*
 * One entry of a blood-sugar save reply, a time string and an integer id, made Parcelable so it
 * can be carried in API_SaveBloodSugar's list.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

public class API_SaveBloodSugar_Result implements Parcelable {
    private String time;
    private int id;

    public String getTime() {
        return time;
    }

    public int getId() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes time and then id; the Parcel constructor reads in that order, so both must change
     * together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(time);
        dest.writeInt(id);
    }

    public static final Creator<API_SaveBloodSugar_Result> CREATOR = new Creator<API_SaveBloodSugar_Result>() {
        @Override
        public API_SaveBloodSugar_Result createFromParcel(Parcel in) {
            return new API_SaveBloodSugar_Result(in);
        }

        @Override
        public API_SaveBloodSugar_Result[] newArray(int size) {
            return new API_SaveBloodSugar_Result[size];
        }
    };

    public API_SaveBloodSugar_Result(Parcel in) {
        time = in.readString();
        id = in.readInt();
    }

    /**
     * Leaves time null and id 0 until a JSON decoder or other code fills them.
     */
    public API_SaveBloodSugar_Result(){}
}
