/*
 * Shows the hospital-information functions as a three-column grid and routes each tap to a new
 * screen, an outside app, a dialog or a parking lookup. One Handler, bound to the looper of the
 * thread that builds the fragment, carries each job from that thread to a worker thread and back.
 * The item list goes through messages 0 and 1, and a parking lookup goes through messages 2 and 3.
 * Each chain opens the progress dialog at its start and closes it at its end, in loadPageView or
 * showParkInfo. Screen changes go out as EventBus posts tagged goToMainMenuFragment, and an
 * afterGetHospDataListener event rebuilds the grid.
 */
package com.zalvoza.showintelligenthealthapp.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zalvoza.baseKit.adapter.CustomBaseRecyclerViewAdapter;
import com.zalvoza.baseKit.enumPackage.EAPIResponseMessage;
import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.fragment.CustomBaseFragment;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.widget.RecyclerViewNoBugGridLayoutManager;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.adapter.FunctionPageRecyclerViewAdapter;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_CarGPSSearch;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_GetHospData_Result;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_ParkingSpace;
import com.zalvoza.showintelligenthealthapp.dialogFragment.OperationManualDialogFragment;
import com.zalvoza.showintelligenthealthapp.dialogFragment.ParkingDetailDialogFragment;
import com.zalvoza.showintelligenthealthapp.dialogFragment.ServiceGuidelinesDialogFragment;
import com.zalvoza.showintelligenthealthapp.enumPackage.EFunctionItem.EHospitalInfoFunction;
import com.zalvoza.showintelligenthealthapp.event.LoginEvent;
import com.zalvoza.showintelligenthealthapp.model.ParkInfo;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;
import com.zalvoza.showintelligenthealthapp.util.Pair;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Grid of the hospital-information functions (EHospitalInfoFunction): news, web map, shuttle bus,
 * official sites, Facebook, e-mail, call centre, service guide, car GPS search, real-time
 * parking and the operation manual. The two parking items fetch their data from the backend and
 * show it in ParkingDetailDialogFragment.
 */
public class HospitalInfoFunctionFragment extends CustomBaseFragment {
    /**
     * Base of every backend call; getHospital appends the path, such as "ParkingSpace/" plus the
     * hospital code.
     */
    private static final String API_HOSPITAL = "https://api.clinic-group.example/HMBackendWeb/api/Hospital/";
    private static final String FACEBOOK_URL = "https://www.facebook.example/hospital-group";

    private RecyclerView recyclerView;
    private FunctionPageRecyclerViewAdapter functionPageRecyclerViewAdapter;
    /**
     * Shared by the adapter and the click listener, which maps a tapped position back to its enum
     * value; it is replaced only in message 1, on the handler's thread.
     */
    private List<Object> objectList = new LinkedList<>();
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * 0 rebuilds the item list on a worker thread, 1 refreshes the grid, 2 fetches parking data for
     * the item in msg.obj (a HashMap with "item" and, for the car search, "carNo"), 3 shows it.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The enum scan runs off the handler's thread, and the result comes back as
                    // message 1 so that only the handler's thread touches objectList and the
                    // adapter.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                List<Object> list = new LinkedList<>();
                                for (EHospitalInfoFunction eHospitalInfoFunction : EHospitalInfoFunction.values()) {
                                    // Keeps only the values that getEnum finds again by their own
                                    // name.
                                    if (EHospitalInfoFunction.getEnum(eHospitalInfoFunction.toString()) != null)
                                        list.add(eHospitalInfoFunction);
                                }
                                handler.sendMessage(handler.obtainMessage(1, list));
                            } catch (Exception e) {
                                e.getLocalizedMessage();
                            }
                        }
                    }).start();
                    break;
                case 1:
                    // The list is cleared before the new items go in, so a second rebuild (after
                    // afterGetHospDataListener) does not duplicate the grid.
                    objectList.clear();
                    objectList.addAll((List<Object>) msg.obj);
                    loadPageView();
                    break;
                case 2:
                    // msg is recycled once this returns, so its request is taken now
                    final HashMap<String, Object> request = (HashMap<String, Object>) msg.obj;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The reply is obtained before the try, so it is sent even when
                            // getParkInfo throws; its obj then stays null and showParkInfo shows
                            // the network-failure toast and closes the progress dialog.
                            Message message = handler.obtainMessage(3);
                            try {
                                message.obj = getParkInfo(request);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            handler.sendMessage(message);
                        }
                    }).start();
                    break;
                case 3:
                    showParkInfo(msg.obj);
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well after this
            // callback.
            return false;
        }
    });

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // On any failure while inflating or setting up, the method falls through and returns null,
        // so the fragment has no view.
        try {
            setRootView(inflater.inflate(R.layout.fragment_hospital_info_function, container, false));
            initView();
            return getRootView();
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
        return null;
    }

    private void initView() {
        try {
            // Asks the hosting screen, through these EventBus tags, to show its toolbar and login
            // bar while this grid is visible.
            EventBus.getDefault().post(new GeneralEvent(), "showToolBar");
            EventBus.getDefault().post(new GeneralEvent(), "showLoginBar");

            mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireActivity());
            recyclerView = getRootView().findViewById(R.id.recyclerView);
            // The adapter is created before initData starts the rebuild, because message 1 ends in
            // loadPageView, which uses functionPageRecyclerViewAdapter.
            initFunctionPageRecyclerViewAdapter();
            initData();
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
    }

    private void initFunctionPageRecyclerViewAdapter() {
        functionPageRecyclerViewAdapter = new FunctionPageRecyclerViewAdapter(getContext(), objectList, TAG);
        recyclerView.setLayoutManager(new RecyclerViewNoBugGridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(functionPageRecyclerViewAdapter);
        functionPageRecyclerViewAdapter.setOnItemClickListener(new CustomBaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    // The cast holds because message 0 fills objectList only with
                    // EHospitalInfoFunction values.
                    EHospitalInfoFunction item = (EHospitalInfoFunction) objectList.get(position);
                    switch (item) {
                        case HospitalNews:
                            EventBus.getDefault().post(new GeneralEvent(new HospitalNewsFragment()), "goToMainMenuFragment");
                            break;
                        case HospitalMap:
                            EventBus.getDefault().post(new GeneralEvent(new HospitalMapFragment()), "goToMainMenuFragment");
                            break;
                        case ShuttleBus:
                            // The shuttle-bus screen depends on hasBusPages: the static pages when
                            // they exist for this hospital, otherwise the live-data screen.
                            EventBus.getDefault().post(new GeneralEvent(hasBusPages() ? new ShuttleBusFragment() : new ShuttleBusDynamicDataFragment()), "goToMainMenuFragment");
                            break;
                        case OfficialWebsite:
                            EventBus.getDefault().post(new GeneralEvent(new OfficialWebsiteListFragment()), "goToMainMenuFragment");
                            break;
                        case FaceBook:
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(FACEBOOK_URL)));
                            break;
                        case Email:
                            // The mail address comes from the hospital record held by
                            // GlobalFunctionUtil, so the Email item depends on that record being
                            // loaded.
                            startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getMail())));
                            break;
                        case CallCenter:
                            EventBus.getDefault().post(new GeneralEvent(new CallCenterFragment()), "goToMainMenuFragment");
                            break;
                        case ServiceGuidelines:
                            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.initDialogFragment(new ServiceGuidelinesDialogFragment(), HospitalInfoFunctionFragment.this, getFragmentManager(), false);
                            break;
                        case OperationManual:
                            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.initDialogFragment(new OperationManualDialogFragment(), HospitalInfoFunctionFragment.this, getFragmentManager(), false);
                            break;
                        case CarGPSSearch:
                            // The car search first asks for a plate in a dialog, while the
                            // real-time item below fetches at once with no plate.
                            askCarNo(item);
                            break;
                        case RealTimeParkingInformation:
                            getParkingData(item, null);
                            break;
                    }

                    // Every item is logged, including those that only open a dialog; an exception
                    // from any branch above jumps to the catch and skips this log. For example,
                    // the first enum value (ordinal 0) gives the item id "id-I10-Android".
                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id-I" + (item.ordinal() + 1) + "0-Android");
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, item.toString());
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Go to main");
                    mFirebaseAnalytics.logEvent("select_item", bundle);
                } catch (Exception e) {
                    e.getLocalizedMessage();
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
    }

    /**
     * The static shuttle-bus pages exist for the hospitals EBusData names; the others get the live
     * bus data.
     */
    private boolean hasBusPages() {
        try {
            // The hospital code names a nested class of EBusData; a code "ABC" is looked up as
            // EBusData$ABC. Any exception while building the name or loading the class counts as
            // no pages.
            Class.forName("com.zalvoza.showintelligenthealthapp.enumPackage.EBusData$" + GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void askCarNo(final EHospitalInfoFunction item) {
        final EditText editText = new EditText(getContext());
        editText.setHint(R.string.hint_car_number);
        // Free text with capitals turned on, because plates are typed as letters and digits.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        new AlertDialog.Builder(getContext())
                .setTitle(item.getName())
                .setView(editText)
                .setNegativeButton(R.string.msg_cancel, null)
                .setPositiveButton(R.string.msg_confirm, (dialog, which) -> {
                    // Surrounding spaces are trimmed first, so an input of only spaces counts as
                    // empty and gets the hint toast instead of a request.
                    String carNo = editText.getText().toString().trim();
                    if (carNo.length() > 0)
                        getParkingData(item, carNo);
                    else
                        IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.hint_car_number));
                })
                .show();
    }

    private void getParkingData(EHospitalInfoFunction item, String carNo) {
        // The dialog opened here is closed by showParkInfo once message 3 arrives, whatever the
        // outcome.
        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());
        HashMap<String, Object> request = new HashMap<>();
        request.put("item", item);
        // carNo is null for real-time parking; getParkInfo reads it only for the car search.
        request.put("carNo", carNo);
        handler.sendMessage(handler.obtainMessage(2, request));
    }

    /**
     * GET Hospital/CarGPSSearch/{code}?_carNo= → result API_CarGPSSearch (where the car stands),
     * then GET Hospital/ParkingSpace/{code} → result {carLastNumber, motorLastNumber} (the spaces the
     * dialog shows for the parking place). Gives the ParkInfo, the app's text for a server's refusal,
     * or null when a call fails.
     */
    private Object getParkInfo(HashMap<String, Object> request) throws Exception {
        // Runs on a worker thread from message 2, so it makes blocking network calls.
        API_GetHospData_Result hospital = GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT();
        ParkInfo parkInfo = ParkInfo.createWithBasicInfo(hospital.getName());
        // The real-time item keeps these three texts empty; only the car search fills them from
        // its result.
        parkInfo.setParkServiceTime("");
        parkInfo.setParkRateDesc("");
        parkInfo.setParkDescription("");
        if (request.get("item") == EHospitalInfoFunction.CarGPSSearch) {
            // Uri.encode escapes the plate for the query string, so "AB 12" is sent as "AB%2012".
            Object result = getHospital("CarGPSSearch/" + hospital.getCode() + "?_carNo=" + Uri.encode(request.get("carNo").toString()));
            // A refusal text or null from the first call ends the lookup at once, before the
            // parking-space call is made.
            if (!(result instanceof JSONObject))
                return result;
            API_CarGPSSearch car = IBaseUtilManager.PARSER_UTIL.getObject(result.toString(), API_CarGPSSearch.class);
            parkInfo.setParkName(String.format("%s %s", car.getFloorNumber(), car.getParkingNumber()));
            parkInfo.setParkServiceTime(car.getEntranceTime());
            parkInfo.setParkRateDesc(car.getFee());
            parkInfo.setParkDescription(car.getMessage());
        }
        // Both items end with this call, so a car-search result is shown only if the space counts
        // also load.
        Object result = getHospital("ParkingSpace/" + hospital.getCode());
        if (!(result instanceof JSONObject))
            return result;
        API_ParkingSpace space = IBaseUtilManager.PARSER_UTIL.getObject(result.toString(), API_ParkingSpace.class);
        parkInfo.setParkCarSpace(space.getCarLastNumber());
        parkInfo.setParkMotoSpace(space.getMotorLastNumber());
        return parkInfo;
    }

    /** GET Hospital/{path}: its result object, the app's text for the statusCode of a refusal, or null. */
    private Object getHospital(String path) throws Exception {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json; charset=UTF-8");
        Object response = IBaseUtilManager.WEB_SERVICE_CONNECTION_UTIL.getAPIConnection("GET", API_HOSPITAL + path, headers, null, "UTF-8", "UTF-8");
        // An empty or missing body counts as a failure and gives null; a body that is not JSON
        // makes the JSONObject constructor throw, and the caller's catch turns that into a null
        // reply.
        JSONObject jsonObject = response != null && response.toString().length() > 0 ? new JSONObject(response.toString()) : null;
        // optInt treats a missing statusCode as 0 before comparing it with the value of status_0.
        if (jsonObject != null && jsonObject.optInt("statusCode", 0) != EAPIResponseMessage.EAPIResponseMessage_24drs.status_0.getValue())
            return getString(EAPIResponseMessage.EAPIResponseMessage_24drs.getEnum(jsonObject.getInt("statusCode")).getDescription());
        // optJSONObject gives null when "result" is absent or not an object, which the caller
        // treats as a failure.
        return jsonObject != null ? jsonObject.optJSONObject("result") : null;
    }

    private void showParkInfo(Object parkInfo) {
        // Closed before the branch, so neither the dialog nor the toast appears over a spinner.
        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
        try {
            // A ParkInfo opens the detail dialog, a String from getHospital is shown as a toast,
            // and null gives the generic network-failure toast.
            if (parkInfo instanceof ParkInfo)
                ParkingDetailDialogFragment.newInstance(new Pair<>(0, parkInfo)).show(getChildFragmentManager(), ParkingDetailDialogFragment.class.getSimpleName());
            else
                IBaseUtilManager.TOAST_UTIL.initToast(parkInfo != null ? parkInfo.toString() : getString(R.string.msg_net_faild));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        try {
            // Pairs with the dismiss in loadPageView's finally block, which runs even when the
            // adapter update throws.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());
            handler.sendEmptyMessage(0);
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
    }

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

    @Subscriber(tag = "sentLoginEvent")
    public void sentLoginEvent(LoginEvent loginEvent) {
    }

    /**
     * Rebuilds the grid once the hospital data has arrived, because the list and several items
     * depend on it.
     */
    @Subscriber(tag = "afterGetHospDataListener")
    private void afterGetHospDataListener(GeneralEvent generalEvent) {
        initData();
    }

    @Subscriber(tag = "backPressedFragment")
    private void backPressedFragment(GeneralEvent generalEvent) {
        // Back from this grid always goes to the home page.
        EventBus.getDefault().post(new GeneralEvent(new HomePageFragment()), "goToMainMenuFragment");
    }
}
