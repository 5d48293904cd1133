/*
 * Models the reply to a blood-sugar save request: a list of API_SaveBloodSugar_Result from the
 * JSON result array, plus a status code, a message and a connection id, all filled by Gson. As a
 * Parcelable it writes the list first and the three scalar fields after it. The Parcel constructor
 * reads them in the same sequence.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class API_SaveBloodSugar implements Parcelable {
    /**
     * Package-private list read from the JSON key result; it is null if the response omits that
     * key.
     */
    @SerializedName("result")
    List<API_SaveBloodSugar_Result> api_saveBloodSugar_resultList;
    private int statusCode;
    private String message;
    private String connectionId;

    public List<API_SaveBloodSugar_Result> getApi_saveBloodSugar_resultList() {
        return api_saveBloodSugar_resultList;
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
        dest.writeTypedList(api_saveBloodSugar_resultList);
        dest.writeInt(statusCode);
        dest.writeString(message);
        dest.writeString(connectionId);
    }
    /**
     * 静态公开的 Field，实作 android.os.Parcelable.Creator 的型别，可包含新增对象功能（实体化对象）
     */
    public static final Creator<API_SaveBloodSugar> CREATOR = new Creator<API_SaveBloodSugar>() {
        @Override
        public API_SaveBloodSugar createFromParcel(Parcel in) {
            return new API_SaveBloodSugar(in);
        }

        @Override
        public API_SaveBloodSugar[] newArray(int size) {
            return new API_SaveBloodSugar[size];
        }
    };

    @SuppressWarnings("unused")
    public API_SaveBloodSugar(Parcel in) {
        // The element type's CREATOR is needed here so each list item is rebuilt from its own time
        // and id, in the order that class wrote them.
        api_saveBloodSugar_resultList = in.createTypedArrayList(API_SaveBloodSugar_Result.CREATOR);
        statusCode = in.readInt();
        message = in.readString();
        connectionId = in.readString();
    }

    public API_SaveBloodSugar(){}
}
