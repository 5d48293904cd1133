/*
 * Describes the department menu for the JH site in two levels. The top-level constants each carry
 * an icon, a label and the simple name of one nested enum. The nested enums list that group's
 * departments, each with a short code and a label resource id. A caller can take getClassName()
 * from the chosen group to decide which nested enum's values() to show next.
 */
package com.zalvoza.showintelligenthealthapp.enumPackage;

import com.zalvoza.showintelligenthealthapp.R;

/**
 * Top-level group list, in display order for anything that iterates values().
 */
public enum  EJHMedicalDepartment {
    /**
     * getSimpleName() on a nested class returns only the inner name, so this stores
     * "EJHIntegratedCareDepartment" without the outer class prefix.
     */
    JH_IntegratedCare(R.mipmap.ic_dept_integrated_care,R.string.message_IntegratedCare,EJHIntegratedCareDepartment.class.getSimpleName()),
    JH_Medicine(R.mipmap.ic_dept_medicine,R.string.message_Medicine,EJHMedicineDepartment.class.getSimpleName()),
    JH_Surgical(R.mipmap.ic_dept_surgical,R.string.message_Surgical,EJHSurgicalDepartment.class.getSimpleName()),
    JH_Other(R.mipmap.ic_dept_other,R.string.message_Other,EJHOtherDepartment.class.getSimpleName());
    private int image;
    private int name;
    /**
     * Text key naming the nested enum for this group, compared as a string, so renaming a nested
     * enum changes this value too.
     */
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
     * image is an R.mipmap id and name an R.string id; both are resolved against Android resources
     * by the caller.
     */
    EJHMedicalDepartment(int image, int name,String className) {
        this.image = image;
        this.name = name;
        this.className=className;
    }

    /**
     * Has a single department, and its code is the literal "Empty" rather than a two-letter code
     * like the other groups.
     */
    public enum EJHIntegratedCareDepartment {
        MultipleDiseaseIntegration("Empty",R.string.MultipleDiseaseIntegration);
        private int deptName;
        private String code;

        public String getCode() {
            return code;
        }

        /**
         * Delegates to setDeptName, so the constructor and later calls fill the two fields the
         * same way.
         */
        EJHIntegratedCareDepartment(String code,int deptName) {
            setDeptName(code,deptName);
        }

        public int getDeptName() {
            return deptName;
        }

        /**
         * Public and called after construction as well: because each enum constant is a single
         * shared instance, calling this changes the code and label that every user of the constant
         * sees from then on.
         */
        public void setDeptName(String code,int deptName) {
            this.code=code;
            this.deptName = deptName;
        }
    }

    /**
     * Codes here begin with M, such as "MG" for Gastroenterology. The codes are plain strings, so
     * lookups against them are case-sensitive.
     */
    public enum EJHMedicineDepartment {
        Gastroenterology("MG",R.string.Gastroenterology),
        InternalMedicine("MM",R.string.InternalMedicine),
        ChestMedicine("MP",R.string.ChestMedicine),
        Cardiology("MC",R.string.Cardiology),
        Neurology("MN",R.string.Neurology);
        private int deptName;
        private String code;

        public String getCode() {
            return code;
        }

        EJHMedicineDepartment(String code,int deptName) {
            setDeptName(code,deptName);
        }
        public int getDeptName() {
            return deptName;
        }

        /**
         * Overwrites both fields together on the shared constant, as described for the
         * integrated-care group.
         */
        public void setDeptName(String code,int deptName) {
            this.code=code;
            this.deptName = deptName;
        }
    }

    /**
     * Surgical codes begin with S: "SU", "SS" and "SO".
     */
    public enum EJHSurgicalDepartment {
        Urology("SU",R.string.Urology),
        GeneralSurgey("SS",R.string.GeneralSurgery),
        Orthopaedics("SO",R.string.Orthopaedics);
        private int deptName;
        private String code;

        public String getCode() {
            return code;
        }

        EJHSurgicalDepartment(String code,int deptName) {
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
     * Codes in this group do not share a prefix letter, for example "ZZ", "PP", "ZR" and "GG".
     */
    public enum EJHOtherDepartment {
        Other("ZZ",R.string.Other),
        Pediatrics("PP",R.string.Pediatrics),
        Rehabilitation("ZR",R.string.Rehabilitation),
        Gynecology("GG",R.string.Gynecology);
        private int deptName;
        private String code;

        public String getCode() {
            return code;
        }

        EJHOtherDepartment(String code,int deptName) {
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
}
