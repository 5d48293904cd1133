package com.zalvoza.showintelligenthealthapp.enumPackage;

/**
 * Table欄位Enum
 */
public abstract class ETableColumns {

    /**
     * 常用醫生
     */
    public enum FavorDoctorDAO
    {
        /**
         * id is declared first in every enum in this class, so its ordinal() is 0 throughout. Each
         * constant's name() is its exact spelling, case included.
         */
        id,	                    //	pk
        //self pk、api pk
        AREA,                   //			    _看診跨院區
        /**
         * DEPT and DEPTM are two separate columns. The same pair, spelled the same way, also
         * appears in GetSectProgressByAreaDAO.
         */
        DEPT,                   //			    _科別代碼
        DEPTM,                  //			    _第二科別代碼
        DTNO,                   //			    _醫生代碼
        DTNM,                   //			    _醫生姓名
        //json

        description,	        //varchar(8000)	描述
        /**
         * description, crtime, mftime, status and upload close every enum here with the same
         * spelling and order. Add new fields above this block to keep it last, as in the other
         * enums.
         */
        crtime,	                //bigint	建立時間
        mftime,	                //bigint	最後修改時間
        status,	                //varchar(20)	資料狀態
        upload,	                //varchar(20)	上傳狀態
    }

    /**
     * 長期預約實體類
     */
    public enum LongTermReservationDAO
    {
        id,	                    //	pk
        //self pk、api pk
        data_id,                //			    pk
        data_status,            //			    狀態
        //上一層資訊 json
        chartNo,                //                chartno
        createDate,             //                建立時間
        failCode,               //                FAIL代碼
        getDrugCode,            //                長藥宅配產出方式
        hospitalCode,           //                院區
        longTermCode,           //                長藥作業代碼
        registeredDate,         //                掛號日期
        remark,                 //                備註
        notifyUserPk,           //                用藥追踨主動推播之可發送簡訊之使用者
        idCard,                 //                身分證號碼
        device,                 //                裝置
        /**
         * These four remind fields use the same names as in TakeMedicineDAO, so both tables spell
         * reminder data alike.
         */
        remindID,               //                提醒訊息ID
        remindIntv,             //                間格 (提醒間隔：30, 60)
        remindStartDate,        //                開始日期(yyyy/MMdd HH:mm:ss)
        remindEndDate,          //                結束日期(yyyy/MMdd HH:mm:ss)
        longTermCount,

        description,	        //varchar(8000)	描述
        crtime,	                //bigint	建立時間
        mftime,	                //bigint	最後修改時間
        status,	                //varchar(20)	資料狀態
        upload,	                //varchar(20)	上傳狀態
    }

    /**
     * 基本資料(會員&診察券資料)
     */
    public enum ProfileInfoDAO
    {
        //以下自用
        id,	                    //	pk
        data_id,
        //以下json
        code,                   // String	回傳代碼(1000:查詢成功 1001:輸入資料有誤 1002:查無資料 9999:其他錯誤)
        type,                   // String	type到User_HOME畫面
        profileType,            // String	基本資料類型(1:會員資料 2:診察券資料)
        start,                  // String	起始筆數
        end,                    // String	結束筆數
        content,                // String	content到Member_Info所需的資料(Json格式)

        description,	        //varchar(8000)	描述
        crtime,	                //bigint	建立時間
        mftime,	                //bigint	最後修改時間
        status,	                //varchar(20)	資料狀態
        upload,	                //varchar(20)	上傳狀態
    }

    /**
     * HealthCalendarEvent
     */
    public enum HealthCalendarEventDAO
    {
        //以下自用
        id,	                    //	pk
        typeId,
        type,
        //以下json
        eventId,
        /**
         * name() returns calendarTytle with exactly this spelling, so any key matched against it
         * must use the same spelling.
         */
        calendarTytle,
        content,
        remindDate,
        alertDate,
        remarks,
        isRemind,

        description,	        //varchar(8000)	描述
        crtime,	                //bigint	建立時間
        mftime,	                //bigint	最後修改時間
        status,	                //varchar(20)	資料狀態
        upload,	                //varchar(20)	上傳狀態

    }

    /**
     * My Health Bank Data
     */
    public enum MyHealthBankDataDAO
    {
        //以下自用
        id,	                    //	pk
        b1_1,
        b1_2,
        /**
         * r0 to r11 are twelve consecutive constants. Adding or removing one shifts the ordinal of
         * data_all and of every field after it.
         */
        r0,
        r1,
        r2,
        r3,
        r4,
        r5,
        r6,
        r7,
        r8,
        r9,
        r10,
        r11,
        //以下json
        data_all,

        description,	        //varchar(8000)	描述
        crtime,	                //bigint	建立時間
        mftime,	                //bigint	最後修改時間
        status,	                //varchar(20)	資料狀態
        upload,	                //varchar(20)	上傳狀態

    }

    /**
     * Ebaby_Member_Info
     */
    public enum EbabyMemberInfoDAO
    {
        //以下自用
        id,	                    //	pk
        sid,
        key,
        hospCode,
        account,
        password,
        mrno_user,
        idno_user,
        name_user,
        birthday_user,
        sex_user,
        /**
         * The _user and _child suffixes keep two persons' identity fields apart in one enum, for
         * example mrno_user versus mrno_child.
         */
        mrno_child,
        idno_child,
        name_child,
        birthday_child,


        description,	        //varchar(8000)	描述
        crtime,	                //bigint	建立時間
        mftime,	                //bigint	最後修改時間
        status,	                //varchar(20)	資料狀態
        upload,	                //varchar(20)	上傳狀態

    }

    /**
     * 掛號結果實體類：TakeMedicine
     */
    public enum TakeMedicineDAO
    {
        id,	                    //	pk
        //self pk、api pk
        IDNO,                   //			    身分證字號
        /**
         * IDNO, CHART, NAME, GENDER and BIRTH open TakeMedicineDAO, TreatmentDataDAO,
         * LongTermMedicineDAO and GetChartInfoByIdnoDAO with identical spelling. The patient
         * identity columns therefore carry the same names in all four.
         */
        CHART,                   //			   病歷號
        NAME,                   //			    姓名
        GENDER,                   //			   性別
        BIRTH,                   //			    出生年月日
        /**
         * Ordt and Seqn are mixed case, unlike the uppercase fields above, and name() keeps that
         * case.
         */
        Ordt,                   //			    下次回診日
        Seqn,                   //			    回診掛號序號
        LongNo,                 //              0:無長期用藥 1:有
        XfeCode,                //              就診or歷史代碼
        remindID,               //              提醒訊息ID
        remindIntv,             //              間格 (提醒間隔：30, 60)
        remindStartDate,        //              開始日期(yyyy/MMdd HH:mm:ss)
        remindEndDate,          //              結束日期(yyyy/MMdd HH:mm:ss)

        /**
         * The takeMedicineList_ prefix keeps per-drug fields apart from the patient fields. It
         * also separates them from the longMedicineList_ group below, which reuses many of the
         * same suffixes such as xfeName and oddOqty.
         */
        takeMedicineList_xfeName,         //          藥品名稱
        takeMedicineList_xfeSnam,         //          劑型名稱
        takeMedicineList_oddOqty,         //          開藥數量
        takeMedicineList_xfeDunt,         //          數量單位
        takeMedicineList_icrChar,         //          開藥天數
        takeMedicineList_oddFreq,         //          次數
        takeMedicineList_freCexp,         //          三個月頻率代號說明
        takeMedicineList_rouCxep,         //          投藥途徑說明
        takeMedicineList_oddOday,         //          開藥天數
        takeMedicineList_dsuCexp,         //          病症說明
        takeMedicineList_dsuAnou,         //          醫囑說明代號
        takeMedicineList_dsuChtDesc,      //          醫囑說明
        takeMedicineList_dsuChtName,      //          醫囑說明中文
        takeMedicineList_freCycl,         //          頻率代碼
        takeMedicineList_freCont,         //          頻率
        takeMedicineList_freIntv,         //          間隔
        takeMedicineList_freNote,         //          用法說明
        takeMedicineList_dsuAdv,          //          重要指示
        takeMedicineList_freTime_first,   //          給藥時間

        /**
         * This group shares suffixes with takeMedicineList_ but has a different set and order. A
         * field added to one group does not appear in the other.
         */
        longMedicineList_xfeName,         //          藥品名稱
        longMedicineList_xfeSnam,         //          劑型名稱
        longMedicineList_dsuChtName,      //          中文劑量
        longMedicineList_dsuCexp,         //          病症說明代號
        longMedicineList_lonDate,         //          發藥日期
        longMedicineList_lonLday,         //          給藥天數
        longMedicineList_depDnam,         //          科別
        longMedicineList_depDtnm,         //          醫生姓名
        longMedicineList_lonLsdt,         //          下次領藥日期
        longMedicineList_oddOqty,         //          開立數量
        longMedicineList_oddFreq,         //          使用頻率
        longMedicineList_freCexp,         //          醫囑用法說明
        longMedicineList_xfeDunt,         //          藥品單位
        longMedicineList_icrChar,         //          給藥日數
        longMedicineList_dsuAnou,         //          醫囑說明代號
        longMedicineList_dsuChtDesc,      //          醫囑說明代號
        longMedicineList_dsuAdv,          //          重要指示
        longMedicineList_freIntv,         //          使用頻率間隔
        longMedicineList_freCont,         //          使用頻率單位數
        longMedicineList_freCycl,         //          使用頻率代碼
        longMedicineList_freNote,         //          使用頻率說明
        longMedicineList_xfeMainATC,      //          ATCCode
        longMedicineList_lonDocnt,        //          開單次數
        longMedicineList_lonCount,        //          已領次數
        longMedicineList_lonDodt,         //          開單日期
        longMedicineList_lonLong,         //          高血壓註記
        longMedicineList_rouCexp,         //          使用途徑
        longMedicineList_depDept,         //          科別代碼
        longMedicineList_docDtno,         //          醫師代碼
        longMedicineList_freTime_first,   //          給藥時間

        description,	        //varchar(8000)	描述
        crtime,	                //bigint	建立時間
        mftime,	                //bigint	最後修改時間
        status,	                //varchar(20)	資料狀態
        upload,	                //varchar(20)	上傳狀態
    }

    /**
     * 看診資料實體類：TreatmentData
     */
    public enum TreatmentDataDAO
    {
        id,	                    //	pk
        //self pk、api pk
        IDNO,                   //			    身分證字號
        CHART,                   //			   病歷號
        NAME,                   //			    姓名
        GENDER,                   //			   性別
        BIRTH,                   //			    出生年月日
        samName,                //                劑型名稱
        floStdt,                //                系統日期
        floEndt,                //                就醫日期
        flomany,                //                掛號ID
        floTimes,               //                序號
        depDept,                //                科別編號
        depDnam,                //                科別
        docDtno,                //                醫生代碼
        depDtnm,                //                醫生姓名
        floLsdt,                //                系統日期
        floTedt,                //                就醫日期
        down,                  //                 狀態

        description,	        //varchar(8000)	描述
        crtime,	                //bigint	建立時間
        mftime,	                //bigint	最後修改時間
        status,	                //varchar(20)	資料狀態
        upload,	                //varchar(20)	上傳狀態
    }

    /**
     * 長期用藥資料實體類：LongTermMedicine
     */
    public enum LongTermMedicineDAO
    {
        id,	                    //	pk
        //self pk、api pk
        IDNO,                   //			    身分證字號
        CHART,                   //			   病歷號
        NAME,                   //			    姓名
        GENDER,                   //			   性別
        BIRTH,                   //			    出生年月日

        /**
         * These drug fields drop the prefix. The same names appear in TakeMedicineDAO with the
         * longMedicineList_ prefix.
         */
        xfeName,         //			    藥品名稱
        xfeSnam,         //			    劑型名稱
        dsuChtName,              //               中文劑量
        dsuCexp,                 //               病症說明代號
        lonDate,                 //               發藥日期
        lonLday,                 //               給藥天數
        depDnam,                 //               科別
        depDtnm,                 //               醫生姓名
        lonLsdt,                 //               下次領藥日期
        oddOqty,                 //               開立數量
        oddFreq,                 //               使用頻率
        freCexp,                 //               醫囑用法說明
        xfeDunt,                 //               藥品單位
        icrChar,                 //               給藥日數
        dsuAnou,                 //               醫囑說明代號
        dsuChtDesc,              //               醫囑說明代號
        dsuAdv,                  //               重要指示
        freIntv,                 //               使用頻率間隔
        freCont,                 //               使用頻率單位數
        freCycl,                 //               使用頻率代碼
        freNote,                 //               使用頻率說明
        xfeMainATC,              //               ATCCode
        lonDocnt,                //               開單次數
        lonCount,                //               已領次數
        lonDodt,                 //               開單日期
        lonLong,                 //               高血壓註記
        rouCexp,                 //               使用途徑

        depDept,                 //               科別代碼
        docDtno,                 //               醫師代碼

        /**
         * The 2 and 3 suffixes mark two separate pairs of columns whose names are otherwise equal.
         */
        lndExsdt2,               //               禁藥天數
        lndExedt2,               //               禁藥開始日期
        lndExsdt3,               //               禁藥天數
        lndExedt3,               //               禁藥開始日期

        description,	        //varchar(8000)	描述
        crtime,	                //bigint	建立時間
        mftime,	                //bigint	最後修改時間
        status,	                //varchar(20)	資料狀態
        upload,	                //varchar(20)	上傳狀態
    }

    /**
     * 血糖纪录实体类：BloodSugar
     */
    public enum BloodSugarDAO
    {
        id,	                    //	pk
        //novle pk
        identityCard,           //			    身分证
        birthdayNum,            //			    生日
        hospitalMemberFamilyId, //			    就诊卡号
        beforeMeals,            //			    （INTEGER）餐前/餐后 0=餐前1=餐后
        value,                  //			    血糖值
        date,                     //			血糖测量日期
        //hospitalMember
        description,	        //varchar(8000)	描述
        crtime,	                //bigint	建立时间
        mftime,	                //bigint	最後修改時間
        status,	                //varchar(20)	資料狀態
        upload,	                //varchar(20)	上傳狀態
    }

    /**
     * 血压纪录实体类：BloodPressure
     */
    public enum BloodPressureDAO
    {
        id,	                    //	pk
        //novle pk
        identityCard,           //			    身分证
        birthdayNum,            //			    生日
        hospitalMemberFamilyId, //			    就诊卡号
        /**
         * diastolicPressure is declared before systolicPressure, so anything reading these columns
         * by ordinal gets the diastolic value first.
         */
        diastolicPressure,      //			    舒张压
        systolicPressure,       //			    收缩压
        date,                   //			    记录日期
        //hospitalMember
        description,	        //varchar(8000)	描述
        crtime,	                //bigint	建立时间
        mftime,	                //bigint	最後修改時間
        status,	                //varchar(20)	資料狀態
        upload,	                //varchar(20)	上傳狀態
    }

    /**
     * BMI纪录实体类：BodyMassIndex
     */
    public enum BMIDAO
    {
        id,	                    //	pk
        //novle pk
        identityCard,           //			    身分证
        birthdayNum,            //			    生日
        hospitalMemberFamilyId, //			    就诊卡号
        height,                 //			    身高
        weight,                 //			    体重
        /**
         * bmi is its own column beside height and weight. By the usual definition, 70 kg at 1.75 m
         * gives 70 / (1.75 × 1.75) ≈ 22.9.
         */
        bmi,                    //			    BMI
        date,                   //			    记录日期
        //hospitalMember
        description,	        //varchar(8000)	描述
        crtime,	                //bigint	建立时间
        mftime,	                //bigint	最後修改時間
        status,	                //varchar(20)	資料狀態
        upload,	                //varchar(20)	上傳狀態
    }

    /**
     * GCM訊息
     */
    public enum GcmMessageDAO
    {
        id,	                    //	pk
        //novel pk
        key,                    //		   key
        body,                   //          內容
        event,
        title,                 //          標題
        critical,
        notificationId,
        description,	        //varchar(8000)	描述
        crtime,	                //bigint	建立時間
        mftime,	                //bigint	最後修改時間
        status,	                //varchar(20)	資料狀態
        upload,	                //varchar(20)	上傳狀態
    }

    /**
     * 當日進度(fragment_today_sect_make).
     */
    public enum GetSectProgressByAreaDAO
    {
        id,	                    //	pk
        //novel pk
        AREA,                   //		   院區
        DATE,                   //          時間
        NOON,                   //          時段
        SECT,                   //          診次
        LOCATE,                 //          診間
        DEPT,                   //          科別
        DEPTM,                  //          第二科別
        DTNO,                   //          醫師代碼
        DTNM,                   //          醫師姓名
        /**
         * FREE shares its meaning with sectInfo_FREE in GetSectByNoonDAO but not its name.
         */
        FREE,                   //          診況
        STRVALUES,
        TOTALREG,               //          已報到
        LOOKED,                 //          已進入診間
        NLOOKED,                //          尚未進入診間
        UPDATETIME,             //          回報時間
        description,	        //varchar(8000)	描述
        crtime,	                //bigint	建立時間
        mftime,	                //bigint	最後修改時間
        status,	                //varchar(20)	資料狀態
        upload,	                //varchar(20)	上傳狀態
    }

    /**
     * HISData醫生資料
     */
    public enum HISDataDoctorsDataDAO
    {
        id,	                    //	pk
        //novel pk
        name,                   //		   Doctors_Data_name
        code,                   //          Doctors_Data_code
        dept,                   //          Doctors_Data_deptCode
        deptName,               //          Doctors_Data_deptName
        description,	        //varchar(8000)	描述
        crtime,	                //bigint	建立時間
        mftime,	                //bigint	最後修改時間
        status,	                //varchar(20)	資料狀態
        upload,	                //varchar(20)	上傳狀態
    }

    /**
     * 掛號清單(GetPatientRegistList)
     */
    public enum GetPatientRegistListDAO
    {
        id,	                    //	pk
        //novel pk
        REG_CHRT,               //                         病歷號
        REG_IDNO,               //                          身分證號
        REG_PNAM,               //                         姓名
        REG_DATE,               //                         看診日期
        REG_NOON,               //                         掛號時段 1=上午 2=下午3=晚上
        REG_SECT,               //                         掛號診
        REG_RSEQ,               //                         診號
        REG_DEPT,               //                        科別
        DEPTNAME,               //                   科別
        DOCTNAME,               //                   醫生
        REGNO,                  //                         報到編號


        /**
         * isLrrevocable and lrrevocableMessage appear with exactly this spelling in
         * GetSectByNoonDAO as well.
         */
        isLrrevocable,  //                                是否可撤銷
        lrrevocableMessage,  //                                撤銷訊息
        description,	        //varchar(8000)	描述
        crtime,	                //bigint	建立時間
        mftime,	                //bigint	最後修改時間
        status,	                //varchar(20)	資料狀態
        upload,	                //varchar(20)	上傳狀態
    }


    /**
     * 個人資訊(MemberInfo)
     */
    public enum MemberInfoDAO
    {
        id,	                    //	pk
        //novel pk
        Result_id,                   	  //	pk 僅由於解析json時抓 id (在Result)
        //member_info
        account,                         //      帳號
        password,		                    //      密碼
        consent,  	                         //      同意
        consentTime,                          //      同意時間
        consentVer,  	                         //      同意版本
        createDate,    	                     //      建立日期

        /**
         * The families_ prefix groups the family-member fields, so families_name stays distinct
         * from chartNoList_name below.
         */
        families_id,   	                         //      家屬id

        families_name,	                         //      姓名
        families_LastName,	                     //      姓
        families_FirstName,	                     //      名
        families_identityCard,	                 //      身分證號
        families_relative,	                     //      關係
        families_relativeType,	                 //      關係類型
        families_birthDay,	                     //      生日
        families_gender,	                     //      性別

        families_contact,                       //      families 解析需到最底層

        chartNoList_chartNo,	                 //      病歷號
        chartNoList_name,	                     //      姓名

        description,	        //varchar(8000)	描述
        crtime,	                //bigint	建立時間
        mftime,	                //bigint	最後修改時間
        status,	                //varchar(20)	資料狀態
        upload,	                //varchar(20)	上傳狀態
    }


    /**
     * 病患資訊(病患基本資料)
     */
    public enum GetChartInfoByIdnoDAO
    {
        id,	                    //	pk
        //novel pk
        //自建
        IDNO,                    //          一代身分證號
        CHART,                   //         	病歷號
        NAME,	                 //         	姓名
        GENDER,	                 //         	性別
        BIRTH,	                 //         	出生日期
        description,	        //varchar(8000)	描述
        crtime,	                //bigint	建立時間
        mftime,	                //bigint	最後修改時間
        status,	                //varchar(20)	資料狀態
        upload,	                //varchar(20)	上傳狀態
    }


    /**
     * 看診時段查詢
     */
    public enum GetSectByNoonDAO
    {
        id,	                    //	pk
        //novel pk
        //自建
        sect_LIM_DATE,     //          List<GetManyReg>
        sect_LIM_WEEK,
        sect_LIM_NOON,
        sect_LIM_SECT,
        sect_LIM_DEPT,
        sect_LIM_DTNO,
        sect_DOC_DTNM,


        sectInfo_SECTDATE,   //           GetSectByNoon
        sectInfo_SECT,  //                       常規診次
        sectInfo_NOON,  //                       時段
        sectInfo_DEPT,  //                       科別
        sectInfo_DEPTNAME,  //                   科別
        sectInfo_DTNO,                  //        醫生代碼
        sectInfo_DTNM,  //                       醫生名字
        sectInfo_LOCATE,   //                    診間
        sectInfo_REG_COUNT,   //                 掛號總人數
        sectInfo_LOOKED,   //                    已看診
        sectInfo_callNo,   //                    目前呼號
        sectInfo_REG_MAX,  //                    診號上限
        sectInfo_TLIM,  //                       時限
        sectInfo_AREV,  //                       已提前人數
        sectInfo_NREV,  //                       未提前人數
        sectInfo_ADEG,  //                       已加班人數
        sectInfo_ADIM,    //                     未加班人數
        sectInfo_FLIM,
        sectInfo_FREG,
        sectInfo_RREG,
        sectInfo_TREG,
        sectInfo_isFULL,  //                 是否額满
        sectInfo_FREE,  //                   診況
        sectInfo_ORA_DOCT,  //                   醫生代碼
        sectInfo_ORA_DOCTNAME,  //               醫生姓名
        sectInfo_COND,  //                       掛號條件
        sectInfo_SET,  //                        是否接受電子看診券
        sectInfo_OPDTime,  //                    門診時間查詢 bool
        /**
         * isSectEnableRegist_ and getDoctInfo_ follow the same pattern. The part before the
         * underscore names the group, and the part after names the field.
         */
        isSectEnableRegist_ENABLE,
        isSectEnableRegist_REASON, //          可能為null
        getDoctInfo_doctInfo,
        getDoctInfo_photoUrl,  //              網址
        signRegistNO,  //                     報到編號(有才可new Intent)

        isLrrevocable,  //                                是否可撤銷
        lrrevocableMessage,  //                                撤銷訊息

        description,	        //varchar(8000)	描述
        crtime,	                //bigint	建立時間
        mftime,	                //bigint	最後修改時間
        status,	                //varchar(20)	資料狀態
        upload,	                //varchar(20)	上傳狀態
    }

    /**
     * 病患所在院區所有門市資訊
     */
    public enum GetDeptListDAO
    {
        id,	                    //	pk
        //novel pk
        //自建
        DEP_DEPT,  //				 科別
        DEP_DNAM,  //				 科別名稱
        description,	        //varchar(8000)	描述
        crtime,	                //bigint	建立時間
        mftime,	                //bigint	最後修改時間
        status,	                //varchar(20)	資料狀態
        upload,	                //varchar(20)	上傳狀態
    }

}
