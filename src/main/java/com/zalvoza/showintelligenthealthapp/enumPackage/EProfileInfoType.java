/*
 * Names the four kinds of profile information. Each constant pairs a string key with an R.string
 * label id, and two getEnum overloads turn the key or a localized label back into a constant. Both
 * overloads return null when nothing matches.
 */
package com.zalvoza.showintelligenthealthapp.enumPackage;

import android.content.Context;

import com.zalvoza.showintelligenthealthapp.R;

public enum EProfileInfoType {
    Notify("Notify", R.string.Notify),
    Medicine("Medicine", R.string.Medicine),
    SlowSign("SlowSign", R.string.SlowSign),
    FavoriteDoctor("FavoriteDoctor", R.string.FavoriteDoctor);
    private String code;
    private int message;

    EProfileInfoType(String code, int message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Matches the key exactly and with case. A null code throws NullPointerException from the
     * String switch.
     */
    public static EProfileInfoType getEnum(String code) {
        switch (code) {
            case "Notify":
                return Notify;
            case "Medicine":
                return Medicine;
            case "SlowSign":
                return SlowSign;
            case "FavoriteDoctor":
                return FavoriteDoctor;
            default:
                return null;
        }
    }

    public String getCode() {
        return code;
    }

    public int getMessage() {
        return message;
    }

    /**
     * Compares the text with each label in the Context's current locale and returns the first
     * match. A null typeDescription throws NullPointerException.
     */
    public static EProfileInfoType getEnum(Context context, String typeDescription) {
        if (typeDescription.equals(context.getString(R.string.Notify))) {
            return EProfileInfoType.Notify;
        } else if (typeDescription.equals(context.getString(R.string.Medicine))) {
            return EProfileInfoType.Medicine;
        } else if (typeDescription.equals(context.getString(R.string.SlowSign))) {
            return EProfileInfoType.SlowSign;
        } else if (typeDescription.equals(context.getString(R.string.FavoriteDoctor))) {
            return EProfileInfoType.FavoriteDoctor;
        }
        return null;
    }
}
