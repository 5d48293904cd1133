/*
 * Describes the CS department menu: four groups, each with an icon, a label and the simple name of
 * the nested enum that lists its clinics. Unlike the CA and CB versions, the top-level constructor
 * assigns its fields directly and has no setter, so a group's icon, label and list name cannot
 * change after construction. The nested enums still expose public setDeptName. Several clinic
 * names use resources ending in "_CS", so their labels can differ from the shared ones, and the
 * integrated-care list has one entry.
 */
package com.zalvoza.showintelligenthealthapp.enumPackage;

import com.zalvoza.showintelligenthealthapp.R;

public enum ECSMedicalDepartment {
    /**
     * For example, CS_IntegratedCare.getClassName() returns "ECSIntegratedCareDepartment", the
     * nested enum's simple name without an outer prefix.
     */
    CS_IntegratedCare(
            R.mipmap.ic_dept_integrated_care,
            R.string.message_IntegratedCare,
            ECSIntegratedCareDepartment.class.getSimpleName()),
    // 綜合內科
    CS_Medicine(
            R.mipmap.ic_dept_medicine,
            R.string.message_Medicine,
            ECSMedicineDepartment.class.getSimpleName()),
    // 綜合外科
    CS_Surgical(
            R.mipmap.ic_dept_surgical,
            R.string.message_Surgical,
            ECSSurgicalDepartment.class.getSimpleName()),
    // 其它科別
    CS_Other(
            R.mipmap.ic_dept_other,
            R.string.message_Other,
            ECSOtherDepartment.class.getSimpleName());

    private int image;
    private int name;
    private String className;

    ECSMedicalDepartment(int image, int name, String className) {
        // The fields are assigned here and nowhere else, and they are private with only getters,
        // so they stay fixed.
        this.image = image;
        this.name = name;
        this.className = className;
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
     * 綜合內科
     */
    public enum ECSMedicineDepartment {

        Cardiology("MC", R.string.Cardiology),
        /**
         * Uses the Gastroenterology_CS resource instead of the shared Gastroenterology one, so
         * this list can show a different label for the same clinic.
         */
        Gastroenterology("MG",R.string.Gastroenterology_CS),
        /**
         * Here HematologyAndOncology sits under medicine with the code "MH", whereas the CA and CB
         * lists place it among the other departments with "HO".
         */
        HematologyAndOncology("MH",R.string.HematologyAndOncology),
        Neurology("MN",R.string.Neurology),
        ChestMedicine("MP",R.string.ChestMedicine),
        /**
         * "Mn" differs from Neurology's "MN" only by case, so matching must stay case-sensitive.
         */
        Nephrology("Mn",R.string.Nephrology_CS);

        private String code;
        private int deptName;

        ECSMedicineDepartment(String code, int deptName) {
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
    public enum ECSSurgicalDepartment {

        Cardiovascular("SC", R.string.Cardiovascular),
        Thoracic("SL", R.string.Thoracic),
        /**
         * The codes "S3" here and "S6" for Orthopaedics differ from the "SS" and "SO" that the CA
         * and CB lists use for these clinics.
         */
        GeneralSurgery("S3", R.string.GeneralSurgery_CS),
        Orthopaedics("S6", R.string.Orthopaedics),
        Neurosurgeon("SN", R.string.Neurosurgeon),
        Urology("SU", R.string.Urology_CS);

        private String code;
        private int deptName;

        ECSSurgicalDepartment(String code, int deptName) {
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
    public enum ECSOtherDepartment {

        /**
         * The codes in this list include lowercase ones ("be", "pn") and one that starts with a
         * digit ("8s"), so neither case folding nor letter-only patterns are safe for matching.
         */
        Rheumatic("AE", R.string.Rheumatic_CS),
        InfectiousDisease("AH", R.string.InfectiousDisease),
        BreastSurgery("BS", R.string.BreastSurgery),
        SpecialClinic("8s", R.string.SpecialClinic),
        Psychiatry("BB", R.string.Psychiatry),
        /**
         * Uses the _CS variant of the aesthetic-center label and a different code ("be") from the
         * CB entry of the same name.
         */
        MedicalAestheticCenter("be", R.string.MedicalAestheticCenter_CS),
        ChineseMedicine("CC", R.string.ChineseMedicine),
        Dermatology("DD", R.string.Dermatology),
        Otolaryngological("EE", R.string.Otolaryngological),
        FamilyMedicine("FM", R.string.FamilyMedicine),
        Gynecology("GG", R.string.Gynecology),
        Ophthalmology("OO", R.string.Ophthalmology),
        PediatricNerve("pn",R.string.PediatricNerve),
        Pediatrics("PP", R.string.Pediatrics),
        Rehabilitation("ZR", R.string.Rehabilitation);

        private String code;
        private int deptName;

        ECSOtherDepartment(String code, int deptName) {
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
    public enum ECSIntegratedCareDepartment {
        /**
         * This is the only integrated-care entry for CS, and its code is the shared "Empty" value.
         */
        MultipleDiseaseIntegration("Empty", R.string.MultipleDiseaseIntegration);

        private String code;
        private int deptName;

        ECSIntegratedCareDepartment(String code, int deptName) {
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
}
