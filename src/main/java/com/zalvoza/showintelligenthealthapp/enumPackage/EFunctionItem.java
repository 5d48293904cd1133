/*
 * Defines the menu items of the home page and its four function pages as enums pairing an Android
 * string resource id (the label) with a mipmap or drawable id (the icon). EHomePageFunction holds
 * only icons and ENavigationFunction only labels. The medical, hospital-info, health-care and
 * personnel enums each offer getEnum(String) to turn a code string into a constant, returning null
 * for codes they do not list. EMedicalFunction's lookup also reads the current hospital code from
 * GlobalFunctionUtil, so the same code can map to an item for one hospital and to null for
 * another.
 */
package com.zalvoza.showintelligenthealthapp.enumPackage;

import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

/**
 * Holds no state; it only namespaces the nested enums.
 */
public abstract class EFunctionItem {
    /**
     * Each constant holds only an icon resource id and, unlike the page enums below, has no code
     * lookup.
     */
    public enum  EHomePageFunction{
        MedicalFunction(R.mipmap.ic_item_medical),
        HospitalInfoFunction(R.mipmap.ic_item_info),
        HealthCareFunction(R.mipmap.ic_item_health_care),
        PersonnelFunction(R.mipmap.ic_item_personnel);

        /**
         * An R.mipmap id that Android resolves to the icon, not the image itself.
         */
        private int image;

        EHomePageFunction(int image){
            this.setValue(image);
        }

        public int getImage() {
            return image;
        }

        /**
         * Replaces the icon on the shared constant; the constructor uses it to initialise the
         * field.
         */
        public void setValue(int image) {
            this.image = image;
        }
    }

    /**
     * The two prescription constants share the ic_prescription_chronic_diseases icon and differ
     * only in label; getEnum lets exactly one of them through for a given hospital code.
     */
    public enum  EMedicalFunction{
        DepartmentRegister(R.string.func_department_register, R.mipmap.ic_department_register),//科室掛號
        DoctorRegister(R.string.func_doctor_register, R.mipmap.ic_doctor_register),//醫生掛號
        FavorDoctorRegister(R.string.func_favor_doctor_register, R.mipmap.ic_favor_doctor_register),//常用醫生掛號
        RegisterRecord(R.string.func_register_record, R.mipmap.ic_register_record),//掛號紀錄查詢

        InfoOfRoom(R.string.func_info_of_room, R.mipmap.ic_info_of_room),//診間資訊

        PrescriptionChronicDiseases(R.string.func_prescription_chronic_diseases, R.mipmap.ic_prescription_chronic_diseases),//慢性病連續處方箋(領藥申請)
        PrescriptionChronicDiseases_TMH(R.string.func_prescription_chronic_diseases_TMH, R.mipmap.ic_prescription_chronic_diseases),//慢性病連續處方箋(領藥申請) TMH
        TherapySchedule(R.string.func_therapy_schedule, R.mipmap.ic_therapy_schedule),//留治行程表
        MedicalChartCopy(R.string.func_medical_chart_copy, R.mipmap.ic_medical_chart_copy),//病歷書影印申請
        //雲端資料
        ExaminationReport(R.string.func_examination_report, R.drawable.showexam),//檢查報告
        //E化支付
        E_HealthPay_Pay(R.string.func_e_healthPay_pay, R.drawable.ic_e_healthpay_android)
        ;

        /**
         * name holds an R.string id for the label and image an R.mipmap or R.drawable id; both are
         * ints that Android resources resolve, not text.
         */
        private int name;
        private int image;

        EMedicalFunction(int name, int image){
            this.setValue(name,image);
        }

        public void setValue(int name, int image) {
            this.name = name;
            this.image = image;
        }

        public int getName() {
            return name;
        }

        public int getImage() {
            return image;
        }

        /**
         * Keys equal the constant names, so for most constants getEnum(c.name()) returns c. An
         * unknown code returns null rather than throwing as valueOf would, and a null Code throws
         * NullPointerException.
         */
        public static EMedicalFunction getEnum(String Code){
            switch (Code){
                case "DepartmentRegister": return DepartmentRegister;
                case "DoctorRegister": return DoctorRegister;
                case "FavorDoctorRegister": return FavorDoctorRegister;
                case "RegisterRecord": return RegisterRecord;
                case "InfoOfRoom": return InfoOfRoom;
                // TMH 醫院只顯示 PrescriptionChronicDiseases_TMH,其他醫院只顯示 PrescriptionChronicDiseases
                case "PrescriptionChronicDiseases":   //慢性病連續處方箋申請
                    // Example: when the hospital code is "TMH", "PrescriptionChronicDiseases"
                    // yields null and only "PrescriptionChronicDiseases_TMH" yields a constant;
                    // for any other hospital code the reverse holds. The hospital code is read on
                    // every call, so the result follows whatever GlobalFunctionUtil holds at that
                    // moment.
                    if (!GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode().equals("TMH")) {
                        return PrescriptionChronicDiseases;
                    }
                    // This null looks the same as an unknown code, so a caller that skips nulls
                    // hides this item for the current hospital.
                    return null;
                case "PrescriptionChronicDiseases_TMH":   //慢性病連續處方箋申請
                    if (GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode().equals("TMH")) {
                        return PrescriptionChronicDiseases_TMH;
                    }
                    return null;
                case "TherapySchedule": return TherapySchedule;
                case "MedicalChartCopy": return MedicalChartCopy;
                //雲端資料
                case "ExaminationReport": return ExaminationReport;
                case "E_HealthPay_Pay": return E_HealthPay_Pay;
                default: return null;
            }
        }
    }

    /**
     * Label and icon pairs for hospital information; RealTimeParkingInformation takes its icon
     * from R.drawable while the others use R.mipmap.
     */
    public enum EHospitalInfoFunction{
        HospitalNews(R.string.func_hospital_news, R.mipmap.ic_hospital_news),          //院區新聞
        HospitalMap(R.string.func_hospital_map, R.mipmap.ic_hospital_map),             //院區地圖
        ShuttleBus(R.string.func_shuttle_bus, R.mipmap.ic_shuttle_bus),                //院區接駁車路線
        OfficialWebsite(R.string.func_official_website, R.mipmap.ic_official_website), //官網
        FaceBook(R.string.func_facebook, R.mipmap.ic_facebook),                        //官方FB
        Email(R.string.func_email, R.mipmap.ic_email),                                 //電子信箱
        CallCenter(R.string.func_call_center, R.mipmap.ic_call_center),                //服務專線
        ServiceGuidelines(R.string.func_service_guidelines, R.mipmap.ic_service_guidelines),// 服務指南
        CarGPSSearch(R.string.func_car_gps_search, R.mipmap.ic_shuttle_car_search),// 接駁車 GPS 搜尋
        RealTimeParkingInformation(R.string.func_real_time_parking_information, R.drawable.ic_realtime_parking),// 停車場即時資訊
        OperationManual(R.string.func_operation_manual, R.mipmap.ic_operation_manual);// 操作手冊

        private int name;
        private int image;

        EHospitalInfoFunction(int name, int image){
            this.setValue(name,image);
        }

        public void setValue(int name, int image) {
            this.name = name;
            this.image = image;
        }

        public int getName() {
            return name;
        }

        public int getImage() {
            return image;
        }

        /**
         * Exact-name lookup with no hospital filtering: each listed code returns its constant
         * whatever the hospital, and any other code returns null.
         */
        public static EHospitalInfoFunction getEnum(String Code){
            switch (Code){
                case "HospitalNews":    return HospitalNews;      //院區新聞
                case "HospitalMap":     return HospitalMap;       //院區地圖
                case "ShuttleBus":      return ShuttleBus;        //院區接駁車路線
                case "OfficialWebsite": return OfficialWebsite;   //官網
                case "FaceBook":        return FaceBook;          //官方FB
                case "Email":           return Email;             //電子信箱
                case "CallCenter":      return CallCenter;        //服務專線
                case "ServiceGuidelines": return ServiceGuidelines;// 服務指南
                case "CarGPSSearch":    return CarGPSSearch;// 接駁車 GPS 搜尋
                case "RealTimeParkingInformation":    return RealTimeParkingInformation;// 停車場即時資訊
                case "OperationManual": return OperationManual;// 操作手冊
                default: return null;
            }
        }
    }

    public enum EHealthCareFunction{
        MedicalTips(R.string.func_medical_tips, R.mipmap.ic_medical_tips),                          //就醫小提醒
        PhysiologicalMeasuringRecord(R.string.func_physiological_measuring_record, R.mipmap.ic_physiological_measuring),//生理量測紀錄
        HealthNews(R.string.func_health_news, R.mipmap.ic_health_news),
        EBaby(R.string.func_EBaby, R.mipmap.ic_ebaby),
        HealthCalendar(R.string.func_healthcalendar, R.mipmap.ic_health_calendar),
        GCMRecord(R.string.func_GCMRecord, R.mipmap.ic_gcm_record),
        HealthPassBook(R.string.func_healthpassbook, R.mipmap.ic_healthbank),
        //Orange
        NHIApp(R.string.func_nhi_app, R.mipmap.ic_nhiapp),
        Orange(R.string.func_orange_push, R.drawable.orange_push),
        MaskMap(R.string.func_mask_map, R.mipmap.ic_mask_map),//口罩地圖
        CDCQRCodeReader(R.string.func_cdc_qrcode_reader, R.mipmap.ic_cdc_qrcode_reader);//簡訊實聯制
        ;

        private int name;
        private int image;

        EHealthCareFunction(int name, int image){
            this.setValue(name,image);
        }

        public void setValue(int name, int image) {
            this.name = name;
            this.image = image;
        }

        public int getName() {
            return name;
        }

        public int getImage() {
            return image;
        }

        /**
         * Every constant is listed under a key equal to its name, so getEnum(c.name()) returns c
         * for each. For example "MaskMap" returns MaskMap and "maskmap" returns null.
         */
        public static EHealthCareFunction getEnum(String Code){
            switch (Code){
                case "MedicalTips":              return MedicalTips;                 //就醫小提醒
                case "PhysiologicalMeasuringRecord":return PhysiologicalMeasuringRecord;//生理量測紀錄
                case "HealthNews": return HealthNews;
                case "EBaby": return EBaby;
                case "HealthCalendar": return HealthCalendar;
                case "GCMRecord": return GCMRecord;
                case "HealthPassBook": return HealthPassBook;                   //電子健保存摺
                //Orange
                case "NHIApp": return NHIApp;
                case "Orange": return Orange;
                case "MaskMap": return MaskMap;                                 //口罩地圖
                case "CDCQRCodeReader": return CDCQRCodeReader;                 //簡訊實聯制
                default: return null;
            }
        }
    }

    /**
     * Investigate and PrivacyPolicy take their icons from R.drawable; the rest use R.mipmap.
     */
    public enum EPersonnelFunction{
        Member(R.string.func_member, R.mipmap.ic_member),
        ChartNoBinding(R.string.func_chart_no_binding, R.mipmap.ic_chart_no_bind),//病歷號綁定
        HospitalQRCode(R.string.func_hospital_qrcode, R.mipmap.ic_hospital_qrcode),//E 卡通
        ConsentRecord(R.string.func_ConsentRecord, R.mipmap.ic_consentrecord),//同意書管理
        PushNotification(R.string.func_pushnotification, R.mipmap.ic_pushnotification),//推波訊息
        Investigate(R.string.func_satisfaction_investigate, R.drawable.ic_investigate_2),//滿意度調查        fill_satisfaction
        PrivacyPolicy(R.string.func_privacy_policy, R.drawable.ic_privacy_policy_2),//隱私權說明
        SettingLocalized(R.string.func_setting_localized, R.mipmap.ic_setting_localized)//語言設定
        ;

        private int name;
        private int image;

        EPersonnelFunction(int name, int image){
            this.setValue(name,image);
        }

        public void setValue(int name, int image) {
            this.name = name;
            this.image = image;
        }

        public int getName() {
            return name;
        }

        public int getImage() {
            return image;
        }

        /**
         * Same exact, case-sensitive mapping: each constant is reached by its own name, and other
         * codes return null.
         */
        public static EPersonnelFunction getEnum(String Code){
            switch (Code){
                case "Member":          return Member;               //會員(個人資料)
                case "ChartNoBinding":  return ChartNoBinding;       // 病歷號綁定
                case "HospitalQRCode":  return HospitalQRCode;       // E 卡通(就醫卡)
                case "ConsentRecord":  return ConsentRecord;         //同意書管理
                case "PushNotification":  return PushNotification;         //推波訊息
                case "Investigate":    return Investigate;           //滿意度調查        fill_satisfaction
                case "PrivacyPolicy":   return PrivacyPolicy;        //隱私權說明
                case "SettingLocalized": return SettingLocalized;    //語言設定
                default: return null;
            }
        }
    }

    /**
     * One label per navigation page, covering the home page plus the four function pages; it has
     * no image and no code lookup of its own.
     */
    public enum ENavigationFunction{
        HomePageragment(R.string.func_main),
        MedicalFunctionFragment(R.string.func_medical_service),
        HospitalInfoFunctionFragment(R.string.func_hospital_information),
        HealthCareFunctionFragment(R.string.func_health_care),
        PersonnelFunctionFragment(R.string.func_personalization)
        ;

        /**
         * An R.string id for the page title.
         */
        private int name;

        ENavigationFunction(int name){
            this.setName(name);
        }

        public int getName() {
            return name;
        }

        /**
         * Replaces the label on the shared constant; the constructor relies on it to initialise
         * the field.
         */
        public void setName(int name) {
            this.name = name;
        }
    }
}
