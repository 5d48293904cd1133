/*
 * Shows a three-column grid of medical function tiles, filtered by the current hospital's code,
 * and sends each tap to another screen through the event bus. onCreateView inflates the layout and
 * calls initView, which binds the adapter to objectList and then calls initData. initData starts a
 * three-message handler pipeline: message 0 sets clz on a worker thread, message 1 builds the
 * filtered list on another worker, and message 2 copies that list into objectList and refreshes
 * the adapter. The adapter, the click listener and step 2 all share the single objectList
 * instance, so it is refilled in place and never reassigned.
 */
package com.zalvoza.showintelligenthealthapp.fragment;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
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
import com.zalvoza.baseKit.widget.RecyclerViewNoBugGridLayoutManager;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.adapter.FunctionPageRecyclerViewAdapter;
import com.zalvoza.showintelligenthealthapp.enumPackage.EFunctionItem;
import com.zalvoza.showintelligenthealthapp.enumPackage.EHospitalInfo;
import com.zalvoza.showintelligenthealthapp.event.LoginEvent;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.LinkedList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MedicalFunctionFragment extends CustomBaseFragment {

    /**
     * Enum class whose constants message 1 iterates. It stays null until message 0's worker calls
     * setClz, so message 1 only works after message 0 has run.
     */
    private Class<?> clz;

    /**
     * This one instance is handed to the adapter and indexed by the click listener. Step 2 fills
     * it with clear and addAll instead of assigning a new list, so positions the listener reads
     * always match what the adapter shows.
     */
    private List<Object> objectList = new LinkedList<>();

    private RecyclerView recyclerView;
    private FunctionPageRecyclerViewAdapter functionPageRecyclerViewAdapter;

    /**
     * Set in onCreateView after initView returns, and used only inside the item click listener.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Any exception during inflation, view setup or analytics lookup is swallowed, and the
        // method then returns null, so the fragment has no view.
        try {
            setRootView(inflater.inflate(R.layout.fragment_medical_function, container, false));
            initView();
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireActivity());
            return getRootView();
        } catch (Exception e) {
            e.getLocalizedMessage();
            return null;
        }
    }

    @Subscriber(tag = "sentLoginEvent")
    public void sentLoginEvent(LoginEvent event) {
    }

    /**
     * Re-runs the whole pipeline when hospital data arrives. Message 1 reads the hospital code
     * from the stored API result, so this refresh replaces a list built before that result
     * existed.
     */
    @Subscriber(tag = "afterGetHospDataListener")
    private void afterGetHospDataListener(GeneralEvent event) {
        initData();
    }

    /**
     * Back press does not pop this fragment. It posts a new HomePageFragment to the
     * goToMainMenuFragment tag, so whatever handles that tag shows the home page.
     */
    @Subscriber(tag = "backPressedFragment")
    private void backPressedFragment(GeneralEvent event) {
        try {
            EventBus.getDefault().post(new GeneralEvent(new HomePageFragment()), "goToMainMenuFragment");
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
    }

    /**
     * Order matters here: the RecyclerView must be found before the adapter is attached, and
     * initData runs last so the adapter exists when message 2 calls loadPageView.
     */
    private void initView() {
        try {
            EventBus.getDefault().post(new GeneralEvent(), "showToolBar");
            EventBus.getDefault().post(new GeneralEvent(), "showLoginBar");

            recyclerView = (RecyclerView) getRootView().findViewById(R.id.recyclerView);

            initFunctionPageRecyclerViewAdapter();

            initData();

        } catch (Exception e) {
            e.getLocalizedMessage();
        }
    }

    /**
     * Handles messages 0, 1 and 2 in sequence. Messages 0 and 1 each start a new thread for their
     * work. Message 2 runs on the handler's own looper thread, the thread that created the
     * fragment, and it is the only step that touches objectList and the adapter.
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
                                // clz初始化
                                setClz();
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
                                // A fresh local list, shadowing the field, keeps repeated refreshes
                                // from this event and initView from stacking duplicate items. Step 2
                                // copies it into the field on the handler's thread.
                                List<Object> objectList = new LinkedList<>();

                                // If getEnum returns null here, the switch below throws. The catch
                                // then sends message 2 with an empty list.
                                EHospitalInfo eHospitalInfo = EHospitalInfo.getEnum(GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode());

                                // Each enum constant's toString is mapped back through getEnum. A
                                // null result is skipped, so a name getEnum does not recognise
                                // never reaches the list.
                                for (Object obj : clz.getEnumConstants()) {
                                    EFunctionItem.EMedicalFunction eMedicalFunction = EFunctionItem.EMedicalFunction.getEnum(obj.toString());
                                    if (eMedicalFunction != null) {
                                        // Hospitals CA, CB, JH and KS keep every function. TMH
                                        // drops only MedicalChartCopy, so four functions of which
                                        // one is MedicalChartCopy yield three tiles. CS drops the
                                        // five cases listed below. Any other hospital code reaches
                                        // default and adds nothing, giving an empty grid.
                                        switch (eHospitalInfo) {
                                            case CA:
                                            case CB:
                                                objectList.add(eMedicalFunction);
                                                break;
                                            case JH:
                                                objectList.add(eMedicalFunction);
                                                break;
                                            case TMH:
                                                switch (eMedicalFunction) {
                                                    case MedicalChartCopy:
                                                        break;
                                                    default:
                                                        objectList.add(eMedicalFunction);
                                                }
                                                break;
                                            case KS:
                                                objectList.add(eMedicalFunction);
                                                break;
                                            case CS:
                                                switch (eMedicalFunction) {
                                                    case MedicalChartCopy:
                                                    case PrescriptionChronicDiseases:
                                                    case TherapySchedule:
                                                    case ExaminationReport:
                                                    case E_HealthPay_Pay:
                                                        break;
                                                    default:
                                                        objectList.add(eMedicalFunction);
                                                }
                                            default:
                                        }
                                    }
                                }

                                // The built list travels as the message's obj field. The field
                                // list is never touched from this worker thread.
                                handler.sendMessage(handler.obtainMessage(2, objectList));
                            } catch (Exception e) {
                                e.getLocalizedMessage();
                                // The error path still sends message 2, with an empty list, so the
                                // grid is cleared and loadPageView still dismisses the progress
                                // dialog.
                                handler.sendMessage(handler.obtainMessage(2, new LinkedList<Object>()));
                            }
                        }
                    }).start();
                    break;
                case 2:
                    objectList.clear();
                    objectList.addAll((List<?>) msg.obj);
                    loadPageView();
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    /**
     * Called once from initView and again on every afterGetHospDataListener event. Each call shows
     * the progress dialog and starts a fresh pipeline. The matching dismissal happens in
     * loadPageView.
     */
    private void initData() {
        try {
            // 初始化progressDiaLog
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());
            // 刷新資料
            handler.sendEmptyMessage(0);
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
    }

    /**
     * The finally block dismisses the progress dialog even when the adapter update throws, so a
     * failed refresh does not leave the dialog on screen.
     */
    private void loadPageView() {
        try {
            functionPageRecyclerViewAdapter.setObjectList(objectList);
            functionPageRecyclerViewAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.getLocalizedMessage();
        } finally {
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
        }
    }

    private void initFunctionPageRecyclerViewAdapter() {
        try {
            // The adapter is built around the shared objectList, so later in-place refills show up
            // after notifyDataSetChanged. RecyclerViewNoBugGridLayoutManager is given 3 as its
            // span count.
            functionPageRecyclerViewAdapter = new FunctionPageRecyclerViewAdapter(getContext(), objectList, TAG);
            recyclerView.setLayoutManager(new RecyclerViewNoBugGridLayoutManager(getContext(), 3));
            recyclerView.setAdapter(functionPageRecyclerViewAdapter);
            functionPageRecyclerViewAdapter.setOnItemClickListener(new CustomBaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    try {
                        // The cast holds because message 1 only adds EMedicalFunction values.
                        // position indexes the same list the adapter displays.
                        EFunctionItem.EMedicalFunction eMedicalFunction = (EFunctionItem.EMedicalFunction) objectList.get(position);
                        Bundle bundle = new Bundle();
                        // Each case posts a new destination fragment to the goToMainMenuFragment
                        // tag, then logs a select_item analytics event with its item id, item name
                        // and a shared content type. PrescriptionChronicDiseases and
                        // PrescriptionChronicDiseases_TMH open the same screen and log the same
                        // values. Any other value does nothing.
                        switch (eMedicalFunction) {
                            case DepartmentRegister:
                                EventBus.getDefault().post(new GeneralEvent(new DepartmentRegisterFragment()), "goToMainMenuFragment");
                                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id-V10-Android");
                                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "departmentRegister");
                                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Go to main");
                                mFirebaseAnalytics.logEvent("select_item", bundle);
                                break;
                            case DoctorRegister:
                                EventBus.getDefault().post(new GeneralEvent(new DoctorRegisterFragment()), "goToMainMenuFragment");
                                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id-V20-Android");
                                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "doctorRegister");
                                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Go to main");
                                mFirebaseAnalytics.logEvent("select_item", bundle);
                                break;
                            case FavorDoctorRegister:
                                EventBus.getDefault().post(new GeneralEvent(new FavorDoctorRegisterFragment()), "goToMainMenuFragment");
                                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id-V30-Android");
                                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "favorDoctorRegister");
                                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Go to main");
                                mFirebaseAnalytics.logEvent("select_item", bundle);
                                break;
                            case RegisterRecord:
                                EventBus.getDefault().post(new GeneralEvent(new RegisterRecordFragment()), "goToMainMenuFragment");
                                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id-V40-Android");
                                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "registerRecord");
                                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Go to main");
                                mFirebaseAnalytics.logEvent("select_item", bundle);
                                break;
                            case InfoOfRoom:
                                EventBus.getDefault().post(new GeneralEvent(new SectProgressFragment()), "goToMainMenuFragment");
                                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id-V50-Android");
                                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "infoOfRoom");
                                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Go to main");
                                mFirebaseAnalytics.logEvent("select_item", bundle);
                                break;
                            case PrescriptionChronicDiseases:
                            case PrescriptionChronicDiseases_TMH:
                                EventBus.getDefault().post(new GeneralEvent(new PrescriptionChronicDiseasesFragment()), "goToMainMenuFragment");
                                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id-V60-Android");
                                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "prescriptionChronicDiseases");
                                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Go to main");
                                mFirebaseAnalytics.logEvent("select_item", bundle);
                                break;
                            case TherapySchedule:
                                EventBus.getDefault().post(new GeneralEvent(new TherapyScheduleFragment()), "goToMainMenuFragment");
                                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id-V70-Android");
                                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "therapySchedule");
                                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Go to main");
                                mFirebaseAnalytics.logEvent("select_item", bundle);
                                break;
                            case ExaminationReport:
                                EventBus.getDefault().post(new GeneralEvent(new ExaminationReportFragment()), "goToMainMenuFragment");
                                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id-V80-Android");
                                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "ShowExaminationReport");
                                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Go to main");
                                mFirebaseAnalytics.logEvent("select_item", bundle);
                                break;
                            case MedicalChartCopy:
                                EventBus.getDefault().post(new GeneralEvent(new MedicalChartCopyFragment()), "goToMainMenuFragment");
                                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id-V100-Android");
                                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "ItemDiseaseHistoryCopy");
                                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Go to main");
                                mFirebaseAnalytics.logEvent("select_item", bundle);
                                break;
                            case E_HealthPay_Pay:
                                // Unlike the other cases, this one leaves the app instead of
                                // posting a fragment. The analytics event is still logged
                                // afterwards.
                                gotoEHealthPay();
                                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id-V90-Android");
                                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "E-HealthPay_Pay");
                                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Go to main");
                                mFirebaseAnalytics.logEvent("select_item", bundle);
                                break;
                            default:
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
     * Runs on the worker thread from message 0. The filtering in message 1 iterates this class's
     * constants.
     */
    private void setClz() {
        clz = EFunctionItem.EMedicalFunction.class;
    }

    /* 開啟e-Health頁面 */
    private void gotoEHealthPay() {
        // Names the other app's main activity directly with an explicit component, so only that
        // installed app can receive the intent.
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.cphealthcare.EHealthpay", "com.cphealthcare.EHealthpay.MainActivity"));
        try {
            // If that app is not installed, startActivity throws ActivityNotFoundException and the
            // first fallback runs.
            startActivity(intent);
        } catch (ActivityNotFoundException activityNotFoundException) {
            activityNotFoundException.getLocalizedMessage();
            try {
                // Opens the app's listing through a market URI, which needs an app store that
                // handles that scheme. The hl parameter asks for the listing in Traditional
                // Chinese.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.cphealthcare.EHealthpay" + "&hl=zh_TW")));
            } catch (ActivityNotFoundException anfe) {
                // Used when no store app handles the market URI. The same listing opens as a
                // Google Play web page in whatever app handles https links.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.cphealthcare.EHealthpay" + "&hl=zh_TW")));
            }
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
    }
}
