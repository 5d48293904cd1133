/*
 * Describes the department menu for the KH site in two levels. Each of the three top-level groups
 * carries an icon, a label and the simple name of a nested enum. Each nested enum lists
 * departments as a two-letter code and a label resource id. The caller reads getClassName() from
 * the selected group to choose which nested list to show.
 */
package com.zalvoza.showintelligenthealthapp.enumPackage;

import com.zalvoza.showintelligenthealthapp.R;

/**
 * Order of the three constants is the order values() yields, so it sets the group order for
 * callers that iterate.
 */
public enum EKHMedicalDepartment {
    /**
     * Its className resolves to "EKHMedicineDepartment", the simple name of the nested class,
     * without the outer prefix.
     */
    KH_MEDICAL_DEPARTMENTKH_Medicine(R.mipmap.ic_dept_medicine, R.string.message_Medicine,EKHMedicineDepartment.class.getSimpleName()),
    KH_Surgical(R.mipmap.ic_dept_surgical, R.string.message_Surgical,EKHSurgicalDepartment.class.getSimpleName()),
    KH_Other(R.mipmap.ic_dept_other, R.string.message_Other,EKHOtherDepartment.class.getSimpleName());
    private int image;
    private int name;
    private String className;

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
     * Stores an R.mipmap icon id, an R.string label id and the nested enum's simple name; none of
     * them is validated here.
     */
    EKHMedicalDepartment(int image, int name,String className) {
        this.image = image;
        this.name = name;
        this.className=className;
    }

    /**
     * Codes are case-sensitive strings. "Mn" for Nephrology and "MN" for Neurology differ only in
     * case, so a lookup that ignores case would confuse the two.
     */
    public enum EKHMedicineDepartment {
        Gastroenterology("MG",R.string.Gastroenterology),
        HematologyAndOncology("MH",R.string.HematologyAndOncology),
        ChestMedicine("MP",R.string.ChestMedicine),
        Neurology("MN",R.string.Neurology),
        Cardiology("MC",R.string.Cardiology),
        InternalMedicine("MM",R.string.InternalMedicine),
        Nephrology("Mn",R.string.Nephrology);
        private int deptName;
        private String code;

        public String getCode() {
            return code;
        }

        EKHMedicineDepartment(String code, int deptName) {
            setDeptName(code,deptName);
        }

        public int getDeptName() {
            return deptName;
        }

        /**
         * Public setter on a shared enum constant: a call replaces the code and label for every
         * holder of this constant.
         */
        public void setDeptName(String code, int deptName) {
            this.code=code;
            this.deptName = deptName;
        }
    }

    /**
     * GeneralSurgery takes its label from R.string.GeneralSurgery_CS rather than
     * R.string.GeneralSurgery, so it can read differently from the JH surgical list.
     */
    public enum EKHSurgicalDepartment {
        ChestAndEsophagusSurgery("SL",R.string.ChestAndEsophagusSurgery),
        Orthopaedics("SO",R.string.Orthopaedics),
        GeneralSurgery("SS",R.string.GeneralSurgery_CS),
        Urology("SU",R.string.Urology);
        private int deptName;
        private String code;

        public String getCode() {
            return code;
        }

        EKHSurgicalDepartment(String code,int deptName) {
            setDeptName(code,deptName);
        }

        public int getDeptName() {
            return deptName;
        }

        public void setDeptName(String code,int deptName) {
            this.code=code;
            this.deptName = deptName;
        }
    }

    /**
     * AestheticMedicine uses code "AU" with the label R.string.MedicalAestheticCenter_CS; the
     * constant name and its label resource do not share a name.
     */
    public enum EKHOtherDepartment {
        Rehabilitation("ZR",R.string.Rehabilitation),
        AestheticMedicine("AU",R.string.MedicalAestheticCenter_CS),
        PhysicalAndMental("BB",R.string.PhysicalAndMental),
        Otolaryngological("EE",R.string.Otolaryngological),
        Ophthalmology("OO",R.string.Ophthalmology),
        Pediatrics("PP",R.string.Pediatrics),
        ChineseMedicine("CC",R.string.ChineseMedicine),
        FamilyMedicine("FM",R.string.FamilyMedicine),
        Gynecology("GG",R.string.Gynecology);
        private int deptName;
        private String code;

        public String getCode() {
            return code;
        }

        EKHOtherDepartment(String code, int deptName) {
            setDeptName(code,deptName);
        }

        public int getDeptName() {
            return deptName;
        }

        /**
         * Sets both fields at once, and the constructor uses it too, so the two stay paired.
         */
        public void setDeptName(String code, int deptName) {
            this.code=code;
            this.deptName = deptName;
        }
    }
}
