/*
 * Describes the same four-group department menu as the CA version, using the same icons and group
 * labels, but with its own clinic lists. Each group constant stores the simple name of its nested
 * enum, so that String is the only link from a group to its clinics. Each nested enum maps a
 * short, case-sensitive code to a string resource id for the clinic name. The integrated-care list
 * gives the code "Empty" to every entry. Every constant here is built through a public setter, so
 * later calls can change the shared values.
 */
package com.zalvoza.showintelligenthealthapp.enumPackage;

import com.zalvoza.showintelligenthealthapp.R;

/**
 * The constant order sets the order of values(), with CB_IntegratedCare first.
 */
public enum ECBMedicalDepartment {
    /**
     * For example, getClassName() on CB_IntegratedCare returns "ECBIntegratedCareDepartment",
     * because getSimpleName leaves out the enclosing enum.
     */
    CB_IntegratedCare(
            R.mipmap.ic_dept_integrated_care,
            R.string.message_IntegratedCare,
            ECBIntegratedCareDepartment.class.getSimpleName()),
    // 綜合內科
    CB_Medicine(
            R.mipmap.ic_dept_medicine,
            R.string.message_Medicine,
            ECBMedicineDepartment.class.getSimpleName()),
    // 綜合外科
    CB_Surgical(
            R.mipmap.ic_dept_surgical,
            R.string.message_Surgical,
            ECBSurgicalDepartment.class.getSimpleName()),
    // 其它科別
    CB_Other(
            R.mipmap.ic_dept_other,
            R.string.message_Other,
            ECBOtherDepartment.class.getSimpleName());

    private int image;
    private int name;
    /**
     * Must exactly match the simple name of one nested enum in this file.
     */
    private String className;

    ECBMedicalDepartment(int image, int name, String className) {
        setValue(image, name, className);
    }

    public String getClassName() {
        return className;
    }

    public int getImage() {
        return image;
    }

    public int getName() {
        return name;
    }

    /**
     * A public setter; a call changes the group's icon, label or list name for everyone who uses
     * that constant.
     */
    public void setValue(int image, int name, String className) {
        this.image = image;
        this.name = name;
        this.className = className;
    }

    /**
     * 綜合內科
     */
    public enum ECBMedicineDepartment {
        /**
         * "MN" here and "Mn" for Nephrology differ only by case, so codes must be compared
         * case-sensitively to keep them apart.
         */
        Neurology("MN", R.string.Neurology),
        Cardiology("MC", R.string.Cardiology),
        InfectiousDisease("MF", R.string.InfectiousDisease),
        Nephrology("Mn", R.string.Nephrology),
        Gastroenterology("MG", R.string.Gastroenterology),
        Rheumatic("MR", R.string.Rheumatic),
        /**
         * This is the only code in the medicine list that does not start with "M".
         */
        PsychosomaticClinic("CP", R.string.PsychosomaticClinic),
        ChestMedicine("MP", R.string.ChestMedicine),
        /**
         * The code "ME" is the same one the CA lists give to Endocrinology, so a code alone does
         * not identify a clinic name unless its list is known.
         */
        Metabolism("ME", R.string.Metabolism);

        private String code;
        private int deptName;

        ECBMedicineDepartment(String code, int deptName) {
            // setDeptName stores both the code and the name resource and is the only writer of
            // either field.
            setDeptName(code, deptName);
        }

        public String getCode() {
            return code;
        }

        public int getDeptName() {
            return deptName;
        }

        public void setDeptName(String code, int deptName) {
            this.code = code;
            this.deptName = deptName;
        }
    }

    /**
     * 綜合外科
     */
    public enum ECBSurgicalDepartment {
        /**
         * The order of constants here, not the alphabet or the code, decides the order values()
         * returns.
         */
        Plastic("SP", R.string.Plastic),
        Urology("SU", R.string.Urology),
        ThyroidSurgery("ST", R.string.ThyroidSurgery),
        Thoracic("SL", R.string.Thoracic),
        Neurosurgeon("SN", R.string.Neurosurgeon),
        Orthopaedics("SO", R.string.Orthopaedics),
        GeneralSurgery("SS", R.string.GeneralSurgery),
        Cardiovascular("SC", R.string.Cardiovascular);

        private String code;
        private int deptName;

        ECBSurgicalDepartment(String code, int deptName) {
            setDeptName(code, deptName);
        }

        public String getCode() {
            return code;
        }

        public int getDeptName() {
            return deptName;
        }

        public void setDeptName(String code, int deptName) {
            this.code = code;
            this.deptName = deptName;
        }
    }

    /**
     * 其它科別
     */
    public enum ECBOtherDepartment {
        /**
         * The order differs from the CA list of the same group, so values() yields these clinics
         * in a different sequence.
         */
        ChineseMedicine("CC", R.string.ChineseMedicine),
        Dermatology("DD", R.string.Dermatology),
        HematologyAndOncology("HO", R.string.HematologyAndOncology),
        OralAndMaxillofacial("OS", R.string.OralAndMaxillofacial),
        Rehabilitation("ZR", R.string.Rehabilitation),
        Psychiatry("CK", R.string.Psychiatry),
        Otolaryngological("EE", R.string.Otolaryngological),
        FamilyMedicine("FM", R.string.FamilyMedicine),
        GammaKnife("GK", R.string.GammaKnife),
        HBOT("BO", R.string.HBOT),
        /**
         * The code "OB" appears only in this list, not in the CA other-departments list.
         */
        MedicalAestheticCenter("OB", R.string.MedicalAestheticCenter),
        Gynecology("GG", R.string.Gynecology),
        Dentistry("TT", R.string.Dentistry),
        Pediatrics("PP", R.string.Pediatrics),
        Ophthalmology("OO", R.string.Ophthalmology),
        /**
         * Uses the Radiotherapy string resource, so it shows the same label as the CA Radiotherapy
         * entry, while its code is "RS" rather than "RT".
         */
        RadiationOncology("RS", R.string.Radiotherapy);

        private String code;
        private int deptName;

        ECBOtherDepartment(String code, int deptName) {
            setDeptName(code, deptName);
        }

        public String getCode() {
            return code;
        }

        public int getDeptName() {
            return deptName;
        }

        public void setDeptName(String code, int deptName) {
            this.code = code;
            this.deptName = deptName;
        }
    }

    /**
     * 綜合醫療科
     */
    public enum ECBIntegratedCareDepartment {
        /**
         * All six entries share the code "Empty", so getCode cannot distinguish them.
         */
        MultipleChronicDiseases("Empty", R.string.MultipleChronicDiseases),
        highBloodSth("Empty", R.string.highBloodSth),
        QuitSmoking("Empty", R.string.QuitSmoking),
        JingFu("Empty", R.string.JingFu),
        BreastCancer("Empty", R.string.BreastCancer),
        GeriatricIntegrated("Empty", R.string.GeriatricIntegrated);

        private String code;
        private int deptName;

        ECBIntegratedCareDepartment(String code, int deptName) {
            setDeptName(code, deptName);
        }

        public String getCode() {
            return code;
        }

        public int getDeptName() {
            return deptName;
        }

        /**
         * A public setter that changes a shared constant for every caller.
         */
        public void setDeptName(String code, int deptName) {
            this.code = code;
            this.deptName = deptName;
        }
    }
}
