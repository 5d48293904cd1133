/*
 * Models the reply to a BMI save request: Gson fills a result list of API_SaveBMI_Result plus a
 * status code, a message and a connection id. It implements Parcelable, writing the list first,
 * then the status code, message and connection id. The Parcel constructor reads them back in the
 * same sequence.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class API_SaveBMI implements Parcelable {
    /**
     * Unlike the other fields, this one has package access, so classes in the same package can
     * read or set it directly without the getter; Gson takes it from the JSON key result.
     */
    @SerializedName("result")
    List<API_SaveBMI_Result> api_saveBMI_resultList;
    private int statusCode;
    private String message;
    private String connectionId;

    public List<API_SaveBMI_Result> getApi_saveBMI_resultList() {
        return api_saveBMI_resultList;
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
        dest.writeTypedList(api_saveBMI_resultList);
        dest.writeInt(statusCode);
        dest.writeString(message);
        dest.writeString(connectionId);
    }
    /**
     * 静态公开的 Field，实作 android.os.Parcelable.Creator 的型别，可包含新增对象功能（实体化对象）
     */
    public static final Creator<API_SaveBMI> CREATOR = new Creator<API_SaveBMI>() {
        @Override
        public API_SaveBMI createFromParcel(Parcel in) {
            return new API_SaveBMI(in);
        }

        @Override
        public API_SaveBMI[] newArray(int size) {
            return new API_SaveBMI[size];
        }
    };

    @SuppressWarnings("unused")
    public API_SaveBMI(Parcel in) {
        api_saveBMI_resultList = in.createTypedArrayList(API_SaveBMI_Result.CREATOR);
        statusCode = in.readInt();
        message = in.readString();
        connectionId = in.readString();
    }

    public API_SaveBMI(){}
}
