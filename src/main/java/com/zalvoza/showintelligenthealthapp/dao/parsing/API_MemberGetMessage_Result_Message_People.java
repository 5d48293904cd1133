/*
 * A person attached to a message, holding a name and an idCard string. Gson maps both from keys of
 * the same names, and they are written to a Parcel in the order name, then idCard.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

public class API_MemberGetMessage_Result_Message_People implements Parcelable {
    private String name;
    private String idCard;

    public API_MemberGetMessage_Result_Message_People() {
    }

    public String getIdCard() {
        return idCard;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constructor reads name, then idCard. Both are strings, so swapping these two writes
        // would silently exchange the values without any error.
        dest.writeString(this.name);
        dest.writeString(this.idCard);
    }

    public API_MemberGetMessage_Result_Message_People(Parcel in) {
        this.name = in.readString();
        this.idCard = in.readString();
    }

    public static final Parcelable.Creator<API_MemberGetMessage_Result_Message_People> CREATOR =
            new Parcelable.Creator<API_MemberGetMessage_Result_Message_People>() {
        @Override
        public API_MemberGetMessage_Result_Message_People createFromParcel(Parcel source) {
            return new API_MemberGetMessage_Result_Message_People(source);
        }

        @Override
        public API_MemberGetMessage_Result_Message_People[] newArray(int size) {
            return new API_MemberGetMessage_Result_Message_People[size];
        }
    };
}
