/*
 * Holds a member's account record and the member's family list, as filled by Gson from the result
 * object of API_GetMemberInfo. Unannotated fields take the JSON keys of the same name, while the
 * list comes from the families key. Only getters are offered, and the Parcel constructor and
 * writeToParcel carry the values in one order: id, four strings, consentVer, createDate, and the
 * family list last.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class API_GetMemberInfo_Result implements Parcelable {
    private int id;
    private String account;
    private String password;
    private String consent;
    private String consentTime;
    /**
     * Stays 0 if the JSON omits it, the same as id.
     */
    private int consentVer;
    private String createDate;
    @SerializedName("families")
    private List<API_GetMemberInfo_Result_Families> api_Get_member_info_result_familiesList;

    public API_GetMemberInfo_Result() {}

    public String getAccount() {
        return account;
    }

    public List<API_GetMemberInfo_Result_Families> getApi_member_info_result_familiesList() {
        return api_Get_member_info_result_familiesList;
    }

    public String getConsent() {
        return consent;
    }

    public String getConsentTime() {
        return consentTime;
    }

    public int getConsentVer() {
        return consentVer;
    }

    public String getCreateDate() {
        return createDate;
    }

    public int getId() {
        return id;
    }

    public String getPassword() {
        return password;
    }

    // Parcel

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in the same sequence writeToParcel writes; moving the consentVer read here alone would
     * shift createDate and break the family list after it.
     */
    public API_GetMemberInfo_Result(Parcel in) {
        id = in.readInt();
        account = in.readString();
        password = in.readString();
        consent = in.readString();
        consentTime = in.readString();
        consentVer = in.readInt();
        createDate = in.readString();
        // Rebuilt with the families CREATOR; a null list written as length -1 comes back as null,
        // not empty, so code that iterates it still needs a null check.
        api_Get_member_info_result_familiesList = in.createTypedArrayList(API_GetMemberInfo_Result_Families.CREATOR);
    }

    public static final Creator<API_GetMemberInfo_Result> CREATOR = new Creator<API_GetMemberInfo_Result>() {

        @Override
        public API_GetMemberInfo_Result createFromParcel(Parcel in) {
            return new API_GetMemberInfo_Result(in);
        }

        @Override
        public API_GetMemberInfo_Result[] newArray(int size) {
            return new API_GetMemberInfo_Result[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(account);
        dest.writeString(password);
        dest.writeString(consent);
        dest.writeString(consentTime);
        dest.writeInt(consentVer);
        dest.writeString(createDate);
        dest.writeTypedList(api_Get_member_info_result_familiesList);
    }

}
