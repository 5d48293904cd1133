/*
 * Models one element of the r10 array as forty-two strings taken from the keys "r10.1" through
 * "r10.42", filled by Gson and carried in Parcels. Unlike r1 there is no nested list, so the
 * parcel is just these strings in numeric order. writeToParcel and the Parcel constructor must
 * list the fields in the same sequence. Every value is held as a String, so a caller that needs a
 * number or a date must parse it itself.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The number N in a key carries straight through: "r10.N" fills field r10_N, is returned by
 * getR10_N, and is the Nth string written and read. For example, "r10.17" lands in r10_17 and
 * takes the seventeenth slot in the parcel.
 */
public class API_MyHealthBank_Myhealthbank_BData_r10 implements Parcelable {
    /**
     * Because each key contains a dot, every field needs its annotation. Without one, Gson would
     * look for a key spelled like the field, with an underscore instead of the dot.
     */
    @SerializedName("r10.1")
    private String r10_1;

    @SerializedName("r10.2")
    private String r10_2;

    @SerializedName("r10.3")
    private String r10_3;

    @SerializedName("r10.4")
    private String r10_4;

    @SerializedName("r10.5")
    private String r10_5;

    @SerializedName("r10.6")
    private String r10_6;

    @SerializedName("r10.7")
    private String r10_7;

    @SerializedName("r10.8")
    private String r10_8;

    @SerializedName("r10.9")
    private String r10_9;

    /**
     * Gson matches whole key names, so "r10.10" and "r10.1" never collide even though one starts
     * with the other.
     */
    @SerializedName("r10.10")
    private String r10_10;

    @SerializedName("r10.11")
    private String r10_11;

    @SerializedName("r10.12")
    private String r10_12;

    @SerializedName("r10.13")
    private String r10_13;

    @SerializedName("r10.14")
    private String r10_14;

    @SerializedName("r10.15")
    private String r10_15;

    @SerializedName("r10.16")
    private String r10_16;

    @SerializedName("r10.17")
    private String r10_17;

    @SerializedName("r10.18")
    private String r10_18;

    @SerializedName("r10.19")
    private String r10_19;

    /**
     * The fields run on in numeric order without gaps up to "r10.42". Keeping the declaration,
     * getter, write and read lists in that same order makes a misplaced line easy to spot.
     */
    @SerializedName("r10.20")
    private String r10_20;

    @SerializedName("r10.21")
    private String r10_21;

    @SerializedName("r10.22")
    private String r10_22;

    @SerializedName("r10.23")
    private String r10_23;

    @SerializedName("r10.24")
    private String r10_24;

    @SerializedName("r10.25")
    private String r10_25;

    @SerializedName("r10.26")
    private String r10_26;

    @SerializedName("r10.27")
    private String r10_27;

    @SerializedName("r10.28")
    private String r10_28;

    @SerializedName("r10.29")
    private String r10_29;

    @SerializedName("r10.30")
    private String r10_30;

    @SerializedName("r10.31")
    private String r10_31;

    @SerializedName("r10.32")
    private String r10_32;

    @SerializedName("r10.33")
    private String r10_33;

    @SerializedName("r10.34")
    private String r10_34;

    @SerializedName("r10.35")
    private String r10_35;

    @SerializedName("r10.36")
    private String r10_36;

    @SerializedName("r10.37")
    private String r10_37;

    @SerializedName("r10.38")
    private String r10_38;

    @SerializedName("r10.39")
    private String r10_39;

    @SerializedName("r10.40")
    private String r10_40;

    @SerializedName("r10.41")
    private String r10_41;

    @SerializedName("r10.42")
    private String r10_42;

    /**
     * Each getter returns the raw string as parsed, or null when the key was absent or null in the
     * JSON. Nothing is trimmed or given a default here.
     */
    public String getR10_1() {
        return r10_1;
    }

    public String getR10_2() {
        return r10_2;
    }

    public String getR10_3() {
        return r10_3;
    }

    public String getR10_4() {
        return r10_4;
    }

    public String getR10_5() {
        return r10_5;
    }

    public String getR10_6() {
        return r10_6;
    }

    public String getR10_7() {
        return r10_7;
    }

    public String getR10_8() {
        return r10_8;
    }

    public String getR10_9() {
        return r10_9;
    }

    public String getR10_10() {
        return r10_10;
    }

    public String getR10_11() {
        return r10_11;
    }

    public String getR10_12() {
        return r10_12;
    }

    public String getR10_13() {
        return r10_13;
    }

    public String getR10_14() {
        return r10_14;
    }

    public String getR10_15() {
        return r10_15;
    }

    public String getR10_16() {
        return r10_16;
    }

    public String getR10_17() {
        return r10_17;
    }

    public String getR10_18() {
        return r10_18;
    }

    public String getR10_19() {
        return r10_19;
    }

    public String getR10_20() {
        return r10_20;
    }

    public String getR10_21() {
        return r10_21;
    }

    public String getR10_22() {
        return r10_22;
    }

    public String getR10_23() {
        return r10_23;
    }

    public String getR10_24() {
        return r10_24;
    }

    public String getR10_25() {
        return r10_25;
    }

    public String getR10_26() {
        return r10_26;
    }

    public String getR10_27() {
        return r10_27;
    }

    public String getR10_28() {
        return r10_28;
    }

    public String getR10_29() {
        return r10_29;
    }

    public String getR10_30() {
        return r10_30;
    }

    public String getR10_31() {
        return r10_31;
    }

    public String getR10_32() {
        return r10_32;
    }

    public String getR10_33() {
        return r10_33;
    }

    public String getR10_34() {
        return r10_34;
    }

    public String getR10_35() {
        return r10_35;
    }

    public String getR10_36() {
        return r10_36;
    }

    public String getR10_37() {
        return r10_37;
    }

    public String getR10_38() {
        return r10_38;
    }

    public String getR10_39() {
        return r10_39;
    }

    public String getR10_40() {
        return r10_40;
    }

    public String getR10_41() {
        return r10_41;
    }

    public String getR10_42() {
        return r10_42;
    }


    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Forty-two strings are written, and their position is the only link between a value and
        // its field. If the write lines for r10_3 and r10_4 were swapped, those two values would
        // trade places after a round trip without any error.
        dest.writeString(this.r10_1);
        dest.writeString(this.r10_2);
        dest.writeString(this.r10_3);
        dest.writeString(this.r10_4);
        dest.writeString(this.r10_5);
        dest.writeString(this.r10_6);
        dest.writeString(this.r10_7);
        dest.writeString(this.r10_8);
        dest.writeString(this.r10_9);
        dest.writeString(this.r10_10);
        dest.writeString(this.r10_11);
        dest.writeString(this.r10_12);
        dest.writeString(this.r10_13);
        dest.writeString(this.r10_14);
        dest.writeString(this.r10_15);
        dest.writeString(this.r10_16);
        dest.writeString(this.r10_17);
        dest.writeString(this.r10_18);
        dest.writeString(this.r10_19);
        dest.writeString(this.r10_20);
        dest.writeString(this.r10_21);
        dest.writeString(this.r10_22);
        dest.writeString(this.r10_23);
        dest.writeString(this.r10_24);
        dest.writeString(this.r10_25);
        dest.writeString(this.r10_26);
        dest.writeString(this.r10_27);
        dest.writeString(this.r10_28);
        dest.writeString(this.r10_29);
        dest.writeString(this.r10_30);
        dest.writeString(this.r10_31);
        dest.writeString(this.r10_32);
        dest.writeString(this.r10_33);
        dest.writeString(this.r10_34);
        dest.writeString(this.r10_35);
        dest.writeString(this.r10_36);
        dest.writeString(this.r10_37);
        dest.writeString(this.r10_38);
        dest.writeString(this.r10_39);
        dest.writeString(this.r10_40);
        dest.writeString(this.r10_41);
        // The enclosing writeTypedList puts elements one after another with no per-element length.
        // A string written here but not read in the constructor would therefore misalign the next
        // element and the rest of the enclosing object.
        dest.writeString(this.r10_42);
    }

    /**
     * Gson can build an empty instance through this constructor, and all forty-two fields start
     * null until parsing sets them.
     */
    public API_MyHealthBank_Myhealthbank_BData_r10() {
    }

    public API_MyHealthBank_Myhealthbank_BData_r10(Parcel in) {
        // The reads follow the write order exactly, and readString returns null for any value that
        // was written as null.
        this.r10_1 = in.readString();
        this.r10_2 = in.readString();
        this.r10_3 = in.readString();
        this.r10_4 = in.readString();
        this.r10_5 = in.readString();
        this.r10_6 = in.readString();
        this.r10_7 = in.readString();
        this.r10_8 = in.readString();
        this.r10_9 = in.readString();
        this.r10_10 = in.readString();
        this.r10_11 = in.readString();
        this.r10_12 = in.readString();
        this.r10_13 = in.readString();
        this.r10_14 = in.readString();
        this.r10_15 = in.readString();
        this.r10_16 = in.readString();
        this.r10_17 = in.readString();
        this.r10_18 = in.readString();
        this.r10_19 = in.readString();
        this.r10_20 = in.readString();
        this.r10_21 = in.readString();
        this.r10_22 = in.readString();
        this.r10_23 = in.readString();
        this.r10_24 = in.readString();
        this.r10_25 = in.readString();
        this.r10_26 = in.readString();
        this.r10_27 = in.readString();
        this.r10_28 = in.readString();
        this.r10_29 = in.readString();
        this.r10_30 = in.readString();
        this.r10_31 = in.readString();
        this.r10_32 = in.readString();
        this.r10_33 = in.readString();
        this.r10_34 = in.readString();
        this.r10_35 = in.readString();
        this.r10_36 = in.readString();
        this.r10_37 = in.readString();
        this.r10_38 = in.readString();
        this.r10_39 = in.readString();
        this.r10_40 = in.readString();
        this.r10_41 = in.readString();
        // Reading stops after the forty-second string. This leaves the parcel positioned at
        // whatever the enclosing writer put next, such as the next element of the r10 list.
        this.r10_42 = in.readString();
    }

    /**
     * The enclosing class passes this CREATOR to createTypedArrayList to rebuild each element of
     * its r10 list.
     */
    public static final Creator<API_MyHealthBank_Myhealthbank_BData_r10> CREATOR = new Creator<API_MyHealthBank_Myhealthbank_BData_r10>() {
        @Override
        public API_MyHealthBank_Myhealthbank_BData_r10 createFromParcel(Parcel source) {
            return new API_MyHealthBank_Myhealthbank_BData_r10(source);
        }

        @Override
        public API_MyHealthBank_Myhealthbank_BData_r10[] newArray(int size) {
            // Only allocates the array; every slot stays null until the caller fills it.
            return new API_MyHealthBank_Myhealthbank_BData_r10[size];
        }
    };
}
