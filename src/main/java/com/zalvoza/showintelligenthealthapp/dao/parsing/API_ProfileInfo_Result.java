/*
 * Holds one profile entry: an integer id and six strings (code, type, profile type, start, end,
 * content), kept as received with no conversion of the start and end values. It is Parcelable so
 * lists of it can sit inside API_ProfileInfo. writeToParcel writes the int first and then the six
 * strings, and the Parcel constructor must read them in that order.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

public class API_ProfileInfo_Result implements Parcelable {
    private int id;
    private String code;
    private String type;
    private String profileType;
    private String start;
    private String end;
    private String content;

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    public String getProfileType() {
        return profileType;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public String getContent() {
        return content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The sequence is id, code, type, profileType, start, end, content. Inserting or reordering a
     * field here needs the same change in the Parcel constructor, because a Parcel stores values
     * without names.
     */
    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeInt(id);
        dest.writeString(code);
        dest.writeString(type);
        dest.writeString(profileType);
        dest.writeString(start);
        dest.writeString(end);
        dest.writeString(content);
    }

    /**
     * 静态公开的 Field，实作 android.os.Parcelable.Creator 的型别，可包含新增对象功能（实体化对象）
     */
    public static final Creator<API_ProfileInfo_Result> CREATOR = new Creator<API_ProfileInfo_Result>() {
        @Override
        public API_ProfileInfo_Result createFromParcel(Parcel in) {
            return new API_ProfileInfo_Result(in);
        }

        @Override
        public API_ProfileInfo_Result[] newArray(int size) {
            return new API_ProfileInfo_Result[size];
        }
    };

    @SuppressWarnings("unused")
    public API_ProfileInfo_Result(Parcel in) {
        id = in.readInt();
        code = in.readString();
        type = in.readString();
        profileType = in.readString();
        start = in.readString();
        end = in.readString();
        content = in.readString();
    }

    public API_ProfileInfo_Result(){}
}
