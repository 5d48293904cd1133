/*
 * Holds one pair of strings from a family entry's chart list. It is Parcelable so the parent can
 * write it with writeTypedList and rebuild it through CREATOR. With no annotations, Gson fills
 * chartNo and code from JSON keys spelled exactly like the fields.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

public class API_GetMemberInfo_Result_Families_ChartNoList implements Parcelable {
    private String chartNo;
    private String code;

    public static final Creator<API_GetMemberInfo_Result_Families_ChartNoList> CREATOR = new Creator<API_GetMemberInfo_Result_Families_ChartNoList>() {
        @Override
        public API_GetMemberInfo_Result_Families_ChartNoList createFromParcel(Parcel in) {
            return new API_GetMemberInfo_Result_Families_ChartNoList(in);
        }

        @Override
        public API_GetMemberInfo_Result_Families_ChartNoList[] newArray(int size) {
            return new API_GetMemberInfo_Result_Families_ChartNoList[size];
        }
    };

    public String getChartNo() {
        return chartNo;
    }

    public String getCode() {
        return code;
    }

    public API_GetMemberInfo_Result_Families_ChartNoList() {

    }

    public API_GetMemberInfo_Result_Families_ChartNoList(Parcel in) {
        chartNo = in.readString();
        // The strings are read in the order writeToParcel writes them, chartNo then code. Swapping
        // either side would silently exchange the two values, because both are plain strings.
        code = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(chartNo);
        dest.writeString(code);
    }
}
