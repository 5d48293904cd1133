/*
 * Describes a menu of four department groups. Each group constant carries an icon (a mipmap id), a
 * label (a string id) and the simple name of the nested enum that lists that group's clinics. The
 * link from a group to its list is only a String produced by getSimpleName, so the compiler does
 * not check it, and renaming a nested enum changes the stored value. Each nested enum pairs a
 * short clinic code with a string resource id for the clinic name. The integrated-care list gives
 * the same code to all of its entries.
 */
package com.zalvoza.showintelligenthealthapp.enumPackage;

import com.zalvoza.showintelligenthealthapp.R;

/**
 * The declaration order of the constants fixes the order that values() returns, starting with
 * CA_IntegratedCare.
 */
public enum ECAMedicalDepartment {
    /**
     * getSimpleName on a nested class leaves out the outer class, so for example
     * CA_Medicine.getClassName() returns "ECAMedicineDepartment" rather than a qualified name.
     */
    CA_IntegratedCare(
            R.mipmap.ic_dept_integrated_care,
            R.string.message_IntegratedCare,
            ECAIntegratedCareDepartment.class.getSimpleName()),
    // 綜合內科
    CA_Medicine(
            R.mipmap.ic_dept_medicine,
            R.string.message_Medicine,
            ECAMedicineDepartment.class.getSimpleName()),
    // 綜合外科
    CA_Surgical(
            R.mipmap.ic_dept_surgical,
            R.string.message_Surgical,
            ECASurgicalDepartment.class.getSimpleName()),
    // 其它科別
    CA_Other(
            R.mipmap.ic_dept_other,
            R.string.message_Other,
            ECAOtherDepartment.class.getSimpleName());

    /**
     * A mipmap resource id for the group's icon.
     */
    private int image;
    /**
     * A string resource id for the group label, not the label text itself.
     */
    private int name;
    /**
     * The simple name of the nested enum that holds this group's clinics; it must match one of the
     * names below exactly.
     */
    private String className;

    ECAMedicalDepartment(int image, int name, String className) {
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
     * This setter is public, so calling it on a group constant changes the icon, label or list
     * name for every user of that constant.
     */
    public void setValue(int image, int name, String className) {
        this.image = image;
        this.name = name;
        this.className = className;
    }

    /**
     * 綜合內科
     */
    public enum ECAMedicineDepartment {

        /**
         * Codes are case-sensitive. "Mp" here and "MP" for ChestMedicine differ only by case, as
         * do "MN" and "Mn", so a case-insensitive comparison would treat each pair as one code.
         */
        Endocrinology("ME", R.string.Endocrinology),
        PainManagement("Mp", R.string.PainManagement),
        Cardiology("MC", R.string.Cardiology),
        InfectiousDisease("MF", R.string.InfectiousDisease),
        Neurology("MN", R.string.Neurology),
        Gastroenterology("MG", R.string.Gastroenterology),
        ChestMedicine("MP", R.string.ChestMedicine),
        Rheumatic("MR", R.string.Rheumatic),
        Nephrology("Mn", R.string.Nephrology);

        private String code;
        private int deptName;

        /**
         * Despite its name, setDeptName also stores the code, and it is the only writer of both
         * fields.
         */
        ECAMedicineDepartment(String code, int deptName) {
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
    public enum ECASurgicalDepartment {

        /**
         * Every code in this list starts with "S".
         */
        Plastic("SP", R.string.Plastic),
        Colorectal("SR", R.string.Colorectal),
        ThyroidSurgery("ST", R.string.ThyroidSurgery),
        Cardiovascular("SC", R.string.Cardiovascular),
        Thoracic("SL", R.string.Thoracic),
        Neurosurgeon("SN", R.string.Neurosurgeon),
        Orthopaedics("SO", R.string.Orthopaedics),
        GeneralSurgery("SS", R.string.GeneralSurgery),
        Urology("SU", R.string.Urology);


        private String code;
        private int deptName;

        ECASurgicalDepartment(String code, int deptName) {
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
    public enum ECAOtherDepartment {


        /**
         * These codes have no shared prefix, and at least one, "G6", contains a digit, so code
         * matching cannot rely on letters alone.
         */
        HematologyAndOncology("HO", R.string.HematologyAndOncology),
        ChineseMedicine("CC", R.string.ChineseMedicine),
        Psychiatry("CK", R.string.Psychiatry),
        Otolaryngological("EE", R.string.Otolaryngological),
        FamilyMedicine("FM", R.string.FamilyMedicine),
        GammaKnife("GK", R.string.GammaKnife),
        HBOT("BO", R.string.HBOT),
        Dermatology("DD", R.string.Dermatology),
        Dentistry("TT", R.string.Dentistry),
        Gynecology("GG", R.string.Gynecology),
        Pediatrics("PP", R.string.Pediatrics),
        DieteticsAndNutrition("FL", R.string.DieteticsAndNutrition),
        WomanHealthCentres("G6", R.string.WomanHealthCentres),
        NuclearMedicine("NM", R.string.NuclearMedicine),
        OralAndMaxillofacial("OS", R.string.OralAndMaxillofacial),
        Radiotherapy("RT", R.string.Radiotherapy),
        Rehabilitation("ZR", R.string.Rehabilitation),
        Ophthalmology("OO", R.string.Ophthalmology);


        private String code;
        private int deptName;

        ECAOtherDepartment(String code, int deptName) {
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
    public enum ECAIntegratedCareDepartment {
        /**
         * Every entry has the code "Empty", so getCode cannot tell these entries apart; only the
         * constant itself or its deptName can.
         */
        highBloodSth("Empty", R.string.highBloodSth),
        Immunology("Empty", R.string.Immunology),
        JingFu("Empty", R.string.JingFu),
        NutritionCounsel("Empty", R.string.NutritionCounsel),
        OccupationalMedicine("Empty", R.string.OccupationalMedicine),
        Oncology("Empty", R.string.Oncology),
        CancerConsultation("Empty", R.string.CancerConsultation),
        Dementia("Empty", R.string.Dementia),
        Geriatrics("Empty", R.string.Geriatrics);


        private String code;
        private int deptName;

        ECAIntegratedCareDepartment(String code, int deptName) {
            setDeptName(code, deptName);
        }

        public String getCode() {
            return code;
        }

        public int getDeptName() {
            return deptName;
        }

        /**
         * A public setter, so a call replaces the code and name on a constant that every caller
         * shares.
         */
        public void setDeptName(String code, int deptName) {
            this.code = code;
            this.deptName = deptName;
        }
    }
}
