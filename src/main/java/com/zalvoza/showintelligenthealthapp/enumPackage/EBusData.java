/*
 * Groups five enums that each pair a string resource id (the title) with a traffic page URL (the
 * content). Every constant stores its pair through setValue, and callers read it back with
 * getTitle and getContent. CB and CA hold the longer lists. TMH, JH and CS each hold a single
 * constant whose URL repeats one from CB or CA. An enum constant is one shared instance, so a
 * setValue call made after class loading changes what every later reader of that constant sees.
 */
package com.zalvoza.showintelligenthealthapp.enumPackage;

import com.zalvoza.showintelligenthealthapp.R;

/**
 * The class has no members except its nested enums, and as an abstract class it cannot be
 * instantiated directly. It only groups the enums, so references are written as
 * EBusData.CB.data_0.
 */
public abstract class EBusData {
    /**
     * The constant names jump from data_7 to data_12, so a constant's ordinal does not always
     * match its name suffix. For example, data_12.ordinal() is 8, so code that indexes by ordinal
     * must not assume the suffix.
     */
    public enum CB {

        data_0(R.string.cb_bus_data_0, "https://hospital-b.example/site/Traffic.aspx?Kind=8&Master=None"),
        data_1(R.string.cb_bus_data_1, "https://hospital-b.example/site/Traffic1.aspx?Kind=8&Master=None"),
        data_2(R.string.cb_bus_data_2, "https://hospital-b.example/site/Traffic2.aspx?Kind=8&Master=None"),
        data_3(R.string.cb_bus_data_3, "https://hospital-b.example/site/Traffic3.aspx?Kind=8&Master=None"),
        data_4(R.string.cb_bus_data_4, "https://hospital-b.example/site/Traffic4.aspx?Kind=8&Master=None"),
        data_5(R.string.cb_bus_data_5, "https://hospital-b.example/site/Traffic5.aspx?Kind=8&Master=None"),
        data_6(R.string.cb_bus_data_6, "https://hospital-b.example/site/Traffic6.aspx?Kind=8&Master=None"),
        data_7(R.string.cb_bus_data_7, "https://hospital-b.example/site/Traffic7.aspx?Kind=8&Master=None"),
        data_12(R.string.cb_bus_data_12, "https://hospital-b.example/site/Traffic12.aspx?Kind=8&Master=None");


        /**
         * Holds an R.string id rather than text, so it must be resolved through an Android Context
         * or Resources before display.
         */
        private int title;
        /**
         * Holds a complete URL including its query string, ready to load as it is.
         */
        private String content;

        CB(int title, String content) {
            // The constructor stores both values through setValue, so that method is the only
            // place these fields are written.
            setValue(title, content);
        }

        public String getContent() {
            return content;
        }

        public int getTitle() {
            return title;
        }

        /**
         * Because this setter is public, calling it on a constant replaces that constant's title
         * and URL for the whole process until the class is reloaded.
         */
        public void setValue(int title, String content) {
            this.title = title;
            this.content = content;
        }

    }

    /**
     * The names run from data_0 to data_8 without gaps, so each constant's ordinal equals its
     * suffix (data_8.ordinal() is 8).
     */
    public enum CA {

        data_0(R.string.ca_bus_data_0, "https://hospital-a.example/Traffic.aspx?Kind=8&Master=None"),
        data_1(R.string.ca_bus_data_1, "https://hospital-a.example/Traffic1.aspx?Kind=8&Master=None"),
        data_2(R.string.ca_bus_data_2, "https://hospital-a.example/Traffic2.aspx?Kind=8&Master=None"),
        data_3(R.string.ca_bus_data_3, "https://hospital-a.example/Traffic3.aspx?Kind=8&Master=None"),
        data_4(R.string.ca_bus_data_4, "https://hospital-a.example/Traffic4.aspx?Kind=8&Master=None"),
        data_5(R.string.ca_bus_data_5, "https://hospital-a.example/Traffic5.aspx?Kind=8&Master=None"),
        data_6(R.string.ca_bus_data_6, "https://hospital-a.example/Traffic6.aspx?Kind=8&Master=None"),
        data_7(R.string.ca_bus_data_7, "https://hospital-a.example/Traffic7.aspx?Kind=8&Master=None"),
        data_8(R.string.ca_bus_data_8, "https://hospital-a.example/Traffic8.aspx?Kind=8&Master=None");


        private int title;
        private String content;

        CA(int title, String content) {
            // Like CB, this enum writes its fields only through setValue.
            setValue(title, content);
        }

        public String getContent() {
            return content;
        }

        public int getTitle() {
            return title;
        }

        /**
         * A public setter on a shared constant, so any call changes the values every caller sees.
         */
        public void setValue(int title, String content) {
            this.title = title;
            this.content = content;
        }

    }

    public enum TMH {

        /**
         * Has its own title resource, but its URL is the same one stored in CB.data_5.
         */
        data_0(R.string.tmh_bus_data_0, "https://hospital-b.example/site/Traffic5.aspx?Kind=8&Master=None");


        private int title;
        private String content;

        TMH(int title, String content) {
            setValue(title, content);
        }

        public String getContent() {
            return content;
        }

        public int getTitle() {
            return title;
        }

        public void setValue(int title, String content) {
            this.title = title;
            this.content = content;
        }

    }

    public enum JH {

        /**
         * Reuses both the title resource and the URL of CA.data_2, so it reads back exactly the
         * same pair as that entry.
         */
        data_0(R.string.ca_bus_data_2, "https://hospital-a.example/Traffic2.aspx?Kind=8&Master=None");


        private int title;
        private String content;

        JH(int title, String content) {
            setValue(title, content);
        }

        public String getContent() {
            return content;
        }

        public int getTitle() {
            return title;
        }

        public void setValue(int title, String content) {
            this.title = title;
            this.content = content;
        }

    }


    public enum CS {

        /**
         * Reuses the title resource and URL of CA.data_5, so getTitle and getContent match that
         * constant.
         */
        data_0(R.string.ca_bus_data_5, "https://hospital-a.example/Traffic5.aspx?Kind=8&Master=None");


        private int title;
        private String content;

        CS(int title, String content) {
            setValue(title, content);
        }

        public String getContent() {
            return content;
        }

        public int getTitle() {
            return title;
        }

        public void setValue(int title, String content) {
            this.title = title;
            this.content = content;
        }

    }

}
