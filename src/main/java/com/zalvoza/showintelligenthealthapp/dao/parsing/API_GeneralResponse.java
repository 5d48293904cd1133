/*
 * Holds a status code, a message and a connection id. Unlike the other reply types here, it
 * carries no XML annotations. In this code its fields are set only by the Parcel constructor,
 * which reads them in the order writeToParcel writes them: int, string, string.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

public class API_GeneralResponse implements Parcelable {

    private int statusCode;
    private String message;
    private String connectionId;

    public String getConnectionId() {
        return connectionId;
    }

    public String getMessage() {
        return message;
    }

    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // statusCode goes out first as an int, so a reader that starts with a string would misread
        // every later value.
        dest.writeInt(this.statusCode);
        dest.writeString(this.message);
        dest.writeString(this.connectionId);
    }

    public API_GeneralResponse(){

    }

    public API_GeneralResponse(Parcel in) {
        this.statusCode = in.readInt();
        this.message = in.readString();
        this.connectionId = in.readString();
    }

    public static final Parcelable.Creator<API_GeneralResponse> CREATOR = new Parcelable.Creator<API_GeneralResponse>() {
        public API_GeneralResponse createFromParcel(Parcel source) {
            return new API_GeneralResponse(source);
        }

        public API_GeneralResponse[] newArray(int size) {
            return new API_GeneralResponse[size];
        }
    };

}
