/*
 * Models the reply to a blood-pressure save request. Gson maps the JSON result array to a list of
 * API_SaveBloodPressure_Result and fills the status code, message and connection id by field name.
 * Parceling writes the typed list, then the int and the two strings, and the Parcel constructor
 * must consume them in exactly that order.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class API_SaveBloodPressure implements Parcelable {
    /**
     * Package-private and mapped from the JSON key result; when the key is absent the list stays
     * null and survives parceling as null.
     */
    @SerializedName("result")
    List<API_SaveBloodPressure_Result> api_saveBloodPressure_resultList;
    private int statusCode;
    private String message;
    private String connectionId;

    public List<API_SaveBloodPressure_Result> getApi_saveBloodPressure_resultList() {
        return api_saveBloodPressure_resultList;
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
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(api_saveBloodPressure_resultList);
        dest.writeInt(statusCode);
        dest.writeString(message);
        dest.writeString(connectionId);
    }
    /**
     * 静态公开的 Field，实作 android.os.Parcelable.Creator 的型别，可包含新增对象功能（实体化对象）
     */
    public static final Creator<API_SaveBloodPressure> CREATOR = new Creator<API_SaveBloodPressure>() {
        @Override
        public API_SaveBloodPressure createFromParcel(Parcel in) {
            return new API_SaveBloodPressure(in);
        }

        @Override
        public API_SaveBloodPressure[] newArray(int size) {
            return new API_SaveBloodPressure[size];
        }
    };

    /**
     * Called by CREATOR.createFromParcel; the element CREATOR rebuilds each list item in turn
     * before the remaining three fields are read.
     */
    @SuppressWarnings("unused")
    public API_SaveBloodPressure(Parcel in) {
        api_saveBloodPressure_resultList = in.createTypedArrayList(API_SaveBloodPressure_Result.CREATOR);
        statusCode = in.readInt();
        message = in.readString();
        connectionId = in.readString();
    }

    public API_SaveBloodPressure(){}
}
