/*
 * Describes the department menu for the KS site in two levels, in the same shape as
 * EKHMedicalDepartment. Each top-level group holds an icon, a label and the simple name of a
 * nested enum. The nested enums carry two-letter department codes and label ids. getClassName()
 * from a chosen group tells the caller which nested list to display.
 */
package com.zalvoza.showintelligenthealthapp.enumPackage;

import com.zalvoza.showintelligenthealthapp.R;

/**
 * Has the same three groups, icons and labels as the KH list, but uses KS-prefixed constant names
 * and its own nested enums.
 */
public enum  EKSMedicalDepartment {
    /**
     * getSimpleName() yields "EKSMedicineDepartment" here, which is the string getClassName()
     * returns for this group.
     */
    KS_Medicine(R.mipmap.ic_dept_medicine,R.string.message_Medicine,EKSMedicineDepartment.class.getSimpleName()),
    KS_Surgical(R.mipmap.ic_dept_surgical,R.string.message_Surgical,EKSSurgicalDepartment.class.getSimpleName()),
    KS_Other(R.mipmap.ic_dept_other,R.string.message_Other,EKSOtherDepartment.class.getSimpleName());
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
     * Runs once per constant at class load, storing two resource ids and one class-name string.
     */
    EKSMedicalDepartment(int image, int name,String className) {
        this.image = image;
        this.name = name;
        this.className=className;
    }

    /**
     * Has the same codes and labels, in the same order, as EKHMedicineDepartment. "Mn"
     * (Nephrology) and "MN" (Neurology) are distinct only by letter case.
     */
    public enum EKSMedicineDepartment {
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

        EKSMedicineDepartment(String code, int deptName) {
            setDeptName(code,deptName);
        }

        public int getDeptName() {
            return deptName;
        }

        /**
         * Public: it mutates the single shared constant, so the new code and label apply
         * everywhere the constant is used.
         */
        public void setDeptName(String code, int deptName) {
            this.code=code;
            this.deptName = deptName;
        }
    }

    /**
     * GeneralSurgery reads its label from R.string.GeneralSurgery_CS, as in the KH surgical list.
     */
    public enum EKSSurgicalDepartment {
        ChestAndEsophagusSurgery("SL",R.string.ChestAndEsophagusSurgery),
        Orthopaedics("SO",R.string.Orthopaedics),
        GeneralSurgery("SS",R.string.GeneralSurgery_CS),
        Urology("SU",R.string.Urology);
        private int deptName;
        private String code;

        public String getCode() {
            return code;
        }

        EKSSurgicalDepartment(String code,int deptName) {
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
     * Has nine departments. Rehabilitation keeps code "ZR" as in the JH list, and Gynecology keeps
     * "GG".
     */
    public enum EKSOtherDepartment {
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

        EKSOtherDepartment(String code, int deptName) {
            setDeptName(code,deptName);
        }

        public int getDeptName() {
            return deptName;
        }

        /**
         * Sets the code and label together; the constructor runs through this same path.
         */
        public void setDeptName(String code, int deptName) {
            this.code=code;
            this.deptName = deptName;
        }
    }
}
