/*
 * Holds one parking-lot record decoded by Gson, with each private field bound to a JSON key
 * through @SerializedName and exposed by plain getters and setters. The static factory builds a
 * record that carries only a name. No method checks or relates the values, so nothing compares an
 * Empty count with its matching Space count.
 */
package com.zalvoza.showintelligenthealthapp.model;

import com.google.gson.annotations.SerializedName;

/**
 * Silences unused-member warnings, because Gson writes these fields through reflection rather than
 * through calls the compiler can see.
 */
@SuppressWarnings("unused")
public class ParkInfo {

    /**
     * Gson matches the key exactly, case included. A key absent from the JSON leaves the int at 0,
     * so a zero here cannot be told apart from a missing value.
     */
    @SerializedName("Park_CarEmpty")
    private int parkCarEmpty;//公共汽車可用區
    @SerializedName("Park_CarSpace")
    private int parkCarSpace;//公共汽車總格位
    @SerializedName("Park_Description")
    private String parkDescription;//說明內容
    @SerializedName("Park_Id")
    private String parkId;//停車場名稱 ID
    @SerializedName("Park_Locality")
    private String parkLocality;//行政區
    @SerializedName("Park_MotoEmpty")
    private int parkMotoEmpty;//機車可用區
    @SerializedName("Park_MotoSpace")
    private int parkMotoSpace;//機車總格位
    @SerializedName("Park_Name")
    private String parkName;//停車場名稱
    @SerializedName("Park_RateDesc")
    private String parkRateDesc;//費率內容
    @SerializedName("Park_ServiceTime")
    private String parkServiceTime;//開放時間
    /**
     * An absent key leaves this false, the same value as an explicit false in the JSON.
     */
    @SerializedName("Park_Status")
    private boolean parkStatus;//狀態


    /**
     * Builds a record with only the name set, for cases where no decoded record exists. Every
     * count is 0, every other string is null and the status is false, so code that reads the
     * result must allow for those defaults.
     */
    public static ParkInfo createWithBasicInfo(String basicParkName) {
        //var
        ParkInfo parkInfo;

        parkInfo = new ParkInfo();
        parkInfo.parkName = basicParkName;

        return parkInfo;
    }


    //====================================================================================================//
    public int getParkCarEmpty() {
        return parkCarEmpty;
    }

    public int getParkCarSpace() {
        return parkCarSpace;
    }

    public String getParkDescription() {
        return parkDescription;
    }

    public String getParkId() {
        return parkId;
    }

    public String getParkLocality() {
        return parkLocality;
    }

    public int getParkMotoEmpty() {
        return parkMotoEmpty;
    }

    public int getParkMotoSpace() {
        return parkMotoSpace;
    }

    public String getParkName() {
        return parkName;
    }

    public String getParkRateDesc() {
        return parkRateDesc;
    }

    public String getParkServiceTime() {
        return parkServiceTime;
    }

    public boolean isParkStatus() {
        return parkStatus;
    }

    //====================================================================================================//

    public void setParkCarEmpty(int parkCarEmpty) {
        this.parkCarEmpty = parkCarEmpty;
    }

    public void setParkCarSpace(int parkCarSpace) {
        this.parkCarSpace = parkCarSpace;
    }

    public void setParkDescription(String parkDescription) {
        this.parkDescription = parkDescription;
    }

    public void setParkId(String parkId) {
        this.parkId = parkId;
    }

    public void setParkLocality(String parkLocality) {
        this.parkLocality = parkLocality;
    }

    public void setParkMotoEmpty(int parkMotoEmpty) {
        this.parkMotoEmpty = parkMotoEmpty;
    }

    public void setParkMotoSpace(int parkMotoSpace) {
        this.parkMotoSpace = parkMotoSpace;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }

    public void setParkRateDesc(String parkRateDesc) {
        this.parkRateDesc = parkRateDesc;
    }

    public void setParkServiceTime(String parkServiceTime) {
        this.parkServiceTime = parkServiceTime;
    }

    public void setParkStatus(boolean parkStatus) {
        this.parkStatus = parkStatus;
    }
}
