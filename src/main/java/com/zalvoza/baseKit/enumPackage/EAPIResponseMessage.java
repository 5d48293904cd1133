/*
 * Groups four enums that turn status codes from different web APIs into constants, each paired
 * with an Android string resource ID for a user-facing message. Callers pass a raw code, or for
 * some enums the raw message text, to a static lookup and read the resource ID from the constant
 * it returns. Every lookup returns null for a value it does not list, so callers must check the
 * result before using it.
 */
package com.zalvoza.baseKit.enumPackage;

import com.zalvoza.basekit.R;

public abstract class EAPIResponseMessage {
    /**
     * Auth statuses carry a numeric code, an English message string and a resource ID, and a
     * status can be looked up by either of the first two.
     */
    public enum EAPIResponseMessage_auth {
        status_1(1, "Success", R.string.msg_api_auth_status_1),
        status_2(2, "Binding Error", R.string.msg_api_auth_status_2),
        status_3(3, "Authority Error", R.string.msg_api_auth_status_3),
        status_4(4, "Exception", R.string.msg_api_auth_status_4);

        private int value;
        private String message;
        /**
         * Android string resource ID, not text; resolve it through a Context to get the localized
         * message.
         */
        private int description;

        EAPIResponseMessage_auth(int value, String message, int description) {
            this.value = value;
            this.message = message;
            this.description = description;
        }

        public int getValue() {return this.value;}
        public String getMessage() {return this.message;}
        public int getDescription() {return this.description;}

        /**
         * Maps a numeric code by an explicit switch rather than by ordinal, so codes need not
         * follow declaration order; any code outside 1 to 4, such as 0 or 5, yields null.
         */
        public static EAPIResponseMessage_auth getEnum(int key) {
            switch (key) {
                case 1: return status_1;
                case 2: return status_2;
                case 3: return status_3;
                case 4: return status_4;
            }
            return null;
        }

        /**
         * Looks a status up by its message text and shares its name with the instance getter; the
         * match is exact and case-sensitive, so "success" returns null, and a null argument throws
         * NullPointerException from the string switch.
         */
        public static EAPIResponseMessage_auth getMessage(String message) {
            switch (message) {
                case "Success": return status_1;
                case "Binding Error": return status_2;
                case "Authority Error": return status_3;
                case "Exception": return status_4;
            }
            return null;
        }
    }

    /**
     * Codes here are not contiguous: 4, and every value from 6 to 998, has no constant.
     */
    public enum EAPIResponseMessage_eBaby {
        status_1(1, R.string.msg_api_ebaby_status_1),
        status_2(2, R.string.msg_api_ebaby_status_2),
        status_3(3, R.string.msg_api_ebaby_status_3),
        status_5(5, R.string.msg_api_ebaby_status_5),
        status_999(999, R.string.msg_api_ebaby_status_99);

        private int value;
        private int message;

        /**
         * Fields are filled through the public setters, which also let code change a constant's
         * value or message at run time; any such change is seen by every user of that constant.
         */
        EAPIResponseMessage_eBaby(int value, int message) {
            setValue(value);
            setMessage(message);
        }

        public int getValue() {return this.value;}
        public int getMessage() {return this.message;}

        public void setValue(int value) { this.value = value; }
        public void setMessage(int message) { this.message = message; }

        /**
         * Lookup by numeric code, so getEnum(5) returns status_5 while getEnum(4) returns null.
         */
        public static EAPIResponseMessage_eBaby getEnum(int key) {
            switch (key) {
                case 1: return status_1;
                case 2: return status_2;
                case 3: return status_3;
                case 5: return status_5;
                case 999: return status_999;
            }
            return null;
        }
    }

    /**
     * Codes are kept as strings so leading zeros survive: "092" is a distinct code from "92",
     * which has no constant.
     */
    public enum EAPIResponseMessage_healthBank {
        status_101("101", R.string.msg_api_healthbank_status_101),
        status_102("102", R.string.msg_api_healthbank_status_102),
        status_103("103", R.string.msg_api_healthbank_status_103),
        status_201("201", R.string.msg_api_healthbank_status_201),
        status_202("202", R.string.msg_api_healthbank_status_202),
        status_203("203", R.string.msg_api_healthbank_status_203),
        status_204("204", R.string.msg_api_healthbank_status_204),
        status_205("205", R.string.msg_api_healthbank_status_205),
        status_206("206", R.string.msg_api_healthbank_status_206),
        status_092("092", R.string.msg_api_healthbank_status_092),
        status_093("093", R.string.msg_api_healthbank_status_093),
        status_094("094", R.string.msg_api_healthbank_status_094),
        status_095("095", R.string.msg_api_healthbank_status_095),
        status_096("096", R.string.msg_api_healthbank_status_096),
        status_097("097", R.string.msg_api_healthbank_status_097),
        status_098("098", R.string.msg_api_healthbank_status_098),
        status_099("099", R.string.msg_api_healthbank_status_099);

        private String value;
        private int message;

        EAPIResponseMessage_healthBank(String value, int message) {
            setValue(value);
            setMessage(message);
        }

        public String getValue() {return this.value;}
        public int getMessage() {return this.message;}

        public void setValue(String value) { this.value = value; }
        public void setMessage(int message) { this.message = message; }

        /**
         * Matching is exact on the text, so the key must include any leading zero; "92" or " 092"
         * returns null, and a null key throws NullPointerException.
         */
        public static EAPIResponseMessage_healthBank getEnum(String key) {
            switch (key) {
                case "101": return status_101;
                case "102": return status_102;
                case "103": return status_103;
                case "201": return status_201;
                case "202": return status_202;
                case "203": return status_203;
                case "204": return status_204;
                case "205": return status_205;
                case "206": return status_206;
                case "092": return status_092;
                case "093": return status_093;
                case "094": return status_094;
                case "095": return status_095;
                case "096": return status_096;
                case "097": return status_097;
                case "098": return status_098;
                case "099": return status_099;
            }
            return null;
        }
    }

    // check 24drs api response
    public enum EAPIResponseMessage_24drs {
        /**
         * Codes run from 0 to 6, plus 99, and here 0 rather than 1 means success.
         */
        status_0(0, "Success", R.string.msg_api_24drs_status_0),
        status_1(1, "Forbidden", R.string.msg_api_24drs_status_1),
        status_2(2, "Parameter Error", R.string.msg_api_24drs_status_2),
        status_3(3, "Data Not Find", R.string.msg_api_24drs_status_3),
        status_4(4, "Data Save Failed", R.string.msg_api_24drs_status_4),
        status_5(5, "Search Out Of Range", R.string.msg_api_24drs_status_5),
        status_6(6, "Data Already Exists", R.string.msg_api_24drs_status_6),
        status_99(99, "System Error", R.string.msg_api_24drs_status_99);

        private int value;
        private String message;
        private int description;

        EAPIResponseMessage_24drs(int value, String message, int description) {
            this.value = value;
            this.message = message;
            this.description = description;
        }

        public int getValue() {return this.value;}
        public String getMessage() {return this.message;}
        public int getDescription() {return this.description;}

        /**
         * Numeric lookup; 99 maps to status_99, while any value from 7 to 98 returns null.
         */
        public static EAPIResponseMessage_24drs getEnum(int key) {
            switch (key) {
                case 0: return status_0;
                case 1: return status_1;
                case 2: return status_2;
                case 3: return status_3;
                case 4: return status_4;
                case 5: return status_5;
                case 6: return status_6;
                case 99: return status_99;
            }
            return null;
        }

        /**
         * Case-sensitive exact match on the message text: "system error" returns null while
         * "System Error" returns status_99, and a null argument throws NullPointerException.
         */
        public static EAPIResponseMessage_24drs getEnum(String message) {
            switch (message) {
                case "Success": return status_0;
                case "Forbidden": return status_1;
                case "Parameter Error": return status_2;
                case "Data Not Find": return status_3;
                case "Data Save Failed": return status_4;
                case "Search Out Of Range": return status_5;
                case "Data Already Exists": return status_6;
                case "System Error": return status_99;
            }
            return null;
        }
    }
}
