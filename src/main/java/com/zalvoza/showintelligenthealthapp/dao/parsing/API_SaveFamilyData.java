/*
 * Holds the reply to a family-data save request: a status code, a message, a connection id and an
 * integer result, with no list. It is Parcelable. writeToParcel writes int, string, string, int,
 * and the Parcel constructor reads them back in that order, so a new field must be added at the
 * same position in both.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

public class API_SaveFamilyData implements Parcelable {
    private int statusCode;
    private String message;
    private String connectionId;
    /**
     * A plain int here, unlike the list-valued result in the other save replies; it stays 0 when
     * nothing sets it.
     */
    private int result;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public String getConnectionId() {
        return connectionId;
    }

    public int getResult() {
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeInt(statusCode);
        dest.writeString(message);
        dest.writeString(connectionId);
        dest.writeInt(result);
    }

    /**
     * 静态公开的 Field，实作 android.os.Parcelable.Creator 的型别，可包含新增对象功能（实体化对象）
     */
    public static final Creator<API_SaveFamilyData> CREATOR = new Creator<API_SaveFamilyData>() {
        @Override
        public API_SaveFamilyData createFromParcel(Parcel in) {
            return new API_SaveFamilyData(in);
        }

        @Override
        public API_SaveFamilyData[] newArray(int size) {
            return new API_SaveFamilyData[size];
        }
    };

    @SuppressWarnings("unused")
    public API_SaveFamilyData(Parcel in) {
        statusCode = in.readInt();
        message = in.readString();
        connectionId = in.readString();
        result = in.readInt();
    }

    public API_SaveFamilyData(){}
}
