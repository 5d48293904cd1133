/*
 * Holds one parsed JSON object with two string entries and twelve arrays, which Gson fills by
 * matching the keys named in the annotations. The object can then travel as a Parcelable, with
 * each array held as a list of its own Parcelable element class. writeToParcel and the Parcel
 * constructor walk the same fourteen fields in the same order, so a parcel written by one can be
 * read back by the other. The getters return the stored list references themselves, so a caller
 * that changes a returned list changes this object.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Every field is private and has no setter, so values get in only through Gson's reflection or the
 * Parcel constructor; a JSON key that is absent leaves its field null.
 */
public class API_MyHealthBank_Myhealthbank_BData implements Parcelable {

    /**
     * A dot is not legal in a Java name, so the annotation maps the key "b1.1" onto this
     * underscore field. Renaming the field does no harm, but changing the string changes which key
     * is parsed.
     */
    @SerializedName("b1.1")
    private String b1_1;

    @SerializedName("b1.2")
    private String b1_2;

    /**
     * Each of the lists r0 through r11 maps one JSON array to a list of its matching element
     * class. An absent key or a JSON null leaves the list null rather than empty, so callers must
     * null-check before iterating.
     */
    @SerializedName("r0")
    private List<API_MyHealthBank_Myhealthbank_BData_r0> api_myHealthBank_myhealthbankBData_r0List;

    @SerializedName("r1")
    private List<API_MyHealthBank_Myhealthbank_BData_r1> api_myHealthBank_myhealthbankBData_r1List;

    @SerializedName("r2")
    private List<API_MyHealthBank_Myhealthbank_BData_r2> api_myHealthBank_myhealthbankBData_r2List;

    @SerializedName("r3")
    private List<API_MyHealthBank_Myhealthbank_BData_r3> api_myHealthBank_myhealthbankBData_r3List;

    @SerializedName("r4")
    private List<API_MyHealthBank_Myhealthbank_BData_r4> api_myHealthBank_myhealthbankBData_r4List;

    @SerializedName("r5")
    private List<API_MyHealthBank_Myhealthbank_BData_r5> api_myHealthBank_myhealthbankBData_r5List;

    @SerializedName("r6")
    private List<API_MyHealthBank_Myhealthbank_BData_r6> api_myHealthBank_myhealthbankBData_r6List;

    @SerializedName("r7")
    private List<API_MyHealthBank_Myhealthbank_BData_r7> api_myHealthBank_myhealthbankBData_r7List;

    @SerializedName("r8")
    private List<API_MyHealthBank_Myhealthbank_BData_r8> api_myHealthBank_myhealthbankBData_r8List;

    @SerializedName("r9")
    private List<API_MyHealthBank_Myhealthbank_BData_r9> api_myHealthBank_myhealthbankBData_r9List;

    @SerializedName("r10")
    private List<API_MyHealthBank_Myhealthbank_BData_r10> api_myHealthBank_myhealthbankBData_r10List;

    @SerializedName("r11")
    private List<API_MyHealthBank_Myhealthbank_BData_r11> api_myHealthBank_myhealthbankBData_r11List;

    public String getB1_1() {
        return b1_1;
    }

    public String getB1_2() {
        return b1_2;
    }

    /**
     * The getter names spell the middle part differently from the field names. Gson reads fields,
     * not getters, so these names matter only to callers.
     */
    public List<API_MyHealthBank_Myhealthbank_BData_r0> getApi_myHealthBank_myhealthbank_bdata_r0List() {
        return api_myHealthBank_myhealthbankBData_r0List;
    }

    public List<API_MyHealthBank_Myhealthbank_BData_r1> getApi_myHealthBank_myhealthbank_bdata_r1List() {
        return api_myHealthBank_myhealthbankBData_r1List;
    }

    public List<API_MyHealthBank_Myhealthbank_BData_r2> getApi_myHealthBank_myhealthbank_bdata_r2List() {
        return api_myHealthBank_myhealthbankBData_r2List;
    }

    public List<API_MyHealthBank_Myhealthbank_BData_r3> getApi_myHealthBank_myhealthbank_bdata_r3List() {
        return api_myHealthBank_myhealthbankBData_r3List;
    }

    public List<API_MyHealthBank_Myhealthbank_BData_r4> getApi_myHealthBank_myhealthbank_bdata_r4List() {
        return api_myHealthBank_myhealthbankBData_r4List;
    }

    public List<API_MyHealthBank_Myhealthbank_BData_r5> getApi_myHealthBank_myhealthbank_bdata_r5List() {
        return api_myHealthBank_myhealthbankBData_r5List;
    }

    public List<API_MyHealthBank_Myhealthbank_BData_r6> getApi_myHealthBank_myhealthbank_bdata_r6List() {
        return api_myHealthBank_myhealthbankBData_r6List;
    }

    public List<API_MyHealthBank_Myhealthbank_BData_r7> getApi_myHealthBank_myhealthbank_bdata_r7List() {
        return api_myHealthBank_myhealthbankBData_r7List;
    }

    public List<API_MyHealthBank_Myhealthbank_BData_r8> getApi_myHealthBank_myhealthbank_bdata_r8List() {
        return api_myHealthBank_myhealthbankBData_r8List;
    }

    public List<API_MyHealthBank_Myhealthbank_BData_r9> getApi_myHealthBank_myhealthbank_bdata_r9List() {
        return api_myHealthBank_myhealthbankBData_r9List;
    }

    public List<API_MyHealthBank_Myhealthbank_BData_r10> getApi_myHealthBank_myhealthbank_bdata_r10List() {
        return api_myHealthBank_myhealthbankBData_r10List;
    }

    public List<API_MyHealthBank_Myhealthbank_BData_r11> getApi_myHealthBank_myhealthbank_bdata_r11List() {
        return api_myHealthBank_myhealthbankBData_r11List;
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
        // The two strings come first, then lists r0 to r11. A Parcel stores no field names, so the
        // constructor below must read in exactly this order; a shift of one slot would, for
        // example, feed r1's data to the r0 reader.
        dest.writeString(this.b1_1);
        dest.writeString(this.b1_2);
        // writeTypedList records a null list as a length of -1. Otherwise it writes the size and
        // then each element through that element's own writeToParcel, so each element class must
        // also keep its write and read in step.
        dest.writeTypedList(this.api_myHealthBank_myhealthbankBData_r0List);
        dest.writeTypedList(this.api_myHealthBank_myhealthbankBData_r1List);
        dest.writeTypedList(this.api_myHealthBank_myhealthbankBData_r2List);
        dest.writeTypedList(this.api_myHealthBank_myhealthbankBData_r3List);
        dest.writeTypedList(this.api_myHealthBank_myhealthbankBData_r4List);
        dest.writeTypedList(this.api_myHealthBank_myhealthbankBData_r5List);
        dest.writeTypedList(this.api_myHealthBank_myhealthbankBData_r6List);
        dest.writeTypedList(this.api_myHealthBank_myhealthbankBData_r7List);
        dest.writeTypedList(this.api_myHealthBank_myhealthbankBData_r8List);
        dest.writeTypedList(this.api_myHealthBank_myhealthbankBData_r9List);
        dest.writeTypedList(this.api_myHealthBank_myhealthbankBData_r10List);
        dest.writeTypedList(this.api_myHealthBank_myhealthbankBData_r11List);
    }

    /**
     * Gson can build an empty instance through this constructor, and every field starts null until
     * parsing sets it.
     */
    public API_MyHealthBank_Myhealthbank_BData() {
    }

    public API_MyHealthBank_Myhealthbank_BData(Parcel in) {
        this.b1_1 = in.readString();
        this.b1_2 = in.readString();
        // createTypedArrayList returns null when the stored length is -1, so a list that was null
        // before parceling comes back null. Otherwise it rebuilds each element through that
        // class's CREATOR into a new ArrayList.
        this.api_myHealthBank_myhealthbankBData_r0List = in.createTypedArrayList(API_MyHealthBank_Myhealthbank_BData_r0.CREATOR);
        this.api_myHealthBank_myhealthbankBData_r1List = in.createTypedArrayList(API_MyHealthBank_Myhealthbank_BData_r1.CREATOR);
        this.api_myHealthBank_myhealthbankBData_r2List = in.createTypedArrayList(API_MyHealthBank_Myhealthbank_BData_r2.CREATOR);
        this.api_myHealthBank_myhealthbankBData_r3List = in.createTypedArrayList(API_MyHealthBank_Myhealthbank_BData_r3.CREATOR);
        this.api_myHealthBank_myhealthbankBData_r4List = in.createTypedArrayList(API_MyHealthBank_Myhealthbank_BData_r4.CREATOR);
        this.api_myHealthBank_myhealthbankBData_r5List = in.createTypedArrayList(API_MyHealthBank_Myhealthbank_BData_r5.CREATOR);
        this.api_myHealthBank_myhealthbankBData_r6List = in.createTypedArrayList(API_MyHealthBank_Myhealthbank_BData_r6.CREATOR);
        this.api_myHealthBank_myhealthbankBData_r7List = in.createTypedArrayList(API_MyHealthBank_Myhealthbank_BData_r7.CREATOR);
        this.api_myHealthBank_myhealthbankBData_r8List = in.createTypedArrayList(API_MyHealthBank_Myhealthbank_BData_r8.CREATOR);
        this.api_myHealthBank_myhealthbankBData_r9List = in.createTypedArrayList(API_MyHealthBank_Myhealthbank_BData_r9.CREATOR);
        this.api_myHealthBank_myhealthbankBData_r10List = in.createTypedArrayList(API_MyHealthBank_Myhealthbank_BData_r10.CREATOR);
        this.api_myHealthBank_myhealthbankBData_r11List = in.createTypedArrayList(API_MyHealthBank_Myhealthbank_BData_r11.CREATOR);
    }

    /**
     * Android finds this public static field named CREATOR by reflection when it unparcels the
     * object, so its name and modifiers must stay as they are.
     */
    public static final Creator<API_MyHealthBank_Myhealthbank_BData> CREATOR = new Creator<API_MyHealthBank_Myhealthbank_BData>() {
        @Override
        public API_MyHealthBank_Myhealthbank_BData createFromParcel(Parcel source) {
            return new API_MyHealthBank_Myhealthbank_BData(source);
        }

        @Override
        public API_MyHealthBank_Myhealthbank_BData[] newArray(int size) {
            return new API_MyHealthBank_Myhealthbank_BData[size];
        }
    };
}
