/*
 * One entry of the long-term reservation list: an int id plus eleven string fields. Gson fills
 * them all from keys matching the field names. Dates and codes are kept as the raw strings
 * received, with no parsing or checking here.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

public class API_MemberLongTermReservationList_Result implements Parcelable {
    private int id;
    private String status;
    private String chartNo;
    private String createDate;
    private String failCode;
    private String getDrugCode;
    private String hospitalCode;
    private String longTermCode;
    private String registeredDate;
    private String remark;
    private String notifyUserPk;
    private String idCard;

    public API_MemberLongTermReservationList_Result() {
    }

    public String getChartNo() {
        return chartNo;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getFailCode() {
        return failCode;
    }

    /**
     * The getter name reads doubled because the field itself is named getDrugCode. Gson maps it
     * from the JSON key "getDrugCode".
     */
    public String getGetDrugCode() {
        return getDrugCode;
    }

    public String getHospitalCode() {
        return hospitalCode;
    }

    public int getId() {
        return id;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getLongTermCode() {
        return longTermCode;
    }

    public String getNotifyUserPk() {
        return notifyUserPk;
    }

    public String getRegisteredDate() {
        return registeredDate;
    }

    public String getRemark() {
        return remark;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Twelve values go out: id as an int, then the eleven strings in this order. Because the
        // rest are all strings, a swapped write here or a swapped read in the constructor would
        // not fail; it would simply put, for example, hospitalCode into failCode.
        dest.writeInt(this.id);
        dest.writeString(this.status);
        dest.writeString(this.chartNo);
        dest.writeString(this.createDate);
        dest.writeString(this.failCode);
        dest.writeString(this.getDrugCode);
        dest.writeString(this.hospitalCode);
        dest.writeString(this.longTermCode);
        dest.writeString(this.registeredDate);
        dest.writeString(this.remark);
        dest.writeString(this.notifyUserPk);
        dest.writeString(this.idCard);
    }

    public API_MemberLongTermReservationList_Result(Parcel in) {
        // The reads mirror the writes one for one. A new field must be added at the same position
        // in both methods, and a null string written above comes back as null.
        this.id = in.readInt();
        this.status = in.readString();
        this.chartNo = in.readString();
        this.createDate = in.readString();
        this.failCode = in.readString();
        this.getDrugCode = in.readString();
        this.hospitalCode = in.readString();
        this.longTermCode = in.readString();
        this.registeredDate = in.readString();
        this.remark = in.readString();
        this.notifyUserPk = in.readString();
        this.idCard = in.readString();
    }

    public static final Parcelable.Creator<API_MemberLongTermReservationList_Result> CREATOR =
        new Parcelable.Creator<API_MemberLongTermReservationList_Result>() {
        @Override
        public API_MemberLongTermReservationList_Result createFromParcel(Parcel source) {
            return new API_MemberLongTermReservationList_Result(source);
        }

        @Override
        public API_MemberLongTermReservationList_Result[] newArray(int size) {
            return new API_MemberLongTermReservationList_Result[size];
        }
    };
}
