/*
 * Shows a three-column grid of health-care function tiles and sends a tap on each tile to another
 * screen, an external app or a web page. Creating the view posts toolbar and login-bar events,
 * builds the adapter over the shared objectList, and starts loading through the handler chain. The
 * same load runs again when the afterGetHospDataListener event arrives. The tiles are the
 * EHealthCareFunction constants, filtered by the hospital code cached in GlobalFunctionUtil:
 * HealthPassBook is left out in both branches, and EBaby is also left out for KS, KH, JH and CS.
 * Each handled tap either posts a target fragment under goToMainMenuFragment or leaves through a
 * dialog or an intent, then logs a select_item analytics event.
 */
package com.zalvoza.showintelligenthealthapp.fragment;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zalvoza.baseKit.adapter.CustomBaseRecyclerViewAdapter;
import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.fragment.CustomBaseFragment;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.interfacePackage.IDialogCallback;
import com.zalvoza.baseKit.widget.RecyclerViewNoBugGridLayoutManager;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.adapter.FunctionPageRecyclerViewAdapter;
import com.zalvoza.showintelligenthealthapp.dao.EbabyMemberInfoDAO;
import com.zalvoza.showintelligenthealthapp.enumPackage.EFunctionItem;
import com.zalvoza.showintelligenthealthapp.enumPackage.EFunctionItem.EHealthCareFunction;
import com.zalvoza.showintelligenthealthapp.enumPackage.EHospitalInfo;
import com.zalvoza.showintelligenthealthapp.event.LoginEvent;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class HealthCareFunctionFragment extends CustomBaseFragment {

    /**
     * Obtained in onCreateView right after initView. Every case of the tile click switch logs its
     * select_item event through it.
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    private FunctionPageRecyclerViewAdapter functionPageRecyclerViewAdapter;
    private RecyclerView recyclerView;
    /**
     * Backing list shared with the adapter. Click handling reads it by adapter position, so its
     * order must match what the grid shows. It is only refilled on the handler's thread, in
     * message 2.
     */
    private List<Object> objectList = new LinkedList<>();
    /**
     * Enum class whose constants become tiles. It is written by the message-0 worker and read by
     * the message-1 worker, which relies on message 1 being sent only after that write.
     */
    private Class<?> clz;

    /**
     * Loading is a chain of messages. Message 0 sets clz on a worker thread, message 1 builds a
     * new list on another worker thread, and message 2 copies it into objectList and refreshes the
     * adapter on the thread whose looper this Handler was bound to when the fragment was constructed.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                //設置itemAdapter內容
                                setClzToHealthCareFunction();

                                // Sent only after clz is assigned, because the next stage iterates
                                // clz.getEnumConstants() and would fail on a null clz.
                                handler.sendEmptyMessage(1);
                            } catch (Exception e) {
                                e.getLocalizedMessage();
                            }
                        }
                    }).start();
                    break;
                case 1:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                //在新的List中重新載入, 再由handler替換Adapter中的內容
                                final List<Object> newList = new LinkedList<>();

                                //判斷是否有載 開啟APP時接收到的醫院資料
                                EHospitalInfo eHospitalInfo = EHospitalInfo.getEnum(GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode());
                                // getEnumConstants returns constants in declaration order, so
                                // tiles fill the three-column grid in enum order.
                                for (Object object : clz.getEnumConstants()) {
                                    EFunctionItem.EHealthCareFunction eHealthCareFunction;
                                    // Each constant is mapped back through its toString name, and
                                    // constants for which getEnum returns null are skipped.
                                    if ((eHealthCareFunction = EHealthCareFunction.getEnum(object.toString())) != null) {
                                        //設置每家醫院可以使用的功能資訊
                                        switch (eHospitalInfo) {
                                            case KS:
                                            case KH:
                                            case JH:
                                            case CS:
                                                // For these four hospital codes both EBaby and
                                                // HealthPassBook are dropped. Example: a hospital
                                                // code that maps to KS gives a grid with no EBaby
                                                // tile.
                                                switch (eHealthCareFunction) {
                                                    case EBaby:
                                                    case HealthPassBook:
                                                        break;
                                                    default:
                                                        newList.add(eHealthCareFunction);
                                                        break;
                                                }
                                                break;
                                            default:
                                                // Any other hospital code keeps EBaby and drops only
                                                // HealthPassBook.
                                                switch (eHealthCareFunction) {
                                                    case HealthPassBook:
                                                        break;
                                                    default:
                                                        newList.add(eHealthCareFunction);
                                                        break;
                                                }
                                                break;

                                        }
                                    }
                                }

                                // The finished list travels as the message object, so objectList
                                // is only changed on the handler's thread and never by this
                                // worker.
                                handler.obtainMessage(2, newList).sendToTarget();
                            } catch (Exception e) {
                                e.getLocalizedMessage();
                                // An empty list is still sent so that message 2 reaches
                                // loadPageView, whose finally block dismisses the progress dialog
                                // shown by initData.
                                handler.obtainMessage(2, new LinkedList<Object>()).sendToTarget();
                            }
                        }
                    }).start();
                    break;
                case 2:
                    // Cleared and refilled in place rather than reassigned, because the adapter
                    // was constructed with this same list instance and the click handler reads
                    // objectList.
                    objectList.clear();
                    objectList.addAll((List<Object>) msg.obj);
                    loadPageView();
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well, and that method
            // does nothing unless overridden.
            return false;
        }
    });

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // If inflating or initialising throws, the catch falls through and onCreateView returns
        // null, so the fragment has no view.
        try {
            //設置rootView
            setRootView(inflater.inflate(R.layout.fragment_health_care, container, false));

            //初始化rootView底下的VIEW
            initView();
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireActivity());

            return getRootView();
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
        return null;
    }

    /**
     * Posts the toolbar and login-bar show events, wires the adapter to the RecyclerView, and then
     * starts loading. The adapter must exist before initData because the chain ends in
     * loadPageView, which calls the adapter.
     */
    private void initView() {
        try {
            //設置顯示ToolBar
            EventBus.getDefault().post(new GeneralEvent(), "showToolBar");

            //發送顯示Login欄位
            EventBus.getDefault().post(new GeneralEvent(), "showLoginBar");

            recyclerView = (RecyclerView) getRootView().findViewById(R.id.recyclerView);

            initFunctionPageRecyclerViewAdapter();

            initData();
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
    }

    private void initFunctionPageRecyclerViewAdapter() {
        try {
            // The adapter starts over the still-empty objectList, and loadPageView fills it once
            // the chain finishes.
            functionPageRecyclerViewAdapter = new FunctionPageRecyclerViewAdapter(getContext(), objectList, TAG);
            //設置aryAdapter的RecyclerView顯示佈局
            recyclerView.setLayoutManager(new RecyclerViewNoBugGridLayoutManager(getContext(), 3));
            // The grid manager with a span of 3 gives three tiles per row.
            recyclerView.setAdapter(functionPageRecyclerViewAdapter);
            //設置aryAdapter點選事件
            functionPageRecyclerViewAdapter.setOnItemClickListener(new CustomBaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    try {
                        // The position indexes objectList directly and the item is cast to
                        // EHealthCareFunction, so the list must hold only those constants, as
                        // message 1 builds it. A bad index or cast is caught below.
                        switch ((EHealthCareFunction) objectList.get(position)) {
                            case EBaby:
                                //有已儲存的會員資料時goTo Ebaby Fragment, 否則goTo EBabyLogin Fragment
                                List list = IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findAll(EbabyMemberInfoDAO.class);
                                if (list != null && list.size() > 0) {
                                    HashMap map = new HashMap<>();
                                    // Only the first saved member row is handed to EbabyFragment,
                                    // under the key eBabyMemberInfoDAO.
                                    map.put("eBabyMemberInfoDAO", list.get(0));
                                    EventBus.getDefault().post(new GeneralEvent(EbabyFragment.newInstance(map)), "goToMainMenuFragment");
                                } else {
                                    EventBus.getDefault().post(new GeneralEvent(new EBabyLoginFragment()), "goToMainMenuFragment");
                                }

                                // Analytics is logged after navigation is posted, whichever branch
                                // above ran.
                                Bundle bundleEB = new Bundle();
                                bundleEB.putString(FirebaseAnalytics.Param.ITEM_ID, "id-H40-Android");
                                bundleEB.putString(FirebaseAnalytics.Param.ITEM_NAME, "eBaby");
                                bundleEB.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Go to main");
                                mFirebaseAnalytics.logEvent("select_item", bundleEB);
                                break;
                            case MedicalTips:
                                //用點擊到Item時, goTo MedicalTips Fragment
                                EventBus.getDefault().post(new GeneralEvent(new MedicalTipsFragment()), "goToMainMenuFragment");

                                Bundle bundleMT = new Bundle();
                                bundleMT.putString(FirebaseAnalytics.Param.ITEM_ID, "id-H10-Android");
                                bundleMT.putString(FirebaseAnalytics.Param.ITEM_NAME, "medicationReminder");
                                bundleMT.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Go to main");
                                mFirebaseAnalytics.logEvent("select_item", bundleMT);
                                break;
                            case PhysiologicalMeasuringRecord:
                                //用點擊到Item時, goTo PhysiologicalMeasuring Fragment
                                EventBus.getDefault().post(new GeneralEvent(new PhysiologicalMeasuringFragment()), "goToMainMenuFragment");

                                Bundle bundlePMR = new Bundle();
                                bundlePMR.putString(FirebaseAnalytics.Param.ITEM_ID, "id-H20-Android");
                                bundlePMR.putString(FirebaseAnalytics.Param.ITEM_NAME, "physiologicalMeasuring");
                                bundlePMR.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Go to main");
                                mFirebaseAnalytics.logEvent("select_item", bundlePMR);
                                break;
                            case HealthNews:
                                //用點擊到Item時, goTo HealthNews Fragment
                                EventBus.getDefault().post(new GeneralEvent(new HealthNewsFragment()), "goToMainMenuFragment");

                                Bundle bundleHN = new Bundle();
                                bundleHN.putString(FirebaseAnalytics.Param.ITEM_ID, "id-H30-Android");
                                bundleHN.putString(FirebaseAnalytics.Param.ITEM_NAME, "healthyGround");
                                bundleHN.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Go to main");
                                mFirebaseAnalytics.logEvent("select_item", bundleHN);
                                break;
                            case HealthCalendar:
                                //用點擊到Item時, goTo HealthCalendar Fragment
                                EventBus.getDefault().post(new GeneralEvent(new HealthCalendarFragment()), "goToMainMenuFragment");

                                Bundle bundleHC = new Bundle();
                                bundleHC.putString(FirebaseAnalytics.Param.ITEM_ID, "id-H50-Android");
                                bundleHC.putString(FirebaseAnalytics.Param.ITEM_NAME, "healthCalendar");
                                bundleHC.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Go to main");
                                mFirebaseAnalytics.logEvent("select_item", bundleHC);
                                break;
                            case GCMRecord:
                                //用點擊到Item時, goTo GCMRecord Fragment
                                EventBus.getDefault().post(new GeneralEvent(new GCMRecordFragment()), "goToMainMenuFragment");

                                Bundle bundleGR = new Bundle();
                                bundleGR.putString(FirebaseAnalytics.Param.ITEM_ID, "id-H60-Android");
                                bundleGR.putString(FirebaseAnalytics.Param.ITEM_NAME, "myNotification");
                                bundleGR.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Go to main");
                                mFirebaseAnalytics.logEvent("select_item", bundleGR);
                                break;
                            case NHIApp:
                                //用點擊到Item時, 顯示是否前往NHIApp的對話框
                                goToNHIAPPAlertDialog();

                                Bundle bundleNA = new Bundle();
                                bundleNA.putString(FirebaseAnalytics.Param.ITEM_ID, "id-H70-Android");
                                bundleNA.putString(FirebaseAnalytics.Param.ITEM_NAME, "nHiApp");
                                bundleNA.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Go to main");
                                mFirebaseAnalytics.logEvent("select_item", bundleNA);
                                break;
                            // Opens the page in whatever activity handles ACTION_VIEW. If none
                            // can, the exception is caught and the analytics event below is still
                            // logged.
                            case Orange:
                                try {
                                    Uri uri = Uri.parse("https://www.partner.example/");
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    e.getLocalizedMessage();
                                } catch (Exception e) {
                                    e.getLocalizedMessage();
                                }

                                Bundle bundleOR = new Bundle();
                                bundleOR.putString(FirebaseAnalytics.Param.ITEM_ID, "id-H80-Android");
                                bundleOR.putString(FirebaseAnalytics.Param.ITEM_NAME, "medicationReminder");
                                bundleOR.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Go to main");
                                mFirebaseAnalytics.logEvent("select_item", bundleOR);
                                break;
                            case MaskMap:
                                //用點擊到Item時, goTo MaskMap Fragment
                                EventBus.getDefault().post(new GeneralEvent(new MaskMapFragment()), "goToMainMenuFragment");

                                Bundle bundleMM = new Bundle();
                                bundleMM.putString(FirebaseAnalytics.Param.ITEM_ID, "id-H90-Android");
                                bundleMM.putString(FirebaseAnalytics.Param.ITEM_NAME, "maskMap");
                                bundleMM.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Go to main");
                                mFirebaseAnalytics.logEvent("select_item", bundleMM);
                                break;
                            case CDCQRCodeReader:
                                //用點擊到Item時, goTo CDCQRCodeReader Fragment
                                EventBus.getDefault().post(new GeneralEvent(new CDCQRCodeReaderFragment()), "goToMainMenuFragment");

                                Bundle bundleCQ = new Bundle();
                                bundleCQ.putString(FirebaseAnalytics.Param.ITEM_ID, "id-H100-Android");
                                bundleCQ.putString(FirebaseAnalytics.Param.ITEM_NAME, "cdcQRCodeReader");
                                bundleCQ.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Go to main");
                                mFirebaseAnalytics.logEvent("select_item", bundleCQ);
                                break;
                        }
                    } catch (Exception e) {
                        e.getLocalizedMessage();
                    }
                }

                // Long presses are ignored.
                @Override
                public void onItemLongClick(View view, int position) {
                }
            });
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
    }

    /**
     * Shows the progress dialog and starts the chain at message 0, and loadPageView dismisses the
     * dialog at message 2. It runs at view creation and again on afterGetHospDataListener, so the
     * tiles are rebuilt with the fresh hospital code.
     */
    private void initData() {
        try {
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());

            handler.sendEmptyMessage(0);
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
    }

    /**
     * 設置HealthCareFunction Class到clz中
     */
    private void setClzToHealthCareFunction() {
        clz = EHealthCareFunction.class;
    }

    /**
     * Tells the adapter to redraw from objectList. The finally block dismisses the progress dialog
     * even if the refresh throws.
     */
    private void loadPageView() {
        try {
            //更新RecyclerView
            functionPageRecyclerViewAdapter.setObjectList(objectList);
            functionPageRecyclerViewAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.getLocalizedMessage();
        } finally {
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
        }
    }

    /**
     * Receives sentLoginEvent but takes no action, so login changes leave the grid as it is.
     */
    @Subscriber(tag = "sentLoginEvent")
    public void sentLoginEvent(LoginEvent loginEvent) {
    }

    /**
     * On back, goes to a new HomePageFragment through the same goToMainMenuFragment event that the
     * tiles use.
     */
    @Subscriber(tag = "backPressedFragment")
    private void backPressedFragment(GeneralEvent generalEvent) {
        HomePageFragment homePageFragment = new HomePageFragment();
        //goToMainMenuFragment(destination Fragment)
        EventBus.getDefault().post(new GeneralEvent(homePageFragment), "goToMainMenuFragment");
    }

    /**
     * Reloads when hospital data arrives, so the EBaby filter in message 1 reads the updated code.
     */
    @Subscriber(tag = "afterGetHospDataListener")
    private void afterGetHospDataListener(GeneralEvent generalEvent) {
        initData();
    }

    /**
     * Shows a confirm or decline dialog with no title. The callback's second argument is cast to
     * Boolean, and only true goes on to goToNHIAPP.
     */
    private void goToNHIAPPAlertDialog() {
        try {
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showAlertDialogWithCallBack(getContext(), null,
                    getString(R.string.msg_googleplay_goto_nhiapp),
                    getString(R.string.msg_goto_confirm), DialogInterface.BUTTON_NEUTRAL, getString(R.string.msg_unnecessary),
                    new IDialogCallback() {
                        @Override
                        public void onCallback(Object object1, Object object2) {
                            if ((Boolean) object2) {
                                goToNHIAPP();
                            }
                        }
                    });
            // Dismisses any progress dialog once the alert has been requested.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
    }

    /**
     * Tries three routes in order. If checkPackInfo reports the package installed, it starts that
     * package's launch activity. Otherwise it opens the store page through the market scheme. If
     * no activity handles either intent, it retries with the https store page and gives up quietly
     * if that also fails.
     */
    private void goToNHIAPP() {
        try {
            if (IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.checkPackInfo(getContext(), "com.nhiApp.v1")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // An explicit component makes this intent open that exact activity rather than
                // asking the system to choose.
                intent.setComponent(new ComponentName("com.nhiApp.v1", "com.nhiApp.v1.ui.LaunchScreenActivity"));
                startActivity(intent);
            } else {
                //跳轉到NHIApp APP
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.nhiApp.v1")));
            }
        } catch (ActivityNotFoundException e) {
            e.getLocalizedMessage();
            // This fallback runs only on ActivityNotFoundException. Other exceptions go to the
            // last catch without a retry.
            try {
                //跳轉到NHIApp APP
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.nhiApp.v1")));
            } catch (ActivityNotFoundException e2) {
                e2.getLocalizedMessage();
            }
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
    }
}
