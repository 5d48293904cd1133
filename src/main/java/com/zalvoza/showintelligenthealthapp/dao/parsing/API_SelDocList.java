/*
 * Wraps the root element of an XML reply and binds its optional DocData child to one nested object
 * that holds the doctor entries. It also lets the whole tree travel between Android components as
 * a Parcelable, with the child written and read as a single nested parcelable.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * <p/>
 * 取得指定日期，有看診的醫生列表 回傳資料的detail
 */
@Root(name = "root", strict = false)
public class API_SelDocList implements Parcelable {


    /**
     * Because required is false, the XML may lack DocData; the field then stays null, and both the
     * getter and the parcel pass that null along.
     */
    @Element(name = "DocData", required = false)
    private API_SelDocList_Doct api_selDocList_doct;

    public API_SelDocList_Doct getApi_selDocList_doct() {
        return api_selDocList_doct;
    }

    public API_SelDocList() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public void readFromParcel(Parcel dest) {
        api_selDocList_doct = dest.readParcelable(API_SelDocList_Doct.class.getClassLoader());
    }

    public API_SelDocList(Parcel in) {
        api_selDocList_doct = in.readParcelable(API_SelDocList_Doct.class.getClassLoader());
    }

    public static final Creator<API_SelDocList> CREATOR = new Creator<API_SelDocList>() {
        @Override
        public API_SelDocList createFromParcel(Parcel in) {
            return new API_SelDocList(in);
        }

        @Override
        public API_SelDocList[] newArray(int size) {
            return new API_SelDocList[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(api_selDocList_doct, flags);
    }
}
