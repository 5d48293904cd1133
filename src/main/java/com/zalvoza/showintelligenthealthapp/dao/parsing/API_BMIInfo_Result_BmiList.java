/*
 * One BMI measurement row: identity strings, a family member id, height, weight, a bmi value and a
 * date string. bmi is kept as received and is not recalculated from height and weight here, so the
 * three numbers can disagree if the source sends them that way. Gson builds the rows, and they are
 * parcelled as elements of API_BMIInfo_Result's list.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

public class API_BMIInfo_Result_BmiList implements Parcelable {

    private String identityCard;

    private String birthdayNum;

    private int hospitalMemberFamilyId;

    /**
     * Height, weight and bmi are doubles with no unit handling here. writeDouble copies them
     * through Parcels unchanged.
     */
    private double height;

    private double weight;

    private double bmi;

    /**
     * The date stays a raw string and is never parsed or checked in this class.
     */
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


    public double getHeight() {
        return height;
    }


    public double getWeight() {
        return weight;
    }


    public double getBmi() {
        return bmi;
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

        // The order is two strings, one int, three doubles, then one string, and the Parcel
        // constructor must mirror it exactly. Reading a double where an int was written would
        // shift every later value.
        dest.writeString(this.identityCard);
        dest.writeString(this.birthdayNum);
        dest.writeInt(this.hospitalMemberFamilyId);
        dest.writeDouble(this.height);
        dest.writeDouble(this.weight);
        dest.writeDouble(this.bmi);
        dest.writeString(this.date);

    }


    public API_BMIInfo_Result_BmiList() {
    }


    public API_BMIInfo_Result_BmiList(Parcel in) {

        this.identityCard = in.readString();
        this.birthdayNum = in.readString();
        this.hospitalMemberFamilyId = in.readInt();
        this.height = in.readDouble();
        this.weight = in.readDouble();
        this.bmi = in.readDouble();
        this.date = in.readString();

    }


    public static final Parcelable.Creator<API_BMIInfo_Result_BmiList> CREATOR = new Parcelable.Creator<API_BMIInfo_Result_BmiList>() {

        @Override
        public API_BMIInfo_Result_BmiList createFromParcel(Parcel source) {

            return new API_BMIInfo_Result_BmiList(source);

        }


        @Override
        public API_BMIInfo_Result_BmiList[] newArray(int size) {

            return new API_BMIInfo_Result_BmiList[size];

        }
    };
}
