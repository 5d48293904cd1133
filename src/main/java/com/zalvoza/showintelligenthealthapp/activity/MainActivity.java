/*
 * Hosts every screen as a fragment in one container and acts as the EventBus hub between them.
 * Screens post tagged events to switch pages, toggle the tool and login bars, or start a network
 * task, and this activity posts each task's outcome back under a matching "after" tag. Member
 * state is rebuilt by pickFamilies from the local MemberInfoDAO table and the current hospital
 * code, and three flows go through it: choosing a hospital, finishing the login check, and loading
 * member info. Favourite doctors are kept in a local table and, when a member is present, sent to
 * the member's server profile after each insert or delete.
 */
package com.zalvoza.showintelligenthealthapp.activity;

import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvoza.baseKit.activity.CustomBaseActivity;
import com.zalvoza.baseKit.adapter.CustomBaseRecyclerViewAdapter;
import com.zalvoza.baseKit.asyncTask.CustomBaseAsyncTask;
import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.interfacePackage.ITaskCompleted;
import com.zalvoza.baseKit.widget.RecyclerViewNoBugLinearLayoutManager;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.adapter.DrawerListItemRecyclerViewAdapter;
import com.zalvoza.showintelligenthealthapp.asyncTask.GetChartInfoByIdnoAsyncTask;
import com.zalvoza.showintelligenthealthapp.asyncTask.GetDeptListMultipleAsyncTask;
import com.zalvoza.showintelligenthealthapp.asyncTask.GetDoctInfoAsyncTask;
import com.zalvoza.showintelligenthealthapp.asyncTask.GetHospDataAsyncTask;
import com.zalvoza.showintelligenthealthapp.asyncTask.GetMemberInfoAsyncTask;
import com.zalvoza.showintelligenthealthapp.asyncTask.GetPatientRegistListAsyncTask;
import com.zalvoza.showintelligenthealthapp.asyncTask.GetSectInfoAsyncTask;
import com.zalvoza.showintelligenthealthapp.asyncTask.GetSectProgressByAreaAsyncTask;
import com.zalvoza.showintelligenthealthapp.asyncTask.IsSectEnableWebRegistAsyncTask;
import com.zalvoza.showintelligenthealthapp.asyncTask.LongTermMedicineAsyncTask;
import com.zalvoza.showintelligenthealthapp.asyncTask.MemberCallLongTermReservationAsyncTask;
import com.zalvoza.showintelligenthealthapp.asyncTask.MemberCallLongTermReservationForVisitorsAsyncTask;
import com.zalvoza.showintelligenthealthapp.asyncTask.MemberEditCalendarEventAsyncTask;
import com.zalvoza.showintelligenthealthapp.asyncTask.MemberGetCalendarEventAsyncTask;
import com.zalvoza.showintelligenthealthapp.asyncTask.MemberGetCalendarTypeAsyncTask;
import com.zalvoza.showintelligenthealthapp.asyncTask.MemberLongTermReservationForVisitorsAsyncTask;
import com.zalvoza.showintelligenthealthapp.asyncTask.MemberLongTermReservationListAsyncTask;
import com.zalvoza.showintelligenthealthapp.asyncTask.MemberProfileInfoAsyncTask;
import com.zalvoza.showintelligenthealthapp.asyncTask.MemberSaveProfileAsyncTask;
import com.zalvoza.showintelligenthealthapp.asyncTask.PushDeviceOutAsyncTask;
import com.zalvoza.showintelligenthealthapp.asyncTask.PushDeviceRegAsyncTask;
import com.zalvoza.showintelligenthealthapp.asyncTask.PushMemberBindingAsyncTask;
import com.zalvoza.showintelligenthealthapp.dao.FavorDoctorDAO;
import com.zalvoza.showintelligenthealthapp.dao.MemberInfoDAO;
import com.zalvoza.showintelligenthealthapp.dao.ProfileInfoDAO;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_MemberGetCalendarType_Result;
import com.zalvoza.showintelligenthealthapp.dialogFragment.HealthBankDialogFragment;
import com.zalvoza.showintelligenthealthapp.enumPackage.EFunctionItem;
import com.zalvoza.showintelligenthealthapp.enumPackage.EHospitalInfo;
import com.zalvoza.showintelligenthealthapp.enumPackage.EProfileInfoType;
import com.zalvoza.showintelligenthealthapp.enumPackage.ETableColumns;
import com.zalvoza.showintelligenthealthapp.event.GetHospDataEvent;
import com.zalvoza.showintelligenthealthapp.fragment.FavorDoctorRegisterFragment;
import com.zalvoza.showintelligenthealthapp.fragment.HealthCareFunctionFragment;
import com.zalvoza.showintelligenthealthapp.fragment.HomePageFragment;
import com.zalvoza.showintelligenthealthapp.fragment.HospitalInfoFunctionFragment;
import com.zalvoza.showintelligenthealthapp.fragment.MedicalFunctionFragment;
import com.zalvoza.showintelligenthealthapp.fragment.PersonnelFunctionFragment;
import com.zalvoza.showintelligenthealthapp.fragment.WelcomeFragment;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;
import com.zalvoza.showintelligenthealthapp.widget.LoginBarWidget;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 唯一的 Activity: 放置所有畫面 (Fragment), 以 EventBus 的 tag 與畫面溝通
 * 1. "goToMainMenuFragment" 換頁, 返回鍵送出 "backPressedFragment"
 * 2. 工具列 / 登入列的顯示
 * 3. 執行畫面送來的 "xxxAsyncTask", 完成後送出 "afterXxx" ({o: 成功與否, o2: 工作資料})
 */
public class MainActivity extends CustomBaseActivity {

    private View toolBar;
    private TextView toolBarTitle;
    /**
     * Switched between its logged-in and logged-out layouts; the visibility of its
     * layout_already_login child is read as the current login display state.
     */
    private LoginBarWidget loginBar;
    private DrawerLayout drawerLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup is printed and swallowed, so the view fields assigned before
        // the failure keep their values and the later ones stay null.
        try {
            setContentView(R.layout.activity_main);
            toolBar = findViewById(R.id.toolBar);
            toolBarTitle = findViewById(R.id.toolBarTitle);
            loginBar = findViewById(R.id.loginBar);
            drawerLayout = findViewById(R.id.drawerLayout);
            findViewById(R.id.btnDrawer).setOnClickListener(v -> drawerLayout.openDrawer(Gravity.START));
            initDrawer();

            // 本機識別: 推播註冊 / 會員綁定的 UserPK ("MacAddress") 與 DeviceCode
            GCM_UTIL.setAndroidId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
            GCM_UTIL.setDeviceSerial(GCM_UTIL.getDeviceSerail(this));
            // commit() writes synchronously, so the android ID is stored under "MacAddress" before
            // onCreate continues, unlike apply().
            SECURITY_SHARED_PREFERENCE_UTIL.edit().putString("MacAddress", GCM_UTIL.getAndroidId()).commit();
            // Arrays.asList is fixed-size, so it is wrapped in a LinkedList to give a list that
            // can be modified.
            GlobalFunctionUtil.getInstance().setHOSPITALS_NAME_LIST(new LinkedList<>(Arrays.asList(EHospitalInfo.values())));
            // Only on a fresh start; on recreation the fragment manager restores the screen that
            // was showing.
            if (savedInstanceState == null)
                showFragment(new WelcomeFragment());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one drawer label per ENavigationFunction in enum order. A click position indexes a
     * fixed five-fragment array, so the enum order must line up with Home, Medical, HospitalInfo,
     * HealthCare, Personnel.
     */
    private void initDrawer() {
        List<String> names = new LinkedList<>();
        for (EFunctionItem.ENavigationFunction function : EFunctionItem.ENavigationFunction.values())
            names.add(getString(function.getName()));
        DrawerListItemRecyclerViewAdapter adapter = new DrawerListItemRecyclerViewAdapter(this, names);
        adapter.setOnItemClickListener(new CustomBaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // New instances are built on every click, so each selection opens a fresh screen.
                Fragment[] fragments = {new HomePageFragment(), new MedicalFunctionFragment(), new HospitalInfoFunctionFragment(),
                        new HealthCareFunctionFragment(), new PersonnelFunctionFragment()};
                drawerLayout.closeDrawers();
                showFragment(fragments[position]);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        RecyclerView drawerList = findViewById(R.id.drawerList);
        drawerList.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        drawerList.setAdapter(adapter);
    }

    private void showFragment(Fragment fragment) {
        // a new screen's lists load from their first page
        BASE_GLOBAL_FUNCTION_UTIL.initAsyncTaskSkip();
        // commitAllowingStateLoss lets the replace happen even after onSaveInstanceState, where
        // commit() would throw IllegalStateException; such a transaction can be lost if the
        // activity is later restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default finish on back never happens here; each screen
        // decides what back does through its "backPressedFragment" subscriber.
        EventBus.getDefault().post(new GeneralEvent(), "backPressedFragment");
    }

    /**
     * 執行工作, 完成後以 afterTag 送出 {o, o2}
     */
    private void runTask(CustomBaseAsyncTask task, final String afterTag) {
        // Both callback values go into one map under "o" (success) and "o2" (data), so afterTag
        // subscribers read them from event.getObject(). No progress dialog is shown for these
        // tasks.
        task.setITaskCompleted(new ITaskCompleted<Object, Object>() {
            @Override
            public void onTaskCompleted(Object o, Object o2) {
                HashMap<String, Object> result = new HashMap<>();
                result.put("o", o);
                result.put("o2", o2);
                EventBus.getDefault().post(new GeneralEvent(result), afterTag);
            }
        });
        // Runs only after the listener is set, so the completion callback is in place when the
        // task finishes.
        task.execute();
    }

    /***
     * eventBus範圍
     ***/

    @Subscriber(tag = "goToMainMenuFragment")
    private void goToMainMenuFragment(GeneralEvent event) {
        // The posted object must be a Fragment; anything else throws ClassCastException here.
        showFragment((Fragment) event.getObject());
    }

    @Subscriber(tag = "showToolBar")
    private void showToolBar(GeneralEvent event) {
        toolBar.setVisibility(View.VISIBLE);
    }

    @Subscriber(tag = "hideToolBar")
    private void hideToolBar(GeneralEvent event) {
        toolBar.setVisibility(View.GONE);
    }

    @Subscriber(tag = "showLoginBar")
    private void showLoginBar(GeneralEvent event) {
        loginBar.setVisibility(View.VISIBLE);
    }

    @Subscriber(tag = "hideLoginBar")
    private void hideLoginBar(GeneralEvent event) {
        loginBar.setVisibility(View.GONE);
    }

    @Subscriber(tag = "setToolBar")
    private void setToolBar(GetHospDataEvent event) {
        // A hospital code that maps to a known EHospitalInfo shows that entry's localized name;
        // when getEnum gives null, the server-supplied name is shown instead.
        EHospitalInfo eHospitalInfo = EHospitalInfo.getEnum(event.getAPIGetHospDataResult().getCode());
        toolBarTitle.setText(eHospitalInfo != null ? getString(eHospitalInfo.getName()) : event.getAPIGetHospDataResult().getName());
    }

    @Subscriber(tag = "reLoadActivity")
    private void reLoadActivity(GeneralEvent event) {
        reload();
    }

    @Subscriber(tag = "getHospDataAsyncTask")
    private void getHospDataAsyncTask(GeneralEvent event) {
        GetHospDataAsyncTask task = new GetHospDataAsyncTask(this, event.getObject());
        task.setITaskCompleted(new ITaskCompleted<Object, Object>() {
            @Override
            public void onTaskCompleted(Object o, Object o2) {
                // Dismissed on both success and failure, pairing with the show call made before
                // execute.
                BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
                // o must be a non-null Boolean, or the unboxing throws.
                if ((Boolean) o) {
                    // 換院區: 會員資料改以新院區的病歷號為主
                    if (GlobalFunctionUtil.getInstance().isMemberInfo())
                        pickFamilies();
                    // pickFamilies and this tool bar update both read the selected hospital back
                    // from GlobalFunctionUtil, so they rely on the finished task having stored it.
                    EventBus.getDefault().post(new GetHospDataEvent(GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT()), "setToolBar");
                    EventBus.getDefault().post(new GeneralEvent(), "afterGetHospDataListener");
                } else {
                    // The server message is shown when one is returned; otherwise a generic
                    // network-failure text.
                    TOAST_UTIL.initToast(o2 != null ? o2.toString() : getString(R.string.msg_net_faild));
                }
            }
        });
        BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());
        task.execute();
    }

    @Subscriber(tag = "getMemberInfoAsyncTask")
    private void getMemberInfoAsyncTask(GeneralEvent event) {
        runTask(new GetMemberInfoAsyncTask(this, event.getObject()), "afterGetMemberInfoListener");
    }

    /**
     * 登入檢查完成: 會員資料已在 (如重新啟動本頁) 時以目前院區的病歷號重選, 登入列仍為未登入時切換為已登入
     */
    @Subscriber(tag = "welcomeFragmentCheckExpires")
    private void welcomeFragmentCheckExpires(GeneralEvent event) {
        // Picks the family rows again for the current hospital before the login bar is touched.
        if (GlobalFunctionUtil.getInstance().isMemberInfo())
            pickFamilies();
        // isMemberInfo is asked again after pickFamilies, because pickFamilies sets the list to
        // null when no rows exist. The visibility check keeps an already logged-in bar from being
        // switched a second time.
        if (GlobalFunctionUtil.getInstance().isMemberInfo() && loginBar.findViewById(R.id.layout_already_login).getVisibility() != View.VISIBLE)
            loginBar.switchLayout(true, GlobalFunctionUtil.getInstance().getMEMBERINFODAOLIST().get(GlobalFunctionUtil.getInstance().getMEMBERINFO_FAMILIES_SELECT()));
    }

    /**
     * 會員資料 (每位家人一筆, 以目前院區的病歷號為主) 讀入後切換登入列
     */
    @Subscriber(tag = "afterGetMemberInfoListener")
    private void afterGetMemberInfoListener(GeneralEvent event) {
        // 已登出 (token 已清除): 會員資料一併清除
        if (SECURITY_SHARED_PREFERENCE_UTIL.getString("access_token", "").isEmpty())
            cleanMemberData(event);
        // If cleanMemberData has just emptied the table, this sets the list to null, so a missing
        // token always ends in the logged-out layout.
        pickFamilies();
        if (!GlobalFunctionUtil.getInstance().isMemberInfo()) {
            loginBar.switchLayout(false, null);
        } else {
            // Keeps the selection inside the current list; for example, with selection 2 and a
            // two-entry list, it falls back to 0.
            if (GlobalFunctionUtil.getInstance().getMEMBERINFO_FAMILIES_SELECT() >= GlobalFunctionUtil.getInstance().getMEMBERINFODAOLIST().size())
                GlobalFunctionUtil.getInstance().setMEMBERINFO_FAMILIES_SELECT(0);
            // 會員的裝置行事曆帳戶 (提醒寫入的 calID), 如報到與訪客頁以病患身分證號設定
            BASE_GLOBAL_FUNCTION_UTIL.setCalendarAccount(this, GlobalFunctionUtil.getInstance().getMEMBERINFODAOLIST().get(GlobalFunctionUtil.getInstance().getMEMBERINFO_FAMILIES_SELECT()).getFamilies_identityCard());
            // The bar shows the selected family entry, which is the same one whose identity card
            // set the calendar account above.
            loginBar.switchLayout(true, GlobalFunctionUtil.getInstance().getMEMBERINFODAOLIST().get(GlobalFunctionUtil.getInstance().getMEMBERINFO_FAMILIES_SELECT()));
            // 行事曆類別 (會員行事曆同步前需要)
            MemberGetCalendarTypeAsyncTask calendarTypeTask = new MemberGetCalendarTypeAsyncTask(this);
            calendarTypeTask.setITaskCompleted(new ITaskCompleted<Object, Object>() {
                @Override
                public void onTaskCompleted(Object o, Object o2) {
                    // The result is stored only on success; on failure the previous list stays as
                    // it was.
                    if ((Boolean) o)
                        GlobalFunctionUtil.getInstance().setAPI_MEMBERGETCALENDARTYPE_RESULTLIST((List<API_MemberGetCalendarType_Result>) o2);
                }
            });
            calendarTypeTask.execute();
            // 會員資料檔 (常用醫師等), 讀入後以 "afterMemberProfileInfoAsyncTask" 重建常用醫師表
            EventBus.getDefault().post(new GeneralEvent(), "MemberProfileInfoAsyncTask");
        }
    }

    /**
     * 每位家人一筆會員資料, 以目前院區的病歷號為主 (無資料時為 null)
     */
    private void pickFamilies() {
        List<MemberInfoDAO> rows = SQ_LITE_MANAGER_UTIL.findByArgs(MemberInfoDAO.class, null, null, null, null);
        // A null code is used when no hospital has been chosen yet, and then the first row of each
        // family is kept.
        String code = GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT() != null ? GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode() : null;
        LinkedHashMap<Integer, MemberInfoDAO> families = new LinkedHashMap<>();
        if (rows != null)
            for (MemberInfoDAO row : rows)
                if (!families.containsKey(row.getFamilies_id()) || (code != null && code.equals(row.getChartNoList_code())))
                    families.put(row.getFamilies_id(), row);
        // An empty result becomes null rather than an empty list.
        GlobalFunctionUtil.getInstance().setMEMBERINFODAOLIST(families.isEmpty() ? null : new LinkedList<>(families.values()));
    }

    @Subscriber(tag = "cleanMemberData")
    private void cleanMemberData(GeneralEvent event) {
        // Removes the local member rows, each of the five token keys with its own synchronous
        // commit, and the in-memory member, selection, check-in and calendar-type state. This is
        // also called directly, not only through the event.
        SQ_LITE_MANAGER_UTIL.deleteAll(MemberInfoDAO.class);
        for (String key : new String[]{"authCode", "access_token", "refresh_token", "expires_in", "take_time"})
            SECURITY_SHARED_PREFERENCE_UTIL.edit().remove(key).commit();
        GlobalFunctionUtil.getInstance().setMEMBERINFODAOLIST(null);
        GlobalFunctionUtil.getInstance().setMEMBERINFO_FAMILIES_SELECT(0);
        GlobalFunctionUtil.getInstance().setCHECKINDATA(null);
        GlobalFunctionUtil.getInstance().setAPI_MEMBERGETCALENDARTYPE_RESULTLIST(null);
    }

    @Subscriber(tag = "goToHealthBankDialogFragment")
    private void goToHealthBankDialogFragment(GeneralEvent event) {
        BASE_GLOBAL_FUNCTION_UTIL.initDialogFragment(HealthBankDialogFragment.newInstance(event.getObject()), null, getSupportFragmentManager(), true);
    }

    /***
     * 畫面送出的工作 (結果送往 after 的 tag)
     ***/

    @Subscriber(tag = "MemberProfileInfoAsyncTask")
    private void memberProfileInfoAsyncTask(GeneralEvent event) {
        runTask(new MemberProfileInfoAsyncTask(this), "afterMemberProfileInfoAsyncTask");
    }

    /**
     * 會員資料檔讀入後, 常用醫師表依其 FavoriteDoctor 重建 (如常用醫師掛號頁), 收藏鈕與 saveFavorDoctors 方能依其運作
     */
    @Subscriber(tag = "afterMemberProfileInfoAsyncTask")
    private void afterMemberProfileInfoAsyncTask(GeneralEvent event) {
        try {
            // Failures while rebuilding are printed and swallowed, so the profile reply never
            // crashes the activity.
            FavorDoctorRegisterFragment.fillFavorDoctors();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscriber(tag = "getChartInfoByIdnoAsyncTask")
    private void getChartInfoByIdnoAsyncTask(GeneralEvent event) {
        runTask(new GetChartInfoByIdnoAsyncTask(this, event.getObject()), "afterGetChartInfoByIdnoAsyncTask");
    }

    @Subscriber(tag = "getPatientRegistListAsyncTask")
    private void getPatientRegistListAsyncTask(GeneralEvent event) {
        runTask(new GetPatientRegistListAsyncTask(this, event.getObject()), "afterGetPatientRegistListAsyncTask");
    }

    @Subscriber(tag = "getDeptListMultipleAsyncTask")
    private void getDeptListMultipleAsyncTask(GeneralEvent event) {
        // The result tag does not mirror this task's name; subscribers must listen on
        // "afterGetDeptListAsyncTask".
        runTask(new GetDeptListMultipleAsyncTask(this, event.getObject()), "afterGetDeptListAsyncTask");
    }

    @Subscriber(tag = "getDoctInfoAsyncTask")
    private void getDoctInfoAsyncTask(GeneralEvent event) {
        runTask(new GetDoctInfoAsyncTask(this, event.getObject()), "afterGetDoctInfoAsyncTask");
    }

    @Subscriber(tag = "getSectInfoAsyncTask")
    private void getSectInfoAsyncTask(GeneralEvent event) {
        runTask(new GetSectInfoAsyncTask(this, event.getObject()), "afterGetSectInfoAsyncTask");
    }

    @Subscriber(tag = "isSectEnableWebRegistAsyncTask")
    private void isSectEnableWebRegistAsyncTask(GeneralEvent event) {
        runTask(new IsSectEnableWebRegistAsyncTask(this, event.getObject()), "afterIsSectEnableWebRegistAsyncTask");
    }

    /**
     * Tags are matched exactly, so senders must post "getsectProgressByAreaAsyncTask" with the
     * lowercase s as written.
     */
    @Subscriber(tag = "getsectProgressByAreaAsyncTask")
    private void getsectProgressByAreaAsyncTask(GeneralEvent event) {
        runTask(new GetSectProgressByAreaAsyncTask(this, event.getObject()), "afterGetsectProgressByAreaAsyncTask");
    }

    @Subscriber(tag = "longTermMedicineAsyncTask")
    private void longTermMedicineAsyncTask(GeneralEvent event) {
        runTask(new LongTermMedicineAsyncTask(this, event.getObject()), "afterLongTermMedicineAsyncTask");
    }

    @Subscriber(tag = "memberCallLongTermReservationAsyncTask")
    private void memberCallLongTermReservationAsyncTask(GeneralEvent event) {
        runTask(new MemberCallLongTermReservationAsyncTask(this, event.getObject()), "afterMemberCallLongTermReservationAsyncTask");
    }

    @Subscriber(tag = "memberCallLongTermReservationForVisitorsAsyncTask")
    private void memberCallLongTermReservationForVisitorsAsyncTask(GeneralEvent event) {
        runTask(new MemberCallLongTermReservationForVisitorsAsyncTask(this, event.getObject()), "afterMemberCallLongTermReservationForVisitorsAsyncTask");
    }

    @Subscriber(tag = "memberLongTermReservationListAsyncTask")
    private void memberLongTermReservationListAsyncTask(GeneralEvent event) {
        runTask(new MemberLongTermReservationListAsyncTask(this, event.getObject()), "afterMemberLongTermReservationListAsyncTask");
    }

    @Subscriber(tag = "memberLongTermReservationForVisitorsAsyncTask")
    private void memberLongTermReservationForVisitorsAsyncTask(GeneralEvent event) {
        runTask(new MemberLongTermReservationForVisitorsAsyncTask(this, event.getObject()), "afterMemberLongTermReservationForVisitorsAsyncTask");
    }

    @Subscriber(tag = "memberEditCalendarEventAsyncTask")
    private void memberEditCalendarEventAsyncTask(GeneralEvent event) {
        runTask(new MemberEditCalendarEventAsyncTask(this, event.getObject()), "afterMemberEditCalendarEventAsyncTask");
    }

    @Subscriber(tag = "memberGetCalendarEventAsyncTask")
    private void memberGetCalendarEventAsyncTask(GeneralEvent event) {
        runTask(new MemberGetCalendarEventAsyncTask(this, event.getObject()), "afterMemberGetCalendarEventAsyncTask");
    }

    @Subscriber(tag = "memberSaveProfileAsyncTask")
    private void memberSaveProfileAsyncTask(GeneralEvent event) {
        runTask(new MemberSaveProfileAsyncTask(this, event.getObject()), "afterMemberSaveProfileAsyncTask");
    }

    @Subscriber(tag = "pushDeviceRegAsyncTask")
    private void pushDeviceRegAsyncTask(GeneralEvent event) {
        runTask(new PushDeviceRegAsyncTask(this, event.getObject()), "afterPushDeviceRegAsyncTask");
    }

    @Subscriber(tag = "pushDeviceOutAsyncTask")
    private void pushDeviceOutAsyncTask(GeneralEvent event) {
        runTask(new PushDeviceOutAsyncTask(this, event.getObject()), "afterPushDeviceOutAsyncTask");
    }

    @Subscriber(tag = "pushMemberBindingAsyncTask")
    private void pushMemberBindingAsyncTask(GeneralEvent event) {
        runTask(new PushMemberBindingAsyncTask(this, event.getObject()), "afterPushMemberBindingAsyncTask");
    }

    /**
     * 加入常用醫師: 畫面送來 {AREA, DEPT, DEPTM, DTNO, DTNM, doctInfo, photoUrl}
     */
    @Subscriber(tag = "insertFavorDoctor")
    private void insertFavorDoctor(GeneralEvent event) {
        // The posted map goes through JSON so the parser can map its keys onto FavorDoctorDAO
        // fields before the insert.
        SQ_LITE_MANAGER_UTIL.insert(PARSER_UTIL.getObject(PARSER_UTIL.getJson(event.getObject()), FavorDoctorDAO.class));
        saveFavorDoctors();
    }

    @Subscriber(tag = "deleteFavorDoctor")
    private void deleteFavorDoctor(GeneralEvent event) {
        FavorDoctorDAO doctor = (FavorDoctorDAO) event.getObject();
        // A row is matched on both doctor number and doctor name, each bound as a string argument.
        SQ_LITE_MANAGER_UTIL.deleteByArgs(FavorDoctorDAO.class, ETableColumns.FavorDoctorDAO.DTNO + " = ? AND " + ETableColumns.FavorDoctorDAO.DTNM + " = ?",
                new String[]{String.valueOf(doctor.getDTNO()), String.valueOf(doctor.getDTNM())});
        saveFavorDoctors();
    }

    /**
     * 會員的常用醫師清單存入會員資料檔 (FavoriteDoctor, 畫面由此讀回), 完成後送出 "afterProgressFavorDoctor"
     */
    private void saveFavorDoctors() {
        // Without a member nothing is sent to the server, but "afterProgressFavorDoctor" is still
        // posted so listeners get a completion. In this case the event carries no {o, o2} map.
        if (!GlobalFunctionUtil.getInstance().isMemberInfo()) {
            EventBus.getDefault().post(new GeneralEvent(), "afterProgressFavorDoctor");
            return;
        }
        // The whole local favourites table is serialized, so the server copy always replaces the
        // full list rather than a single change.
        String content = PARSER_UTIL.getJson(SQ_LITE_MANAGER_UTIL.findAll(FavorDoctorDAO.class));
        // Looks for an existing FavoriteDoctor profile whose code contains the given marker string
        // before "Android".
        List<ProfileInfoDAO> saved = SQ_LITE_MANAGER_UTIL.findByArgs(ProfileInfoDAO.class, ETableColumns.ProfileInfoDAO.profileType + " = ? AND " + ETableColumns.ProfileInfoDAO.code + " LIKE ?",
                new String[]{EProfileInfoType.FavoriteDoctor.getCode(), "%\u32a3Android%"}, null, null);
        HashMap<String, Object> request = new HashMap<>();
        request.put("eProfileInfoType", EProfileInfoType.FavoriteDoctor);
        request.put("isEdited", saved != null && saved.size() > 0);
        // When a saved profile exists, its first row takes the new content and is sent as an edit.
        // Otherwise the bare JSON string is sent, with isEdited set to false.
        if (saved != null && saved.size() > 0) {
            saved.get(0).setContent(content);
            request.put("request", saved.get(0));
        } else {
            request.put("request", content);
        }
        // status, isBackGround and callBack are passed through unchanged to
        // MemberSaveProfileAsyncTask together with the request.
        request.put("status", 0);
        request.put("isBackGround", true);
        request.put("callBack", TAG);
        runTask(new MemberSaveProfileAsyncTask(this, request), "afterProgressFavorDoctor");
    }
}
