/*
 * One blood pressure reading: identity strings, a family member id, diastolic and systolic values
 * as doubles, and a date string. Gson fills the fields, and the object travels in Parcels as an
 * element of API_BloodPressureInfo_Result's list. Nothing here checks that systolic is above
 * diastolic.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

public class API_BloodPressureInfo_Result_PressureList implements Parcelable {

    private String identityCard;

    private String birthdayNum;

    /**
     * An int read with readInt. It sits between the two strings and the two doubles in the Parcel
     * layout.
     */
    private int hospitalMemberFamilyId;

    private double diastolicPressure;

    private double systolicPressure;

    private String date;


    public String getIdentityCard() {
        return identityCard;
    }


    public String getBirthdayNum() {
        return birthdayNum;
    }


    public int getHospitalMemberFamilyId() {
        return hospitalMemberFamilyId;
    }


    public double getDiastolicPressure() {
        return diastolicPressure;
    }


    public double getSystolicPressure() {
        return systolicPressure;
    }


    public String getDate() {
        return date;
    }


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(this.identityCard);
        dest.writeString(this.birthdayNum);
        dest.writeInt(this.hospitalMemberFamilyId);
        // Diastolic is written before systolic, and the constructor reads them in that same order.
        // Both are doubles, so reversing only one side would swap the two values without any
        // error.
        dest.writeDouble(this.diastolicPressure);
        dest.writeDouble(this.systolicPressure);
        dest.writeString(this.date);

    }


    public API_BloodPressureInfo_Result_PressureList() {
    }


    public API_BloodPressureInfo_Result_PressureList(Parcel in) {

        this.identityCard = in.readString();
        this.birthdayNum = in.readString();
        this.hospitalMemberFamilyId = in.readInt();
        this.diastolicPressure = in.readDouble();
        this.systolicPressure = in.readDouble();
        this.date = in.readString();

    }


    /**
     * Rebuilds each reading from a Parcel for createTypedArrayList. newArray gives a null-filled
     * array of the requested length.
     */
    public static final Parcelable.Creator<API_BloodPressureInfo_Result_PressureList> CREATOR = new Parcelable.Creator<API_BloodPressureInfo_Result_PressureList>() {

        @Override
        public API_BloodPressureInfo_Result_PressureList createFromParcel(Parcel source) {

            return new API_BloodPressureInfo_Result_PressureList(source);

        }


        @Override
        public API_BloodPressureInfo_Result_PressureList[] newArray(int size) {

            return new API_BloodPressureInfo_Result_PressureList[size];

        }
    };
}
