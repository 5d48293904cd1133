/*
 * Lists the supported locales, each with a numeric code, a tag string and an Android string
 * resource ID for its display name, and converts either the code or the tag back to its constant.
 */
package com.zalvoza.baseKit.enumPackage;

import com.zalvoza.basekit.R;

public enum ELocalizedType {
    zh_rTW(0, "zh_rTW", R.string.res_localized_zh_rTW),
    zh_rCN(1, "zh_rCN", R.string.res_localized_zh_rCN),
    ja_rJP(2, "ja_rJP", R.string.res_localized_ja_rJP),
    en_rUS(3, "en_rUS", R.string.res_localized_en_rUS);

    private int code;
    private String message;
    private int description;

    ELocalizedType(int code, String message, int description) {
        this.code = code;
        this.message = message;
        this.description = description;
    }

    public int getCode() {return this.code;}
    public String getMessage() {return this.message;}
    public int getDescription() {return this.description;}

    public static ELocalizedType getEnum(int key) {
        switch (key) {
            case 0: return zh_rTW;
            case 1: return zh_rCN;
            case 2: return ja_rJP;
            case 3: return en_rUS;
        }
        return null;
    }

    /**
     * Tag lookup is exact, so "zh_TW" or "en_US" returns null because the "_r" form is required; a
     * null tag throws NullPointerException.
     */
    public static ELocalizedType getEnum(String message) {
        switch (message) {
            case "zh_rTW": return zh_rTW;
            case "zh_rCN": return zh_rCN;
            case "ja_rJP": return ja_rJP;
            case "en_rUS": return en_rUS;
        }
        return null;
    }
}
