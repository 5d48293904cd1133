/*
 * Wraps a profile-info response in which Gson maps the JSON result array to a list of
 * API_ProfileInfo_Result, alongside a status code, a message and a connection id. It is Parcelable
 * so it can be handed between Android components. writeToParcel emits the list first, then the int
 * and the two strings, and the Parcel constructor reads them back in that same order.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class API_ProfileInfo implements Parcelable {
    /**
     * The JSON key is result. A response without it leaves this list null; writeTypedList then
     * records a null, which createTypedArrayList restores as null.
     */
    @SerializedName("result")
    private List<API_ProfileInfo_Result> api_profileInfo_resultList;
    private int statusCode;
    private String message;
    private String connectionId;

    public List<API_ProfileInfo_Result> getApi_profileInfo_resultList() {
        return api_profileInfo_resultList;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public String getConnectionId() {
        return connectionId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeTypedList(api_profileInfo_resultList);
        dest.writeInt(statusCode);
        dest.writeString(message);
        dest.writeString(connectionId);
    }

    /**
     * 静态公开的 Field，实作 android.os.Parcelable.Creator 的型别，可包含新增对象功能（实体化对象）
     */
    public static final Creator<API_ProfileInfo> CREATOR = new Creator<API_ProfileInfo>() {
        @Override
        public API_ProfileInfo createFromParcel(Parcel in) {
            return new API_ProfileInfo(in);
        }

        @Override
        public API_ProfileInfo[] newArray(int size) {
            return new API_ProfileInfo[size];
        }
    };

    @SuppressWarnings("unused")
    public API_ProfileInfo(Parcel in) {
        api_profileInfo_resultList = in.createTypedArrayList(API_ProfileInfo_Result.CREATOR);
        statusCode = in.readInt();
        message = in.readString();
        connectionId = in.readString();
    }

    public API_ProfileInfo(){}
}
