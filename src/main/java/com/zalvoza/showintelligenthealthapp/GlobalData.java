/*
 * Holds app-wide mutable state as public static fields on top of the base kit's shared data, so
 * any class can read or replace them directly. The values last only while the process lives and
 * start at the defaults shown: false, 0, an empty string, or null.
 */
package com.zalvoza.showintelligenthealthapp;

import com.zalvoza.baseKit.BaseGlobalData;
import com.zalvoza.showintelligenthealthapp.dao.EbabyMemberInfoDAO;
import com.zalvoza.showintelligenthealthapp.dao.LongTermMedicineDAO;
import com.zalvoza.showintelligenthealthapp.dao.LongTermReservationDAO;
import com.zalvoza.showintelligenthealthapp.dao.MemberInfoDAO;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_GetHospData_Result;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_MemberGetCalendarType_Result;
import com.zalvoza.showintelligenthealthapp.enumPackage.EHospitalInfo;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 共用數據 (app)
 */
public class GlobalData extends BaseGlobalData {
    public static API_GetHospData_Result API_GETHOSPDATA_RESULT; // 目前選擇的院區
    public static List<API_MemberGetCalendarType_Result> API_MEMBERGETCALENDARTYPE_RESULTLIST;
    /**
     * A list of the hospitals that can be chosen; the activity builds one from every EHospitalInfo
     * value in declaration order.
     */
    public static List<EHospitalInfo> HOSPITALS_NAME_LIST; // 可選擇的院區, MainActivity 填入
    public static List<MemberInfoDAO> MEMBERINFODAOLIST; // 會員與家人
    /**
     * An index into MEMBERINFODAOLIST, where 0 is the first family entry; the activity resets it
     * to 0 when it reaches the list size.
     */
    public static int MEMBERINFO_FAMILIES_SELECT = 0; // 目前服務的家人
    public static EbabyMemberInfoDAO EBABYMEMBERINFODAO;
    public static boolean ISCHECKEDPROCESS = false;
    public static boolean ISSWITCHPROCESS = false;
    /**
     * A raw Map, so readers must cast its keys and values themselves.
     */
    public static Map PRESCRIPTIONCHRONICDISEASESDATA;
    public static Date TIMESTAMPSTART;
    public static Date TIMESTAMPEND;
    public static List<LongTermMedicineDAO> LONGTERMMEDICINEDAOLIST;
    public static List<LongTermReservationDAO> LONGTERMRESERVATIONDAOLIST;
    public static boolean ISSCANDATE = false;
    public static Map CHECKINDATA; // 報到資料
    public static boolean ISBLUETOOTHPERMISSION = false;
    /**
     * Starts as an empty string rather than null.
     */
    public static String CS_HIS_DATE = ""; // HIS 系統公告的日期
}
