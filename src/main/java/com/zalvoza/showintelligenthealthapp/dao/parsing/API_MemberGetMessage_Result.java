/*
 * Block of messages inside the message response. skip, take and total are ints mapped by field
 * name, and the JSON key "message" supplies the list of API_MemberGetMessage_Result_Message
 * entries. The nesting is written to and rebuilt from a Parcel, list first.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class API_MemberGetMessage_Result implements Parcelable {
    private int skip;
    private int take;
    private int total;

    @SerializedName("message")
    private List<API_MemberGetMessage_Result_Message> api_memberGetMessageResultMessage_List;

    public API_MemberGetMessage_Result() {
    }

    /**
     * The getter's name differs from the field's. Gson binds the field through the "message"
     * annotation and ignores getters, so renaming the getter does not change the JSON mapping.
     */
    public List<API_MemberGetMessage_Result_Message> getApi_memberGetMessage_result_messageList() {
        return api_memberGetMessageResultMessage_List;
    }

    public int getSkip() {
        return skip;
    }

    public int getTake() {
        return take;
    }

    public int getTotal() {
        return total;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list goes first, then skip, take and total, and the constructor reads in the same
        // order. A null list comes back as null.
        dest.writeTypedList(api_memberGetMessageResultMessage_List);
        dest.writeInt(this.skip);
        dest.writeInt(this.take);
        dest.writeInt(this.total);
    }

    public API_MemberGetMessage_Result(Parcel in) {
        this.api_memberGetMessageResultMessage_List =
                in.createTypedArrayList(API_MemberGetMessage_Result_Message.CREATOR);
        this.skip = in.readInt();
        this.take = in.readInt();
        this.total = in.readInt();
    }

    public static final Parcelable.Creator<API_MemberGetMessage_Result> CREATOR =
            new Parcelable.Creator<API_MemberGetMessage_Result>() {
        @Override
        public API_MemberGetMessage_Result createFromParcel(Parcel source) {
            return new API_MemberGetMessage_Result(source);
        }

        @Override
        public API_MemberGetMessage_Result[] newArray(int size) {
            return new API_MemberGetMessage_Result[size];
        }
    };
}
