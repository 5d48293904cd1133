/*
 * One entry of a BMI save reply, a time string and an integer id, made Parcelable so it can travel
 * inside API_SaveBMI's list.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

public class API_SaveBMI_Result implements Parcelable {
    private String time;
    private int id;

    public String getTime() {
        return time;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes time before id. The Parcel constructor reads a string and then an int, so swapping
     * the order on only one side would misread the parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(time);
        dest.writeInt(id);
    }

    /**
     * 静态公开的 Field，实作 android.os.Parcelable.Creator 的型别，可包含新增对象功能（实体化对象）
     */
    public static final Creator<API_SaveBMI_Result> CREATOR = new Creator<API_SaveBMI_Result>() {
        @Override
        public API_SaveBMI_Result createFromParcel(Parcel in) {
            return new API_SaveBMI_Result(in);
        }

        @Override
        public API_SaveBMI_Result[] newArray(int size) {
            return new API_SaveBMI_Result[size];
        }
    };

    @SuppressWarnings("unused")
    public API_SaveBMI_Result(Parcel in) {
        time = in.readString();
        id = in.readInt();
    }

    public API_SaveBMI_Result(){}
}
