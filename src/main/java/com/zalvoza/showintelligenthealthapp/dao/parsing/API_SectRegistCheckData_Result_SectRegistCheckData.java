/*
 * One check record inside a result entry, made of two ints, two strings and a boolean with no
 * annotations. A Gson reader matches these by their field names, and leaves a missing int at 0 and
 * a missing boolean false. The parcel layout is sect, weekday, noon, irrevocable, message, which
 * is not the declaration order. Both reading paths follow that layout.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

public class API_SectRegistCheckData_Result_SectRegistCheckData implements Parcelable {
    public static final Creator<API_SectRegistCheckData_Result_SectRegistCheckData> CREATOR = new Creator<API_SectRegistCheckData_Result_SectRegistCheckData>() {
        @Override
        public API_SectRegistCheckData_Result_SectRegistCheckData createFromParcel(Parcel in) {
            return new API_SectRegistCheckData_Result_SectRegistCheckData(in);
        }

        @Override
        public API_SectRegistCheckData_Result_SectRegistCheckData[] newArray(int size) {
            return new API_SectRegistCheckData_Result_SectRegistCheckData[size];
        }
    };

    private int noon;
    private int weekday;
    private String message;
    private String sect;
    private boolean irrevocable;

    public API_SectRegistCheckData_Result_SectRegistCheckData() {
    }

    public int describeContents() {
        return 0;
    }

    public String getMessage() {
        return this.message;
    }

    public int getNoon() {
        return this.noon;
    }

    public String getSect() {
        return this.sect;
    }

    public int getWeekday() {
        return this.weekday;
    }

    public boolean isIrrevocable() {
        return this.irrevocable;
    }

    //----------Parcelable的接口----------
    public void readFromParcel(Parcel in) {
        this.sect = in.readString();
        this.weekday = in.readInt();
        this.noon = in.readInt();
        // The flag travels as a single byte. writeToParcel stores 1 for true and 0 for false, and
        // any nonzero byte reads back as true.
        this.irrevocable = in.readByte() != (byte) 0;
        this.message = in.readString();
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.sect);
        out.writeInt(this.weekday);
        out.writeInt(this.noon);
        out.writeByte((byte) (this.irrevocable ? 1 : 0));
        out.writeString(this.message);
    }

    public API_SectRegistCheckData_Result_SectRegistCheckData(Parcel in) {
        this.sect = in.readString();
        this.weekday = in.readInt();
        this.noon = in.readInt();
        this.irrevocable = in.readByte() != (byte) 0;
        this.message = in.readString();
    }
}
