/*
 * Maps family-member relationship and gender values between three forms: a fixed English code
 * string, an Android string resource id, and the localized text that resource resolves to. Each
 * constant stores its code and resource id at construction. getEnum(String) finds a constant by
 * code, and getEnum(Context, String) finds one by comparing against the text the Context resolves
 * for each resource. Both lookups return null when nothing matches, so callers must check the
 * result.
 */
package com.zalvoza.showintelligenthealthapp.enumPackage;

import android.content.Context;

import com.zalvoza.showintelligenthealthapp.R;

/**
 * Has no members of its own and only groups the two nested enums.
 */
public abstract class EFamilyNumberRelative {

    /**
     * 家屬關係
     */
    public enum EFamilyRelative{
        Self("Self", R.string.res_self),                                               //家人
        LinealRelative("LinealRelative", R.string.straight_blood_relatives),           //直系血親
        CollateralRelative("CollateralRelative", R.string.side_blood_relatives),       //旁系血親
        NoBloodRelative("NoBloodRelative", R.string.no_blood_relatives);               //非血親

        /**
         * code is the key matched by getEnum(String); value is an R.string id, not display text,
         * and needs a Context to become text.
         */
        private String code;
        private int value;

        private EFamilyRelative(String code,int value){
            this.setEnum(code,value);
        }

        public String getCode() {
            return code;
        }

        public int getValue() {
            return value;
        }

        /**
         * Sets both fields together; each constant is one shared instance, so a later call changes
         * what every caller sees.
         */
        public void setEnum(String code,int value) {
            this.code = code;
            this.value = value;
        }

        /**
         * 英文 翻 Enum
         * @return EEnum / null
         */
        public static EFamilyRelative getEnum(String Code){
            // The match is exact and case-sensitive. Unlike valueOf, an unknown code returns null
            // instead of throwing, and a null Code throws NullPointerException from the String
            // switch.
            switch (Code){
                case "Self": return Self;
                case "LinealRelative": return LinealRelative;
                case "CollateralRelative": return CollateralRelative;
                case "NoBloodRelative": return NoBloodRelative;
                default: return null;
            }
        }

        /**
         * 中文 翻 Enum
         * @return EEnum / null
         */
        public static EFamilyRelative getEnum(Context context, String Description){
            // Matches against the text for the Context's current locale, so text saved under
            // another language returns null. Checks run in declaration order and the first equal
            // text wins; a null Description throws NullPointerException.
            if (Description.equals(context.getString(Self.getValue())))              return Self;
            if (Description.equals(context.getString(LinealRelative.getValue())))    return LinealRelative;
            if (Description.equals(context.getString(CollateralRelative.getValue())))return CollateralRelative;
            if (Description.equals(context.getString(NoBloodRelative.getValue())))   return NoBloodRelative;
            return null;
        }
    }

    /**
     * 家屬性別
     */
    public enum EFamilyGender{
        Male("Male", R.string.res_male),                                 //男
        Female("Female", R.string.res_female),                           //女
        UnKnow("UnKnow", R.string.res_sex_unknow),                       //未知
        ;

        private String code;
        private int value;

        private EFamilyGender(String code,int value){
            this.setEnum(code,value);
        }

        public String getCode() {
            return code;
        }

        public int getValue() {
            return value;
        }

        public void setEnum(String code,int value) {
            this.code = code;
            this.value = value;
        }

        /**
         * 英文 翻 Enum
         * @return EEnum / null
         */
        public static EFamilyGender getEnum(String Code){
            // Same rules as the relationship lookup: for example "male" returns null because the
            // case differs from "Male".
            switch (Code){
                case "Male": return Male;
                case "Female": return Female;
                case "UnKnow": return UnKnow;
                default: return null;
            }
        }

        /**
         * 中文 翻 Enum
         * @return EEnum / null
         */
        public static EFamilyGender getEnum(Context context, String Description){
            // Same locale-dependent, first-match comparison as the relationship lookup.
            if (Description.equals(context.getString(Male.getValue())))             return Male;
            if (Description.equals(context.getString(Female.getValue())))    return Female;
            if (Description.equals(context.getString(UnKnow.getValue())))   return UnKnow;
            return null;
        }
    }

}
