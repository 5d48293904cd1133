/*
 * Drives the home page: a two-column grid of function buttons, the member's registration records
 * and a scrolling announcement bar. Loading is one chain. initData shows a progress dialog and
 * sets the banner, and when member info exists it asks over EventBus for chart info and then for
 * the registration list; the replies come back through the afterGet subscribers. The handler then
 * runs steps 0 to 3 in order: read the stored registration rows on a worker thread, start the
 * announcement task, keep only announcements whose window holds the current time, and render
 * through loadPageView, which closes the dialog. Offline cases and failed replies jump ahead to
 * step 1 or 3, and every screen change is posted under the goToMainMenuFragment tag.
 */
package com.zalvoza.showintelligenthealthapp.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.marquee.dingrui.marqueeviewlib.MarqueeView;
import com.zalvoza.baseKit.adapter.CustomBaseRecyclerViewAdapter;
import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.fragment.CustomBaseFragment;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.interfacePackage.ITaskCompleted;
import com.zalvoza.baseKit.widget.OnMultiClickListener;
import com.zalvoza.baseKit.widget.RecyclerViewNoBugGridLayoutManager;
import com.zalvoza.baseKit.widget.RecyclerViewNoBugLinearLayoutManager;
import com.zalvoza.showintelligenthealthapp.GlobalData;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.adapter.HomePageRecyclerViewAdapter;
import com.zalvoza.showintelligenthealthapp.adapter.RegisterRecordRecyclerViewAdapter;
import com.zalvoza.showintelligenthealthapp.asyncTask.AnnouncementDataAsyncTask;
import com.zalvoza.showintelligenthealthapp.dao.GetPatientRegistListDAO;
import com.zalvoza.showintelligenthealthapp.dao.MemberInfoDAO;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_AnnouncementData_Result_AnnouncementData;
import com.zalvoza.showintelligenthealthapp.enumPackage.EHospitalInfo;
import com.zalvoza.showintelligenthealthapp.enumPackage.ETableColumns;
import com.zalvoza.showintelligenthealthapp.event.LoginEvent;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * HomePage
 */
public class HomePageFragment extends CustomBaseFragment {

    private MarqueeView announcementMessage;
    private ImageView img_main_banner, imageTMHOnly;
    private RecyclerView recyclerView, recyclerView_appointmentRecord;
    private TextView title_appointmentRecord;
    private HomePageRecyclerViewAdapter homePageAdapter;
    /**
     * Built around the initial getPatientRegistListDAOList, but step 0 swaps in a new list object,
     * so loadPageView hands the current list back to this adapter.
     */
    private RegisterRecordRecyclerViewAdapter registerRecordRecyclerViewAdapter;
    // GetPatientRegistList
    private List<GetPatientRegistListDAO> getPatientRegistListDAOList = new LinkedList<>();

    // Task
    private List<API_AnnouncementData_Result_AnnouncementData> apiAnnouncementDataList = null;
    /**
     * Kept in a field so onDestroyView can pass the most recent task to checkAsyncTask.
     */
    private AnnouncementDataAsyncTask announcementDataAsyncTask;
    /**
     * Texts shown in the marquee. Step 3 replaces this list when the time filter sends one, and
     * initData empties it in place at the start of each reload.
     */
    private List<String> announcementMessageStr = new LinkedList<>();

    /**
     * Created with only a callback, so it posts to the looper of the thread that builds the
     * fragment. Steps 1 and 3 do their view and task work there, while steps 0 and 2 move the slow
     * work to plain threads and report back through this handler.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The what code is the step number: 0 reads stored rows, 1 fetches announcements, 2
            // filters them by time and 3 renders. Each step sends the next one, so entering at 0
            // runs the whole chain, and entering at 1 or 3 skips the earlier parts.
            switch (msg.what) {
                case 0:
                    // 0.GetPatientRegistListDAOData
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String groupBy = ETableColumns.GetPatientRegistListDAO.id.toString();
                                String orderBy = ETableColumns.GetPatientRegistListDAO.REG_DATE.toString() + " ASC";
                                // Reads every stored registration row with no selection, grouped
                                // by id and sorted by REG_DATE oldest first. The result replaces
                                // the field's list instead of filling the old one; the field is
                                // written on this worker thread and read later by step 3 on the
                                // handler's thread.
                                setGetPatientRegistListDAOList(HomePageFragment.this, ((List<GetPatientRegistListDAO>) IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findByArgs(GetPatientRegistListDAO.class, null, null, groupBy, orderBy)));
                                // Announcements are fetched only after the rows are stored; an
                                // exception above skips this send.
                                handler.sendEmptyMessage(1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    break;
                case 1:
                    // 1.AnnouncementDataAsyncTask
                    triggerAnnouncementDataAsyncTask(HomePageFragment.this);
                    break;
                case 2:
                    // 2.Keep the announcements valid at the current time
                    final List<API_AnnouncementData_Result_AnnouncementData> announcementList = getApiAnnouncementData(HomePageFragment.this) != null ? new LinkedList<API_AnnouncementData_Result_AnnouncementData>(getApiAnnouncementData(HomePageFragment.this)) : null;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Each load starts again from no announcement: loads that overlap
                            // (sign-in, family switch) would otherwise repeat them.
                            final List<String> messageList = new LinkedList<>();
                            try {
                                if (announcementList != null && announcementList.size() > 0)
                                    for (API_AnnouncementData_Result_AnnouncementData entity : announcementList) {
                                        // Entries with no start date, either time or no message
                                        // are skipped without notice; only DateEnd may be null.
                                        if (entity.getDateStart() != null && entity.getTimeStrat() != null && entity.getTimeEnd() != null && entity.getMessage() != null) {
                                            // setCS_HIS_DATE
                                            if (entity.getMessage().contains("本院HIS系統將於")) {
                                                // A message holding the HIS notice text copies its
                                                // start date into the shared GlobalData.CS_HIS_DATE.
                                                // When several entries match, the last one in list
                                                // order wins.
                                                if (!GlobalData.CS_HIS_DATE.equals(entity.getDateStart()))
                                                    GlobalData.CS_HIS_DATE = entity.getDateStart();
                                            }
                                            // getDatePeriod
                                            Date date = new Date();
                                            // TimeStrat and TimeEnd must parse as integers; a
                                            // parse failure jumps to the catch below, and step 3
                                            // is still sent from finally.
                                            long start = IBaseUtilManager.DATE_TIME_UTIL.getDateWithTime(entity.getDateStart(), "yyyy/MM/dd", Integer.parseInt(entity.getTimeStrat()), 0, 0);
                                            // The window runs from DateStart at TimeStrat to
                                            // DateEnd at TimeEnd; each parsed value goes to
                                            // getDateWithTime as the first time field, with the
                                            // other two set to zero. With no DateEnd, today's date
                                            // formatted as yyyy/MM/dd is used instead. So an entry
                                            // with TimeStrat 8, TimeEnd 17 and no end date is kept
                                            // on every day from its start until the 17 mark of the
                                            // current day, and is dropped after that mark.
                                            long end = IBaseUtilManager.DATE_TIME_UTIL.getDateWithTime((entity.getDateEnd() != null ? entity.getDateEnd() : IBaseUtilManager.DATE_TIME_UTIL.getDate(date, "yyyy/MM/dd")), "yyyy/MM/dd", Integer.parseInt(entity.getTimeEnd()), 0, 0);
                                            // Both ends are inclusive, so a current time exactly
                                            // equal to start or end keeps the message.
                                            if ((date.getTime() >= start && date.getTime() <= end)) {
                                                messageList.add(entity.getMessage());
                                            }
                                        }
                                    }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // Rendering runs even after a failure, and messages collected
                                // before the exception are kept. For example, if the third entry's
                                // TimeEnd does not parse, any matches among the first two entries
                                // still show.
                                handler.obtainMessage(3, messageList).sendToTarget();
                            }

                        }
                    }).start();
                    break;
                case 3:
                    // 3.LoadPageView
                    if (msg.obj != null)
                        announcementMessageStr = (List<String>) msg.obj;
                    // Step 3 arrives with a null obj from sendEmptyMessage when offline or when
                    // the task fails, so the list already held is rendered unchanged. After
                    // initData that list is empty, and the marquee is hidden.
                    triggerLoadPageView(HomePageFragment.this);
                    break;
            }
            return false;
        }
    });

    @Subscriber(tag = "afterGetHospDataListener")
    private void afterGetHospDataListener(GeneralEvent event) {
        // A new hospital-data result restarts the whole load, and the reload also updates the
        // banner.
        initData();
    }

    @Subscriber(tag = "afterGetPatientRegistListAsyncTask")
    private void afterGetPatientRegistListAsyncTask(GeneralEvent event) {
        try {
            HashMap<String, Object> parameterMap = (HashMap<String, Object>) event.getObject();
            // The reply map carries its success flag under the key o. A missing flag fails when it
            // is unboxed; the catch prints it and no step is sent.
            Boolean isTaskCompleted = (Boolean) parameterMap.get("o");
            // Success means the registration rows are now stored locally, so step 0 reads them.
            // Failure skips to announcements and keeps the list that initData emptied.
            if (isTaskCompleted) {
                handler.sendEmptyMessage(0);
            } else {
                handler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // task listener
    private ITaskCompleted taskCompletedListener = new ITaskCompleted() {
        @Override
        public void onTaskCompleted(Object o, Object result) {
            try {
                Boolean isTaskCompleted = (Boolean) o;
                // Only a successful run with a non-null result goes through the time filter.
                // Anything else renders at once with no new message list, so the marquee keeps
                // whatever the field already holds.
                if (isTaskCompleted && result != null) {
                    // keep announcement data
                    List<API_AnnouncementData_Result_AnnouncementData> resultList = (List<API_AnnouncementData_Result_AnnouncementData>) result;
                    // The task's own list object is stored, not a copy. initData later clears it
                    // in place, which is why step 2 copies it first.
                    setApiAnnouncementData(HomePageFragment.this, resultList);
                    handler.sendEmptyMessage(2);
                } else {
                    handler.sendEmptyMessage(3);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    // task
    private void announcementDataAsyncTask() {
        try {
            // Offline, no task runs, and step 3 renders whatever is already loaded.
            if (IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isOnline(getContext())) {
                announcementDataAsyncTask = new AnnouncementDataAsyncTask(getContext(), null);
                announcementDataAsyncTask.setITaskCompleted(taskCompletedListener);
                announcementDataAsyncTask.execute();
            } else {
                handler.sendEmptyMessage(3);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These static accessors and triggers take the fragment as an argument and reach its private
     * fields and methods. The handler callback and the task listener call them with
     * HomePageFragment.this. This one returns the live marquee list, not a copy.
     */
    public static List getAnnouncementMessageStr(HomePageFragment homePageFragment) {
        return homePageFragment.announcementMessageStr;
    }

    public static List getApiAnnouncementData(HomePageFragment homePageFragment) {
        return homePageFragment.apiAnnouncementDataList;
    }

    @Subscriber(tag = "backPressedFragment")
    private void backPressedFragment(GeneralEvent event) {
        // A back press on the home page opens a new WelcomeFragment through the main-menu
        // navigation tag.
        WelcomeFragment dfCallBack = new WelcomeFragment();
        GeneralEvent generalEvent = new GeneralEvent(dfCallBack);
        EventBus.getDefault().post(generalEvent, "goToMainMenuFragment");

    }

    public static Handler getHandler(HomePageFragment homePageFragment) {
        return homePageFragment.handler;
    }

    /**
     * Stores the reference as given; a null list makes step 2 produce no messages.
     */
    public static void setApiAnnouncementData(HomePageFragment homePageFragment, List listApiAnnouncementData) {
        homePageFragment.apiAnnouncementDataList = listApiAnnouncementData;
    }

    /**
     * Replaces the reference, so the adapter sees the new rows only after loadPageView calls
     * setObjectList.
     */
    public static void setGetPatientRegistListDAOList(HomePageFragment homePageFragment, List getPatientRegistListDAOList) {
        homePageFragment.getPatientRegistListDAOList = getPatientRegistListDAOList;
    }

    public static void triggerAnnouncementDataAsyncTask(HomePageFragment homePageFragment) {
        homePageFragment.announcementDataAsyncTask();
    }

    public static void triggerLoadPageView(HomePageFragment homePageFragment) {
        homePageFragment.loadPageView();
    }

    /**
     * Requests chart info by the selected member's identity card and birthday
     */
    private void getChartInfoByIdnoAsyncTask() {
        try {
            if (IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isOnline(getContext())) {
                HashMap<String, Object> parameterMap = new HashMap<String, Object>();
                // The selected family member is found in the member list by the index from
                // getMEMBERINFO_FAMILIES_SELECT. birthday_user is that member's birthday,
                // converted by getBirthNum from the yyyy/MM/dd format.
                parameterMap.put("id_user", GlobalFunctionUtil.getInstance().getMEMBERINFODAOLIST().get(GlobalFunctionUtil.getInstance().getMEMBERINFO_FAMILIES_SELECT()).getFamilies_identityCard());
                parameterMap.put("birthday_user", IBaseUtilManager.DATE_TIME_UTIL.getBirthNum(GlobalFunctionUtil.getInstance().getMEMBERINFODAOLIST().get(GlobalFunctionUtil.getInstance().getMEMBERINFO_FAMILIES_SELECT()).getFamilies_birthDay(), "yyyy/MM/dd"));
                // This fragment's TAG is passed as callBack, and the fragment listens for the
                // result under the afterGetChartInfoByIdnoAsyncTask tag.
                parameterMap.put("callBack", TAG);
                EventBus.getDefault().post(new GeneralEvent(parameterMap), "getChartInfoByIdnoAsyncTask");
            } else {
                // NoConnection
                IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_no_connection_operation));
                // Offline, the user sees a toast, and the chain still continues with announcements
                // so that step 3 can render and close the dialog.
                handler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscriber(tag = "afterGetChartInfoByIdnoAsyncTask")
    public void afterGetChartInfoByIdnoAsyncTask(GeneralEvent event) {
        try {
            HashMap<String, Object> parameterMap = (HashMap<String, Object>) event.getObject();
            Boolean isTaskCompleted = (Boolean) parameterMap.get("o");
            // The registration list is requested only after the chart lookup succeeds; a failed
            // lookup goes straight to announcements.
            if (isTaskCompleted) {
                getPatientRegistListAsyncTask();
            } else {
                handler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the patient's registration list
     */
    private void getPatientRegistListAsyncTask() {
        try {
            if (IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isOnline(getContext())) {
                HashMap<String, Object> parameterMap = new HashMap<String, Object>();
                parameterMap.put("callBack", TAG);
                // No member data is sent here, only the callBack TAG; the reply is handled under
                // the afterGetPatientRegistListAsyncTask tag.
                EventBus.getDefault().post(new GeneralEvent(parameterMap), "getPatientRegistListAsyncTask");
            } else {
                // NoConnection
                IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_no_connection_operation));
                handler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 掛號-點選紀錄-看診進度
     */
    @Subscriber(tag = "clickRecordToSectProgress")
    public void clickRecordToSectProgress(GeneralEvent event) {
        try {
            Object getPatientRegistListDAO = event.getObject();
            HashMap<String, Object> parameterMap = new HashMap<String, Object>();
            parameterMap.put("GetPatientRegistListDAO", getPatientRegistListDAO);
            parameterMap.put("callBack", TAG);
            // The tapped record is passed on unchanged inside the map, with this fragment's TAG as
            // callBack, and the detail fragment opens through the main-menu tag.
            SectProgressDetailFragment dfCallBack = SectProgressDetailFragment.newInstance(parameterMap);
            GeneralEvent generalEvent = new GeneralEvent(dfCallBack);
            EventBus.getDefault().post(generalEvent, "goToMainMenuFragment");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the not-yet-open alert
     */
    public static void triggerShowNotOpenYetAlert(HomePageFragment homePageFragment) {
        homePageFragment.showNotOpenYetAlert();
    }

    private void initData() {
        try {
            // The dialog shown here is closed in loadPageView's finally, so only paths that reach
            // step 3 close it.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());
            // clear List<item>
            if (getPatientRegistListDAOList != null && getPatientRegistListDAOList.size() > 0)
                getPatientRegistListDAOList.clear();
            // The lists are emptied in place. The registration list may still be the one the
            // adapter holds, and the announcement list is the task's own result object.
            if (apiAnnouncementDataList != null && apiAnnouncementDataList.size() > 0)
                apiAnnouncementDataList.clear();
            if (announcementMessageStr != null && announcementMessageStr.size() > 0)
                announcementMessageStr.clear();
            // setBanner
            if (GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT() != null && GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode() != null) {
                // The banner image follows the code in the stored hospital data; without that data
                // the current banner stays.
                EHospitalInfo eHospitalInfo = EHospitalInfo.getEnum(GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode());
                img_main_banner.setImageResource(eHospitalInfo.getImage());
            }
            // isMemberInfo - trigger task
            if (GlobalFunctionUtil.getInstance().isMemberInfo()) {
                // With member info the chain starts at the chart lookup. Without it only
                // announcements load, and the record section ends up hidden.
                getChartInfoByIdnoAsyncTask();
            } else {
                handler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * HomePage Function Buttons
     */
    private void initHomePageAdapter() {
        try {
            // The adapter is given 4, and the grid uses 2 columns; the click switch below handles
            // positions 0 to 3 and ignores any other position.
            homePageAdapter = new HomePageRecyclerViewAdapter(getContext(), 4);
            recyclerView.setLayoutManager(new RecyclerViewNoBugGridLayoutManager(getContext(), 2));
            recyclerView.setAdapter(homePageAdapter);
            // 1.OnItemClick
            homePageAdapter.setOnItemClickListener(new CustomBaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(final View view, int position) {
                    try {
                        switch (position) {
                            case 0:
                                // medicalFunction
                                EHospitalInfo eHospitalInfo = EHospitalInfo.getEnum(IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("kHos_Code", "defaultValue"));
                                switch (eHospitalInfo) {
                                    case KH:
                                        // KH
                                        triggerShowNotOpenYetAlert(HomePageFragment.this);
                                        break;
                                    default:
                                        // Default
                                        // MedicalFunctionFragment
                                        EventBus.getDefault().post(new GeneralEvent(new MedicalFunctionFragment()), "goToMainMenuFragment");
                                        break;
                                }
                                break;
                            case 1:
                                // HospitalInfoFunctionFragment
                                EventBus.getDefault().post(new GeneralEvent(new HospitalInfoFunctionFragment()), "goToMainMenuFragment");
                                break;
                            case 2:
                                // HealthCareFunctionFragment
                                EventBus.getDefault().post(new GeneralEvent(new HealthCareFunctionFragment()), "goToMainMenuFragment");
                                break;
                            case 3:
                                // PersonnelFunctionFragment
                                EventBus.getDefault().post(new GeneralEvent(new PersonnelFunctionFragment()), "goToMainMenuFragment");
                                break;
                        }
                    } catch (Exception e) {
                        e.getLocalizedMessage();
                    }
                }

                @Override
                public void onItemLongClick(View view, int position) {
                }
            });
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
    }

    /**
     * initAdapter - RegisterRecord
     */
    private void initRegisterRecordRecyclerViewAdapter() {
        try {
            recyclerView_appointmentRecord.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            // Built around the registration list that is current at setup time; loadPageView
            // supplies any newer list later.
            registerRecordRecyclerViewAdapter = new RegisterRecordRecyclerViewAdapter(getContext(), getPatientRegistListDAOList, false, null);
            recyclerView_appointmentRecord.setAdapter(registerRecordRecyclerViewAdapter);
            // 1.OnItemClick
            registerRecordRecyclerViewAdapter.setOnItemClickListener(new RegisterRecordRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(Object item) {
                    if (item != null) {
                        GetPatientRegistListDAO getPatientRegistListDAO = (GetPatientRegistListDAO) item;
                        // Only records with a REG_SECT open the progress view, posted to the tag
                        // that clickRecordToSectProgress handles.
                        if (getPatientRegistListDAO.getREG_SECT() != null) {
                            // clickRecordToSectProgress
                            EventBus.getDefault().post(new GeneralEvent(item), "clickRecordToSectProgress");
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        try {
            // The toolbar and login bar are requested before the views are wired.
            EventBus.getDefault().post(new GeneralEvent(), "showToolBar");
            EventBus.getDefault().post(new GeneralEvent(), "showLoginBar");
            recyclerView = (RecyclerView) getRootView().findViewById(R.id.layout_main_function);
            recyclerView_appointmentRecord = (RecyclerView) getRootView().findViewById(R.id.recyclerView_appointmentRecord);
            title_appointmentRecord = (TextView) getRootView().findViewById(R.id.title_appointmentRecord);
            announcementMessage = (MarqueeView) getRootView().findViewById(R.id.announcement);
            img_main_banner = (ImageView) getRootView().findViewById(R.id.img_main_banner);
            imageTMHOnly = (ImageView) getRootView().findViewById(R.id.imageTMHOnly);
            // This image opens PrescriptionChronicDiseasesFragment, and loadPageView shows it only
            // when the hospital code is TMH.
            imageTMHOnly.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    PrescriptionChronicDiseasesFragment dfCallBack = new PrescriptionChronicDiseasesFragment();
                    EventBus.getDefault().post(new GeneralEvent(dfCallBack), "goToMainMenuFragment");
                }
            });
            // initAdapter
            initHomePageAdapter();
            // Both adapters must exist before initData, because the chain ends in loadPageView,
            // which uses registerRecordRecyclerViewAdapter and these views.
            initRegisterRecordRecyclerViewAdapter();
            // initData
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadPageView() {
        try {
            // TMH only
            if (GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT() != null && "TMH".equals(GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode())) {
                imageTMHOnly.setVisibility(View.VISIBLE);
                // The else branch clears the alpha animation, so a reload with a code other than
                // TMH stops it before hiding the image.
                imageTMHOnly.setAnimation(IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.getAlphaAnimation());
            } else {
                imageTMHOnly.clearAnimation();
                imageTMHOnly.setVisibility(View.GONE);
            }

            // getPatientRegistList_Data
            if (getPatientRegistListDAOList != null && getPatientRegistListDAOList.size() > 0) {
                // isVisible
                title_appointmentRecord.setVisibility(View.VISIBLE);
                // The record title and list appear only when step 0 found rows; an empty or null
                // list hides both.
                recyclerView_appointmentRecord.setVisibility(View.VISIBLE);
                // setDataList
                registerRecordRecyclerViewAdapter.setObjectList(getPatientRegistListDAOList);
                // setObjectList is needed because step 0 replaces the list object the adapter was
                // built with.
                registerRecordRecyclerViewAdapter.notifyDataSetChanged();
            } else {
                // isGone
                title_appointmentRecord.setVisibility(View.GONE);
                recyclerView_appointmentRecord.setVisibility(View.GONE);
            }

            // getAnnouncementData
            if (announcementMessageStr != null && announcementMessageStr.size() > 0) {
                // The marquee is hidden when no announcement window holds the current time.
                announcementMessage.setContent(announcementMessageStr);
                announcementMessage.setVisibility(View.VISIBLE);
            } else {
                announcementMessage.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the dialog opened by initData, even when rendering throws.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        try {
            // The root view must be set before initView, which looks up every view through
            // getRootView.
            this.setRootView(inflater.inflate(R.layout.fragment_homepage, container, false));
            initView();
            return this.getRootView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when inflation or initView throws.
        return null;
    }

    @Override
    public void onDestroyView() {
        try {
            // The most recent announcement task is handed to checkAsyncTask before the base class
            // tears down the view.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.checkAsyncTask(announcementDataAsyncTask);
            super.onDestroyView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * isLogin - Yes
     */
    @Subscriber(tag = "sentLoginEvent")
    public void sentLoginEvent(LoginEvent event) {
        // 初始化data
        initData();
    }

    /**
     * 本院區尚未開放服務提示
     */
    private void showNotOpenYetAlert() {
        // Shown only from the medical-function button when the hospital code is KH.
        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showAlertDialog(getContext(), null, "本院區尚未開放服務", getString(R.string.msg_confirm));
    }

    private void showTellMe() {
        // survey flag
        final String SharedPreferencesName = "TellMeS";
        final String SharedPreferencesKey = "isS202311";
        // The survey prompt shows while the private TellMeS preferences hold no true value under
        // the key above; a missing key reads as false.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(SharedPreferencesName, Context.MODE_PRIVATE);
        Boolean isUseFirstTime = sharedPreferences.getBoolean(SharedPreferencesKey, false);
        if (isUseFirstTime == false) {
            // The dialog cannot be cancelled, so the user must pick a button. Accepting opens
            // InvestigateFragment, and declining only closes the dialog.
            AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                    .setTitle(getString(R.string.app_name))
                    .setMessage("親愛的貴賓，幫我們填個問卷好嗎？")
                    .setPositiveButton("好啊", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            InvestigateFragment dfCallBack = new InvestigateFragment();
                            GeneralEvent generalEvent = new GeneralEvent(dfCallBack);
                            EventBus.getDefault().post(generalEvent, "goToMainMenuFragment");
                        }
                    })
                    .setNeutralButton("忍痛拒絕", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    })
                    .setCancelable(false)
                    .show();
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.setAlertDialogButton(getContext(), alertDialog, null, 0.0F);
        }
    }
}
