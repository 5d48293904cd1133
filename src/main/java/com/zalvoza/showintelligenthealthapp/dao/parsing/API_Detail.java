/*
 * Top-level reply whose root holds a Detail element. That element is mapped to the class keeping
 * the list of Num entries, and parceling hands the single nested object to its CREATOR.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root (name = "root", strict = false)
public class API_Detail implements Parcelable {

    // Null when Detail is absent from the reply.
    @Element(name = "Detail", required = false)
    private API_Detail_Num api_detail_num;

    public API_Detail_Num getApi_detail_num() {
        return api_detail_num;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.api_detail_num, flags);
    }

    public API_Detail(){
    }

    public API_Detail(Parcel in) {
        // A null object written above is read back as null.
        this.api_detail_num = in.readParcelable(API_Detail_Num.class.getClassLoader());
    }

    public static final Parcelable.Creator<API_Detail> CREATOR = new Parcelable.Creator<API_Detail>() {
        public API_Detail createFromParcel(Parcel source) {
            return new API_Detail(source);
        }

        public API_Detail[] newArray(int size) {
            return new API_Detail[size];
        }
    };
}
