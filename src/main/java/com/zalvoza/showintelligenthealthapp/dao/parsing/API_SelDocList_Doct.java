/*
 * Binds the repeated Doct elements inside DocData to a list of entry objects. It copies that list
 * into and out of a Parcel as a typed list, so each entry is rebuilt through the entry type's
 * CREATOR.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 取得指定日期，有看診的醫生列表 回傳資料 的 detial's  Doct
 */
@Root(strict = false)
public class API_SelDocList_Doct implements Parcelable {

    /**
     * inline=true means the Doct elements sit directly under this element with no wrapper around
     * them; if none appear, the list stays null.
     */
    @ElementList(entry = "Doct", inline = true, required = false)
    private List<API_SelDocList_Doct_Element> api_selDocList_doct_elementList;

    public List<API_SelDocList_Doct_Element> getApi_selDocList_doct_elementList() {
        return api_selDocList_doct_elementList;
    }

    public API_SelDocList_Doct() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public void readFromParcel(Parcel dest) {
        api_selDocList_doct_elementList = dest.createTypedArrayList(API_SelDocList_Doct_Element.CREATOR);
    }

    public API_SelDocList_Doct(Parcel in) {
        api_selDocList_doct_elementList = in.createTypedArrayList(API_SelDocList_Doct_Element.CREATOR);
    }

    public static final Creator<API_SelDocList_Doct> CREATOR = new Creator<API_SelDocList_Doct>() {
        @Override
        public API_SelDocList_Doct createFromParcel(Parcel in) {
            return new API_SelDocList_Doct(in);
        }

        @Override
        public API_SelDocList_Doct[] newArray(int size) {
            return new API_SelDocList_Doct[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as length -1, which createTypedArrayList turns back into null, so
        // a reply without entries comes back null rather than empty.
        dest.writeTypedList(api_selDocList_doct_elementList);
    }
}
