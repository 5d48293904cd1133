/*
 * Wraps one JSON response: a nested result object plus a status code, a message and a connection
 * id, and passes them through a Parcel. Gson fills the result from the key "result" and the other
 * three from keys that match their field names. A missing key leaves null or 0.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class API_TreatmentData implements Parcelable {

    /**
     * Maps the JSON key "result", which differs from the Java field name.
     */
    @SerializedName("result")
    private API_TreatmentData_Result api_treatmentData_result;

    private int statusCode;
    private String message;
    private String connectionId;

    public API_TreatmentData_Result getApi_treatmentData_result() {
        return api_treatmentData_result;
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

    public API_TreatmentData() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The nested object is written through writeParcelable; a null result is written as null
        // and read back as null.
        dest.writeParcelable(this.api_treatmentData_result, flags);
        dest.writeInt(this.statusCode);
        dest.writeString(this.message);
        dest.writeString(this.connectionId);
    }

    public API_TreatmentData(Parcel in) {
        // The nested class's class loader lets the Parcel find that class when rebuilding it. This
        // read comes first to match the write order.
        this.api_treatmentData_result = in.readParcelable(API_TreatmentData_Result.class.getClassLoader());
        this.statusCode = in.readInt();
        this.message = in.readString();
        this.connectionId = in.readString();
    }

    public static final Parcelable.Creator<API_TreatmentData> CREATOR = new Parcelable.Creator<API_TreatmentData>() {
        @Override
        public API_TreatmentData createFromParcel(Parcel source) {
            return new API_TreatmentData(source);
        }

        @Override
        public API_TreatmentData[] newArray(int size) {
            return new API_TreatmentData[size];
        }
    };
}
