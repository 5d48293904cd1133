/*
 * Models the hospital's top-level department groups and the departments inside each group. Each
 * group constant holds three things: a mipmap image resource id, a string resource id for its
 * label, and the simple name of the nested enum that lists its departments. Each nested enum maps
 * a short code string to a string resource id for a department's name. All four nested enums share
 * the same shape: a constructor that calls a public setter, and two getters.
 */
package com.zalvoza.showintelligenthealthapp.enumPackage;

import com.zalvoza.showintelligenthealthapp.R;

/**
 * 醫院科別列表
 */
public enum ETMHMedicalDepartment {

    /**
     * getSimpleName stores only the unqualified type name, so getClassName for TMH_Medicine
     * returns "ETMHMedicineDepartment" with no package prefix. Anything that resolves it back to a
     * type must add the outer enum and package.
     */
    TMH_IntegratedCare             (R.mipmap.ic_dept_integrated_care, R.string.message_IntegratedCare     , ETMHIntegratedCareDepartment.class.                getSimpleName()),//综合科
    TMH_Medicine                   (R.mipmap.ic_dept_medicine       , R.string.message_Medicine           , ETMHMedicineDepartment.class.                      getSimpleName()),//内科
    TMH_Surgical                   (R.mipmap.ic_dept_surgical       , R.string.message_Surgical           , ETMHSurgicalDepartment.class.                      getSimpleName()),//外科
    TMH_Other                      (R.mipmap.ic_dept_other          , R.string.message_Other              , ETMHOtherDepartment.class.                         getSimpleName()),//其他科
    ;

    private int image;
    private int name;
    private String className;
    /**
     * The constructor stores all three values through setValue instead of assigning the fields
     * directly.
     */
    ETMHMedicalDepartment(int image, int name, String className){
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
     * Enum constants are single shared instances, so calling this method changes the image, name
     * and class name of that constant for every caller until the process ends.
     */
    public void setValue(int image, int name, String className) {
        this.image = image;
        this.name = name;
        this.className = className;

    }


    /**
     * Its only entry uses the literal code "EMPTY". The other groups use short letter codes.
     */
    public enum ETMHIntegratedCareDepartment
    {
        //综合科
        MultipleDiseaseIntegration("EMPTY", R.string.MultipleDiseaseIntegration),//多重疾病整合诊疗
        ;

        private String code;
        private int deptName;
        ETMHIntegratedCareDepartment(String code, int name){
            setDeptName(code, name);
        }

        public String getCode() {
            return code;
        }

        public int getDeptName() {
            return deptName;
        }

        /**
         * Like setValue, this setter is public and changes the shared constant's code and name for
         * every holder.
         */
        public void setDeptName(String code, int name) {
            this.code = code;
            this.deptName = name;
        }
    }

    public enum ETMHMedicineDepartment
    {
        //内科
        HematologyAndOncology("MH", R.string.HematologyAndOncology),//血液与肿瘤科
        Cardiology("MC", R.string.Cardiology),  //心脏内科
        Endocrinology("ME", R.string.Endocrinology),//新陈代谢科
        Gastroenterology("MG", R.string.Gastroenterology),//胃肠科
        InfectiousDisease("MI", R.string.InfectiousDisease),//传染病科
        Rheumatic("MR", R.string.Rheumatic),//风湿免疫科
        ChestMedicine("MP", R.string.ChestMedicine),//胸腔内科
        /**
         * Nephrology ("Mn") and Neurology ("MN") differ only by letter case. Any lookup by code
         * must therefore compare case-sensitively, or it will return whichever of the two it
         * checks first. No code repeats across the four nested enums.
         */
        Nephrology("Mn", R.string.Nephrology),//一般肾脏科
        Neurology("MN", R.string.Neurology)//神经内科
        ;

        private String code;
        private int deptName;
        ETMHMedicineDepartment(String code, int name){
            setDeptName(code, name);
        }

        public String getCode() {
            return code;
        }

        public int getDeptName() {
            return deptName;
        }

        public void setDeptName(String code, int name) {
            this.code = code;
            this.deptName = name;
        }
    }

    public enum ETMHSurgicalDepartment
    {
        //外科
        Plastic("SP", R.string.Plastic),    //整形外科
        Cardiovascular("SC", R.string.Cardiovascular),  //心脏血管部
        Neurosurgeon("SN", R.string.Neurosurgeon),  //神经外科
        Orthopaedics("SO", R.string.Orthopaedics),  //骨科部
        BreastSurgery("SB", R.string.BreastSurgery),    //乳房外科
        /**
         * This entry uses the GeneralSurgery_CS string resource, not one named after the constant.
         */
        GeneralSurgery("SS", R.string.GeneralSurgery_CS),//一般外科
        Urology("SU", R.string.Urology),  //泌尿科
        ChestAndEsophagusSurgery("SL", R.string.ChestAndEsophagusSurgery),   //胸腔暨食道外科

        ;

        private String code;
        private int deptName;
        ETMHSurgicalDepartment(String code, int name){
            setDeptName(code, name);
        }

        public String getCode() {
            return code;
        }

        public int getDeptName() {
            return deptName;
        }

        public void setDeptName(String code, int name) {
            this.code = code;
            this.deptName = name;
        }
    }

    public enum ETMHOtherDepartment
    {
        //其他科
        OccupationalMedicine("HC", R.string.OccupationalMedicine),//职业医学科
        Otolaryngological("EE", R.string.Otolaryngological),//耳鼻咽喉科
        FamilyMedicine("FM", R.string.FamilyMedicine),//家庭医学科
        Dermatology("DD", R.string.Dermatology),//皮肤部
        /**
         * The RadiationOncology constant takes its label from the Radiotherapy string resource.
         */
        RadiationOncology("XR", R.string.Radiotherapy),//放射治疗科
        Ophthalmology("OO", R.string.Ophthalmology),//眼科
        Gynecology("GG", R.string.Gynecology),//妇产部
        Pediatrics("PP", R.string.Pediatrics),//儿科部
        Dentistry("TT", R.string.Dentistry),//牙科
        Rehabilitation("ZR", R.string.Rehabilitation),//复健科组
        PhysicalAndMental("BB", R.string.PhysicalAndMental),//身心科
        ChineseMedicine("CC", R.string.ChineseMedicine),//中医科
        ;

        private String code;
        private int deptName;
        ETMHOtherDepartment(String code, int name){
            setDeptName(code, name);
        }

        public String getCode() {
            return code;
        }

        public int getDeptName() {
            return deptName;
        }

        public void setDeptName(String code, int name) {
            this.code = code;
            this.deptName = name;
        }
    }
}
