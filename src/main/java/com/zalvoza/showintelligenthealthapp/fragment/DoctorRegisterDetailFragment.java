/*
 * Shows one doctor's outpatient schedule inside a registration flow: a department header,
 * description, photo, favorite toggle and a list of clinic sessions that can be filtered by noon
 * period and by a look-ahead day count. A Handler with message codes 0–6 and 44 sequences the
 * work, reading the argument map and the local SQLite tables on background threads and updating
 * views on the handler's thread. Network requests go out as EventBus posts carrying this
 * fragment's TAG and come back to the @Subscriber methods, or through an ITaskCompleted callback
 * from the schedule AsyncTasks; each reply either moves the chain on or closes the progress dialog
 * with a message. Shared fields (objectMap, the DAO fields, noon_select, searchDate, position)
 * carry state between these steps. objectMap is also the map handed to CheckInFragment, and
 * message 0's check-in branch reads the same keys back. Message 5 leads into message 6, which
 * binds the favorite icons and closes the progress dialog opened for the load.
 */
package com.zalvoza.showintelligenthealthapp.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.fragment.CustomBaseFragment;
import com.zalvoza.baseKit.interfacePackage.ITaskCompleted;
import com.zalvoza.baseKit.util.HtmlUtil;
import com.zalvoza.baseKit.widget.OnMultiClickListener;
import com.zalvoza.baseKit.widget.RecyclerViewNoBugLinearLayoutManager;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.adapter.OutpatientInfoWithDateRecyclerViewAdapter;
import com.zalvoza.showintelligenthealthapp.asyncTask.GetSchByDatePeriodAsyncTask;
import com.zalvoza.showintelligenthealthapp.asyncTask.GetSchByDatePeriodMultipleAsyncTask;
import com.zalvoza.showintelligenthealthapp.asyncTask.GetSectByNoonForDoctorAsyncTask;
import com.zalvoza.showintelligenthealthapp.asyncTask.GetSectByNoonForDoctorMultipleAsyncTask;
import com.zalvoza.showintelligenthealthapp.dao.FavorDoctorDAO;
import com.zalvoza.showintelligenthealthapp.dao.GetDeptListDAO;
import com.zalvoza.showintelligenthealthapp.dao.GetSectByNoonDAO;
import com.zalvoza.showintelligenthealthapp.dao.HISDataDoctorsDataDAO;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_GetDoctInfo_Element;
import com.zalvoza.showintelligenthealthapp.dialogFragment.DoctorImageDialogFragment;
import com.zalvoza.showintelligenthealthapp.enumPackage.ETableColumns;
import com.zalvoza.showintelligenthealthapp.event.BtnStateEvent;
import com.zalvoza.showintelligenthealthapp.event.LoginEvent;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;
import com.zalvoza.showintelligenthealthapp.widget.NoonTypeButton;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import static com.zalvoza.baseKit.interfacePackage.IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL;
import static com.zalvoza.baseKit.interfacePackage.IBaseUtilManager.SQ_LITE_MANAGER_UTIL;
import static com.zalvoza.baseKit.interfacePackage.IBaseUtilManager.TOAST_UTIL;

/**
 * 〈門診掛號 -- 醫生門診資訊 便於對醫師門診資訊做查詢與報到〉
 */

public class DoctorRegisterDetailFragment extends CustomBaseFragment {
    /**
     * Argument map from the caller. Message 0 reads flag and isCheckInFragment, then either
     * getDeptListDAO and hisDataDoctorsDataDAO or the saved schedule state. The schedule row click
     * writes state back into this same map before passing it to CheckInFragment.
     */
    private Map objectMap;
    /**
     * Look-ahead day counts offered by the visit-period picker, in resource order. They are filled
     * from the list_searchDate integer array on message 0's background thread, and the picker's
     * row index maps straight to an entry here.
     */
    private List<Integer> integerList = new LinkedList<>();

    /**
     * Schedule rows currently shown. The adapter is built around this initial empty list. Message
     * 3 replaces the reference with a fresh SQLite result, messages 4 and 44 pass it to the
     * adapter again, and the failure callback clears it in place.
     */
    private List<GetSectByNoonDAO> getSectByNoonDAOList = new LinkedList<>();
    /**
     * Department record supplied on normal entry; when present, its name takes priority for the
     * header and for the favorite's DEPTM value.
     */
    private GetDeptListDAO getDeptListDAO;
    /**
     * Doctor record whose code drives the doctor-info request, the schedule SQLite filter and the
     * favorite lookup (together with its name).
     */
    private HISDataDoctorsDataDAO hisDataDoctorsDataDAO;
    /**
     * Doctor details (photo, description, department name) from the doctor-info reply. It stays
     * null if that reply failed, and the rendering steps check for null before using it.
     */
    private API_GetDoctInfo_Element api_getDoctInfo_element;
    /**
     * Favorite rows matching this doctor's code and name. A non-empty list means the doctor is
     * already a favorite, and its first row is what the remove listener receives.
     */
    private List<FavorDoctorDAO> favorDoctorDAOLinkedList;

    /**
     * getSectOfDoctorLayout and outpatientInfoLayout are shown alternately: the first by
     * loadPageView before a schedule is loaded, the second once a schedule result or failure has
     * been rendered.
     */
    private RelativeLayout getSectOfDoctorLayout, outpatientInfoLayout, getDoctorSect;
    private RecyclerView outpatientInfoView;
    private OutpatientInfoWithDateRecyclerViewAdapter outpatientInfoWithDateAdapter;

    private ImageView doctorImage, favorite_nil, favorite_done;
    private TextView deptName, doctorName, doctorSectInfo, doctorDescriptionTextView;
    private WebView doctorDescriptionWebView;
    private NoonTypeButton btnAllDay, btnMorning, btnAfternoon, btnNight;
    /**
     * Filled in the order all-day, morning, afternoon, night, so an index into this list equals
     * the noon_select code set in clickedDeptBtn.
     */
    private List<NoonTypeButton> buttonList = new LinkedList<>();

    /**
     * Handles to the schedule tasks, kept so onDestroyView can hand each to checkAsyncTask. Each
     * field holds only the latest task of its kind.
     */
    private GetSchByDatePeriodAsyncTask getSchByDatePeriodAsyncTask;
    private GetSchByDatePeriodMultipleAsyncTask getSchByDatePeriodMultipleAsyncTask;
    private GetSectByNoonForDoctorAsyncTask getSectByNoonForDoctorAsyncTask;
    private GetSectByNoonForDoctorMultipleAsyncTask getSectByNoonForDoctorMultipleAsyncTask;

    /**
     * True when the map comes back from the check-in page. This switches message 0 to restoring
     * the saved schedule instead of fetching one.
     */
    private boolean isCheckInFragment = false;
    /**
     * position indexes getSectByNoonDAOList for the photo, the header fallback and the scroll
     * target. searchDate is the look-ahead day count sent with schedule requests and shown in
     * texts (30 until changed). noon_select is 0 all-day, 1 morning, 2 afternoon, 3 night.
     */
    private int position = 0, searchDate = 30, noon_select = 0;
    /**
     * flag names the page to go to on back or after hospital data changes. photoUrl is the last
     * image loaded, read by the image tap listener.
     */
    private String flag = null, photoUrl = null;

    public DoctorRegisterDetailFragment() {}

    /**
     * Wraps the map constructor. If the constructor throws, for example a ClassCastException when
     * o is not a HashMap, the exception is printed and null is returned, so callers get a null
     * fragment.
     */
    public static DoctorRegisterDetailFragment newInstance(Object o){
        DoctorRegisterDetailFragment fragment = null;
        try {
            fragment = new DoctorRegisterDetailFragment(o);
        }catch (Exception e){
            e.printStackTrace();
        }
        return fragment;
    }

    /**
     * The argument map is held in this field and in the fragment arguments Bundle. When the system
     * recreates the fragment it uses the empty constructor, and initData takes the map back from
     * the arguments.
     */
    @SuppressLint("ValidFragment")
    public DoctorRegisterDetailFragment(Object o) {
        objectMap = (HashMap) o;
        Bundle arguments = new Bundle();
        arguments.putSerializable("objectMap", (HashMap) o);
        setArguments(arguments);
    }

    /**
     * Inflates the layout and binds the views; initView ends by starting the data chain. Any
     * exception during inflation or binding makes this return a null view.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        try {
            setRootView(inflater.inflate(R.layout.fragment_doctor_register_detail, container, false));

            initView();

            return getRootView();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Task types that were never started still have null handles here when they are passed to
     * checkAsyncTask.
     */
    @Override
    public void onDestroyView() {
        try {
            /*
             * 如果fragment關閉，然後背景的asyncTask背景運算還沒結束 這邊要中斷asyncTask
             * */
            BASE_GLOBAL_FUNCTION_UTIL.checkAsyncTask(getSchByDatePeriodAsyncTask);
            BASE_GLOBAL_FUNCTION_UTIL.checkAsyncTask(getSchByDatePeriodMultipleAsyncTask);
            BASE_GLOBAL_FUNCTION_UTIL.checkAsyncTask(getSectByNoonForDoctorAsyncTask);
            BASE_GLOBAL_FUNCTION_UTIL.checkAsyncTask(getSectByNoonForDoctorMultipleAsyncTask);

            super.onDestroyView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the progress dialog that the chain later closes, restores objectMap, then hands off to
     * message 0 so the map is parsed away from the UI thread.
     */
    private void initData() {
        try {
            BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());
            // A page rebuilt through the empty constructor (rotation, process restore) takes the map
            // from its arguments.
            if (getArguments() != null) {
                objectMap = (Map) getArguments().getSerializable("objectMap");
            }
            handler.sendEmptyMessage(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds every view and listener before initData runs. The handler messages it triggers write
     * into these views and read buttonList.
     */
    private void initView() {
        try {
            // Asks the host, through EventBus tags, to show the toolbar and the login bar for this
            // page.
            EventBus.getDefault().post(new GeneralEvent(), "showToolBar");
            EventBus.getDefault().post(new GeneralEvent(), "showLoginBar");

            //獲得子布景
            //sect 時段
            getSectOfDoctorLayout = getRootView().findViewById(R.id.getSectOfDoctorLayout);
            //門診資訊
            outpatientInfoLayout = getRootView().findViewById(R.id.outpatientInfoLayout);
            outpatientInfoView = getRootView().findViewById(R.id.outpatientInfoView);
            // The adapter is attached before any data arrives, so messages 4 and 44 only need to
            // swap its list and notify it.
            initOutpatientInfoAdapter();


            getDoctorSect = getRootView().findViewById(R.id.getSectOfDoctor);
            // Tapping the schedule area acts like tapping the button for the current noon_select.
            // clickedDeptBtn ignores a button that is already selected, so this starts a load only
            // while that button is unselected, for example on first entry if the all-day button is
            // not yet selected.
            getDoctorSect.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    clickedDeptBtn(buttonList.get(noon_select));
                }
            });


            //獲得醫生圖片
            doctorImage = getRootView().findViewById(R.id.imgDoctor);
            // Opens the enlarged photo once photoUrl has been set.
            doctorImage.setOnClickListener(onMultiClickListener_doctorImage);

            //獲得最愛
            favorite_nil = getRootView().findViewById(R.id.favorite_nil);
            favorite_done = getRootView().findViewById(R.id.favorite_done);

            //科別
            deptName = getRootView().findViewById(R.id.txtDepartmentName);
            //醫師
            doctorName = getRootView().findViewById(R.id.txtDoctorName);
            //這個醫師門診資訊
            doctorSectInfo = getRootView().findViewById(R.id.txtSectOfDoctor);


            //醫師說明
            doctorDescriptionTextView = getRootView().findViewById(R.id.txtDoctorDescription);
            doctorDescriptionWebView = getRootView().findViewById(R.id.webDoctorDescription);
            // The plain-text description view is used first instead of the WebView, matching
            // showDoctorInfo's default branch.
            BASE_GLOBAL_FUNCTION_UTIL.isViewShow(doctorDescriptionTextView, doctorDescriptionWebView);


            //時段
            btnAllDay = getRootView().findViewById(R.id.btnRegisterAllDay);
            btnMorning = getRootView().findViewById(R.id.btnRegisterMorning);
            btnAfternoon = getRootView().findViewById(R.id.btnRegisterAfternoon);
            btnNight = getRootView().findViewById(R.id.btnRegisterNight);
            initButtonList();

            // initData comes last, after every view field it may touch has been assigned.
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the vertical schedule list and its row click. A row flagged lrrevocable that has a
     * message only shows that message in a left-aligned dialog; any other row opens
     * CheckInFragment with the current page state.
     */
    private void initOutpatientInfoAdapter() {
        try {
            outpatientInfoView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()
                    , LinearLayoutManager.VERTICAL, false));
            outpatientInfoWithDateAdapter = new OutpatientInfoWithDateRecyclerViewAdapter(getContext(),
                    getSectByNoonDAOList);
            outpatientInfoView.setAdapter(outpatientInfoWithDateAdapter);


            outpatientInfoWithDateAdapter.setOnItemClickListener(new OutpatientInfoWithDateRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(List<GetSectByNoonDAO> getSectByNoonDAOList, int position) {
                    try {
                        // The listener's list parameter shadows the field, and position here is
                        // the tapped row, not the position field.
                        if (getSectByNoonDAOList != null && getSectByNoonDAOList.size() > 0
                                && getSectByNoonDAOList.get(position) != null &&
                                getSectByNoonDAOList.get(position).isLrrevocable() &&
                                getSectByNoonDAOList.get(position).getLrrevocableMessage() != null) {
                            BASE_GLOBAL_FUNCTION_UTIL.editTextAlertDialog(getContext(),
                                    getSectByNoonDAOList.get(position).getLrrevocableMessage(), Gravity.LEFT);
                        } else {
                            // These are the keys that message 0 reads back in its
                            // isCheckInFragment branch, so the schedule, selected row, day range
                            // and noon period can be redrawn without a new query. objectMap itself
                            // is modified in place.
                            objectMap.put("getSectByNoonDAOList", getSectByNoonDAOList);
                            objectMap.put("position", position);
                            objectMap.put("isDoctorRegisterDetailFragment", true);
                            objectMap.put("searchDate", searchDate);
                            objectMap.put("noon_select", noon_select);
                            objectMap.put("hisDataDoctorsDataDAO", hisDataDoctorsDataDAO);
                            objectMap.put("api_getDoctInfo_element", api_getDoctInfo_element);
                            // Page changes go through the host via the goToMainMenuFragment tag.
                            EventBus.getDefault().post(new GeneralEvent(CheckInFragment
                                    .newInstance(objectMap)), "goToMainMenuFragment");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The add order fixes what each buttonList index means (0 all-day to 3 night). Each button
     * gets its own listener bound to itself.
     */
    private void initButtonList() {
        try {
            //時段按鈕監聽物件
            buttonList.add(btnAllDay);
            buttonList.add(btnMorning);
            buttonList.add(btnAfternoon);
            buttonList.add(btnNight);

            btnAllDay.setOnClickListener(buttonOnMultiClickListener(btnAllDay));
            btnMorning.setOnClickListener(buttonOnMultiClickListener(btnMorning));
            btnAfternoon.setOnClickListener(buttonOnMultiClickListener(btnAfternoon));
            btnNight.setOnClickListener(buttonOnMultiClickListener(btnNight));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a listener that forwards taps on btn to clickedDeptBtn, catching anything it throws.
     */
    private OnMultiClickListener buttonOnMultiClickListener(NoonTypeButton btn) {
        return new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                try {
                    clickedDeptBtn(btn);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Selects a noon period. A tap on the button that is already selected does nothing. Otherwise
     * all buttons are cleared, the tapped one is selected, noon_select is set from its view id and
     * the schedule is reloaded. Example: tapping the afternoon button sets noon_select to 2, so
     * getSchByDatePeriodAsyncTask uses the single-period task.
     */
    private void clickedDeptBtn(NoonTypeButton btn) {
        try {
            if (!btn.isBtnSelected()) {
                for (NoonTypeButton b : buttonList) {
                    b.setBtnSelected(false);
                }

                btn.setBtnSelected(true);//被按的按鈕變色 同時把其他按鈕變回來
                EventBus.getDefault().post(new BtnStateEvent(), "NoonTypeSelection");//noon type 有個背景圖會變換

                // An id outside the four buttons leaves noon_select unchanged but still triggers a
                // reload.
                switch (btn.getId()) {
                    case R.id.btnRegisterAllDay:
                        noon_select = 0;
                        break;
                    case R.id.btnRegisterMorning:
                        noon_select = 1;
                        break;
                    case R.id.btnRegisterAfternoon:
                        noon_select = 2;
                        break;
                    case R.id.btnRegisterNight:
                        noon_select = 3;
                        break;
                    default:
                        break;
                }

                // Reloads with the new noon_select; searchDate keeps its current value.
                getSchByDatePeriodAsyncTask();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reply to getDoctInfoAsyncTask. The event holds a HashMap in which o is the success flag and
     * o2 a map holding object (the parsed doctor info) or errorMassage. Valid data is stored in
     * api_getDoctInfo_element; otherwise the dialog is closed and the error text, or the generic
     * network message, is toasted. Message 2 follows in both cases, so the page is laid out even
     * without doctor info.
     */
    @Subscriber(tag = "afterGetDoctInfoAsyncTask")
    private void afterGetDoctInfoAsyncTask(GeneralEvent generalEvent) {
        try {
            /*
             * 這邊判斷有沒有取到有效裡面的資料內容 才會往下執行
             * */
            try {
                // A missing o key unboxes null and throws into the inner catch. Message 2 is then
                // not sent, and the progress dialog stays open.
                if ((boolean) ((HashMap) generalEvent.getObject()).get("o") &&
                        ((HashMap) generalEvent.getObject()).get("o2") != null &&
                        ((HashMap) ((HashMap) generalEvent.getObject()).get("o2")).get("object") != null) {
                    api_getDoctInfo_element = ((API_GetDoctInfo_Element) ((HashMap) ((HashMap)
                            generalEvent.getObject()).get("o2")).get("object"));
                } else {
                    BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
                    TOAST_UTIL.initToast(((HashMap) generalEvent.getObject()).get("o2") != null &&
                            ((HashMap) ((HashMap) generalEvent.getObject()).get("o2")).get("errorMassage") != null
                            ? ((HashMap) ((HashMap) generalEvent.getObject()).get("o2")).get("errorMassage").toString() :
                            getString(R.string.msg_net_faild), Toast.LENGTH_SHORT, Toast.LENGTH_SHORT, Gravity.CENTER);
                }
                handler.sendEmptyMessage(2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs after a favorite is added or removed. The cached rows are dropped, and message 5
     * queries SQLite again so message 6 redraws the favorite icons and rebinds both listeners.
     */
    @Subscriber(tag = "afterProgressFavorDoctor")
    private void afterProgressFavorDoctor(GeneralEvent generalEvent) {
        if(favorDoctorDAOLinkedList != null && favorDoctorDAOLinkedList.size() > 0)
            favorDoctorDAOLinkedList.clear();

        handler.sendEmptyMessage(5);
    }

    /**
     * Second step after a successful schedule task. If o is true, it asks whether the sections
     * allow web registration; if not, it closes the dialog and toasts o2's errorMassage or the
     * generic network text.
     */
    @Subscriber(tag = "afterGetSectInfoAsyncTask")
    private void afterGetSectInfoAsyncTask(GeneralEvent generalEvent) {
        try {
            /*
             * 這邊判斷有沒有取到有效裡面的資料內容 才會往下執行
             * */
            try {
                if ((boolean) ((HashMap) generalEvent.getObject()).get("o")) {
                    isSectEnableWebRegistAsyncTask();
                } else {
                    BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
                    TOAST_UTIL.initToast(((HashMap) generalEvent.getObject()).get("o2") != null &&
                            ((HashMap) ((HashMap) generalEvent.getObject()).get("o2")).get("errorMassage") != null
                            ? ((HashMap) ((HashMap) generalEvent.getObject()).get("o2")).get("errorMassage").toString() :
                            getString(R.string.msg_net_faild));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Third step. Success moves to message 3, which reads the refreshed schedule from SQLite;
     * failure ends the chain with the dialog closed and a toast.
     */
    @Subscriber(tag = "afterIsSectEnableWebRegistAsyncTask")
    private void afterIsSectEnableWebRegistAsyncTask(GeneralEvent generalEvent) {
        try {
            /*
             * 這邊判斷有沒有取到有效裡面的資料內容 才會往下執行
             * */
            try {
                if ((boolean) ((HashMap) generalEvent.getObject()).get("o")) {
                    handler.sendEmptyMessage(3);
                } else {
                    BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
                    TOAST_UTIL.initToast(((HashMap) generalEvent.getObject()).get("o2") != null &&
                            ((HashMap) ((HashMap) generalEvent.getObject()).get("o2")).get("errorMassage") != null
                            ? ((HashMap) ((HashMap) generalEvent.getObject()).get("o2")).get("errorMassage").toString() :
                            getString(R.string.msg_net_faild));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After hospital data is reloaded, switches to a fresh instance of the page named by flag.
     * Unlike backPressedFragment, the department list page is created here without objectMap.
     */
    @Subscriber(tag = "afterGetHospDataListener")
    private void afterGetHospDataListener(GeneralEvent generalEvent) {
        try {
            // A null flag makes the String switch throw NullPointerException, which the catch
            // absorbs. An unknown flag matches no case. In both situations no page change happens.
            switch (flag) {
                case "DoctorRegisterFragment":
                    EventBus.getDefault().post(new GeneralEvent(new DoctorRegisterFragment()),
                            "goToMainMenuFragment");//到DoctorRegisterFragment
                    break;
                case "FavorDoctorRegisterFragment":
                    EventBus.getDefault().post(new GeneralEvent(FavorDoctorRegisterFragment
                            .newInstance(true)), "goToMainMenuFragment");//到FavorDoctorRegisterFragment
                    break;
                case "TherapyScheduleFragment":
                    EventBus.getDefault().post(new GeneralEvent(new TherapyScheduleFragment()),
                            "goToMainMenuFragment");//到TherapyScheduleFragment
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back navigation chosen by flag. Only the DoctorRegisterFragment case carries objectMap back;
     * the other two cases open fresh pages.
     */
    @Subscriber(tag = "backPressedFragment")
    private void backPressedFragment(GeneralEvent generalEvent) {
        try {
            switch (flag) {
                case "DoctorRegisterFragment":
                    EventBus.getDefault().post(new GeneralEvent(DoctorRegisterFragment
                            .newInstance(objectMap)), "goToMainMenuFragment");//回DoctorRegisterFragment
                    break;
                case "TherapyScheduleFragment":
                    EventBus.getDefault().post(new GeneralEvent(new TherapyScheduleFragment()),
                            "goToMainMenuFragment");//回TherapyScheduleFragment
                    break;
                case "FavorDoctorRegisterFragment":
                    EventBus.getDefault().post(new GeneralEvent(FavorDoctorRegisterFragment
                            .newInstance(true)), "goToMainMenuFragment");//回FavorDoctorRegisterFragment
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscriber(tag = "sentLoginEvent")
    public void sentLoginEvent(LoginEvent loginEvent) {

    }

    /**
     * Requests doctor details for the doctor's code through EventBus, and the answer returns to
     * afterGetDoctInfoAsyncTask. When offline, the dialog is closed with a no-connection toast and
     * the chain stops.
     */
    private void getDoctInfoAsyncTask() {
        try {
            if (BASE_GLOBAL_FUNCTION_UTIL.isOnline(getContext())) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("doctId", hisDataDoctorsDataDAO.getCode());
                map.put("callBack", TAG);
                EventBus.getDefault().post(new GeneralEvent(map), "getDoctInfoAsyncTask");
            } else {
                BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
                TOAST_UTIL.initToast(getString(R.string.msg_no_connection_operation));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes section info after a schedule task succeeds; the reply arrives at
     * afterGetSectInfoAsyncTask. Offline handling is the same as in getDoctInfoAsyncTask.
     */
    private void getSectInfoAsyncTask() {
        try {
            if (BASE_GLOBAL_FUNCTION_UTIL.isOnline(getContext())) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("callBack", TAG);
                EventBus.getDefault().post(new GeneralEvent(map), "getSectInfoAsyncTask");
            } else {
                BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
                TOAST_UTIL.initToast(getString(R.string.msg_no_connection_operation));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks whether sections accept web registration; the reply arrives at
     * afterIsSectEnableWebRegistAsyncTask.
     */
    private void isSectEnableWebRegistAsyncTask() {
        try {
            if (BASE_GLOBAL_FUNCTION_UTIL.isOnline(getContext())) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("callBack", TAG);
                EventBus.getDefault().post(new GeneralEvent(map), "isSectEnableWebRegistAsyncTask");
            } else {
                BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
                TOAST_UTIL.initToast(getString(R.string.msg_no_connection_operation));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a schedule fetch with the current searchDate, noon_select, doctor record and doctor
     * info. noon_select 0 (all-day) uses the multiple-period task, and any other value uses the
     * single-period task; both report to taskCompleted_getSchByDatePeriodAsyncITask. The progress
     * dialog opens first so that the offline branch and the later steps can close it.
     */
    private void getSchByDatePeriodAsyncTask() {
        try {
            BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());
            if (BASE_GLOBAL_FUNCTION_UTIL.isOnline(getContext())) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("searchDate", searchDate);
                map.put("noon_select", noon_select);
                map.put("hisDataDoctorsDataDAO", hisDataDoctorsDataDAO);
                map.put("api_getDoctInfo_element", api_getDoctInfo_element);
                if (noon_select == 0) {
                    getSchByDatePeriodMultipleAsyncTask = new GetSchByDatePeriodMultipleAsyncTask(getContext(), map);
                    getSchByDatePeriodMultipleAsyncTask.setITaskCompleted(taskCompleted_getSchByDatePeriodAsyncITask);
                    getSchByDatePeriodMultipleAsyncTask.execute();
                } else {
                    getSchByDatePeriodAsyncTask = new GetSchByDatePeriodAsyncTask(getContext(), map);
                    getSchByDatePeriodAsyncTask.setITaskCompleted(taskCompleted_getSchByDatePeriodAsyncITask);
                    getSchByDatePeriodAsyncTask.execute();
                }
            } else {
                BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
                TOAST_UTIL.initToast(getString(R.string.msg_no_connection_operation));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same setup as getSchByDatePeriodAsyncTask, but with the section-by-noon task classes. Each
     * task is stored in its own field and reports to the same completion callback.
     */
    private void getSectByNoonForDoctorAsyncTask() {
        try {
            BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());
            if (BASE_GLOBAL_FUNCTION_UTIL.isOnline(getContext())) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("searchDate", searchDate);
                map.put("noon_select", noon_select);
                map.put("hisDataDoctorsDataDAO", hisDataDoctorsDataDAO);
                map.put("api_getDoctInfo_element", api_getDoctInfo_element);
                if (noon_select == 0) {
                    getSectByNoonForDoctorMultipleAsyncTask = new GetSectByNoonForDoctorMultipleAsyncTask(getContext(), map);
                    getSectByNoonForDoctorMultipleAsyncTask.setITaskCompleted(taskCompleted_getSchByDatePeriodAsyncITask);
                    getSectByNoonForDoctorMultipleAsyncTask.execute();
                } else {
                    getSectByNoonForDoctorAsyncTask = new GetSectByNoonForDoctorAsyncTask(getContext(), map);
                    getSectByNoonForDoctorAsyncTask.setITaskCompleted(taskCompleted_getSchByDatePeriodAsyncITask);
                    getSectByNoonForDoctorAsyncTask.execute();
                }
            } else {
                BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
                TOAST_UTIL.initToast(getString(R.string.msg_no_connection_operation));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the favorite toggle after message 5 has loaded favorDoctorDAOLinkedList. The filled
     * icon shows when rows exist and the empty one otherwise, and the finally block closes the
     * progress dialog, which ends the load chain.
     */
    private void initFavoriteDoctor() {
        try {
            if (favorDoctorDAOLinkedList != null && favorDoctorDAOLinkedList.size() > 0) {
                BASE_GLOBAL_FUNCTION_UTIL.isViewShow(favorite_done, favorite_nil);
            } else {
                BASE_GLOBAL_FUNCTION_UTIL.isViewShow(favorite_nil, favorite_done);
            }

            //做關聯傳值
            HashMap<String, Object> map = new HashMap<>();
            //area
            map.put("AREA",
                    GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode());
            //departmentNo
            map.put("DEPT",
                    hisDataDoctorsDataDAO.getDept());
            //departmentName (優先用DeptList獲得的數據可以取得，不然就是用DoctInfo 再不然就是用GetSectByNoon 獲得的數據)
            map.put("DEPTM",
                    getDeptListDAO != null && getDeptListDAO.getDEP_DNAM() != null
                            ? getDeptListDAO.getDEP_DNAM()
                            : (api_getDoctInfo_element != null && api_getDoctInfo_element.getDoctDepNA() != null
                            ? api_getDoctInfo_element.getDoctDepNA() : (getSectByNoonDAOList != null
                            && getSectByNoonDAOList.size() > 0 && getSectByNoonDAOList.get(0).getSectInfo_DEPTNAME()
                            != null ? getSectByNoonDAOList.get(0).getSectInfo_DEPTNAME() : null)));
            //doctorNo
            map.put("DTNO",
                    hisDataDoctorsDataDAO.getCode());
            //doctorName
            map.put("DTNM",
                    hisDataDoctorsDataDAO.getName());
            //doctorDescription
            map.put("doctInfo",
                    api_getDoctInfo_element != null ? api_getDoctInfo_element.getDoctInfo() : null);
            //photoUrl
            map.put("photoUrl",
                    api_getDoctInfo_element != null ? api_getDoctInfo_element.getPhotoUrl() : null);

            // favorite_nil's listener receives a map describing this doctor. AREA comes from the
            // loaded hospital data; DEPT, DTNO and DTNM from the doctor record; doctInfo and
            // photoUrl from the doctor info. DEPTM is the first non-null of the department list
            // name, the doctor info's department name and the first schedule row's department
            // name, or null if all are null.
            favorite_nil.setOnClickListener(GlobalFunctionUtil.getInstance()
                    .onMultiClickListener_progressFavorDoctorNil(getContext(), map));
            // favorite_done's listener receives the first matching favorite row, or null when none
            // was found.
            favorite_done.setOnClickListener(GlobalFunctionUtil.getInstance()
                    .onMultiClickListener_progressFavorDoctorDone(getContext(),
                            favorDoctorDAOLinkedList != null && favorDoctorDAOLinkedList.size() > 0
                            ? favorDoctorDAOLinkedList.get(0) : null));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
        }
    }

    /**
     * Message-driven sequence, created in a field initializer, so it dispatches on the Looper of
     * the thread that constructed the fragment. Codes: 0 parse arguments, 1 show department and
     * fetch doctor info, 2 lay out doctor info, 3 reload the schedule from SQLite, 4 render the
     * schedule, 5 query favorites, 6 bind favorites, 44 render after a failed schedule fetch.
     * Cases 0, 3 and 5 work on a new Thread and send the next code back here.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // This body runs off the handler thread, so view changes from it go through
                // handler.post or through later messages.
                case 0:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (objectMap != null) {
                                    // isCheckInFragment and flag are required. A missing key
                                    // throws, the catch prints it, and the rest of this block,
                                    // including the day-range fill below, is skipped.
                                    isCheckInFragment = (boolean) objectMap.get("isCheckInFragment");
                                    flag = objectMap.get("flag").toString();
                                    // Normal entry keeps the department and doctor records and
                                    // continues to message 1, which needs both.
                                    if (!isCheckInFragment) {
                                        getDeptListDAO = (GetDeptListDAO) objectMap.get("getDeptListDAO");
                                        hisDataDoctorsDataDAO = (HISDataDoctorsDataDAO) objectMap.get("hisDataDoctorsDataDAO");

                                        handler.sendEmptyMessage(1);
                                    } else {
                                        // Return from check-in: restores the selected row, day
                                        // range and noon period saved by the row click.
                                        position = (int) objectMap.get("position");
                                        searchDate = (int) objectMap.get("searchDate");
                                        noon_select = (int) objectMap.get("noon_select");
                                        // The noon button is marked on the handler thread because
                                        // views are touched there. It is set only if it is not
                                        // already selected, and clickedDeptBtn is not called, so
                                        // no reload happens.
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    if (!buttonList.get(noon_select).isBtnSelected()) {
                                                        buttonList.get(noon_select).setBtnSelected(true);
                                                        EventBus.getDefault().post(new BtnStateEvent(), "NoonTypeSelection");
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });

                                        // The saved schedule, doctor record and doctor info are
                                        // used as they are. getDeptListDAO stays null on this
                                        // path, so message 4 builds the header from the row at
                                        // position.
                                        getSectByNoonDAOList = (List<GetSectByNoonDAO>) objectMap.get("getSectByNoonDAOList");
                                        hisDataDoctorsDataDAO = (HISDataDoctorsDataDAO) objectMap.get("hisDataDoctorsDataDAO");
                                        api_getDoctInfo_element = (API_GetDoctInfo_Element) objectMap.get("api_getDoctInfo_element");

                                        // Skips messages 1 to 3, so this path makes no network
                                        // request.
                                        handler.sendEmptyMessage(4);
                                    }
                                }

                                // Runs for both entry paths, and also when objectMap is null.
                                int[] daysOffset = getContext().getResources().getIntArray(R.array.list_searchDate);
                                for (int i = 0; i < daysOffset.length; i++)
                                    integerList.add(daysOffset[i]);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    break;
                // Needs both the department record and the doctor record; without either of them,
                // the chain stops here.
                case 1:
                    if (getDeptListDAO != null && hisDataDoctorsDataDAO != null) {
                        showDeptInfo(hisDataDoctorsDataDAO.getDept(),
                                getDeptListDAO.getDEP_DNAM(),
                                hisDataDoctorsDataDAO.getName());//顯示科室

                        // Next comes the doctor-info request, whose reply sends message 2.
                        getDoctInfoAsyncTask();
                    }
                    break;
                case 2:
                    loadPageView();
                    break;
                // Reads this doctor's schedule rows from the local GetSectByNoonDAO table on a
                // background thread.
                case 3:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                position = 0;//跟新資料後 要回排程的頭

                                // Rows match when sect_LIM_DTNO equals the doctor code. They are
                                // grouped by id so each id appears once and ordered by date,
                                // earliest first. The new list replaces the field that message 4
                                // renders.
                                String whereClause = ETableColumns.GetSectByNoonDAO.sect_LIM_DTNO.toString() + " = ?";
                                String groupBy = ETableColumns.GetSectByNoonDAO.id.toString();
                                String orderBy = ETableColumns.GetSectByNoonDAO.sect_LIM_DATE.toString() + " ASC";
                                getSectByNoonDAOList = SQ_LITE_MANAGER_UTIL.findByArgs(
                                        GetSectByNoonDAO.class,
                                        whereClause,
                                        new String[]{hisDataDoctorsDataDAO.getCode()},
                                        groupBy, orderBy);

                                // Renders the new list. position was reset to 0 above, so the
                                // earliest row supplies the photo and the header fallback.
                                handler.sendEmptyMessage(4);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    break;
                // With rows: the outpatient layout is shown, the photo comes from the row at
                // position, and the list is swapped into the adapter with a flag that is true only
                // for all-day, then scrolled to position. Without rows: a dialog names the current
                // searchDate, for example 30 days. The finally block always moves on to message 5.
                case 4:
                    try {
                        if (getSectByNoonDAOList != null && getSectByNoonDAOList.size() > 0) {
                            BASE_GLOBAL_FUNCTION_UTIL.isViewShow(outpatientInfoLayout, getSectOfDoctorLayout);

                            //doctorImage
                            photoUrl = getSectByNoonDAOList.get(position).getGetDoctInfo_photoUrl();
                            // A position outside the list throws into the catch below, and the
                            // finally block still sends message 5.
                            GlobalFunctionUtil.getInstance().setDoctorImage(getContext(), doctorImage, photoUrl);

                            if (getDeptListDAO != null && hisDataDoctorsDataDAO != null) {
                                showDeptAndDoctorInfo(hisDataDoctorsDataDAO.getDept(),
                                        getDeptListDAO.getDEP_DNAM(),
                                        hisDataDoctorsDataDAO.getName());
                            } else {
                                // Header fallback when there is no department record, as on return
                                // from check-in: the row's department code, department name and
                                // doctor name feed the header.
                                showDeptAndDoctorInfo(getSectByNoonDAOList.get(position).getSectInfo_DEPT(),
                                        getSectByNoonDAOList.get(position).getSectInfo_DEPTNAME(),
                                        getSectByNoonDAOList.get(position).getSectInfo_DTNM());
                            }

                            outpatientInfoWithDateAdapter.setObjectList(getSectByNoonDAOList, noon_select == 0);
                            outpatientInfoWithDateAdapter.notifyDataSetChanged();
                            outpatientInfoView.scrollToPosition(position);
                        } else {
                            BASE_GLOBAL_FUNCTION_UTIL.editTextAlertDialog(getContext(),
                                    String.format(getContext()
                                            .getString(R.string.no_sect_by_doctor_register_with_day), String.valueOf(searchDate)),
                                    Gravity.CENTER);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        handler.sendEmptyMessage(5);
                    }
                    break;
                // Looks up this doctor's favorites off the handler thread, then message 6 binds
                // the icons.
                case 5:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Matches on both doctor code and name. Grouping by code, name and
                                // AREA collapses duplicate rows for the same doctor and area, and
                                // results are ordered by name.
                                String whereClause = ETableColumns.FavorDoctorDAO.DTNO.toString() + " = ? AND " +
                                        ETableColumns.FavorDoctorDAO.DTNM.toString() + " = ?";
                                String groupBy = ETableColumns.FavorDoctorDAO.DTNO.toString() + "," +
                                        ETableColumns.FavorDoctorDAO.DTNM.toString() + "," +
                                        ETableColumns.FavorDoctorDAO.AREA;
                                String orderBy = ETableColumns.FavorDoctorDAO.DTNM.toString() + " ASC";
                                // A null code or name is replaced by an empty string so the bound
                                // arguments hold no null. A doctor without a code then matches
                                // only rows whose DTNO is empty.
                                favorDoctorDAOLinkedList = SQ_LITE_MANAGER_UTIL.findByArgs(
                                        FavorDoctorDAO.class,
                                        whereClause,
                                        new String[]{
                                                hisDataDoctorsDataDAO.getCode() != null ? hisDataDoctorsDataDAO.getCode() : "",
                                                hisDataDoctorsDataDAO.getName() != null ? hisDataDoctorsDataDAO.getName() : ""
                                        },//doctor code & doctor name
                                        groupBy, orderBy);

                                handler.sendEmptyMessage(6);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    break;
                case 6:
                    initFavoriteDoctor();
                    break;

                // Used when a schedule fetch fails, right after the list was cleared. It shows the
                // outpatient layout with the doctor info and header and gives the adapter the
                // emptied list so old rows disappear, then goes to message 5 as case 4 does.
                case 44:
                    try {
                        //reset page view
                        BASE_GLOBAL_FUNCTION_UTIL.isViewShow(outpatientInfoLayout, getSectOfDoctorLayout);

                        if (api_getDoctInfo_element != null) {
                            photoUrl = api_getDoctInfo_element.getPhotoUrl();
                            GlobalFunctionUtil.getInstance().setDoctorImage(getContext(), doctorImage, photoUrl);
                            showDoctorInfo(api_getDoctInfo_element.getDoctInfo());
                        }

                        if (getDeptListDAO != null && hisDataDoctorsDataDAO != null) {
                            showDeptAndDoctorInfo(hisDataDoctorsDataDAO.getDept(),
                                    getDeptListDAO.getDEP_DNAM(),
                                    hisDataDoctorsDataDAO.getName());
                        }

                        outpatientInfoWithDateAdapter.setObjectList(getSectByNoonDAOList, noon_select == 0);
                        outpatientInfoWithDateAdapter.notifyDataSetChanged();
                        outpatientInfoView.scrollToPosition(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        handler.sendEmptyMessage(5);
                    }
                    break;
                default:
                    break;
            }

            // Returning false lets Handler fall through to its own handleMessage, which this
            // Handler does not override.
            return false;
        }
    });

    /**
     * First layout after the doctor-info reply. The pre-schedule layout is shown, the photo and
     * description are set only when doctor info arrived, and message 5 continues to the favorites.
     */
    private void loadPageView() {
        try {
            //reset page view
            BASE_GLOBAL_FUNCTION_UTIL.isViewShow(getSectOfDoctorLayout, outpatientInfoLayout);

            if (api_getDoctInfo_element != null) {
                photoUrl = api_getDoctInfo_element.getPhotoUrl();
                GlobalFunctionUtil.getInstance().setDoctorImage(getContext(), doctorImage, photoUrl);
                showDoctorInfo(api_getDoctInfo_element.getDoctInfo());
            }
            handler.sendEmptyMessage(5);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Completion callback shared by all four schedule task types. Success starts the refresh chain
     * (section info, then the web-registration check, then message 3). Failure shows the task's
     * message in a dialog if it is non-empty, otherwise the generic network toast, then empties
     * the current list and sends message 44.
     */
    private ITaskCompleted taskCompleted_getSchByDatePeriodAsyncITask = new ITaskCompleted() {
        @Override
        public void onTaskCompleted(Object success, Object message) {
            try {
                if ((boolean) success) {
                    getSectInfoAsyncTask();//刷新sect info
                } else {
                    if (message != null && message.toString().length() > 0)
                        BASE_GLOBAL_FUNCTION_UTIL.editTextAlertDialog(getContext(),
                                message.toString(), Gravity.CENTER);
                    else
                        TOAST_UTIL.initToast(getString(R.string.msg_net_faild));

                    //先把sect clear
                    if (getSectByNoonDAOList != null && getSectByNoonDAOList.size() > 0)
                        getSectByNoonDAOList.clear();

                    // Message 44 redraws with the emptied list, so rows from an earlier period or
                    // day range are not left on screen.
                    handler.sendEmptyMessage(44);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Header shown before a schedule exists. The first argument is the department code; FL selects
     * the dietitian wording and any other code the doctor wording. If the name already contains
     * that title string, it is shown as is through %s; otherwise it goes through the matching
     * *_custom format. The same test picks the search prompt in doctorSectInfo. A null code or
     * name throws after the department name is set.
     */
    private void showDeptInfo(String area, String deptName, String doctorName) {
        try {
            this.deptName.setText(deptName);

            // toUpperCase makes the comparison case-insensitive, so fl also selects the dietitian
            // wording.
            if (area.toUpperCase().equals("FL")) {
                this.doctorName.setText(
                        String.format(
                                doctorName.contains(getString(R.string.dietitian)) ? "%s" : getString(R.string.dietitian_custom),
                                doctorName
                        )
                );

                this.doctorSectInfo.setText(
                        String.format(
                                doctorName.contains(getString(R.string.dietitian)) ? getString(R.string.search_register_custom) :
                                        getString(R.string.search_register_dietitian_custom),
                                doctorName
                        )
                );
            } else {
                this.doctorName.setText(
                        String.format(
                                doctorName.contains(getString(R.string.doctor)) ? "%s" : getString(R.string.doctor_custom),
                                doctorName
                        )
                );

                this.doctorSectInfo.setText(
                        String.format(
                                doctorName.contains(getString(R.string.doctor)) ? getString(R.string.search_register_custom) :
                                        getString(R.string.search_register_doctor_custom),
                                doctorName
                        )
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Header once a schedule is rendered. deptName shows the department name followed by the
     * titled doctor name, using the same FL and title rule as showDeptInfo. The doctorName view
     * becomes a tappable label showing the current searchDate, for example 30, which opens the
     * day-range picker.
     */
    private void showDeptAndDoctorInfo(String area, String deptName, String doctorName) {
        try {
            if (area.toUpperCase().equals("FL")) {
                this.deptName.setText(String.format(
                        "%s %s",
                        deptName,
                        String.format(
                                doctorName.contains(getString(R.string.dietitian)) ? "%s" : getString(R.string.dietitian_custom),
                                doctorName
                        )
                ));
            } else {
                this.deptName.setText(String.format(
                        "%s %s",
                        deptName,
                        String.format(
                                doctorName.contains(getString(R.string.doctor)) ? "%s" : getString(R.string.doctor_custom),
                                doctorName
                        )
                ));
            }


            //把醫師說明 換成查詢時間
            this.doctorName.setText(String.format(getString(R.string.visit_Information_custom), String.valueOf(searchDate)));


            // Restyles the label with its own colour, centered text and a size taken in pixels
            // from the dimension resource. These settings stay on the view afterwards.
            this.doctorName.setTextColor(getResources().getColor(R.color.A4D031));
            this.doctorName.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            this.doctorName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen._13ssp));
            // A new listener is set each time the header is redrawn, replacing the previous one.
            this.doctorName.setOnClickListener(onMultiClickListener_doctorName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Day-range picker: a dialog lists integerList, and picking an entry sets searchDate to it and
     * reloads the schedule for the current noon period before the dialog closes. getContext() must
     * be an Activity for the inflater cast; otherwise the catch absorbs the ClassCastException and
     * no dialog opens.
     */
    private OnMultiClickListener onMultiClickListener_doctorName() {
        return new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                try {
                    View view = ((Activity) getContext()).getLayoutInflater()
                            .inflate(R.layout.widget_hospital_list, null);
                    final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).setView(view)
                            .setCancelable(true)
                            .show();

                    ListView listViewHospital = view.findViewById(R.id.list_hospitals);
                    // ArrayAdapter shows each Integer through toString, in the order of
                    // list_searchDate.
                    ArrayAdapter<Integer> listViewHospitalAdapter = new ArrayAdapter<>(getContext(),
                            R.layout.widget_hospital_list_item,
                            integerList);
                    listViewHospital.setAdapter(listViewHospitalAdapter);
                    listViewHospital.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            try {
                                // position here is the picked row and shadows the field of the
                                // same name.
                                searchDate = integerList.get(position);
                                getSchByDatePeriodAsyncTask();
                                alertDialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Shows the description as plain text or, when HtmlUtil reports markup, in the WebView. Null
     * or empty text shows the no-information message instead.
     */
    private void showDoctorInfo(String doctorInfo) {
        //醫生說明
        doctorDescriptionWebView.setBackgroundColor(Color.TRANSPARENT);
        // Both WebView settings are applied whichever branch runs, including when the WebView
        // stays hidden.
        doctorDescriptionWebView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);

        try {
            if (doctorInfo != null && !doctorInfo.isEmpty()) {
                if (!HtmlUtil.getInstance().isXml(doctorInfo)) {
                    BASE_GLOBAL_FUNCTION_UTIL.isViewShow(doctorDescriptionTextView, doctorDescriptionWebView);

                    doctorDescriptionTextView.setText(doctorInfo);
                } else {
                    BASE_GLOBAL_FUNCTION_UTIL.isViewShow(doctorDescriptionWebView, doctorDescriptionTextView);

                    // Loaded as text/html in UTF-8 with a null base URL, so relative references in
                    // the description have no page to resolve against.
                    doctorDescriptionWebView.loadDataWithBaseURL(null, doctorInfo, "text/html", "utf-8", null);
                }
            } else {
                BASE_GLOBAL_FUNCTION_UTIL.isViewShow(doctorDescriptionTextView, doctorDescriptionWebView);

                doctorDescriptionTextView.setText(getString(R.string.msg_no_person_information));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens DoctorImageDialogFragment with the current photoUrl; a null or empty URL makes the tap
     * do nothing.
     */
    private OnMultiClickListener onMultiClickListener_doctorImage = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View v) {
            try {
                if (photoUrl != null && photoUrl.length() > 0) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("photoUrl", photoUrl);
                    BASE_GLOBAL_FUNCTION_UTIL.initDialogFragment(DoctorImageDialogFragment
                                    .newInstance(map), DoctorRegisterDetailFragment.this,
                            getFragmentManager(), true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
