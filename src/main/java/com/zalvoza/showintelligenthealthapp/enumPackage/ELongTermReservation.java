/*
 * Maps results of long-term reservations to enum constants. The status enum can be looked up three
 * ways: by a numeric code, by an English message key, or by the localized label from string
 * resources. The fail-code enum turns a numeric code into the string resource the user should see.
 * Every lookup returns null when it finds no match, so callers must check for null before they use
 * the result.
 */
package com.zalvoza.showintelligenthealthapp.enumPackage;

import android.content.Context;

import com.zalvoza.showintelligenthealthapp.R;

/**
 * Abstract holder used only as a namespace for the two nested enums.
 */
public abstract class ELongTermReservation {

    /**
     * Each status carries three values: a numeric code, a fixed English key used for string
     * matching, and an R.string id for display.
     */
    public enum ELongTermReservationStatus {
        Reservating(0, "Reservating", R.string.Reservating),
        Reservated(1, "Reservated", R.string.Reservated),
        Fail(2, "Fail", R.string.ReservatFail),
        Success(3, "Success", R.string.ReservatSuccess);
        private int code;
        private String message;
        private int description;

        ELongTermReservationStatus(int code, String message, int description) {
            this.code = code;
            this.message = message;
            this.description = description;
        }

        /**
         * Switches on the numeric code: getEnum(2) returns Fail, and any value outside 0 to 3,
         * such as 4 or -1, returns null.
         */
        public static ELongTermReservationStatus getEnum(int code) {
            switch (code) {
                case 0:
                    return Reservating;
                case 1:
                    return Reservated;
                case 2:
                    return Fail;
                case 3:
                    return Success;
                default:
                    return null;
            }
        }

        public int getCode() {
            return code;
        }

        public int getDescription() {
            return description;
        }

        public String getMessage() {
            return message;
        }

        /**
         * Matches the key exactly and with case: "Fail" returns Fail, but "fail" returns null. A
         * null message throws NullPointerException, because a switch on a String cannot take null.
         */
        public static ELongTermReservationStatus getEnum(String message) {
            switch (message) {
                case "Reservating":
                    return Reservating;
                case "Reservated":
                    return Reservated;
                case "Fail":
                    return Fail;
                case "Success":
                    return Success;
                default:
                    return null;
            }
        }
        /**
         * Compares resultStatus with each label resolved in the Context's current locale, in
         * order, and returns the first match. It therefore parses text shown in the UI rather than
         * the English key. A null resultStatus throws NullPointerException, and text that matches
         * no label returns null.
         */
        public static ELongTermReservationStatus getEnum(Context context, String resultStatus) {
            if (resultStatus.equals(context.getString(R.string.Reservating))) {
                return Reservating;
            } else if (resultStatus.equals(context.getString(R.string.Reservated))) {
                return Reservated;
            } else if (resultStatus.equals(context.getString(R.string.ReservatFail))) {
                return Fail;
            } else if (resultStatus.equals(context.getString(R.string.ReservatSuccess))) {
                return Success;
            }
            return null;
        }
    }

    /**
     * Maps a numeric fail code to the message resource to show. Many codes share
     * R.string.call_make_appointment, and code 0 maps to the success text R.string.Reservat_OK.
     * Only the listed codes exist: 20 to 22 and 25 to 900 have no constant.
     */
    public enum ELongTermReservationFailCode {
        failCode_0(0, R.string.Reservat_OK), failCode_1(1, R.string.No_records), failCode_2(2, R.string.call_make_appointment), failCode_3(3, R.string.call_make_appointment), failCode_4(4, R.string.call_make_appointment),
        failCode_5(5, R.string.exceeded_number_of_Longterm), failCode_6(6, R.string.contains_self_funded_medicine), failCode_7(7, R.string.Longterm_have_changed), failCode_8(8, R.string.call_make_appointment),
        failCode_9(9, R.string.Contains_expired_drugs), failCode_10(10, R.string.call_make_appointment), failCode_11(11, R.string.call_make_appointment), failCode_12(12, R.string.exceeded_number_of_medications),
        failCode_13(13, R.string.call_make_appointment), failCode_14(14, R.string.call_make_appointment), failCode_15(15, R.string.less_than_28_days), failCode_16(16, R.string.call_make_appointment),
        failCode_17(17, R.string.call_make_appointment), failCode_18(18, R.string.call_make_appointment), failCode_19(19, R.string.No_health_insurance_payment), failCode_23(23, R.string.call_make_appointment),
        failCode_24(24, R.string.Longterm_has_expired), failCode_901(901, R.string.call_make_appointment), failCode_902(902, R.string.call_make_appointment),
        failCode_903(903, R.string.call_make_appointment), failCode_904(904, R.string.call_make_appointment), failCode_905(905, R.string.call_make_appointment),
        failCode_906(906, R.string.call_make_appointment),
        failCode_99999(99999, R.string.call_make_appointment);
        private int code;
        private int message;

        /**
         * message here is an R.string id, not text, unlike the String message field of the status
         * enum.
         */
        ELongTermReservationFailCode(int code, int message) {
            this.code = code;
            this.message = message;
        }

        /**
         * Looks up a constant by its exact numeric code: getEnum(15) returns failCode_15
         * (less_than_28_days), getEnum(901) returns failCode_901, and getEnum(20) or
         * getEnum(100000) returns null.
         */
        public static ELongTermReservationFailCode getEnum(int code) {
            switch (code) {
                case 0:
                    return failCode_0;
                case 1:
                    return failCode_1;
                case 2:
                    return failCode_2;
                case 3:
                    return failCode_3;
                case 4:
                    return failCode_4;
                case 5:
                    return failCode_5;
                case 6:
                    return failCode_6;
                case 7:
                    return failCode_7;
                case 8:
                    return failCode_8;
                case 9:
                    return failCode_9;
                case 10:
                    return failCode_10;
                case 11:
                    return failCode_11;
                case 12:
                    return failCode_12;
                case 13:
                    return failCode_13;
                case 14:
                    return failCode_14;
                case 15:
                    return failCode_15;
                case 16:
                    return failCode_16;
                case 17:
                    return failCode_17;
                case 18:
                    return failCode_18;
                case 19:
                    return failCode_19;
                case 23:
                    return failCode_23;
                case 24:
                    return failCode_24;
                case 901:
                    return failCode_901;
                case 902:
                    return failCode_902;
                case 903:
                    return failCode_903;
                case 904:
                    return failCode_904;
                case 905:
                    return failCode_905;
                case 906:
                    return failCode_906;
                case 99999:
                    return failCode_99999;
                default:
                    return null;
            }
        }

        public int getCode() {
            return code;
        }

        /**
         * Returns a resource id, to be turned into text with Context.getString.
         */
        public int getMessage() {
            return message;
        }
    }
}
