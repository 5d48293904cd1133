/*
 * Holds one Num entry: the texts of Reg_No and Reg_Chrg plus an isCurrentNum flag. The flag is the
 * only field here with a setter, so callers can mark an entry after parsing. The flag travels
 * through a Parcel as one byte after the two strings.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class API_Detail_Num_Element implements Parcelable {

    /**
     * With no name given, the element is matched by the field name isCurrentNum, and when it is
     * absent the flag stays false.
     */
    @Element (required = false)
    private boolean isCurrentNum;

    @Element (name = "Reg_No", required = false)
    private String Reg_No;
    @Element (name = "Reg_Chrg", required = false)
    private String Reg_Chrg;

    public String getReg_Chrg() {
        return Reg_Chrg;
    }

    public String getReg_No() {
        return Reg_No;
    }

    public boolean isCurrentNum() {
        return isCurrentNum;
    }

    public void setCurrentNum(boolean currentNum) {
        isCurrentNum = currentNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Reg_No);
        dest.writeString(this.Reg_Chrg);
        // The flag is stored as a byte: true becomes 1 and false becomes 0, and the reader treats
        // any nonzero byte as true.
        dest.writeByte(isCurrentNum ? (byte) 1 : (byte) 0);
    }

    public API_Detail_Num_Element(){
    }

    public API_Detail_Num_Element(Parcel in) {
        this.Reg_No = in.readString();
        this.Reg_Chrg = in.readString();
        this.isCurrentNum = in.readByte() != 0;
    }

    public static final Parcelable.Creator<API_Detail_Num_Element> CREATOR = new Parcelable.Creator<API_Detail_Num_Element>() {
        public API_Detail_Num_Element createFromParcel(Parcel source) {
            return new API_Detail_Num_Element(source);
        }

        public API_Detail_Num_Element[] newArray(int size) {
            return new API_Detail_Num_Element[size];
        }
    };
}
