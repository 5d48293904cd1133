/*
 * Holds one doctor entry, with code, name and dept strings that Gson fills from JSON keys of the
 * same names, and parcels them for hand-off between components.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

public class API_HISData_DoctorsData_Result implements Parcelable {
    private String code;
    private String name;
    private String dept;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getDept() {
        return dept;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel order is name, code, dept, not the declaration order. The parcel constructor
        // reads in this same order, so both sides must always change together.
        dest.writeString(this.name);
        dest.writeString(this.code);
        dest.writeString(this.dept);
    }

    public API_HISData_DoctorsData_Result() {
    }

    public API_HISData_DoctorsData_Result(Parcel in) {
        this.name = in.readString();
        this.code = in.readString();
        this.dept = in.readString();
    }

    public static final Creator<API_HISData_DoctorsData_Result> CREATOR = new Creator<API_HISData_DoctorsData_Result>() {
        @Override
        public API_HISData_DoctorsData_Result createFromParcel(Parcel source) {
            return new API_HISData_DoctorsData_Result(source);
        }

        @Override
        public API_HISData_DoctorsData_Result[] newArray(int size) {
            return new API_HISData_DoctorsData_Result[size];
        }
    };
}
