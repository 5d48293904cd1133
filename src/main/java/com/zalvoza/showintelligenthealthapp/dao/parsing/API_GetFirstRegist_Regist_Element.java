/*
 * Holds one registration entry from the XML: visit date, session, department code and name,
 * doctor, and the patient's name, ID number and phone. The fields keep the XML tag names, and
 * because the root is non-strict and the elements optional, unknown tags are skipped and absent
 * ones leave null. The eight strings pass through the Parcel constructor, readFromParcel and
 * writeToParcel in the same order, VIS_DATE first and VIS_TEL last, so these three must change
 * together.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class API_GetFirstRegist_Regist_Element implements Parcelable {
    @Element(name = "VIS_DATE", required = false)
    private String VIS_DATE;// 看診日期
    @Element(name = "VIS_NOON", required = false)
    private String VIS_NOON;// 午別
    @Element(name = "VIS_SECT", required = false)
    private String VIS_SECT;// 科別
    @Element(name = "VIS_DEPT", required = false)
    private String VIS_DEPT;// 科名
    @Element(name = "VIS_CHRT", required = false)
    private String VIS_CHRT;// 醫生
    @Element(name = "VIS_PNAM", required = false)
    private String VIS_PNAM;// 姓名
    @Element(name = "VIS_IDNO", required = false)
    private String VIS_IDNO;// 身分證號
    @Element(name = "VIS_TEL", required = false)
    private String VIS_TEL;// 電話

    /**
     * Required by the XML framework, which builds the object empty and then fills each annotated
     * field.
     */
    public API_GetFirstRegist_Regist_Element() {}

    public String getVIS_CHRT() {
        return VIS_CHRT;
    }

    public String getVIS_DATE() {
        return VIS_DATE;
    }

    public String getVIS_DEPT() {
        return VIS_DEPT;
    }

    public String getVIS_IDNO() {
        return VIS_IDNO;
    }

    public String getVIS_NOON() {
        return VIS_NOON;
    }

    public String getVIS_PNAM() {
        return VIS_PNAM;
    }

    public String getVIS_SECT() {
        return VIS_SECT;
    }

    public String getVIS_TEL() {
        return VIS_TEL;
    }

    // Parcel

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each readString takes the next value writeToParcel wrote, so reading VIS_DEPT before
     * VIS_SECT would swap the department code and the department name.
     */
    public API_GetFirstRegist_Regist_Element(Parcel in) {
        VIS_DATE = in.readString();
        VIS_NOON = in.readString();
        VIS_SECT = in.readString();
        VIS_DEPT = in.readString();
        VIS_CHRT = in.readString();
        VIS_PNAM = in.readString();
        VIS_IDNO = in.readString();
        VIS_TEL = in.readString();
    }

    public static final Creator<API_GetFirstRegist_Regist_Element> CREATOR = new Creator<API_GetFirstRegist_Regist_Element>() {

        @Override
        public API_GetFirstRegist_Regist_Element createFromParcel(Parcel in) {
            return new API_GetFirstRegist_Regist_Element(in);
        }

        @Override
        public API_GetFirstRegist_Regist_Element[] newArray(int size) {
            return new API_GetFirstRegist_Regist_Element[size];
        }
    };

    /**
     * Refills this instance in the constructor's order, for callers that already hold an object.
     */
    public void readFromParcel(Parcel in) {
        VIS_DATE = in.readString();
        VIS_NOON = in.readString();
        VIS_SECT = in.readString();
        VIS_DEPT = in.readString();
        VIS_CHRT = in.readString();
        VIS_PNAM = in.readString();
        VIS_IDNO = in.readString();
        VIS_TEL = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(VIS_DATE);
        dest.writeString(VIS_NOON);
        dest.writeString(VIS_SECT);
        dest.writeString(VIS_DEPT);
        dest.writeString(VIS_CHRT);
        dest.writeString(VIS_PNAM);
        dest.writeString(VIS_IDNO);
        dest.writeString(VIS_TEL);
    }
}
