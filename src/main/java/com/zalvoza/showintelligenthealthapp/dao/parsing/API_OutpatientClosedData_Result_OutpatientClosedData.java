/*
 * Carries one closed-outpatient record (a date, a start time, an end time and a reason), all kept
 * as the strings received. It is Parcelable so a list of these records can travel inside the
 * enclosing hospital result. writeToParcel, the Parcel constructor and readFromParcel all handle
 * the four strings in the same order.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

public class API_OutpatientClosedData_Result_OutpatientClosedData implements Parcelable {
    private String date;
    /**
     * Spelled timeStrat here and in getTimeStrat; under Gson's default naming the JSON key must
     * use this exact spelling for the field to be filled.
     */
    private String timeStrat;
    private String timeEnd;
    private String reason;

    public String getDate() {
        return date;
    }

    public String getReason() {
        return reason;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public String getTimeStrat() {
        return timeStrat;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the four strings back in write order into this instance, replacing whatever it held
     * before.
     */
    public void readFromParcel(Parcel in) {
        date = in.readString();
        timeStrat = in.readString();
        timeEnd = in.readString();
        reason = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(date);
        dest.writeString(timeStrat);
        dest.writeString(timeEnd);
        dest.writeString(reason);
    }

    public static final Creator<API_OutpatientClosedData_Result_OutpatientClosedData> CREATOR = new Creator<API_OutpatientClosedData_Result_OutpatientClosedData>() {
        @Override
        public API_OutpatientClosedData_Result_OutpatientClosedData createFromParcel(Parcel in) {
            return new API_OutpatientClosedData_Result_OutpatientClosedData(in);
        }

        @Override
        public API_OutpatientClosedData_Result_OutpatientClosedData[] newArray(int size) {
            return new API_OutpatientClosedData_Result_OutpatientClosedData[size];
        }
    };

    public API_OutpatientClosedData_Result_OutpatientClosedData(Parcel in) {
        date = in.readString();
        timeStrat = in.readString();
        timeEnd = in.readString();
        reason = in.readString();
    }

    public API_OutpatientClosedData_Result_OutpatientClosedData(){}
}
