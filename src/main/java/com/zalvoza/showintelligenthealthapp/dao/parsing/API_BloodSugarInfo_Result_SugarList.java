/*
 * Carries one blood sugar reading: identity card and birthday strings, a family id, a before-meals
 * flag, the numeric value and a date string. A JSON mapper fills it through the no-argument
 * constructor, and it is passed between components as a Parcel. Inside the result page's list it
 * is rebuilt through CREATOR.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

public class API_BloodSugarInfo_Result_SugarList implements Parcelable {

    private String identityCard;
    private String birthdayNum;
    private int hospitalMemberFamilyId;
    private boolean beforeMeals;
    private double value;
    private String date;

    public static final Parcelable.Creator<API_BloodSugarInfo_Result_SugarList> CREATOR = new Parcelable.Creator<API_BloodSugarInfo_Result_SugarList>() {
        @Override
        public API_BloodSugarInfo_Result_SugarList createFromParcel(final Parcel in) {
            return new API_BloodSugarInfo_Result_SugarList(in);
        }

        @Override
        public API_BloodSugarInfo_Result_SugarList[] newArray(final int size) {
            return new API_BloodSugarInfo_Result_SugarList[size];
        }
    };

    public API_BloodSugarInfo_Result_SugarList() {
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public String getBirthdayNum() {
        return birthdayNum;
    }

    public int getHospitalMemberFamilyId() {
        return hospitalMemberFamilyId;
    }

    public boolean isBeforeMeals() {
        return beforeMeals;
    }

    public double getValue() {
        return value;
    }

    public String getDate() {
        return date;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(identityCard);
        dest.writeString(birthdayNum);
        dest.writeInt(hospitalMemberFamilyId);
        // The flag is written as a byte, 1 for true and 0 for false; the Parcel constructor treats
        // any nonzero byte as true.
        dest.writeByte((byte) (beforeMeals ? 1 : 0));
        dest.writeDouble(value);
        dest.writeString(date);
    }

    /**
     * Reads must follow the exact order of writeToParcel. Swapping two string reads would silently
     * swap their values rather than fail, because both are plain strings.
     */
    public API_BloodSugarInfo_Result_SugarList(final Parcel in) {
        identityCard = in.readString();
        birthdayNum = in.readString();
        hospitalMemberFamilyId = in.readInt();
        beforeMeals = in.readByte() != 0;
        value = in.readDouble();
        date = in.readString();
    }
}
