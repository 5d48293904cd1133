/*
 * Holds one doctor as the texts of the DOC_DTNO and DOC_DTNM elements, exposed as a code and a
 * name. Both the constructor and readFromParcel read the two strings in the order writeToParcel
 * writes them.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root (strict = false)
public class API_DocData_Element implements Parcelable {
    // The field names differ from the XML names, and only the annotation names decide matching.
    @Element(name = "DOC_DTNO", required = false)
    private String doctorCode;
    @Element(name = "DOC_DTNM", required = false)
    private String doctorName;

    public String getDoctorCode() {
        return doctorCode;
    }

    public String getDoctorName() {
        return doctorName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Overwrites both fields on this instance, and a Parcel not positioned at a code-then-name
    // pair gives mismatched values.
    public void readFromParcel(Parcel parcel){
        doctorCode = parcel.readString();
        doctorName = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.doctorCode);
        dest.writeString(this.doctorName);
    }

    public API_DocData_Element(){

    }

    public API_DocData_Element(Parcel in) {
        this.doctorCode = in.readString();
        this.doctorName = in.readString();
    }

    public static final Parcelable.Creator<API_DocData_Element> CREATOR = new Parcelable.Creator<API_DocData_Element>() {
        public API_DocData_Element createFromParcel(Parcel source) {
            return new API_DocData_Element(source);
        }

        public API_DocData_Element[] newArray(int size) {
            return new API_DocData_Element[size];
        }
    };
}
