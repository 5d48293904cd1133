/*
 * Holds one family-member entry that Gson fills from JSON, and carries it between Android
 * components as a Parcelable. Gson sets the plain fields from JSON keys spelled like the field
 * names, and the getters only read them. The Parcel constructor must read exactly what
 * writeToParcel writes, in the same order: the int id, then nine strings, then the typed list. The
 * parcel stores no field names, so a change on one side alone shifts every later value into the
 * wrong field.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class API_GetMemberInfo_Result_Families implements Parcelable {

    private int id;
    private String name;
    private String firstName;
    private String lastName;
    private String identityCard;
    private String relative;
    private String relativeType;
    private String birthDay;
    private String gender;
    private String contact;
    /**
     * Gson matches the JSON key "chartNoList" to this field, so renaming the field does not change
     * the key. An entry without that key leaves the list null.
     */
    @SerializedName("chartNoList")
    private List<API_GetMemberInfo_Result_Families_ChartNoList> api_member_info_result_familiesChartNoListList;

    public static final Creator<API_GetMemberInfo_Result_Families> CREATOR = new Creator<API_GetMemberInfo_Result_Families>() {
        @Override
        public API_GetMemberInfo_Result_Families createFromParcel(Parcel in) {
            return new API_GetMemberInfo_Result_Families(in);
        }

        @Override
        public API_GetMemberInfo_Result_Families[] newArray(int size) {
            return new API_GetMemberInfo_Result_Families[size];
        }
    };

    public List<API_GetMemberInfo_Result_Families_ChartNoList> getApi_member_info_result_families_chartNoListList() {
        return api_member_info_result_familiesChartNoListList;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public String getContact() {
        return contact;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getGender() {
        return gender;
    }

    public int getId() {
        return id;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public String getLastName() {
        return lastName;
    }

    public String getName() {
        return name;
    }

    public String getRelative() {
        return relative;
    }

    public String getRelativeType() {
        return relativeType;
    }

    /**
     * With no setters present, this no-argument constructor lets Gson create the instance and then
     * set the private fields by reflection.
     */
    public API_GetMemberInfo_Result_Families() {
    }

    public API_GetMemberInfo_Result_Families(Parcel in) {
        id = in.readInt();
        name = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        identityCard = in.readString();
        relative = in.readString();
        relativeType = in.readString();
        birthDay = in.readString();
        gender = in.readString();
        contact = in.readString();
        // createTypedArrayList gives null when writeTypedList was handed a null list, so a missing
        // chart list is still null after a round trip, not empty.
        api_member_info_result_familiesChartNoListList = in.createTypedArrayList(API_GetMemberInfo_Result_Families_ChartNoList.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(identityCard);
        dest.writeString(relative);
        dest.writeString(relativeType);
        dest.writeString(birthDay);
        dest.writeString(gender);
        dest.writeString(contact);
        // Each element is written by ChartNoList's own writeToParcel, so a change to that class's
        // layout also changes what this parcel holds.
        dest.writeTypedList(api_member_info_result_familiesChartNoListList);
    }


}
