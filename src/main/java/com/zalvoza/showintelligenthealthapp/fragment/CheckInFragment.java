/*
 * Shows one clinic session picked on an earlier screen and runs the registration for it. The
 * session arrives through a shared check-in map held by GlobalFunctionUtil. The constructor stores
 * that map, handler message 0 copies it into fields, and messages 1, 2, 4 and 5 then fill the
 * instruction lists, the session labels and the favourite-doctor icons in that order. Registration
 * starts when the input widget posts its result: returning patients go through a chart lookup,
 * CheckRegistAsyncTask, CheckRegedAsyncTask and a sign task, while first-time patients go through
 * CheckFirstRegistAsyncTask, a local chart row and a repeat-registration test before signing. Both
 * sign paths end in refreshAffterSignRegist, which shows the number and starts messages 3 and 33
 * for the calendar. EventBus tags carry requests to other parts of the app and bring their results
 * back, and onDestroyView cancels the tasks and clears the shared map.
 */
package com.zalvoza.showintelligenthealthapp.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.fragment.CustomBaseFragment;
import com.zalvoza.baseKit.interfacePackage.ITaskCompleted;
import com.zalvoza.baseKit.widget.CalendarWidget;
import com.zalvoza.baseKit.widget.FontFitTextView;
import com.zalvoza.baseKit.widget.OnMultiClickListener;
import com.zalvoza.baseKit.widget.RecyclerViewNoBugLinearLayoutManager;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.adapter.CheckInRecyclerViewAdapter;
import com.zalvoza.showintelligenthealthapp.asyncTask.CheckFirstRegistAsyncTask;
import com.zalvoza.showintelligenthealthapp.asyncTask.CheckRegedAsyncTask;
import com.zalvoza.showintelligenthealthapp.asyncTask.CheckRegistAsyncTask;
import com.zalvoza.showintelligenthealthapp.asyncTask.SignFirstRegistAsyncTask;
import com.zalvoza.showintelligenthealthapp.asyncTask.SignRegistAsyncTask;
import com.zalvoza.showintelligenthealthapp.dao.FavorDoctorDAO;
import com.zalvoza.showintelligenthealthapp.dao.GetChartInfoByIdnoDAO;
import com.zalvoza.showintelligenthealthapp.dao.GetPatientRegistListDAO;
import com.zalvoza.showintelligenthealthapp.dao.GetSectByNoonDAO;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_CheckFirstRegist_Element;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_CheckRegist_Element;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_SignFirstRegist_Element;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_SignRegist_Element;
import com.zalvoza.showintelligenthealthapp.enumPackage.ECalendarType;
import com.zalvoza.showintelligenthealthapp.enumPackage.EHospitalInfo;
import com.zalvoza.showintelligenthealthapp.enumPackage.ETableColumns;
import com.zalvoza.showintelligenthealthapp.event.LoginEvent;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Building the view does not load data: in the shown code only the sentLoginEvent subscriber calls
 * initData, so the lists and labels stay empty until that event arrives.
 */
public class CheckInFragment extends CustomBaseFragment {

    /**
     * Leaves the shared check-in map as it is, so message 0 later reads whatever map is already
     * stored there, or skips the read if it is null.
     */
    public CheckInFragment() {}

    /**
     * Any exception from the map constructor, for example a cast failure on a map that is not a
     * HashMap, is printed and null is returned, so callers must cope with a null fragment.
     */
    public static CheckInFragment newInstance(Object objectMap) {
        try {
            return new CheckInFragment(objectMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @SuppressLint("ValidFragment")
    public CheckInFragment(Object objectMap) {
        // The map is not kept on the instance or in the arguments but in the singleton. Message 0,
        // backPressedFragment and afterGetHospDataListener read it from there, and onDestroyView
        // clears it. Passing null stores null, which makes message 0 skip its read.
        GlobalFunctionUtil.getInstance().setCHECKINDATA((HashMap)objectMap);
    }

    // ==================================
    // View variables
    private CalendarWidget appointmentDate;
    /**
     * loadPageView fills these labels from the selected session. appointmentNum stays hidden until
     * refreshAffterSignRegist gives it the registration number.
     */
    private FontFitTextView departmentName, noonType, buildingRoomNum, doctorName, appointmentNum;
    private Button btnBackToHomePage;
    private NestedScrollView checkInView;
    private TextView checkInTitle;

    /**
     * initFavoriteDoctor picks which of the two icons to show through isViewShow, depending on
     * whether a matching favourite row was found, and gives each icon its own click action.
     */
    private ImageView favorite_nil, favorite_done;

    /**
     * Each adapter is built in initCheckInRecyclerViewAdapter over the matching string list below,
     * so refilling a list and calling notifyDataSetChanged is enough to redraw its RecyclerView.
     */
    private RecyclerView recyclerView_method, recyclerView_deadline, recyclerView_note;
    private CheckInRecyclerViewAdapter checkInRecyclerViewAdapter_method, checkInRecyclerViewAdapter_deadline, checkInRecyclerViewAdapter_note;

    // ==================================
    // Data variables
    private boolean isDoctorRegisterDetailFragment = false;
    /**
     * Text from the map's "flag" key. Message 33 and afterGetHospDataListener compare it with
     * fragment class names, either to choose a calendar type or to choose the screen to open next.
     */
    private String flag = null;
    private List<GetSectByNoonDAO> getSectByNoonDAOList;
    /**
     * The selected session. Message 0 sets it on a worker thread before sending message 1, and
     * every later label, query and task reads it, so nothing that uses it should run before
     * message 0 has finished.
     */
    private GetSectByNoonDAO getSectByNoonDAO;
    /**
     * Favourite rows matching the session's doctor. Message 4 writes them, message 5 reads them,
     * and afterProgressFavorDoctor clears them before asking for a fresh query.
     */
    private List<FavorDoctorDAO> favorDoctorDAOLinkedList;

    /**
     * These are the same list instances the adapters hold. Message 2 clears and refills them in
     * place, so replacing a field with a new list would leave its adapter showing the old one.
     */
    private List<String> stringList_method = new LinkedList<>();
    private List<String> stringList_deadline = new LinkedList<>();
    private List<String> stringList_note = new LinkedList<>();

    /**
     * The input widget's map when it flags a first registration. checkFirstRegistAsyncTask adds
     * the session to it, getFirstRegistAsyncTask reads the user fields from it, and
     * SignFirstRegistAsyncTask receives it. Each use casts it to HashMap.
     */
    private Object objectFirstRegist = null;

    // ==================================
    // AsyncTask variables
    private CheckRegistAsyncTask checkRegistAsyncTask;
    /**
     * The references are kept so onDestroyView can pass each one to checkAsyncTask. Each start
     * method replaces its field with a new task.
     */
    private CheckRegedAsyncTask checkRegedAsyncTask;
    private SignRegistAsyncTask signRegistAsyncTask;
    private CheckFirstRegistAsyncTask checkFirstRegistAsyncTask;
    private SignFirstRegistAsyncTask signFirstRegistAsyncTask;

    // ==================================
    // Handler variables
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Messages form chains. 0 → 1 → 2 builds the page; loadPageView then sends 4, and 4
            // sends 5. 3 → 33 runs after signing. 6 ends in 7 or 8, and 8 signs a first
            // registration. Cases 0, 1, 3, 4, 6 and 33 do their work on a new thread and post the
            // next message. The view updates in 2, 5 and 7 happen on the handler's own thread.
            switch (msg.what) {
                case 0: {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // read check-in data
                                if(GlobalFunctionUtil.getInstance().getCHECKINDATA() != null){
                                    // The map must hold isDoctorRegisterDetailFragment and flag.
                                    // The casts unbox the values, and any exception here is
                                    // printed and the chain stops before message 1.
                                    isDoctorRegisterDetailFragment = (boolean) GlobalFunctionUtil.getInstance().getCHECKINDATA().get("isDoctorRegisterDetailFragment");
                                    flag = GlobalFunctionUtil.getInstance().getCHECKINDATA().get("flag").toString();
                                    // From the doctor detail screen the map holds the whole
                                    // session list plus an index, so a "position" of 2 picks the
                                    // third entry. Otherwise it holds the session itself under
                                    // "getSectByNoonDAO".
                                    if(isDoctorRegisterDetailFragment){
                                        getSectByNoonDAOList = (List<GetSectByNoonDAO>) GlobalFunctionUtil.getInstance().getCHECKINDATA().get("getSectByNoonDAOList");
                                        getSectByNoonDAO = getSectByNoonDAOList.get((int) GlobalFunctionUtil.getInstance().getCHECKINDATA().get("position"));
                                    } else {
                                        getSectByNoonDAO = (GetSectByNoonDAO) GlobalFunctionUtil.getInstance().getCHECKINDATA().get("getSectByNoonDAO");
                                    }
                                }
                                // Sent even when the shared map is null, so the instruction lists
                                // still load. loadPageView then skips the labels if no session was
                                // ever set.
                                handler.sendEmptyMessage(1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
                break;

                case 1:{
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                // The CA arrays are the defaults. The switch below replaces only
                                // the deadline and note arrays for some hospital codes, and the
                                // method array stays CA in every case.
                                String[] array_method = getResources().getStringArray(R.array.list_checkIn_method_CA),
                                        array_deadline = getResources().getStringArray(R.array.list_checkIn_deadline_CA),
                                        array_note = getResources().getStringArray(R.array.list_checkIn_note_CA);
                                // Hospital codes not listed keep all three CA arrays. For example,
                                // TMH and KS replace both the deadline and the note arrays, while
                                // CB, JH and CS replace only the note array.
                                switch (EHospitalInfo.getEnum(GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode())) {
                                    case CB: {
                                        array_note = getResources().getStringArray(R.array.list_checkIn_note_CB);
                                    }
                                    break;

                                    case TMH: {
                                        array_deadline = getResources().getStringArray(R.array.list_checkIn_deadline_TMH);
                                        array_note = getResources().getStringArray(R.array.list_checkIn_note_TMH);
                                    }
                                    break;

                                    case KS: {
                                        array_deadline = getResources().getStringArray(R.array.list_checkIn_deadline_KS);
                                        array_note = getResources().getStringArray(R.array.list_checkIn_note_KS);
                                    }
                                    break;

                                    case JH: {
                                        array_note = getResources().getStringArray(R.array.list_checkIn_note_JH);
                                    }
                                    break;

                                    case CS: {
                                        array_note = getResources().getStringArray(R.array.list_checkIn_note_CS);
                                    }
                                    break;
                                }
                                // The arrays are handed to message 2, which refills the list
                                // instances the adapters were built with and then calls
                                // notifyDataSetChanged.
                                handler.obtainMessage(2, new String[][]{array_method, array_deadline, array_note}).sendToTarget();
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
                break;

                case 2: {
                    try {
                        // The array order is fixed by message 1: index 0 holds methods, 1
                        // deadlines and 2 notes.
                        String[][] arrays = (String[][]) msg.obj;
                        // Clearing first keeps a second run, such as after another login event,
                        // from appending the same lines again.
                        if(stringList_method != null && stringList_method.size() > 0){
                            stringList_method.clear();
                        }
                        for(String method : arrays[0]){
                            stringList_method.add(method);
                        }
                        if(stringList_deadline != null && stringList_deadline.size() > 0){
                            stringList_deadline.clear();
                        }
                        for(String deadline : arrays[1]){
                            stringList_deadline.add(deadline);
                        }
                        if(stringList_note != null && stringList_note.size() > 0){
                            stringList_note.clear();
                        }
                        for(String note : arrays[2]){
                            stringList_note.add(note);
                        }
                        // The same instances are passed back, so setObjectList only makes sure
                        // each adapter points at its refilled list before it redraws.
                        checkInRecyclerViewAdapter_method.setObjectList(stringList_method);
                        checkInRecyclerViewAdapter_method.notifyDataSetChanged();
                        checkInRecyclerViewAdapter_deadline.setObjectList(stringList_deadline);
                        checkInRecyclerViewAdapter_deadline.notifyDataSetChanged();
                        checkInRecyclerViewAdapter_note.setObjectList(stringList_note);
                        checkInRecyclerViewAdapter_note.notifyDataSetChanged();
                        // Called after the lists are filled. loadPageView ends by sending message
                        // 4, so the favourite lookup always comes after the page labels.
                        loadPageView();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

                case 3: {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Takes the first stored chart row in descending BIRTH order. If the
                            // table is empty, get(0) throws, which is caught here and skips both
                            // the calendar insert and message 33.
                            try{
                                // require GetChartInfoByIdnoDAO
                                GetChartInfoByIdnoDAO getChartInfoByIdnoDAO = (GetChartInfoByIdnoDAO) SQ_LITE_MANAGER_UTIL.findByArgs(GetChartInfoByIdnoDAO.class,
                                        null,
                                        null,
                                        ETableColumns.GetChartInfoByIdnoDAO.IDNO.toString(),
                                        ETableColumns.GetChartInfoByIdnoDAO.BIRTH.toString() + " DESC").get(0);

                                // get OPD time range
                                String[] arrayString = null;
                                // The session's OPD time is used only when it contains both "~"
                                // and ":". For example, "08:30~12:00" gives a start of 08:30 and
                                // an end of 12:00. Otherwise arrayString stays null, and the
                                // defaults below set 8:30 to 19:30 on the session date.
                                if(getSectByNoonDAO.getSectInfo_OPDTime() != null && getSectByNoonDAO.getSectInfo_OPDTime().contains("~") && getSectByNoonDAO.getSectInfo_OPDTime().contains(":")){
                                    arrayString = getSectByNoonDAO.getSectInfo_OPDTime().split("~");
                                }

                                // insert calendar event
                                BASE_GLOBAL_FUNCTION_UTIL.setCalendarAccount(getContext(), getChartInfoByIdnoDAO.getIDNO());
                                // Reads the calendar id kept under "calID" in the secure
                                // preferences after setCalendarAccount, parses it as an int and
                                // widens it to long.
                                long calID = Integer.parseInt(SECURITY_SHARED_PREFERENCE_UTIL.getString("calID", ""));
                                // The title joins the date, department, noon text and room. The
                                // description fills six custom strings in this order: date,
                                // department, doctor, noon, location and the registration number
                                // stored by refreshAffterSignRegist. The hospital name is passed
                                // as the event location.
                                CALENDAR_CONTENT_UTIL.insertEvent(
                                        calID,
                                        String.format("您已預約掛號：%s - %s - %s - %s診間", getSectByNoonDAO.getSectInfo_SECTDATE(), getSectByNoonDAO.getSectInfo_DEPTNAME(), DATE_TIME_UTIL.getNoonString(getSectByNoonDAO.getSectInfo_NOON()), getSectByNoonDAO.getSectInfo_SECT()),
                                        String.format(getString(R.string.visit_date_custom) + "\n" + getString(R.string.visit_department_custom) + "\n" + getString(R.string.visit_doctor_custom) +
                                                "\n" + getString(R.string.visit_time_custom) + "\n" + getString(R.string.visit_clinic_custom) + "\n" + getString(R.string.visit_number_custom),
                                                getSectByNoonDAO.getSectInfo_SECTDATE(),
                                                getSectByNoonDAO.getSectInfo_DEPTNAME(),
                                                getSectByNoonDAO.getSectInfo_DTNM(),
                                                DATE_TIME_UTIL.getNoonString(getSectByNoonDAO.getSectInfo_NOON()),
                                                getSectByNoonDAO.getSectInfo_LOCATE(),
                                                getSectByNoonDAO.getSignRegistNO()),
                                        GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getName(),
                                        DATE_TIME_UTIL.getDateWithTime(getSectByNoonDAO.getSectInfo_SECTDATE(), "yyyy/MM/dd", arrayString != null && arrayString[0] != null ? Integer.parseInt(arrayString[0].split(":")[0]) : 8, arrayString != null && arrayString[0] != null ? Integer.parseInt(arrayString[0].split(":")[1]) : 30, 0),
                                        DATE_TIME_UTIL.getDateWithTime(getSectByNoonDAO.getSectInfo_SECTDATE(), "yyyy/MM/dd", arrayString != null && arrayString[1] != null ? Integer.parseInt(arrayString[1].split(":")[0]) : 19, arrayString != null && arrayString[1] != null ? Integer.parseInt(arrayString[1].split(":")[1]) : 30, 0)
                                        , 30L);

                                // Sent only after the insert returns without an exception, so the
                                // member calendar is told only about an event that was added
                                // locally.
                                handler.sendEmptyMessage(33);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
                break;

                case 4: {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Matches favourite rows on the doctor number and name. A null
                                // value becomes "", so the selection arguments never hold null and
                                // such a doctor simply finds no row.
                                favorDoctorDAOLinkedList = SQ_LITE_MANAGER_UTIL.findByArgs(FavorDoctorDAO.class,
                                        ETableColumns.FavorDoctorDAO.DTNO.toString() + " = ? AND " + ETableColumns.FavorDoctorDAO.DTNM.toString() + " = ?",
                                        new String[]{getSectByNoonDAO.getSectInfo_DTNO() != null ? getSectByNoonDAO.getSectInfo_DTNO() : "", getSectByNoonDAO.getSectInfo_DTNM() != null ? getSectByNoonDAO.getSectInfo_DTNM() : ""},
                                        ETableColumns.FavorDoctorDAO.DTNO.toString() + "," + ETableColumns.FavorDoctorDAO.DTNM + "," + ETableColumns.FavorDoctorDAO.AREA,
                                        ETableColumns.FavorDoctorDAO.DTNM.toString() + " ASC");
                                // Handing control back through message 5 moves the icon updates
                                // off this worker thread.
                                handler.sendEmptyMessage(5);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
                break;

                case 5: {
                    // Runs on the handler's thread because it changes the icons' visibility and
                    // click listeners.
                    initFavoriteDoctor();
                }
                break;

                case 6: {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Looks for a stored registration with the same date, sect and
                                // noon. The session date is converted from yyyy/MM/dd by
                                // convertToTWDate, so it matches the format of the stored REG_DATE
                                // values.
                                List<GetPatientRegistListDAO> getPatientRegistListDAOList = SQ_LITE_MANAGER_UTIL.findByArgs(GetPatientRegistListDAO.class, ETableColumns.GetPatientRegistListDAO.REG_DATE.toString() + " = ? AND " + ETableColumns.GetPatientRegistListDAO.REG_SECT.toString() + " = ? AND " + ETableColumns.GetPatientRegistListDAO.REG_NOON.toString() + " = ?", new String[]{DATE_TIME_UTIL.convertToTWDate(getSectByNoonDAO.getSect_LIM_DATE(), "yyyy/MM/dd"), getSectByNoonDAO.getSect_LIM_SECT(), getSectByNoonDAO.getSect_LIM_NOON()}, ETableColumns.GetPatientRegistListDAO.id.toString(), ETableColumns.GetPatientRegistListDAO.REG_DATE.toString() + " ASC");
                                // No matching row lets the first registration go ahead through
                                // message 8. A match stops it in message 7.
                                if (getPatientRegistListDAOList == null || getPatientRegistListDAOList.size() <= 0) {
                                    handler.sendEmptyMessage(8);
                                } else {
                                    handler.sendEmptyMessage(7);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
                break;

                case 7: {
                    // Ends the first-registration flow without signing: the progress dialog closes
                    // and a dialog reports the repeated registration.
                    BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
                    BASE_GLOBAL_FUNCTION_UTIL.editTextAlertDialog(getContext(), getString(R.string.no_registerable_with_repeat_registration), Gravity.CENTER);
                }
                break;

                case 8: {
                    // Also reached straight from afterGetPatientRegistListAsyncTask and
                    // afterGetFirstRegistAsyncTask when their result flag says the list check is
                    // not needed.
                    signFirstRegistAsyncTask();
                }
                break;

                case 33: {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // 是否允許新增至行事曆餓
                                if(GlobalFunctionUtil.getInstance().isMemberInfo() && GlobalFunctionUtil.getInstance().isMemberGetCalendarType()){
                                    HashMap objectMap = new HashMap();
                                    int iFlag = -1;
                                    // Maps the flag to a calendar type. The doctor, department and
                                    // favourite register screens all share type_2, the therapy
                                    // schedule uses type_4 and the baby calendar uses type_5. Any
                                    // other flag leaves iFlag at -1, and the map is posted without
                                    // an "eCalendarType" entry.
                                    switch (flag){
                                        case "DoctorRegisterFragment": {
                                            //====醫師開診查詢==============
                                            iFlag = 0;
                                            break;
                                        }
                                        //====今日開診查詢==============
                                        case "DepartmentRegisterFragment": {
                                            iFlag = 1;
                                            break;
                                        }
                                        //====常看開診查詢==============
                                        case "FavorDoctorRegisterFragment": {
                                            iFlag = 2;
                                            break;
                                        }
                                        //====療程表查詢==============
                                        case "TherapyScheduleFragment": {
                                            iFlag = 3;
                                            break;
                                        }
                                        //====育幼資訊==============
                                        case "EbabyCalendarFragment": {
                                            iFlag = 4;
                                            break;
                                        }
                                    }
                                    switch (iFlag){
                                        case 0:case 1:case 2: {
                                            objectMap.put("eCalendarType", ECalendarType.type_2);
                                            break;
                                        }
                                        case 3: {
                                            objectMap.put("eCalendarType", ECalendarType.type_4);
                                            break;
                                        }
                                        case 4: {
                                            objectMap.put("eCalendarType", ECalendarType.type_5);
                                            break;
                                        }
                                    }
                                    // The session now carries the registration number from
                                    // refreshAffterSignRegist. "callBack" set to TAG tells the
                                    // receiver which screen the request came from.
                                    objectMap.put("request", getSectByNoonDAO);
                                    objectMap.put("status", 0);
                                    objectMap.put("isEdited", false);
                                    objectMap.put("isBackGround", false);
                                    objectMap.put("isMultiProcessing", false);
                                    objectMap.put("callBack", TAG);
                                    EventBus.getDefault().post(new GeneralEvent(objectMap), "memberEditCalendarEventAsyncTask");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
                break;
            }
            // Returning false lets Handler also call its own handleMessage, which does nothing in
            // the base Handler class.
            return false;
        }
    });

    // ==================================
    // ITaskCompleted variables
    private ITaskCompleted taskCompleted_checkRegistAsyncITask = new ITaskCompleted() {
        // Handles the result of CheckRegistAsyncTask. object is the success flag and o is the
        // parsed element. An enabled session moves on to CheckRegedAsyncTask and keeps the
        // progress dialog open; otherwise the dialog closes and the server's RESULT text is shown
        // if present.
        @Override
        public void onTaskCompleted(Object object, Object o) {
            try{
                // object must be a Boolean for the cast. On a failed call, o's text is toasted if
                // present, otherwise the network-failure message.
                if((boolean)object && o != null){
                    API_CheckRegist_Element api_checkRegist_element = (API_CheckRegist_Element)o;
                    if(api_checkRegist_element.isENABLE()){
                        checkRegedAsyncTask();
                    } else {
                        BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
                        if(api_checkRegist_element.getRESULT() != null){
                            BASE_GLOBAL_FUNCTION_UTIL.editTextAlertDialog(getContext(), api_checkRegist_element.getRESULT(), Gravity.CENTER);
                        }
                    }
                } else {
                    BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
                    TOAST_UTIL.initToast(o != null ? o.toString() : getString(R.string.msg_net_faild));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * A true flag goes straight to signing with the dialog still open. A false flag closes it and
     * shows o's text in a dialog, or a network-failure toast when o is null.
     */
    private ITaskCompleted taskCompleted_checkRegedAsyncITask = new ITaskCompleted() {
        @Override
        public void onTaskCompleted(Object object, Object o) {
            try{
                if((boolean)object){
                    signRegistAsyncTask();
                } else {
                    BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
                    if(o != null){
                        BASE_GLOBAL_FUNCTION_UTIL.editTextAlertDialog(getContext(), o.toString(), Gravity.CENTER);
                    } else {
                        TOAST_UTIL.initToast(getString(R.string.msg_net_faild));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Success needs both the flag and the element's SUCCESS. The && skips the cast when the flag
     * is false. The finally block closes the progress dialog on every path, including after
     * refreshAffterSignRegist.
     */
    private ITaskCompleted taskCompleted_signRegistAsyncITask = new ITaskCompleted() {
        @Override
        public void onTaskCompleted(Object object, Object o) {
            try{
                if((boolean)object && ((API_SignRegist_Element)o).isSUCCESS()){
                    // RESULT is the registration number that refreshAffterSignRegist shows and
                    // stores on the session.
                    refreshAffterSignRegist(((API_SignRegist_Element)o).getRESULT());
                } else {
                    if(o != null){
                        BASE_GLOBAL_FUNCTION_UTIL.editTextAlertDialog(getContext(), o.toString(), Gravity.CENTER);
                    } else {
                        TOAST_UTIL.initToast(getString(R.string.msg_net_faild));
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            } finally {
                BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
            }
        }
    };

    /**
     * Mirrors the returning-patient check for the first-registration path: an enabled result
     * continues in getFirstRegistAsyncTask, and anything else closes the dialog opened by
     * checkFirstRegistAsyncTask and shows the reason.
     */
    private ITaskCompleted taskCompleted_checkFirstRegistAsyncITask = new ITaskCompleted() {
        @Override
        public void onTaskCompleted(Object object, Object o) {
            try{
                if((boolean)object && o != null){
                    API_CheckFirstRegist_Element api_checkFirstRegist_element = (API_CheckFirstRegist_Element)o;
                    if(api_checkFirstRegist_element.isENABLE()){
                        getFirstRegistAsyncTask();
                    } else {
                        BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
                        if(api_checkFirstRegist_element.getRESULT() != null){
                            BASE_GLOBAL_FUNCTION_UTIL.editTextAlertDialog(getContext(), api_checkFirstRegist_element.getRESULT(), Gravity.CENTER);
                        }
                    }
                } else {
                    BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
                    TOAST_UTIL.initToast(o != null ? o.toString() : getString(R.string.msg_net_faild));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Same handling as the returning-patient sign result, but for SignFirstRegistAsyncTask.
     * Success moves to refreshAffterSignRegist, and the finally block closes the dialog on every
     * path.
     */
    private ITaskCompleted taskCompleted_signFirstRegistAsyncITask = new ITaskCompleted() {
        @Override
        public void onTaskCompleted(Object object, Object o) {
            try{
                if((boolean)object && ((API_SignFirstRegist_Element)o).isSUCCESS()){
                    refreshAffterSignRegist(((API_SignFirstRegist_Element)o).getRESULT());
                } else {
                    if(o != null){
                        BASE_GLOBAL_FUNCTION_UTIL.editTextAlertDialog(getContext(), o.toString(), Gravity.CENTER);
                    } else {
                        TOAST_UTIL.initToast(getString(R.string.msg_net_faild));
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            } finally {
                BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
            }
        }
    };

    // ==================================
    // Lifecycle methods override
    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
        try {
            // Inflates without attaching to the container. If inflating or initView throws, null
            // is returned and the fragment has no view.
            setRootView(layoutInflater.inflate(R.layout.fragment_check_in, viewGroup, false));
            initView();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return getRootView();
    }

    @Override
    public void onDestroyView() {
        // Each running task is handed to checkAsyncTask so its callback cannot reach this
        // fragment's views after they are gone.
        try {
            // cancel AsyncTask...
            BASE_GLOBAL_FUNCTION_UTIL.checkAsyncTask(checkRegistAsyncTask);
            BASE_GLOBAL_FUNCTION_UTIL.checkAsyncTask(checkRegedAsyncTask);
            BASE_GLOBAL_FUNCTION_UTIL.checkAsyncTask(signRegistAsyncTask);
            BASE_GLOBAL_FUNCTION_UTIL.checkAsyncTask(checkFirstRegistAsyncTask);
            BASE_GLOBAL_FUNCTION_UTIL.checkAsyncTask(signFirstRegistAsyncTask);
            // Clearing the shared map means a later instance made with the no-arg constructor
            // finds null and skips its read in message 0.
            if(GlobalFunctionUtil.getInstance().getCHECKINDATA() != null){
                GlobalFunctionUtil.getInstance().setCHECKINDATA(null);
            }
            super.onDestroyView();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscriber(tag = "sentLoginEvent")
    public void sentLoginEvent(LoginEvent loginEvent) {
        // Triggered by the "sentLoginEvent" tag. It hides the back button and number left over
        // from a finished registration, so the page returns to its pre-registration state before
        // reloading.
        try {
            if(btnBackToHomePage.isShown()){
                btnBackToHomePage.setVisibility(View.GONE);
            }
            if(appointmentNum.isShown()){
                appointmentNum.setVisibility(View.GONE);
            }
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ==================================
    // Method
    private void checkRegistAsyncTask () {
        // Starts the server check for the selected session. When offline, the flow ends here by
        // closing the progress dialog opened in getChartInfoByIdnoAsyncTask.
        try{
            if(BASE_GLOBAL_FUNCTION_UTIL.isOnline(getContext())){
                checkRegistAsyncTask = new CheckRegistAsyncTask(getContext(), getSectByNoonDAO);
                checkRegistAsyncTask.setITaskCompleted(taskCompleted_checkRegistAsyncITask);
                checkRegistAsyncTask.execute();
            } else {
                BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
                TOAST_UTIL.initToast(getString(R.string.msg_no_connection_operation));
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void checkRegedAsyncTask () {
        // Second server step for returning patients, reached only from an enabled CheckRegist
        // result. Offline handling is the same as in the first step.
        try{
            if(BASE_GLOBAL_FUNCTION_UTIL.isOnline(getContext())){
                checkRegedAsyncTask = new CheckRegedAsyncTask(getContext(), getSectByNoonDAO);
                checkRegedAsyncTask.setITaskCompleted(taskCompleted_checkRegedAsyncITask);
                checkRegedAsyncTask.execute();
            } else {
                BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
                TOAST_UTIL.initToast(getString(R.string.msg_no_connection_operation));
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void signRegistAsyncTask () {
        // Final step for returning patients. Its callback closes the dialog in every case.
        try{
            if(BASE_GLOBAL_FUNCTION_UTIL.isOnline(getContext())){
                signRegistAsyncTask = new SignRegistAsyncTask(getContext(), getSectByNoonDAO);
                signRegistAsyncTask.setITaskCompleted(taskCompleted_signRegistAsyncITask);
                signRegistAsyncTask.execute();
            } else {
                BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
                TOAST_UTIL.initToast(getString(R.string.msg_no_connection_operation));
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void checkFirstRegistAsyncTask() {
        // Unlike the returning-patient path, this step opens the progress dialog itself. When
        // offline it only shows a toast, because no dialog has been opened yet.
        try{
            if(BASE_GLOBAL_FUNCTION_UTIL.isOnline(getContext())){
                BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());
                ((HashMap)objectFirstRegist).put("getSectByNoonDAO", getSectByNoonDAO);
                checkFirstRegistAsyncTask = new CheckFirstRegistAsyncTask(getContext(), objectFirstRegist);
                checkFirstRegistAsyncTask.setITaskCompleted(taskCompleted_checkFirstRegistAsyncITask);
                checkFirstRegistAsyncTask.execute();
            } else {
                TOAST_UTIL.initToast(getString(R.string.msg_no_connection_operation));
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void signFirstRegistAsyncTask () {
        // Reached only through message 8. It sends the same map the earlier first-registration
        // steps filled.
        try{
            if(BASE_GLOBAL_FUNCTION_UTIL.isOnline(getContext())){
                signFirstRegistAsyncTask = new SignFirstRegistAsyncTask(getContext(), objectFirstRegist);
                signFirstRegistAsyncTask.setITaskCompleted(taskCompleted_signFirstRegistAsyncITask);
                signFirstRegistAsyncTask.execute();
            } else {
                BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
                TOAST_UTIL.initToast(getString(R.string.msg_no_connection_operation));
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initView() {
        try {
            // init ToolBar
            EventBus.getDefault().post(new GeneralEvent(), "showToolBar");
            EventBus.getDefault().post(new GeneralEvent(), "showLoginBar");

            appointmentDate = (CalendarWidget) getRootView().findViewById(R.id.appointmentDate);
            favorite_nil = (ImageView) getRootView().findViewById(R.id.favorite_nil);
            favorite_done = (ImageView) getRootView().findViewById(R.id.favorite_done);
            checkInView = (NestedScrollView) getRootView().findViewById(R.id.viewCheckIn);
            recyclerView_method = (RecyclerView) getRootView().findViewById(R.id.recyclerView_method);
            recyclerView_deadline = (RecyclerView) getRootView().findViewById(R.id.recyclerView_deadline);
            recyclerView_note = (RecyclerView) getRootView().findViewById(R.id.recyclerView_note);

            checkInTitle = (TextView) getRootView().findViewById(R.id.txtCheckInTitle);

            departmentName = (FontFitTextView) getRootView().findViewById(R.id.txtDepartmentName);
            noonType = (FontFitTextView) getRootView().findViewById(R.id.txtNoonType);
            buildingRoomNum = (FontFitTextView) getRootView().findViewById(R.id.txtBuildingRoomNum);
            doctorName = (FontFitTextView) getRootView().findViewById(R.id.txtDoctorName);
            appointmentNum = (FontFitTextView) getRootView().findViewById(R.id.txtAppointmentNum);

            btnBackToHomePage = (Button) getRootView().findViewById(R.id.btnBackToHomePage);
            // Uses OnMultiClickListener, whose onMultiClick at the end of the class opens the home
            // page.
            btnBackToHomePage.setOnClickListener(onMultiClickListener);

            // init RecyclerView Adapter
            initCheckInRecyclerViewAdapter();

            // set CheckBox visibility in InputInterfaceWidget
            EventBus.getDefault().post(new GeneralEvent(false), "showInputInterfaceWidgetCheckBox");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        try{
            // The dialog opened here stays up through messages 0 to 5 and is closed in
            // initFavoriteDoctor's finally block.
            BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());
            handler.sendEmptyMessage(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getArgumentsBeforeInitView(){
        try {
            // Copies a serializable "objectMap" from the fragment arguments into the shared
            // check-in map, and leaves the map unchanged when there is no such argument.
            if(getArguments() != null && getArguments().getSerializable("objectMap") != null){
                GlobalFunctionUtil.getInstance().setCHECKINDATA((Map)getArguments().getSerializable("objectMap"));
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initCheckInRecyclerViewAdapter() {
        try{
            // Each list gets its own vertical layout manager and an adapter over the field list.
            // Message 2 relies on these exact instances.
            recyclerView_method.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            checkInRecyclerViewAdapter_method = new CheckInRecyclerViewAdapter(getContext(), stringList_method);
            recyclerView_method.setAdapter(checkInRecyclerViewAdapter_method);
            recyclerView_deadline.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            checkInRecyclerViewAdapter_deadline = new CheckInRecyclerViewAdapter(getContext(), stringList_deadline);
            recyclerView_deadline.setAdapter(checkInRecyclerViewAdapter_deadline);
            recyclerView_note.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            checkInRecyclerViewAdapter_note = new CheckInRecyclerViewAdapter(getContext(), stringList_note);
            recyclerView_note.setAdapter(checkInRecyclerViewAdapter_note);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initFavoriteDoctor() {
        try{
            // A matching favourite row shows favorite_done first in the isViewShow call; no row
            // shows favorite_nil first.
            if(favorDoctorDAOLinkedList != null && favorDoctorDAOLinkedList.size() > 0){
                BASE_GLOBAL_FUNCTION_UTIL.isViewShow(favorite_done, favorite_nil);
            } else {
                BASE_GLOBAL_FUNCTION_UTIL.isViewShow(favorite_nil, favorite_done);
            }
            // The doctor's area, department, name, info and photo URL go to the add-favourite
            // click action.
            HashMap arg = new HashMap();
            arg.put("AREA", GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode());
            arg.put("DEPT", getSectByNoonDAO.getSectInfo_DEPT());
            arg.put("DEPTM", getSectByNoonDAO.getSectInfo_DEPTNAME());
            arg.put("DTNO", getSectByNoonDAO.getSectInfo_DTNO());
            arg.put("DTNM", getSectByNoonDAO.getSectInfo_DTNM());
            arg.put("doctInfo", getSectByNoonDAO.getGetDoctInfo_doctInfo());
            arg.put("photoUrl", getSectByNoonDAO.getGetDoctInfo_photoUrl());
            favorite_nil.setOnClickListener(GlobalFunctionUtil.getInstance().onMultiClickListener_progressFavorDoctorNil(getContext(), arg));
            // The remove action gets the first matching row, or null when there is none.
            favorite_done.setOnClickListener(GlobalFunctionUtil.getInstance().onMultiClickListener_progressFavorDoctorDone(getContext(), favorDoctorDAOLinkedList != null && favorDoctorDAOLinkedList.size() > 0 ? favorDoctorDAOLinkedList.get(0) : null));
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            // Closes the dialog opened by initData, whether or not the favourite setup threw.
            BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
        }
    }

    private void loadPageView() {
        try{
            if(getSectByNoonDAO != null){
                // The OO note is shown only for the TMH hospital. The department is upper-cased
                // first, so "oo" matches as well.
                if(GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode().equals(EHospitalInfo.TMH.toString())){
                    if(getSectByNoonDAO.getSectInfo_DEPT().toUpperCase().equals("OO")){
                        BASE_GLOBAL_FUNCTION_UTIL.showAlertDialog(getContext(), null, getString(R.string.note_sect_progress_TMH_OO), getString(R.string.msg_confirm));
                    }
                }

                // The infection-control dialog depends on the "alertdialog_checkin" preference and
                // DateCompareForTipsOnStatus. That key is also passed to the checkbox dialog.
                if(SECURITY_SHARED_PREFERENCE_UTIL.getString("alertdialog_checkin", "").length() < 1 && BASE_GLOBAL_FUNCTION_UTIL.DateCompareForTipsOnStatus(SECURITY_SHARED_PREFERENCE_UTIL.getString("alertdialog_checkin", ""), "yyyy-MM-dd HH:mm:ss")){
                    BASE_GLOBAL_FUNCTION_UTIL.showAlertDialogWithCheckBox(getContext(), null, String.format(getString(R.string.message_infection_control), getString(EHospitalInfo.getEnum(GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode()).getName())), getString(R.string.msg_confirm), "alertdialog_checkin");
                }
                // The appointment date comes from the session's LIM date in yyyy/MM/dd, not from
                // SECTDATE.
                appointmentDate.setDate(DATE_TIME_UTIL.getDate(getSectByNoonDAO.getSect_LIM_DATE(), "yyyy/MM/dd"));
                departmentName.setText(getSectByNoonDAO.getSectInfo_DEPTNAME());
                noonType.setText(DATE_TIME_UTIL.getNoonString(getSectByNoonDAO.getSectInfo_NOON()));
                buildingRoomNum.setText(getSectByNoonDAO.getSectInfo_LOCATE());
                // Chooses the doctor label format. Department "fl" in any case uses the dietitian
                // format. A name containing AZ, BNT, MODERNA or 莫德納 uses "%s 疫苗專診", so "BNT-2"
                // gives "BNT-2 疫苗專診". Any other name uses the doctor format. A null department or
                // name shows an empty label.
                doctorName.setText(getSectByNoonDAO.getSectInfo_DEPT() != null && getSectByNoonDAO.getSectInfo_DTNM() != null ? String.format(
                        getSectByNoonDAO.getSectInfo_DEPT().toUpperCase().equals("FL") ? getString(R.string.dietitian_custom) :
                                getSectByNoonDAO.getSectInfo_DTNM().toUpperCase().contains("AZ") || getSectByNoonDAO.getSectInfo_DTNM().toUpperCase().contains("BNT") || getSectByNoonDAO.getSectInfo_DTNM().toUpperCase().contains("MODERNA") ||
                                        getSectByNoonDAO.getSectInfo_DTNM().toUpperCase().contains("莫德納") ?
                                        "%s 疫苗專診" : getString(R.string.doctor_custom), getSectByNoonDAO.getSectInfo_DTNM()) : "");
                // The number label stays hidden until a registration succeeds.
                appointmentNum.setVisibility(View.GONE);
            }
            // Sent whether or not a session is set, so the favourite step always follows the page
            // load.
            handler.sendEmptyMessage(4);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void refreshAffterSignRegist(String signRegistNO) {
        try {
            // Posting the scroll lets it run after the views changed below have been laid out.
            checkInView.post(new Runnable() {
                @Override
                public void run() {
                    checkInView.fullScroll(View.FOCUS_UP);
                }
            });
            // hide InputInterfaceWidget
            EventBus.getDefault().post(new GeneralEvent(), "hideInputInterfaceWidget");

            btnBackToHomePage.setVisibility(View.VISIBLE);
            appointmentNum.setVisibility(View.VISIBLE);
            checkInTitle.setText(R.string.register_check_in_ok_title);
            appointmentNum.setText(signRegistNO);
            // Stored on the session so message 3's event description and message 33's request
            // include the number.
            getSectByNoonDAO.setSignRegistNO(signRegistNO);
            BASE_GLOBAL_FUNCTION_UTIL.showAlertDialog(getContext(), getString(R.string.register_ok_title), getString(R.string.register_ok_content), getString(R.string.msg_confirm));
            // Adding the calendar event starts only after the success dialog is shown and the
            // session holds the number.
            handler.sendEmptyMessage(3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ==================================
    // Event methods override
    @Subscriber(tag = "backPressedFragment")
    private void backPressedFragment(GeneralEvent generalEvent) {
        try {
            // Triggered by the "backPressedFragment" tag. With the shared map present, the detail
            // screen is rebuilt from it; without the map, the plain list screen opens instead.
            if(GlobalFunctionUtil.getInstance().getCHECKINDATA() != null){
                // intent value to previous Fragment
                GlobalFunctionUtil.getInstance().getCHECKINDATA().put("isCheckInFragment", true);
                if (isDoctorRegisterDetailFragment) {
                    EventBus.getDefault().post(new GeneralEvent(DoctorRegisterDetailFragment.newInstance(GlobalFunctionUtil.getInstance().getCHECKINDATA())), "goToMainMenuFragment");
                } else {
                    EventBus.getDefault().post(new GeneralEvent(DepartmentRegisterDetailFragment.newInstance(GlobalFunctionUtil.getInstance().getCHECKINDATA())), "goToMainMenuFragment");
                }
            } else {
                if (isDoctorRegisterDetailFragment) {
                    EventBus.getDefault().post(new GeneralEvent(new DoctorRegisterFragment()), "goToMainMenuFragment");
                } else {
                    EventBus.getDefault().post(new GeneralEvent(new DepartmentRegisterFragment()), "goToMainMenuFragment");
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each branch handles only the flags it lists. For example, an unlisted flag when
     * isDoctorRegisterDetailFragment is true opens no screen, and the baby calendar case passes
     * the shared map on to EbabyFragment.
     */
    @Subscriber(tag = "afterGetHospDataListener")
    private void afterGetHospDataListener(GeneralEvent generalEvent) {
        try {
            if(isDoctorRegisterDetailFragment) {
                switch (flag) {
                    //====醫師開診查詢==============
                    case "DoctorRegisterFragment": {
                        EventBus.getDefault().post(new GeneralEvent(new DoctorRegisterFragment()), "goToMainMenuFragment");
                        break;
                    }
                    //====常看開診查詢==============
                    case "FavorDoctorRegisterFragment": {
                        EventBus.getDefault().post(new GeneralEvent(FavorDoctorRegisterFragment.newInstance(true)), "goToMainMenuFragment");
                        break;
                    }
                    //====療程表查詢==============
                    case "TherapyScheduleFragment": {
                        EventBus.getDefault().post(new GeneralEvent(new TherapyScheduleFragment()), "goToMainMenuFragment");
                        break;
                    }
                }
            } else {
                switch (flag) {
                    //====今日開診查詢==============
                    case "DepartmentRegisterFragment": {
                        EventBus.getDefault().post(new GeneralEvent(new DepartmentRegisterFragment()), "goToMainMenuFragment");
                        break;
                    }
                    //====療程表查詢==============
                    case "TherapyScheduleFragment": {
                        EventBus.getDefault().post(new GeneralEvent(new TherapyScheduleFragment()), "goToMainMenuFragment");
                        break;
                    }
                    //====育幼資訊==============
                    case "EbabyCalendarFragment": {
                        EventBus.getDefault().post(new GeneralEvent(EbabyFragment.newInstance(GlobalFunctionUtil.getInstance().getCHECKINDATA())), "goToMainMenuFragment");
                        break;
                    }
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscriber(tag = "afterProgressFavorDoctor")
    private void afterProgressFavorDoctor(GeneralEvent generalEvent) {
        // After the favourite list changes elsewhere, the old rows are dropped and message 4
        // queries again, so the icons and click actions follow the stored data.
        if(favorDoctorDAOLinkedList != null && favorDoctorDAOLinkedList.size() > 0){
            favorDoctorDAOLinkedList.clear();
        }
        handler.sendEmptyMessage(4);
    }

    @Subscriber(tag = "afterGetPatientRegistListAsyncTask")
    private void afterGetPatientRegistListAsyncTask(GeneralEvent generalEvent) {
        try {
            // The event carries a HashMap whose "o" is the result flag. true sends message 6 to
            // check for a repeat registration; false skips that check and signs through message 8.
            boolean insertFlag = (boolean)((HashMap)generalEvent.getObject()).get("o");
            if (insertFlag) {
                handler.sendEmptyMessage(6);
            } else {
                handler.sendEmptyMessage(8);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscriber(tag = "afterGetChartInfoByIdnoAsyncTask")
    public void afterGetChartInfoByIdnoAsyncTask(GeneralEvent generalEvent) {
        try {
            // "o" is the chart lookup's result flag. A found chart moves on to
            // CheckRegistAsyncTask with the progress dialog still open.
            boolean checkFlag = (boolean)((HashMap)generalEvent.getObject()).get("o");
            if(checkFlag){
                checkRegistAsyncTask();
            } else {
                BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());

                // Outside the isOldCSWS mode, a failed lookup shows a fixed message and posts o2's
                // "request" so the input widget switches to first-registration entry.
                if(!GlobalFunctionUtil.getInstance().isOldCSWS()){
                    BASE_GLOBAL_FUNCTION_UTIL.editTextAlertDialog(getContext(), "查無相關就醫紀錄，請以初診模式進行掛號", Gravity.CENTER);
                    EventBus.getDefault().post(new GeneralEvent(((HashMap)((HashMap)generalEvent.getObject()).get("o2")).get("request")), "showInputInterfaceWidgetFistRegister");
                } else {
                    // In isOldCSWS mode, o2's "errorMassage" text is shown when present; otherwise
                    // the network-failure toast appears.
                    if(((HashMap)generalEvent.getObject()).get("o2") != null && ((HashMap)((HashMap)generalEvent.getObject()).get("o2")).get("errorMassage") != null){
                        BASE_GLOBAL_FUNCTION_UTIL.editTextAlertDialog(getContext(), ((HashMap)((HashMap)generalEvent.getObject()).get("o2")).get("errorMassage").toString(), Gravity.CENTER);
                    } else {
                        TOAST_UTIL.initToast(getString(R.string.msg_net_faild));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscriber(tag = "callBackInputInterfaceWidget")
    private void callBackInputInterfaceWidget(GeneralEvent generalEvent){
        // Splits the input widget's result: a true "isFirstRegist" keeps the map and starts the
        // first-registration path; anything else starts the chart lookup for a returning patient.
        if(generalEvent != null && generalEvent.getObject() != null){
            if(((HashMap)generalEvent.getObject()).get("isFirstRegist") != null && (boolean)((HashMap)generalEvent.getObject()).get("isFirstRegist")){
                objectFirstRegist = generalEvent.getObject();
                checkFirstRegistAsyncTask();
            } else {
                getChartInfoByIdnoAsyncTask(generalEvent.getObject());
            }
        }
    }

    private void getChartInfoByIdnoAsyncTask(Object object) {
        try {
            // Opens the progress dialog and hands the map to whatever handles the
            // "getChartInfoByIdnoAsyncTask" tag. The answer comes back through
            // afterGetChartInfoByIdnoAsyncTask. When offline, only a toast is shown.
            if(BASE_GLOBAL_FUNCTION_UTIL.isOnline(getContext())){
                BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());
                EventBus.getDefault().post(new GeneralEvent(object), "getChartInfoByIdnoAsyncTask");
            } else {
                TOAST_UTIL.initToast(getString(R.string.msg_no_connection_operation));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscriber(tag = "afterGetFirstRegistAsyncTask")
    public void afterGetFirstRegistAsyncTask(GeneralEvent generalEvent) {
        try {
            boolean checkFlag = (boolean)((HashMap)generalEvent.getObject()).get("o");
            // A false "o", a missing o2 or a null o2 "object" skips the repeat check and signs at
            // once through message 8. Otherwise the patient's registration list is requested
            // first.
            if(!checkFlag || ((HashMap)generalEvent.getObject()).get("o2") == null || ((HashMap)((HashMap)generalEvent.getObject()).get("o2")).get("object") == null){
                handler.sendEmptyMessage(8);
            } else {
                getPatientRegistListAsyncTask();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getFirstRegistAsyncTask() {
        try {
            if(BASE_GLOBAL_FUNCTION_UTIL.isOnline(getContext())){
                // With an "id_user" entry, the stored charts are replaced by a single row built
                // from the user's ID, name, birthday and gender. Message 3 later reads this as the
                // first chart row for the calendar account.
                if(objectFirstRegist != null && ((HashMap)objectFirstRegist).get("id_user") != null){
                    SQ_LITE_MANAGER_UTIL.deleteAll(GetChartInfoByIdnoDAO.class);
                    GetChartInfoByIdnoDAO getChartInfoByIdnoDAO = new GetChartInfoByIdnoDAO();
                    getChartInfoByIdnoDAO.setIDNO(((HashMap)objectFirstRegist).get("id_user").toString());
                    getChartInfoByIdnoDAO.setNAME(((HashMap)objectFirstRegist).get("name_user").toString());
                    getChartInfoByIdnoDAO.setBIRTH(((HashMap)objectFirstRegist).get("birthday_user").toString());
                    getChartInfoByIdnoDAO.setGENDER(((HashMap)objectFirstRegist).get("gender_user").toString());
                    SQ_LITE_MANAGER_UTIL.insert(getChartInfoByIdnoDAO);
                }
                // Runs even without an "id_user" entry, so the registration list is still
                // requested.
                getPatientRegistListAsyncTask();
            } else {
                BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
                TOAST_UTIL.initToast(getString(R.string.msg_no_connection_operation));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getPatientRegistListAsyncTask() {
        try {
            if(BASE_GLOBAL_FUNCTION_UTIL.isOnline(getContext())){
                // "callBack" set to TAG tells the handler of the "getPatientRegistListAsyncTask"
                // tag where the result should go. The result arrives in
                // afterGetPatientRegistListAsyncTask.
                HashMap map = new HashMap();
                map.put("callBack", TAG);
                EventBus.getDefault().post(new GeneralEvent(map), "getPatientRegistListAsyncTask");
            } else {
                BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
                TOAST_UTIL.initToast(getString(R.string.msg_no_connection_operation));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ==================================
    // OnClick methods override
    private OnMultiClickListener onMultiClickListener = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View view) {
            // Wired to the back-to-home button, which becomes visible only after a successful
            // registration.
            EventBus.getDefault().post(new GeneralEvent(new HomePageFragment()), "goToMainMenuFragment");
        }
    };
}
