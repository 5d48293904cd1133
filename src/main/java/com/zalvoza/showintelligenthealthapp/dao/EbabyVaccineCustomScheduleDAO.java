/*
 * Mirrors the member-info bean without hospCode. It has a long id, sid, key, account, password,
 * the _user and _child groups of mrno, idno, name and birthday (plus sex for the user), and then
 * description and four bookkeeping strings. These fields are exposed through plain getters and
 * setters and carried through an Android Parcel. CREATOR is declared first, but it only calls the
 * Parcel constructor when the framework asks, so its position among the members changes nothing at
 * runtime. writeToParcel and the Parcel constructor share one positional field order, and that
 * order is the only thing linking the two ends of a transfer.
 */
package com.zalvoza.showintelligenthealthapp.dao;

import android.os.Parcel;
import android.os.Parcelable;

public class EbabyVaccineCustomScheduleDAO implements Parcelable {

    /**
     * Accessor-backed fields start as 0 or null and are parcelled with those defaults if never
     * set.
     */
    private long id;
    private String sid;
    private String key;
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
     * Declared ahead of the constructors, which is legal: the anonymous class creates instances
     * only when createFromParcel runs, long after static initialization.
     */
    public static final Creator<EbabyVaccineCustomScheduleDAO> CREATOR = new Creator<EbabyVaccineCustomScheduleDAO>() {
        @Override
        public EbabyVaccineCustomScheduleDAO createFromParcel(Parcel in) {
            return new EbabyVaccineCustomScheduleDAO(in);
        }

        @Override
        public EbabyVaccineCustomScheduleDAO[] newArray(int size) {
            return new EbabyVaccineCustomScheduleDAO[size];
        }
    };

    /**
     * Returns 0 because no parcelled field is a file descriptor.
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
        // The layout starts with a long and is followed by eighteen strings in declaration order.
        out.writeLong(id);
        out.writeString(sid);
        out.writeString(key);
        // account comes right after key because this class has no hospCode. Its parcels are
        // therefore not layout-compatible with the member-info bean even though most field names
        // match: reading one as the other would shift every string from account onward.
        out.writeString(account);
        out.writeString(password);
        // The _user strings come before the _child strings, and the constructor has to keep that
        // grouping. All of them are strings, so a swap would go undetected.
        out.writeString(mrno_user);
        out.writeString(idno_user);
        out.writeString(name_user);
        out.writeString(birthday_user);
        out.writeString(sex_user);
        out.writeString(mrno_child);
        out.writeString(idno_child);
        out.writeString(name_child);
        out.writeString(birthday_child);
        out.writeString(description);
        out.writeString(crtime);
        out.writeString(mftime);
        out.writeString(status);
        out.writeString(upload);
    }

    /**
     * Empty constructor for building a schedule record through setters; it is required alongside
     * the Parcel constructor.
     */
    public EbabyVaccineCustomScheduleDAO(){}

    /**
     * Reads the long and then the same eighteen strings in the order writeToParcel wrote them.
     * Null strings come back as null, so an unset field stays unset after transfer.
     */
    public EbabyVaccineCustomScheduleDAO(Parcel in) {
        id = in.readLong();
        sid = in.readString();
        key = in.readString();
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

    private String order;
    private String scheduledate;
    private String inoculated;
    private String inoculateddate;
    private String feetype;
    private String id_vaccine;
    private String name_vaccine;
    private String suitableage;
    private String startmonth;
    private String endmonth;
    private String remindday;
}
