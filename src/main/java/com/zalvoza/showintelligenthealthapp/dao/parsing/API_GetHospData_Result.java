/*
 * Holds one hospital's details: names, codes, contact strings, coordinates, id and creation date.
 * Nothing is annotated, so when Gson fills it as the result of API_GetHospData, each field takes
 * the JSON key of the same name. Getters and setters expose every field, and the Parcel
 * constructor and writeToParcel move the thirteen values in one fixed order: nine strings, two
 * floats, an int and a final string.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

public class API_GetHospData_Result implements Parcelable {
    private String name;
    private String code;
    private String aliasName;
    private String miCode;
    private String address;
    private String mail;
    private String url;
    private String telephone;
    private String telephone2;
    /**
     * Coordinates are kept as float, which holds about seven significant digits; at a magnitude
     * near 121 that leaves roughly five decimal places. A missing key leaves 0.
     */
    private float longiTude;
    private float latiTude;
    /**
     * Stays 0 when the JSON has no id.
     */
    private int id;
    private String createDate;

    /**
     * No-argument constructor Gson can use to build the object before it sets the fields.
     */
    public API_GetHospData_Result() {}

    public String getAddress() {
        return address;
    }

    public String getAliasName() {
        return aliasName;
    }

    public String getCode() {
        return code;
    }

    public String getCreateDate() {
        return createDate;
    }

    public int getId() {
        return id;
    }

    public float getLatiTude() {
        return latiTude;
    }

    public float getLongiTude() {
        return longiTude;
    }

    public String getMail() {
        return mail;
    }

    public String getMiCode() {
        return miCode;
    }

    public String getName() {
        return name;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getTelephone2() {
        return telephone2;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The setters do no checking, so null or empty strings are stored exactly as given.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLatiTude(float latiTude) {
        this.latiTude = latiTude;
    }

    public void setLongiTude(float longiTude) {
        this.longiTude = longiTude;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public void setMiCode(String miCode) {
        this.miCode = miCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setTelephone2(String telephone2) {
        this.telephone2 = telephone2;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    // Parcel

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the nine strings, then longiTude before latiTude, then id and createDate; any reorder
     * here must match writeToParcel, or later values would be taken from the wrong slots.
     */
    public API_GetHospData_Result(Parcel in) {
        name = in.readString();
        code = in.readString();
        aliasName = in.readString();
        miCode = in.readString();
        address = in.readString();
        mail = in.readString();
        url = in.readString();
        telephone = in.readString();
        telephone2 = in.readString();
        longiTude = in.readFloat();
        latiTude = in.readFloat();
        id = in.readInt();
        createDate = in.readString();
    }

    public static final Creator<API_GetHospData_Result> CREATOR = new Creator<API_GetHospData_Result>() {

        @Override
        public API_GetHospData_Result createFromParcel(Parcel in) {
            return new API_GetHospData_Result(in);
        }

        @Override
        public API_GetHospData_Result[] newArray(int size) {
            return new API_GetHospData_Result[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(aliasName);
        dest.writeString(miCode);
        dest.writeString(address);
        dest.writeString(mail);
        dest.writeString(url);
        dest.writeString(telephone);
        dest.writeString(telephone2);
        dest.writeFloat(longiTude);
        dest.writeFloat(latiTude);
        dest.writeInt(id);
        dest.writeString(createDate);
    }
}
