/*
 * Ties each hospital branch code to the string resource of its name and the drawable of its
 * banner. getEnum turns a code from a response back into a constant, and toString gives the code
 * back for requests.
 */
package com.zalvoza.showintelligenthealthapp.enumPackage;

import com.zalvoza.showintelligenthealthapp.R;

/**
 * 院區: toString() 為院區代碼 (API 的 code / SOAP 的 area)
 */
public enum EHospitalInfo {
    CA("CA", R.string.hospital_CA, R.drawable.img_banner_ca),
    CB("CB", R.string.hospital_CB, R.drawable.img_banner_cb),
    CS("CS", R.string.hospital_CS, R.drawable.img_banner_cs),
    JH("JH", R.string.hospital_JH, R.drawable.img_banner_jh),
    KH("KH", R.string.hospital_KH, R.drawable.img_banner_kh),
    KS("KS", R.string.hospital_KS, R.drawable.img_banner_ks),
    TMH("TMH", R.string.hospital_TMH, R.drawable.img_banner_tmh);

    private final String code;
    /**
     * These are Android resource ids, not text: name is an R.string id and image an R.drawable id,
     * both resolved through a Context.
     */
    private final int name;
    private final int image;

    EHospitalInfo(String code, int name, int image) {
        this.code = code;
        this.name = name;
        this.image = image;
    }

    public int getName() {
        return name;
    }

    public int getImage() {
        return image;
    }

    @Override
    public String toString() {
        return code;
    }

    /**
     * 院區代碼 翻 Enum
     * @return EEnum / null
     */
    public static EHospitalInfo getEnum(String code) {
        for (EHospitalInfo eHospitalInfo : values()) {
            if (eHospitalInfo.code.equals(code))
                return eHospitalInfo;
        }
        return null;
    }
}
