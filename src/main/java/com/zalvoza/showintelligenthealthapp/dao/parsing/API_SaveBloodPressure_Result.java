/*
 * One entry of a blood-pressure save reply, a time string and an integer id, made Parcelable so it
 * can be carried in API_SaveBloodPressure's list.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

public class API_SaveBloodPressure_Result implements Parcelable {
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(time);
        dest.writeInt(id);
    }

    public static final Creator<API_SaveBloodPressure_Result> CREATOR = new Creator<API_SaveBloodPressure_Result>() {
        @Override
        public API_SaveBloodPressure_Result createFromParcel(Parcel in) {
            return new API_SaveBloodPressure_Result(in);
        }

        @Override
        public API_SaveBloodPressure_Result[] newArray(int size) {
            return new API_SaveBloodPressure_Result[size];
        }
    };

    /**
     * Reads the string and then the int, matching writeToParcel; this is the only path CREATOR
     * uses to rebuild an instance.
     */
    public API_SaveBloodPressure_Result(Parcel in) {
        time = in.readString();
        id = in.readInt();
    }

    /**
     * Leaves time null and id 0 until a JSON decoder or other code fills them.
     */
    public API_SaveBloodPressure_Result(){}
}
