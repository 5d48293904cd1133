/*
 * Holds one doctor entry made of three optional string elements, filled from XML by the simple-xml
 * binder and written to a Parcel as three strings. A Parcel stores values by position, not by
 * name, so the parcel constructor, readFromParcel and writeToParcel must keep the same field
 * order.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 取得指定日期，有看診的醫生列表 回傳資料 的 detial's  Doct's Element
 */
@Root(strict = false)
public class API_SelDocList_Doct_Element implements Parcelable {

    /**
     * A missing XML element leaves its field null, and Parcel writeString and readString carry
     * that null through unchanged.
     */
    @Element(name = "DEP_DNAM", required = false)
    private String DEP_DNAM;

    /**
     * 醫生代碼
     */
    @Element(name = "DOC_DTNO", required = false)
    private String DOC_DTNO;

    /**
     * 醫生姓名
     */
    @Element(name = "DOC_DTNM", required = false)
    private String DOC_DTNM;

    public String getDEP_DNAM() {
        return DEP_DNAM;
    }

    public String getDOC_DTNO() {
        return DOC_DTNO;
    }

    public String getDOC_DTNM() {
        return DOC_DTNM;
    }

    public API_SelDocList_Doct_Element() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Repeats the constructor's reads so an existing instance can be refilled; any change to the
     * field order must be made here, in the constructor and in writeToParcel together.
     */
    public void readFromParcel(Parcel dest) {
        DEP_DNAM = dest.readString();
        DOC_DTNO = dest.readString();
        DOC_DTNM = dest.readString();
    }

    public API_SelDocList_Doct_Element(Parcel in) {
        DEP_DNAM = in.readString();
        DOC_DTNO = in.readString();
        DOC_DTNM = in.readString();
    }

    public static final Creator<API_SelDocList_Doct_Element> CREATOR = new Creator<API_SelDocList_Doct_Element>() {
        @Override
        public API_SelDocList_Doct_Element createFromParcel(Parcel in) {
            return new API_SelDocList_Doct_Element(in);
        }

        @Override
        public API_SelDocList_Doct_Element[] newArray(int size) {
            return new API_SelDocList_Doct_Element[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(DEP_DNAM);
        dest.writeString(DOC_DTNO);
        dest.writeString(DOC_DTNM);
    }
}
