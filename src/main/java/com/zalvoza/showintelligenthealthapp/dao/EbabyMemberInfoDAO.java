/*
 * Holds a member record made almost entirely of strings: sid, key, hospCode, account and password,
 * then two parallel groups suffixed _user and _child (mrno, idno, name and birthday in each, plus
 * sex only for the user), followed by description and four bookkeeping strings. A long id comes
 * first. The class only stores values and moves them through an Android Parcel; no field is
 * validated or derived from another. writeToParcel writes the long and then the nineteen strings
 * in declaration order, and the Parcel constructor reads them back in that order. Because nineteen
 * consecutive values share one type, a misordered edit raises no error; it just assigns each value
 * to a neighbouring field.
 */
package com.zalvoza.showintelligenthealthapp.dao;

import android.os.Parcel;
import android.os.Parcelable;

public class EbabyMemberInfoDAO implements Parcelable {

    /**
     * Dates, the sex field and every other non-id value are kept as raw strings, so no format is
     * enforced on them here.
     */
    private long id;
    private String sid;
    private String key;
    private String hospCode;
    private String account;
    private String password;
    private String mrno_user;
    private String idno_user;
    private String name_user;
    private String birthday_user;
    private String sex_user;
    private String mrno_child;
    private String idno_child;
    private String name_child;
    private String birthday_child;
    private String description;
    private String crtime;
    private String mftime;
    private String status;
    private String upload;

    /**
     * Returns 0 since no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getAccount() {
        return account;
    }

    public String getBirthday_child() {
        return birthday_child;
    }

    public String getBirthday_user() {
        return birthday_user;
    }

    public String getCrtime() {
        return crtime;
    }

    public String getDescription() {
        return description;
    }

    public String getHospCode() {
        return hospCode;
    }

    public long getId() {
        return id;
    }

    public String getIdno_child() {
        return idno_child;
    }

    public String getIdno_user() {
        return idno_user;
    }

    public String getKey() {
        return key;
    }

    public String getMftime() {
        return mftime;
    }

    public String getMrno_child() {
        return mrno_child;
    }

    public String getMrno_user() {
        return mrno_user;
    }

    public String getName_child() {
        return name_child;
    }

    public String getName_user() {
        return name_user;
    }

    public String getPassword() {
        return password;
    }

    public String getSex_user() {
        return sex_user;
    }

    public String getSid() {
        return sid;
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

    public void setBirthday_child(String birthday_child) {
        this.birthday_child = birthday_child;
    }

    public void setBirthday_user(String birthday_user) {
        this.birthday_user = birthday_user;
    }

    public void setCrtime(String crtime) {
        this.crtime = crtime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHospCode(String hospCode) {
        this.hospCode = hospCode;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIdno_child(String idno_child) {
        this.idno_child = idno_child;
    }

    public void setIdno_user(String idno_user) {
        this.idno_user = idno_user;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMftime(String mftime) {
        this.mftime = mftime;
    }

    public void setMrno_child(String mrno_child) {
        this.mrno_child = mrno_child;
    }

    public void setMrno_user(String mrno_user) {
        this.mrno_user = mrno_user;
    }

    public void setName_child(String name_child) {
        this.name_child = name_child;
    }

    public void setName_user(String name_user) {
        this.name_user = name_user;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSex_user(String sex_user) {
        this.sex_user = sex_user;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUpload(String upload) {
        this.upload = upload;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order here defines the parcel layout. hospCode sits third among the strings, between
        // key and account, and the constructor must read it at the same position.
        out.writeLong(id);
        out.writeString(sid);
        out.writeString(key);
        out.writeString(hospCode);
        out.writeString(account);
        out.writeString(password);
        // The _user group is written before the _child group, and the constructor relies on this.
        // For example, exchanging the idno_user and idno_child writes would hand each record the
        // other's value with no failure.
        out.writeString(mrno_user);
        out.writeString(idno_user);
        out.writeString(name_user);
        out.writeString(birthday_user);
        out.writeString(sex_user);
        out.writeString(mrno_child);
        out.writeString(idno_child);
        out.writeString(name_child);
        out.writeString(birthday_child);
        // The five trailing strings (description, crtime, mftime, status, upload) follow the same
        // pattern as the health-record beans.
        out.writeString(description);
        out.writeString(crtime);
        out.writeString(mftime);
        out.writeString(status);
        out.writeString(upload);
    }

    /**
     * Used to build an empty record; every string starts as null until its setter is called.
     */
    public EbabyMemberInfoDAO(){}

    /**
     * Consumes one long and then nineteen strings. readString returns null for any string that was
     * written as null, so unset fields survive the round trip unchanged.
     */
    public EbabyMemberInfoDAO(Parcel in) {
        id = in.readLong();
        sid = in.readString();
        key = in.readString();
        hospCode = in.readString();
        account = in.readString();
        password = in.readString();
        mrno_user = in.readString();
        idno_user = in.readString();
        name_user = in.readString();
        birthday_user = in.readString();
        sex_user = in.readString();
        mrno_child = in.readString();
        idno_child = in.readString();
        name_child = in.readString();
        birthday_child = in.readString();
        description = in.readString();
        crtime = in.readString();
        mftime = in.readString();
        status = in.readString();
        upload = in.readString();
    }

    /**
     * The framework resolves this static field by the name CREATOR; newArray backs typed-array
     * unparcelling of many members at once.
     */
    public static final Parcelable.Creator<EbabyMemberInfoDAO> CREATOR = new Parcelable.Creator<EbabyMemberInfoDAO>() {
        public EbabyMemberInfoDAO createFromParcel(Parcel in) {
            return new EbabyMemberInfoDAO(in);
        }

        public EbabyMemberInfoDAO[] newArray(int size) {
            return new EbabyMemberInfoDAO[size];
        }
    };
}
