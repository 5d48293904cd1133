/*
 * Identifies push-notification message types. Each constant links a numeric code, an English
 * message key and an R.string id for its localized description, and three getEnum lookups, by
 * string key, by int code and by localized text, return null when nothing matches. Only
 * LONGTERMDRUG exists, with code 0.
 */
package com.zalvoza.showintelligenthealthapp.enumPackage;

import android.content.Context;

import com.zalvoza.showintelligenthealthapp.R;

public enum EGCMType {

    LONGTERMDRUG(0, "LONGTERMDRUG", R.string.Longterm_Reservation_notice);//推播 - 長期預約用藥

    private int code;
    private String message;
    private int description;

    EGCMType(int code, String message, int description){
        this.code = code;
        this.message = message;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getDescription() {
        return description;
    }

    /**
     * 英文 翻 Enum
     * @return EEnum / null
     */
    public static EGCMType getEnum(String Code){
        switch (Code){
            case "LONGTERMDRUG": return EGCMType.LONGTERMDRUG;//推播 - 長期預約用藥
            default: return null;
        }
    }

    /**
     * 代碼 翻 Enum
     * @return EEnum / null
     */
    public static EGCMType getEnum(int Code){
        // For example, getEnum(0) returns LONGTERMDRUG and getEnum(1) returns null.
        switch (Code){
            case 0: return EGCMType.LONGTERMDRUG;//推播 - 長期預約用藥
            default: return null;
        }
    }

    /**
     * 中文 翻 Enum
     * @return EEnum / null
     */
    public static EGCMType getEnum(Context context, String Value){
        // Compares with the text for the Context's current locale; a null Value throws
        // NullPointerException.
        if (Value.equals(context.getString(LONGTERMDRUG.getDescription())))                      return LONGTERMDRUG;              //推播 - 長期預約用藥

        return null;
    }
}
