/*
 * Holds one doctor-and-department record read from XML by the Simple XML framework, and lets it
 * move between Android components as a Parcelable. Because the root is non-strict and every
 * element is optional, unknown tags are skipped and any missing tag leaves its field null. The
 * Parcel constructor, readFromParcel and writeToParcel all handle the four strings in one order:
 * doctor code, doctor name, department code, department name.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * API_GetDocDept中的Element
 */
@Root(strict = false)
public class API_GetDocDept_Element implements Parcelable {
    @Element(name = "DOC_DTNO", required = false)
    private String doctorCode;// 醫師代碼
    @Element(name = "DOC_DTNM", required = false)
    private String doctorName;// 醫師姓名
    @Element(name = "DEP_DEPT", required = false)
    private String deptCode;// 科別代碼
    @Element(name = "DEP_DNAM", required = false)
    private String deptName;// 科別名稱

    /**
     * No-argument constructor the XML framework needs; it builds the object empty and then fills
     * the annotated fields.
     */
    public API_GetDocDept_Element() {}

    public String getDoctorCode() {
        return doctorCode;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public String getDeptName() {
        return deptName;
    }

    // Parcel

    @Override
    public int describeContents() {
        return 0;
    }

    public API_GetDocDept_Element(Parcel in) {
        doctorCode = in.readString();
        doctorName = in.readString();
        deptCode = in.readString();
        deptName = in.readString();
    }

    public static final Creator<API_GetDocDept_Element> CREATOR = new Creator<API_GetDocDept_Element>() {

        @Override
        public API_GetDocDept_Element createFromParcel(Parcel in) {
            return new API_GetDocDept_Element(in);
        }

        @Override
        public API_GetDocDept_Element[] newArray(int size) {
            return new API_GetDocDept_Element[size];
        }
    };

    /**
     * Refills an existing instance instead of creating a new one, reading in the constructor's
     * order so the values stay aligned with writeToParcel.
     */
    public void readFromParcel(Parcel in) {
        doctorCode = in.readString();
        doctorName = in.readString();
        deptCode = in.readString();
        deptName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(doctorCode);
        dest.writeString(doctorName);
        dest.writeString(deptCode);
        dest.writeString(deptName);
    }
}
