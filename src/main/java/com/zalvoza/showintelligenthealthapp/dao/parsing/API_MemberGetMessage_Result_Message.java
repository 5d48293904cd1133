/*
 * One message in the message list. Gson fills id, createDate, title and content by field name, and
 * fills the "people" array into a list of API_MemberGetMessage_Result_Message_People. isRead is a
 * flag with a setter that starts true. The message travels through a Parcel with the people list
 * first and the read flag last, and it can be rebuilt by the constructor or by readFromParcel on
 * an existing instance.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class API_MemberGetMessage_Result_Message implements Parcelable {

    /**
     * Starts true. Because the class has a no-arg constructor, Gson keeps this initial value
     * unless the JSON carries an "isRead" key.
     */
    private boolean isRead = true;
    @SerializedName("people")
    private List<API_MemberGetMessage_Result_Message_People> api_memberGetMessageResultMessage_peopleList;
    private String id;
    private String createDate;
    private String title;
    private String content;


    public API_MemberGetMessage_Result_Message() {
    }

    public List<API_MemberGetMessage_Result_Message_People> getApi_memberGetMessage_result_message_peopleList() {
        return api_memberGetMessageResultMessage_peopleList;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(api_memberGetMessageResultMessage_peopleList);
        dest.writeString(this.id);
        dest.writeString(this.createDate);
        dest.writeString(this.title);
        dest.writeString(this.content);
        // The flag is stored as a single byte: 1 for true, 0 for false.
        dest.writeByte(this.isRead ? (byte) 1 : (byte) 0);
    }

    /**
     * Repeats the constructor's reads on an existing object and overwrites every field. Both
     * readers must keep the same order as writeToParcel.
     */
    public void readFromParcel(Parcel in){
        this.api_memberGetMessageResultMessage_peopleList =
                in.createTypedArrayList(API_MemberGetMessage_Result_Message_People.CREATOR);
        this.id = in.readString();
        this.createDate = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        // Any non-zero byte reads as true, so the 1 or 0 written above round-trips exactly.
        this.isRead = in.readByte() != 0;
    }

    public API_MemberGetMessage_Result_Message(Parcel in) {
        this.api_memberGetMessageResultMessage_peopleList =
                in.createTypedArrayList(API_MemberGetMessage_Result_Message_People.CREATOR);
        this.id = in.readString();
        this.createDate = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.isRead = in.readByte() != 0;
    }

    public static final Parcelable.Creator<API_MemberGetMessage_Result_Message> CREATOR =
            new Parcelable.Creator<API_MemberGetMessage_Result_Message>() {
        @Override
        public API_MemberGetMessage_Result_Message createFromParcel(Parcel source) {
            return new API_MemberGetMessage_Result_Message(source);
        }

        @Override
        public API_MemberGetMessage_Result_Message[] newArray(int size) {
            return new API_MemberGetMessage_Result_Message[size];
        }
    };
}
