/*
 * Maps a parking lookup JSON reply, whose keys are capitalised names such as MessageType,
 * Parking_number and Fee, onto camel-case fields. It lets the reply travel between Android
 * components as a Parcel. Every value is a string except percent, which is a double.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class API_CarGPSSearch implements Parcelable {

    @SerializedName("MessageType")
    private String messageType;
    @SerializedName("Parking_number")
    private String parkingNumber;
    @SerializedName("Floor_number")
    private String floorNumber;
    @SerializedName("Percent")
    private double percent;
    @SerializedName("Entrance_time")
    private String entranceTime;
    /**
     * fee and entranceTime stay as raw strings, so no number or time parsing happens here and the
     * server's format is kept as it arrives.
     */
    @SerializedName("Fee")
    private String fee;
    @SerializedName("Img_url")
    private String imgUrl;
    @SerializedName("Message")
    private String message;

    public static final Parcelable.Creator<API_CarGPSSearch> CREATOR = new Parcelable.Creator<API_CarGPSSearch>() {
        @Override
        public API_CarGPSSearch createFromParcel(final Parcel in) {
            return new API_CarGPSSearch(in);
        }

        @Override
        public API_CarGPSSearch[] newArray(final int size) {
            return new API_CarGPSSearch[size];
        }
    };

    public String getMessageType() {
        return messageType;
    }

    public String getParkingNumber() {
        return parkingNumber;
    }

    public String getFloorNumber() {
        return floorNumber;
    }

    public double getPercent() {
        return percent;
    }

    public String getEntranceTime() {
        return entranceTime;
    }

    public String getFee() {
        return fee;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getMessage() {
        return message;
    }

    public API_CarGPSSearch() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Seven strings and one double are written in declaration order, with percent fourth; the
     * Parcel constructor reads them in the same order.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(messageType);
        dest.writeString(parkingNumber);
        dest.writeString(floorNumber);
        dest.writeDouble(percent);
        dest.writeString(entranceTime);
        dest.writeString(fee);
        dest.writeString(imgUrl);
        dest.writeString(message);
    }

    public API_CarGPSSearch(final Parcel in) {
        messageType = in.readString();
        parkingNumber = in.readString();
        floorNumber = in.readString();
        percent = in.readDouble();
        entranceTime = in.readString();
        fee = in.readString();
        imgUrl = in.readString();
        message = in.readString();
    }
}
