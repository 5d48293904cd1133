/*
 * Holds one doctor's details parsed from XML: department code and name, doctor code and name, and
 * photo, info and blog strings. The root is non-strict and every element is optional, so unknown
 * tags are ignored and missing ones leave null fields. writeToParcel and the Parcel constructor
 * move all seven strings in one fixed order, doctDepNO first and doctBlogUrl last, and must stay
 * in step.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class API_GetDoctInfo_Element implements Parcelable {
    @Element(name = "doctDepNO", required = false)
    private String doctDepNO;// 科別代碼
    @Element(name = "doctDepNA", required = false)
    private String doctDepNA;// 科別名稱
    @Element(name = "doctNO", required = false)
    private String doctNO;// 醫師代碼
    @Element(name = "doctNA", required = false)
    private String doctNA;// 醫師姓名
    @Element(name = "photoUrl", required = false)
    private String photoUrl;
    @Element(name = "doctInfo", required = false)
    private String doctInfo;
    @Element(name = "doctBlogUrl", required = false)
    private String doctBlogUrl;

    /**
     * Empty constructor the XML framework calls before it fills the fields.
     */
    public API_GetDoctInfo_Element() {}

    public String getDoctDepNA() {
        return doctDepNA;
    }

    public String getDoctDepNO() {
        return doctDepNO;
    }

    public String getDoctBlogUrl() {
        return doctBlogUrl;
    }

    public String getDoctInfo() {
        return doctInfo;
    }

    public String getDoctNA() {
        return doctNA;
    }

    public String getDoctNO() {
        return doctNO;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    // Parcel

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Position, not name, decides which field gets each value: swapping the photoUrl and doctInfo
     * reads here alone would put the info text into photoUrl.
     */
    public API_GetDoctInfo_Element(Parcel in) {
        doctDepNO = in.readString();
        doctDepNA = in.readString();
        doctNO = in.readString();
        doctNA = in.readString();
        photoUrl = in.readString();
        doctInfo = in.readString();
        doctBlogUrl = in.readString();
    }

    public static final Creator<API_GetDoctInfo_Element> CREATOR = new Creator<API_GetDoctInfo_Element>() {

        @Override
        public API_GetDoctInfo_Element createFromParcel(Parcel in) {
            return new API_GetDoctInfo_Element(in);
        }

        @Override
        public API_GetDoctInfo_Element[] newArray(int size) {
            return new API_GetDoctInfo_Element[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(doctDepNO);
        dest.writeString(doctDepNA);
        dest.writeString(doctNO);
        dest.writeString(doctNA);
        dest.writeString(photoUrl);
        dest.writeString(doctInfo);
        dest.writeString(doctBlogUrl);
    }
}
