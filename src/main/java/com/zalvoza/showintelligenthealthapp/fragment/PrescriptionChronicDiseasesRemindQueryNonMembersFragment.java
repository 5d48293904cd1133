/*
 * Runs a page that scans a prescription QR code and lists the long-term medicine rows whose
 * lonLong matches the scanned LONGNO. A confirm dialog starts the zxing scanner, and
 * onActivityResult splits the scanned text into tagged fields in the shared GlobalFunctionUtil
 * map. initData checks that map for CHARTNO before starting a chain of EventBus requests whose
 * after* subscribers send message codes to the handler, which steps from 0 to 5 in order. Cases 0
 * and 2 read cached SQLite tables on worker threads. The offline and failure branches jump to code
 * 5, which closes the progress dialog and shows the list or the no-data layout.
 */
package com.zalvoza.showintelligenthealthapp.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.fragment.CustomBaseFragment;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.widget.OnMultiClickListener;
import com.zalvoza.baseKit.widget.RecyclerViewNoBugLinearLayoutManager;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.activity.PrescriptionChronicDiseasesCaptureActivity;
import com.zalvoza.showintelligenthealthapp.adapter.PrescriptionChronicDiseasesRecyclerViewAdapter;
import com.zalvoza.showintelligenthealthapp.dao.GetChartInfoByIdnoDAO;
import com.zalvoza.showintelligenthealthapp.dao.LongTermMedicineDAO;
import com.zalvoza.showintelligenthealthapp.dao.LongTermReservationDAO;
import com.zalvoza.showintelligenthealthapp.enumPackage.ETableColumns;
import com.zalvoza.showintelligenthealthapp.event.LoginEvent;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class PrescriptionChronicDiseasesRemindQueryNonMembersFragment extends CustomBaseFragment {

    /**
     * Only one of these two layouts is visible at a time; loadPageView picks which one by whether
     * longTermMedicineDAOList has rows.
     */
    private RelativeLayout layout_data, layout_nodata;
    private RecyclerView recyclerView;

    /**
     * Holds the lonLong values of the matched rows and is passed to the adapter with the medicine
     * list. Handler case 2 replaces it with a new list rather than clearing it.
     */
    private List<String> stringList = new LinkedList<>();
    /**
     * Holds the medicine rows whose lonLong equals the scanned LONGNO. Handler case 2 rebuilds it
     * from the cached table, and an empty list makes loadPageView show layout_nodata.
     */
    private List<LongTermMedicineDAO> longTermMedicineDAOList = new LinkedList<>();

    /**
     * Created once in initPrescriptionChronicDiseasesAdapter; loadPageView hands it the current
     * lists before each refresh.
     */
    private PrescriptionChronicDiseasesRecyclerViewAdapter prescriptionChronicDiseasesAdapter;

    /**
     * Shows the instructions dialog that must be confirmed before scanning. Confirm leads to
     * scanDataAlertDialog, and cancel posts a navigation event to MedicalFunctionFragment. Because
     * the dialog is not cancelable, only those two buttons close it.
     */
    private void setAlertConfirmDialog() {
        try {
            AlertDialog.Builder builder; // step.1
            AlertDialog dialog; // step.2
            View view = null; // step.2

            builder = new AlertDialog.Builder(getContext()); // step.1

            // The layout is inflated with no parent, because AlertDialog hosts it through setView.
            // The three text fields below each pick the TMH string variant when the hospital code
            // from getAPI_GETHOSPDATA_RESULT equals "TMH".
            view = LayoutInflater.from(getContext()).inflate(R.layout.widget_prescriptionchronicdiseas_textbox, null); // step.2
            ((TextView) view.findViewById(R.id.contentA)).setText(GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode().equals("TMH") ? getContext().getString(R.string.prescription_appointment_should_made_during_the_period_when_can_get_medicine_TMH) : getContext().getString(R.string.prescription_appointment_should_made_during_the_period_when_can_get_medicine));
            ((TextView) view.findViewById(R.id.contentB)).setText(GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode().equals("TMH") ? getContext().getString(R.string.pick_up_on_the_day_of_appointment_TMH) : getContext().getString(R.string.pick_up_on_the_day_of_appointment));
            ((TextView) view.findViewById(R.id.contentC)).setText(GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode().equals("TMH") ? getContext().getString(R.string.scan_QRCode_for_prescription_information_TMH) : getContext().getString(R.string.scan_QRCode_for_prescription_information));
            // For the "TMH" hospital code, the message view is hidden; for any other code it stays
            // visible.
            view.findViewById(R.id.message).setVisibility(GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode().equals("TMH") ? View.GONE : View.VISIBLE); // step.2

            builder = builder.setTitle(getString(R.string.app_name)).setView(view) // step.2
                    .setPositiveButton(getString(R.string.msg_confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // Confirm starts the camera scan, and its result returns in
                                // onActivityResult.
                                scanDataAlertDialog();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    })
                    .setNeutralButton(getString(R.string.msg_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // Cancel leaves this page without scanning by asking the main menu
                                // to switch to MedicalFunctionFragment.
                                EventBus.getDefault().post(new GeneralEvent(new MedicalFunctionFragment()), "goToMainMenuFragment"); //前往 MedicalFunctionFragment
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }).setCancelable(false); //step.2

            // show() both builds and displays the dialog, and its returned instance is the one
            // passed to the button setup below.
            dialog = builder.show(); // step.1

            // Runs after show(), when the dialog's buttons exist.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.setAlertDialogButton(getContext(), dialog, null, 0.0F); // step.2
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Clears any earlier scan data and launches the scanner. If the scan returns no contents, the
     * shared map stays empty, so a later initData shows the QR-code alert instead of querying.
     */
    private void scanDataAlertDialog() {
        try {
            // The map is cleared in place, so any code holding this same map instance also sees it
            // empty.
            if (GlobalFunctionUtil.getInstance().getPRESCRIPTIONCHRONICDISEASESDATA() != null && GlobalFunctionUtil.getInstance().getPRESCRIPTIONCHRONICDISEASESDATA().size() > 0) {
                GlobalFunctionUtil.getInstance().getPRESCRIPTIONCHRONICDISEASESDATA().clear(); // 確保此Map為空
            }

            IntentIntegrator scanIntegrator; // step1.

            // forSupportFragment makes the scan result come back to this fragment's
            // onActivityResult rather than to the activity's.
            scanIntegrator = IntentIntegrator.forSupportFragment(this); // step1.
            scanIntegrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES); // step1.
            // Scanning runs in PrescriptionChronicDiseasesCaptureActivity instead of the library's
            // default capture screen.
            scanIntegrator.setCaptureActivity(PrescriptionChronicDiseasesCaptureActivity.class); // step1.
            scanIntegrator.setCameraId(0); // step1.
            scanIntegrator.setBeepEnabled(true); // step1.
            scanIntegrator.setBarcodeImageEnabled(true); // step1.
            scanIntegrator.initiateScan(); // step1.
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Step 3 of the chain: it asks for the visitor reservation list and tags the request with this
     * fragment's TAG. afterMemberLongTermReservationListAsyncTask handles only results carrying
     * that TAG. When offline, it shows a toast and jumps straight to code 5 so the page still
     * loads.
     */
    private void memberLongTermReservationForVisitorsAsyncTask() {
        try {
            if (IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isOnline(getContext())) {
                HashMap hashMap = new HashMap(); // step.1
                hashMap.put("callBack", TAG); // step.1

                EventBus.getDefault().post(new GeneralEvent(hashMap), "memberLongTermReservationForVisitorsAsyncTask"); // 前往 EventBus
            } else {
                IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_no_connection_operation));
                handler.sendEmptyMessage(5);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Step 1 of the chain: it requests long-term medicine data tagged with TAG.
     * afterLongTermMedicineAsyncTask ignores results whose callBack differs, so this fragment does
     * not react to another page's request. When offline, it shows a toast and goes to code 5.
     */
    private void longTermMedicineAsyncTask() {
        try {
            if (IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isOnline(getContext())) {
                HashMap hashMap = new HashMap(); // step.1
                hashMap.put("callBack", TAG); // step.1
                EventBus.getDefault().post(new GeneralEvent(hashMap), "longTermMedicineAsyncTask"); // 前往 EventBus
            } else {
                IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_no_connection_operation));
                handler.sendEmptyMessage(5);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Last step of every path. With rows, it shows layout_data and gives the adapter the current
     * list objects, which may be new instances made in case 2. Without rows, it shows
     * layout_nodata.
     */
    private void loadPageView() {
        try {
            if (longTermMedicineDAOList != null && longTermMedicineDAOList.size() > 0) {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isViewShow(layout_data, layout_nodata);
                prescriptionChronicDiseasesAdapter.setObjectList(stringList, longTermMedicineDAOList);

                prescriptionChronicDiseasesAdapter.notifyDataSetChanged();
            } else {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isViewShow(layout_nodata, layout_data);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // The finally block closes the progress dialog opened in initData whether or not
            // rendering threw, then sends code 88 to reset the switch flag.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
            handler.sendEmptyMessage(88);
        }
    }

    /**
     * Looks up chart info for the scanned CHARTNO with an empty birthday. Its callBack is the
     * fixed string "PrescriptionChronicDiseasesFragment" rather than TAG, and
     * afterGetChartInfoByIdnoAsyncTask does not check callBack.
     */
    private void getChartInfoByIdnoAsyncTask() {
        try {
            if (IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isOnline(getContext())) {
                HashMap hashMap = new HashMap(); // step.1
                hashMap.put("id_user", GlobalFunctionUtil.getInstance().getPRESCRIPTIONCHRONICDISEASESDATA().get("CHARTNO")); // step.1
                hashMap.put("birthday_user", ""); // step.1
                hashMap.put("callBack", "PrescriptionChronicDiseasesFragment"); // step.1

                EventBus.getDefault().post(new GeneralEvent(hashMap), "getChartInfoByIdnoAsyncTask"); // 前往 EventBus
            } else {
                IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_no_connection_operation));
                handler.sendEmptyMessage(5);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens the progress dialog and empties both lists so that any early exit renders the no-data
     * layout. It then starts the chain only when a CHARTNO was scanned.
     */
    private void initData() {
        try {
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());
            if (stringList != null && stringList.size() > 0) stringList.clear();
            if (longTermMedicineDAOList != null && longTermMedicineDAOList.size() > 0) longTermMedicineDAOList.clear();

            // CHARTNO counts as missing if the map is null, the key is absent, or its text is
            // empty. For example, a scan with only <LONGNO> and <RECNO> segments lands here. The
            // alert asks the user to check the QR code on the bag, and code 5 closes the progress
            // dialog.
            if (GlobalFunctionUtil.getInstance().getPRESCRIPTIONCHRONICDISEASESDATA() == null || GlobalFunctionUtil.getInstance().getPRESCRIPTIONCHRONICDISEASESDATA().get("CHARTNO") == null || GlobalFunctionUtil.getInstance().getPRESCRIPTIONCHRONICDISEASESDATA().get("CHARTNO").toString().length() <= 0) {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.editTextAlertDialog(getContext(), getString(R.string.confirm_QRCODE_on_your_bag), Gravity.CENTER);
                handler.sendEmptyMessage(5);
            } else {
                // Setting ISSCANDATE true makes a later initView reload data directly instead of
                // showing the confirm dialog again.
                GlobalFunctionUtil.getInstance().setISSCANDATE(true); //確認要走logic
                getChartInfoByIdnoAsyncTask();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Asks the host to show the toolbar and login bar, binds the views and sets up the adapter.
     * The reload icon reopens the scan dialog.
     */
    private void initView() {
        try {
            EventBus.getDefault().post(new GeneralEvent(), "showToolBar");
            EventBus.getDefault().post(new GeneralEvent(), "showLoginBar");

            layout_nodata = getRootView().findViewById(R.id.layout_nodata);
            layout_data = getRootView().findViewById(R.id.layout_data);
            recyclerView = getRootView().findViewById(R.id.recyclerView);

            initPrescriptionChronicDiseasesAdapter();

            getRootView().findViewById(R.id.icon_reload).setVisibility(View.VISIBLE);
            getRootView().findViewById(R.id.icon_reload).setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.initAsyncTaskSkip();
                    setAlertConfirmDialog();
                }
            });

            // A first visit with no accepted scan shows the confirm dialog. Once initData has set
            // ISSCANDATE, the data reloads from the stored scan fields without scanning again.
            if (GlobalFunctionUtil.getInstance().getISSCANDATE() == false) setAlertConfirmDialog();
            else initData();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Uses RecyclerViewNoBugLinearLayoutManager in vertical, non-reversed layout.
     */
    private void initPrescriptionChronicDiseasesAdapter() {
        try {
            recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            // The adapter is given these list objects; step 2 fills new lists that loadPageView passes to it.
            prescriptionChronicDiseasesAdapter = new PrescriptionChronicDiseasesRecyclerViewAdapter(getContext(), stringList, longTermMedicineDAOList, false);

            // The adapter must be attached here, before any loadPageView call, because
            // loadPageView dereferences prescriptionChronicDiseasesAdapter.
            recyclerView.setAdapter(prescriptionChronicDiseasesAdapter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // handler --------------------------------------------------------------------------------
    private Handler handler = new Handler(new Handler.Callback() {
        // Codes form an ordered chain: 0 chart info, 1 medicine request, 2 medicine filtering, 3
        // reservation request, 4 reservation read, 5 render, 88 flag reset. The after* subscribers
        // and the worker threads advance the chain by sending the next code.
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                // Runs on a worker thread because findByArgs reads SQLite. The handler is reached
                // again only through sendEmptyMessage.
                case 0: {
                    new Thread(new Runnable() { // step.1
                        @Override
                        public void run() {
                            try {
                                String TABLE_CONFIG_GROUP_BY = ETableColumns.GetChartInfoByIdnoDAO.IDNO.toString();
                                String SQL_ORDER_BY_NAME = ETableColumns.GetChartInfoByIdnoDAO.BIRTH.toString();

                                String orderBy = SQL_ORDER_BY_NAME + " DESC";

                                // Rows are grouped by IDNO and sorted by BIRTH descending, so the
                                // row taken below is the first one in that order.
                                List<GetChartInfoByIdnoDAO> getChartInfoByIdnoDAOList = IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findByArgs(GetChartInfoByIdnoDAO.class, null, null, TABLE_CONFIG_GROUP_BY, orderBy); //取出之前請求的資料

                                if (getChartInfoByIdnoDAOList != null && getChartInfoByIdnoDAOList.size() > 0) {
                                    // The IDNO from that first row is added to the shared scan map
                                    // beside the scanned fields. If no row exists, the chain skips
                                    // to rendering, and since the lists are still empty the
                                    // no-data layout appears.
                                    GlobalFunctionUtil.getInstance().getPRESCRIPTIONCHRONICDISEASESDATA().put("IDNO", getChartInfoByIdnoDAOList.get(0).getIDNO());
                                    // The calendar account is set from that IDNO.
                                    IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.setCalendarAccount(getContext(), GlobalFunctionUtil.getInstance().getPRESCRIPTIONCHRONICDISEASESDATA().get("IDNO").toString()); // 設定自定義的所屬行事曆帳戶與帳戶名稱

                                    handler.sendEmptyMessage(1); // 前往 handler 找 case 1
                                } else handler.sendEmptyMessage(5);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }).start(); // step.1
                }
                break;
                case 1: {
                    // Nulling the shared list before the request keeps rows from an earlier load
                    // out of the filtering in case 2.
                    GlobalFunctionUtil.getInstance().setLONGTERMMEDICINEDAOLIST(null); //刷新longTermMedicineDAOList
                    longTermMedicineAsyncTask();
                }
                break;
                case 2: {
                    // Runs the SQLite read and the LONGNO filtering off the handler's thread, then
                    // returns through code 3.
                    new Thread(new Runnable() { // step.1
                        @Override
                        public void run() {
                            try {
                                String TABLE_CONFIG_GROUP_BY = ETableColumns.LongTermMedicineDAO.id.toString();
                                String SQL_ORDER_BY_NAME = ETableColumns.LongTermMedicineDAO.lonLong.toString();

                                String orderBy = SQL_ORDER_BY_NAME + " DESC";

                                // The full table is stored in the shared LONGTERMMEDICINEDAOLIST,
                                // grouped by id and ordered by lonLong descending, before it is
                                // filtered here.
                                GlobalFunctionUtil.getInstance().setLONGTERMMEDICINEDAOLIST(IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findByArgs(LongTermMedicineDAO.class, null, null, TABLE_CONFIG_GROUP_BY, orderBy)); // 取出 sqLite LongTermMedicineDAO 的資料

                                // Fresh lists are filled on this worker thread; the adapter keeps
                                // its current lists until loadPageView passes these to it through
                                // step 5. Without stored rows or a LONGNO
                                // they stay empty, and the page shows the no-data layout.
                                stringList = new LinkedList<>();

                                longTermMedicineDAOList = new LinkedList<>();

                                // Filtering needs both cached rows and a scanned LONGNO; if either
                                // is missing, the new empty lists are kept.
                                if (GlobalFunctionUtil.getInstance().getLONGTERMMEDICINEDAOLIST() != null && GlobalFunctionUtil.getInstance().getLONGTERMMEDICINEDAOLIST().size() > 0 && GlobalFunctionUtil.getInstance().getPRESCRIPTIONCHRONICDISEASESDATA() != null && GlobalFunctionUtil.getInstance().getPRESCRIPTIONCHRONICDISEASESDATA().get("LONGNO") != null) {
                                    for (LongTermMedicineDAO longTermMedicineDAO : GlobalFunctionUtil.getInstance().getLONGTERMMEDICINEDAOLIST()) {
                                        // Only rows whose lonLong equals the scanned LONGNO are
                                        // kept. For example, if three rows have lonLong "A" and
                                        // LONGNO is "A", three rows and three "A" strings are
                                        // collected.
                                        if (longTermMedicineDAO.getLonLong().equals(GlobalFunctionUtil.getInstance().getPRESCRIPTIONCHRONICDISEASESDATA().get("LONGNO"))) {
                                            longTermMedicineDAOList.add(longTermMedicineDAO);
                                            stringList.add(longTermMedicineDAO.getLonLong());
                                        }
                                    }

                                    // Before this call every entry in stringList is the same
                                    // LONGNO value, one per matched row. The result of
                                    // getUnRepeatedList replaces the list.
                                    stringList = IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.getUnRepeatedList(stringList);
                                }

                                handler.sendEmptyMessage(3); // 前往 handler --> case 3
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }).start(); // step.1
                }
                break;
                case 3: {
                    try {
                        // Nulling the shared reservation list before the request keeps the
                        // previous visit's reservations out of case 4.
                        GlobalFunctionUtil.getInstance().setLONGTERMRESERVATIONDAOLIST(null); //刷新longTermReservationDAOList
                        memberLongTermReservationForVisitorsAsyncTask();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                break;
                // Unlike cases 0 and 2, this SQLite read runs directly on the handler's thread.
                // Rows are grouped by data_id and sorted by longTermCode, registeredDate and
                // remark, each descending, and stored in the shared list before rendering.
                case 4: {
                    String TABLE_CONFIG_GROUP_BY = ETableColumns.LongTermReservationDAO.data_id.toString();
                    String orderBy = ETableColumns.LongTermReservationDAO.longTermCode.toString() + " DESC , " + ETableColumns.LongTermReservationDAO.registeredDate.toString() + " DESC , " + ETableColumns.LongTermReservationDAO.remark.toString() + " DESC";

                    GlobalFunctionUtil.getInstance().setLONGTERMRESERVATIONDAOLIST(IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findByArgs(LongTermReservationDAO.class, null, null, TABLE_CONFIG_GROUP_BY, orderBy)); // 取出 sqLite getLongTermReservationDAOList 的資料

                    handler.sendEmptyMessage(5);
                }
                break;
                case 5: {
                    loadPageView();
                }
                break;
                // Waits one second on a separate thread and then clears ISSWITCHPROCESS, so the
                // flag stays set for a moment after each render.
                case 88: {
                    new Thread(new Runnable() { // step.1
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1000);

                                GlobalFunctionUtil.getInstance().setISSWITCHPROCESS(false);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }).start(); // step.1
                }
                break;
            }

            // Returning false lets Handler.handleMessage run as well; for this plain Handler it
            // does nothing.
            return false;
        }
    }); //new Handler


    // EventBus Subscriber --------------------------------------------------------------------------------
    @Subscriber(tag = "backPressedFragment")
    private void backPressedFragment(GeneralEvent generalEvent) {
    }

    /**
     * When this event arrives, the page is left for MedicalFunctionFragment.
     */
    @Subscriber(tag = "afterCloseCaptureActivity")
    public void afterCloseCaptureActivity(GeneralEvent generalEvent) {
        try {
            CustomBaseFragment fragment = new MedicalFunctionFragment();
            EventBus.getDefault().post(new GeneralEvent(fragment), "goToMainMenuFragment"); //前往 MedicalFunctionFragment
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Subscriber(tag = "afterGetHospDataListener")
    private void afterGetHospDataListener(GeneralEvent generalEvent) {
    }

    /**
     * On success ("o" true), the chain moves to case 0 to read the cached chart rows. On failure,
     * it shows the server's errorMassage from "o2" in a dialog, or a generic network toast when
     * there is none, then renders through code 5.
     */
    @Subscriber(tag = "afterGetChartInfoByIdnoAsyncTask")
    public void afterGetChartInfoByIdnoAsyncTask(GeneralEvent generalEvent) {
        try {
            if ((Boolean) ((HashMap) generalEvent.getObject()).get("o")) {
                this.handler.sendEmptyMessage(0); // step.1
            } else {
                if (((HashMap) generalEvent.getObject()).get("o2") != null && ((HashMap) ((HashMap) generalEvent.getObject()).get("o2")).get("errorMassage") != null) {
                    IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.editTextAlertDialog(getContext(), ((HashMap) ((HashMap) generalEvent.getObject()).get("o2")).get("errorMassage").toString(), Gravity.CENTER);
                } else IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_net_faild));

                handler.sendEmptyMessage(5);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only results whose "o2" callBack equals this fragment's TAG are handled; others are skipped
     * and send no code. Success continues to case 2, and failure shows a toast and renders through
     * code 5.
     */
    @Subscriber(tag = "afterLongTermMedicineAsyncTask")
    public void afterLongTermMedicineAsyncTask(GeneralEvent generalEvent) {
        try {
            if (((HashMap) generalEvent.getObject()).get("o2") != null && ((HashMap) ((HashMap) generalEvent.getObject()).get("o2")).get("callBack") != null && ((HashMap) ((HashMap) generalEvent.getObject()).get("o2")).get("callBack").equals(TAG)) {
                if ((Boolean) ((HashMap) generalEvent.getObject()).get("o")) {
                    this.handler.sendEmptyMessage(2); // 前往 handler --> case 2
                } else {
                    String errorMassage = ((HashMap) generalEvent.getObject()).get("o2") != null && ((HashMap) ((HashMap) generalEvent.getObject()).get("o2")).get("errorMassage") != null ? ((HashMap) ((HashMap) generalEvent.getObject()).get("o2")).get("errorMassage").toString() : getString(R.string.msg_net_faild);
                    IBaseUtilManager.TOAST_UTIL.initToast(errorMassage);

                    this.handler.sendEmptyMessage(5);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * "o2" carries the row's label and checkbox. Success labels the row as requested, while
     * failure shows a toast, restores the appointment label and unchecks the box. This handler
     * does not filter by callBack.
     */
    @Subscriber(tag = "afterMemberCallLongTermReservationForVisitorsAsyncTask")
    public void afterMemberCallLongTermReservationForVisitorsAsyncTask(GeneralEvent generalEvent) {
        try {
            if ((Boolean) ((HashMap) generalEvent.getObject()).get("o")) {
                ((TextView) ((HashMap) ((HashMap) generalEvent.getObject()).get("o2")).get("text_checkBox")).setText(getString(R.string.requested));
            } else {
                String errorMassage = ((HashMap) generalEvent.getObject()).get("o2") != null && ((HashMap) ((HashMap) generalEvent.getObject()).get("o2")).get("errorMassage") != null ? ((HashMap) ((HashMap) generalEvent.getObject()).get("o2")).get("errorMassage").toString() : getString(R.string.msg_net_faild);
                IBaseUtilManager.TOAST_UTIL.initToast(errorMassage);

                ((TextView) ((HashMap) ((HashMap) generalEvent.getObject()).get("o2")).get("text_checkBox")).setText(getString(R.string.appointment_collection));
                ((AppCompatCheckBox) ((HashMap) ((HashMap) generalEvent.getObject()).get("o2")).get("checkbox")).setChecked(false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // ISCHECKEDPROCESS is cleared on success, on failure and when an exception is thrown.
            GlobalFunctionUtil.getInstance().setISCHECKEDPROCESS(false);
        }
    }

    /**
     * Filters by TAG like the medicine handler does. Success goes to case 4 to read the stored
     * reservations; failure still renders the medicine list through code 5.
     */
    @Subscriber(tag = "afterMemberLongTermReservationForVisitorsAsyncTask")
    public void afterMemberLongTermReservationListAsyncTask(GeneralEvent generalEvent) {
        try {
            // Results from requests that other pages posted lack this TAG and are dropped here.
            if (((HashMap) generalEvent.getObject()).get("o2") != null && ((HashMap) ((HashMap) generalEvent.getObject()).get("o2")).get("callBack") != null && ((HashMap) ((HashMap) generalEvent.getObject()).get("o2")).get("callBack").equals(TAG)) {
                if ((Boolean) ((HashMap) generalEvent.getObject()).get("o")) {
                    this.handler.sendEmptyMessage(4);
                } else {
                    this.handler.sendEmptyMessage(5);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Subscriber(tag = "sentLoginEvent")
    public void sentLoginEvent(LoginEvent eEvent) {
    }

    // Over Override ----------------------------------------------------------------------------------
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // line starts empty, so a result with no contents leaves the loop empty and the shared map
        // untouched.
        try {
            String[] line = {}; //step.1
            Map mapTemp = new LinkedHashMap<>(); //step.1

            // parseActivityResult returns null for results that do not come from the scanner, and
            // getContents is null when the scan is cancelled; both cases skip parsing.
            IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent); //step.2
            if (scanningResult != null && scanningResult.getContents() != null) {
                scanningResult.getContents(); //取得所有資料String
                // Fields are ";"-separated segments, each carrying a tag such as <CHARTNO>. For
                // example, "<CHARTNO> 12 ;<LONGNO>7" yields CHARTNO "12" and LONGNO "7".
                line = scanningResult.getContents().split(";"); //step.3. 分割資料

                // 依標籤加入Map集合
                for (int i = 0; i < line.length; i++) {
                    // The checks are tried in a fixed order, so a segment holding two tags is
                    // stored under the first one matched. A tag repeated in a later segment
                    // overwrites the earlier value, and segments with no known tag are dropped.
                    if (line[i].contains("<FORM>")) mapTemp.put("FORM", line[i].replace("<FORM>", "").trim());
                    else if (line[i].contains("<ORDT>")) mapTemp.put("ORDT", line[i].replace("<ORDT>", "").trim());
                    else if (line[i].contains("<SEQN>")) mapTemp.put("SEQN", line[i].replace("<SEQN>", "").trim());
                    else if (line[i].contains("<RECNO>")) mapTemp.put("RECNO", line[i].replace("<RECNO>", "").trim());
                    else if (line[i].contains("<CHARTNO>")) mapTemp.put("CHARTNO", line[i].replace("<CHARTNO>", "").trim());
                    else if (line[i].contains("<LONGNO>")) mapTemp.put("LONGNO", line[i].replace("<LONGNO>", "").trim());
                }

                // The new map replaces the shared instance, so a later initView with ISSCANDATE
                // set reads these fields.
                GlobalFunctionUtil.getInstance().setPRESCRIPTIONCHRONICDISEASESDATA(mapTemp);

                // The chain starts immediately after a successful scan without going back through
                // the confirm dialog.
                initData();
            }

            // The superclass still receives every result, including those that are not scans.
            super.onActivityResult(requestCode, resultCode, intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // If inflating the layout throws, this returns null.
        super.onCreateView(layoutInflater, viewGroup, bundle);

        try {
            setRootView(layoutInflater.inflate(R.layout.fragment_prescription_chronic_diseases_query, viewGroup, false));
            // initView needs the root view set, because it looks up every child view through
            // getRootView().
            initView();

            return getRootView();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Resets both process flags when the view is destroyed so they do not stay set for the next
     * page. This covers the case where code 88's delayed reset or the checkbox result has not run
     * yet.
     */
    @Override
    public void onDestroyView() {
        try {
            GlobalFunctionUtil.getInstance().setISSWITCHPROCESS(false);
            GlobalFunctionUtil.getInstance().setISCHECKEDPROCESS(false);

            super.onDestroyView();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
