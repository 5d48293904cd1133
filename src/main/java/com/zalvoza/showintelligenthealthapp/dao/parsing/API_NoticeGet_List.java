/*
 * Maps the XML "list" element into a list of notice entries, and makes that list Parcelable for
 * API_NoticeGet. writeToParcel and the Parcel constructor move the entries with writeTypedList and
 * createTypedArrayList, so each entry is handled by the notice type's own parcel code.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class API_NoticeGet_List implements Parcelable {

    /**
     * inline = true means the "notice" elements sit directly inside the list element with no extra
     * wrapper; if there are none, the field can stay null.
     */
    @ElementList(entry = "notice", inline = true, required = false)
    private List<API_NoticeGet_List_Notice> api_noticeGetListNotices;

    public API_NoticeGet_List() {
    }

    public API_NoticeGet_List(Parcel in) {
        // A null list written by writeTypedList is read back as null, not as an empty list.
        api_noticeGetListNotices = in.createTypedArrayList(API_NoticeGet_List_Notice.CREATOR);
    }

    public static final Creator<API_NoticeGet_List> CREATOR = new Creator<API_NoticeGet_List>() {
        @Override
        public API_NoticeGet_List createFromParcel(Parcel in) {
            return new API_NoticeGet_List(in);
        }

        @Override
        public API_NoticeGet_List[] newArray(int size) {
            return new API_NoticeGet_List[size];
        }
    };

    public List<API_NoticeGet_List_Notice> getApi_notice_get_list_notices() {
        return api_noticeGetListNotices;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(api_noticeGetListNotices);
    }
}
