/*
 * Holds one member record as plain fields: account and consent details, one family member's
 * personal fields, one chart number and code, and shared bookkeeping strings. Getters and setters
 * store and return values as given, with no checks or conversion. Android passes the object
 * between components as a Parcelable. writeToParcel flattens every field in a fixed sequence, and
 * the Parcel constructor reads them back in that same sequence. CREATOR is the entry point the
 * framework uses to rebuild single instances and arrays from a Parcel.
 */
package com.zalvoza.showintelligenthealthapp.dao;

import android.os.Parcel;
import android.os.Parcelable;


public class MemberInfoDAO implements Parcelable {

    /**
     * The only long field, so it is written first with writeLong and must be read first with
     * readLong. A Parcel carries no field names, so position alone ties each value to its field.
     */
    private long id;
    /**
     * The setter's lowercase parameter result_id differs from this capitalised field, so the
     * assignment there needs no this prefix.
     */
    private int Result_id;
    private String account;
    private String password;
    private String consent;
    private String consentTime;
    private int consentVer;
    private String createDate;


    /**
     * The families_ fields hold a single person per instance, not a list, so describing several
     * relatives takes several instances.
     */
    private int families_id;
    private String families_name;
    private String families_LastName;
    private String families_FirstName;
    private String families_identityCard;
    private String families_relative;
    private String families_relativeType;
    private String families_birthDay;
    private String families_gender;
    private String families_contact;

    /**
     * Like the families_ fields, these hold one chart entry per instance.
     */
    private String chartNoList_chartNo;
    private String chartNoList_code;

    /**
     * These five fields are written last, after every member-specific field, in writeToParcel and
     * in the Parcel constructor alike.
     */
    private String description;
    private String crtime;
    private String mftime;
    private String status;
    private String upload;

    /**
     * Leaves every String null and every number 0. A null String is accepted by writeString and
     * comes back as null from readString, so an empty instance can still be parceled.
     */
    public MemberInfoDAO() {
    }


    /**
     * Returning 0 declares that the parcel holds no file descriptors; only numbers and strings are
     * written.
     */
    public int describeContents() {
        return 0;
    }

    public String getAccount() {
        return account;
    }

    public String getChartNoList_chartNo() {
        return chartNoList_chartNo;
    }

    public String getChartNoList_code() {
        return chartNoList_code;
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

    public String getCrtime() {
        return crtime;
    }

    public String getDescription() {
        return description;
    }

    public String getFamilies_FirstName() {
        return families_FirstName;
    }

    public String getFamilies_LastName() {
        return families_LastName;
    }

    public String getFamilies_birthDay() {
        return families_birthDay;
    }

    public String getFamilies_contact() {
        return families_contact;
    }

    public String getFamilies_gender() {
        return families_gender;
    }

    public int getFamilies_id() {
        return families_id;
    }

    public String getFamilies_identityCard() {
        return families_identityCard;
    }

    public String getFamilies_name() {
        return families_name;
    }

    public String getFamilies_relative() {
        return families_relative;
    }

    public String getFamilies_relativeType() {
        return families_relativeType;
    }

    public long getId() {
        return id;
    }

    public String getMftime() {
        return mftime;
    }

    public String getPassword() {
        return password;
    }

    public int getResult_id() {
        return Result_id;
    }

    public String getStatus() {
        return status;
    }

    public String getUpload() {
        return upload;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setChartNoList_chartNo(String chartNoList_chartNo) {
        this.chartNoList_chartNo = chartNoList_chartNo;
    }

    public void setChartNoList_code(String chartNoList_code) {
        this.chartNoList_code = chartNoList_code;
    }

    public void setConsent(String consent) {
        this.consent = consent;
    }

    public void setConsentTime(String consentTime) {
        this.consentTime = consentTime;
    }

    public void setConsentVer(int consentVer) {
        this.consentVer = consentVer;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCrtime(String crtime) {
        this.crtime = crtime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFamilies_FirstName(String families_FirstName) {
        this.families_FirstName = families_FirstName;
    }

    public void setFamilies_LastName(String families_LastName) {
        this.families_LastName = families_LastName;
    }

    public void setFamilies_birthDay(String families_birthDay) {
        this.families_birthDay = families_birthDay;
    }

    public void setFamilies_contact(String families_contact) {
        this.families_contact = families_contact;
    }

    public void setFamilies_gender(String families_gender) {
        this.families_gender = families_gender;
    }

    public void setFamilies_id(int families_id) {
        this.families_id = families_id;
    }

    public void setFamilies_identityCard(String families_identityCard) {
        this.families_identityCard = families_identityCard;
    }

    public void setFamilies_name(String families_name) {
        this.families_name = families_name;
    }

    public void setFamilies_relative(String families_relative) {
        this.families_relative = families_relative;
    }

    public void setFamilies_relativeType(String families_relativeType) {
        this.families_relativeType = families_relativeType;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMftime(String mftime) {
        this.mftime = mftime;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setResult_id(int result_id) {
        Result_id = result_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUpload(String upload) {
        this.upload = upload;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 25 values: one long, three ints (Result_id, consentVer, families_id) and 21
        // strings. A new field needs a write here and a read at the same position in the Parcel
        // constructor.
        dest.writeLong(this.id);
        dest.writeInt(this.Result_id);
        dest.writeString(this.account);
        dest.writeString(this.password);
        dest.writeString(this.consent);
        dest.writeString(this.consentTime);
        dest.writeInt(this.consentVer);
        dest.writeString(this.createDate);
        dest.writeInt(this.families_id);
        dest.writeString(this.families_name);
        dest.writeString(this.families_LastName);
        dest.writeString(this.families_FirstName);
        dest.writeString(this.families_identityCard);
        dest.writeString(this.families_relative);
        dest.writeString(this.families_relativeType);
        dest.writeString(this.families_birthDay);
        dest.writeString(this.families_gender);
        dest.writeString(this.families_contact);
        dest.writeString(this.chartNoList_chartNo);
        dest.writeString(this.chartNoList_code);
        dest.writeString(this.description);
        dest.writeString(this.crtime);
        dest.writeString(this.mftime);
        dest.writeString(this.status);
        dest.writeString(this.upload);
    }

    /**
     * Reads must mirror writeToParcel exactly. If account and password were swapped here only, the
     * rebuilt object would hold each value in the other field with no error. If a read kind
     * mismatches, such as readInt where a string was written, every later field is misread.
     */
    public MemberInfoDAO(Parcel in) {
        this.id = in.readLong();
        this.Result_id = in.readInt();
        this.account = in.readString();
        this.password = in.readString();
        this.consent = in.readString();
        this.consentTime = in.readString();
        this.consentVer = in.readInt();
        this.createDate = in.readString();
        this.families_id = in.readInt();
        this.families_name = in.readString();
        this.families_LastName = in.readString();
        this.families_FirstName = in.readString();
        this.families_identityCard = in.readString();
        this.families_relative = in.readString();
        this.families_relativeType = in.readString();
        this.families_birthDay = in.readString();
        this.families_gender = in.readString();
        this.families_contact = in.readString();
        this.chartNoList_chartNo = in.readString();
        this.chartNoList_code = in.readString();
        this.description = in.readString();
        this.crtime = in.readString();
        this.mftime = in.readString();
        this.status = in.readString();
        this.upload = in.readString();
    }

    /**
     * Must be a public static final field named CREATOR, because Android finds it by that name
     * when unparceling. createFromParcel simply delegates to the Parcel constructor.
     */
    public static final Creator<MemberInfoDAO> CREATOR = new Creator<MemberInfoDAO>() {
        @Override
        public MemberInfoDAO createFromParcel(Parcel source) {
            return new MemberInfoDAO(source);
        }

        @Override
        public MemberInfoDAO[] newArray(int size) {
            return new MemberInfoDAO[size];
        }
    };
}
