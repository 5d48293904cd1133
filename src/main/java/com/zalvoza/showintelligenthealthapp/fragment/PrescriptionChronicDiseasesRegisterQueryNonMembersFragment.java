/*
 * Lets a visitor who is not a member scan the QR code on a prescription bag and see the matching
 * long-term (chronic) medicine entries. A confirm dialog starts a ZXing scan, onActivityResult
 * parses the tagged fields into the shared prescription map on GlobalFunctionUtil, and initData
 * starts a chain of EventBus requests and handler messages: chart lookup reply (0), medicine
 * request (1), local filtering by LONGNO (2), reservation request (3), local reservation query (4)
 * and page render (5). Most failure and offline branches jump straight to message 5. Message 5
 * always hides the progress dialog and queues message 88, which clears the switch flag a second
 * later. Intermediate results live in singleton fields, so the messages must run in this order.
 */
package com.zalvoza.showintelligenthealthapp.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera.CameraInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.fragment.CustomBaseFragment;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.util.BaseGlobalFunctionUtil;
import com.zalvoza.baseKit.widget.OnMultiClickListener;
import com.zalvoza.baseKit.widget.RecyclerViewNoBugLinearLayoutManager;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.activity.PrescriptionChronicDiseasesCaptureActivity;
import com.zalvoza.showintelligenthealthapp.adapter.PrescriptionChronicDiseasesRecyclerViewAdapter;
import com.zalvoza.showintelligenthealthapp.dao.GetChartInfoByIdnoDAO;
import com.zalvoza.showintelligenthealthapp.dao.LongTermMedicineDAO;
import com.zalvoza.showintelligenthealthapp.dao.LongTermReservationDAO;
import com.zalvoza.showintelligenthealthapp.dialogFragment.PrescriptionChronicDiseasesDialogFragment;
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

public class PrescriptionChronicDiseasesRegisterQueryNonMembersFragment extends CustomBaseFragment {

    /**
     * LONGNO values of the matched medicine rows, handed to the adapter beside
     * longTermMedicineDAOList; emptied in initData and rebuilt by message 2.
     */
    private List<String> stringList = new LinkedList<>();

    /**
     * Medicine rows whose lonLong equals the scanned LONGNO; loadPageView shows the data layout
     * only when this list is non-empty.
     */
    private List<LongTermMedicineDAO> longTermMedicineDAOList = new LinkedList<>();

    private RelativeLayout layout_nodata, layout_data;

    private RecyclerView recyclerView;

    private PrescriptionChronicDiseasesRecyclerViewAdapter prescriptionChronicDiseasesAdapter;

    /**
     * Built with a Callback but no Looper, so it runs on the looper of the thread that creates the
     * fragment. Worker threads and EventBus subscribers post message codes here to move to the
     * next step.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what)
            {
                // Sent by afterGetChartInfoByIdnoAsyncTask on success; reads the chart rows from
                // the local SQLite store on a worker thread.
                case 0:
                    new Thread(new Runnable(){
                        public void run() {
                            try
                            {
                                String LONGTERM = ETableColumns.GetChartInfoByIdnoDAO.id.toString();

                                String groupByStr = ETableColumns.GetChartInfoByIdnoDAO.IDNO.toString();

                                //具备倒序條件(DESC)
                                String orderStr = ETableColumns.GetChartInfoByIdnoDAO.BIRTH.toString() + " DESC";

                                // Groups by IDNO and sorts by BIRTH descending, with no selection,
                                // so every stored chart row is a candidate.
                                List<GetChartInfoByIdnoDAO> objectList = (List<GetChartInfoByIdnoDAO>) IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findByArgs(GetChartInfoByIdnoDAO.class, null, null, groupByStr, orderStr);

                                if (objectList != null && objectList.size() > 0)
                                {
                                    // With BIRTH descending, row 0 is the group with the latest
                                    // BIRTH value; its IDNO is added to the same shared map that
                                    // holds the scanned fields.
                                    GlobalFunctionUtil.getInstance().getPRESCRIPTIONCHRONICDISEASESDATA().put("IDNO", objectList.get(0).getIDNO() );

                                    // Reads the IDNO back from the shared map, so the value put on
                                    // the line above is what reaches setCalendarAccount.
                                    IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.setCalendarAccount (getContext(), GlobalFunctionUtil.getInstance().getPRESCRIPTIONCHRONICDISEASESDATA().get("IDNO").toString());

                                    handler.sendEmptyMessage(1);
                                }else
                                {
                                    // No chart rows: render at once; the lists were emptied in
                                    // initData, so the no-data layout appears.
                                    handler.sendEmptyMessage(5);
                                }
                            }catch(Exception e)
                            {
                                e.printStackTrace();

                                handler.sendEmptyMessage(5);
                            }
                        }
                    }).start();
                    break;
                // Clears the shared medicine list first, so no list from an earlier run remains
                // while the new request is out.
                case 1:
                    GlobalFunctionUtil.getInstance().setLONGTERMMEDICINEDAOLIST(null);

                    longTermMedicineAsyncTask();
                    break;
                case 2:
                    // Sent by afterLongTermMedicineAsyncTask on success; filtering runs on a
                    // worker thread and reports back with message 3.
                    new Thread(new Runnable(){
                        public void run() {
                            try
                            {
                                String LONGTERM = ETableColumns.LongTermMedicineDAO.lonDocnt.toString();

                                String groupByStr = ETableColumns.LongTermMedicineDAO.id.toString();

                                // Grouped by id and sorted by lonLong descending; rows with the
                                // same lonLong end up next to each other.
                                String orderStr = ETableColumns.LongTermMedicineDAO.lonLong.toString() + " DESC";

                                GlobalFunctionUtil.getInstance().setLONGTERMMEDICINEDAOLIST((List<LongTermMedicineDAO>) IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findByArgs(LongTermMedicineDAO.class, null, null, groupByStr, orderStr));

                                // New list objects are assigned rather than cleared. The adapter
                                // still holds the old ones until loadPageView passes these in
                                // through setObjectList.
                                stringList = new LinkedList<>();

                                longTermMedicineDAOList = new LinkedList<>();

                                // Filtering needs both a loaded medicine list and a scanned
                                // LONGNO; without either, both lists stay empty and the page shows
                                // no data.
                                if (GlobalFunctionUtil.getInstance().getLONGTERMMEDICINEDAOLIST() != null && GlobalFunctionUtil.getInstance().getLONGTERMMEDICINEDAOLIST().size() > 0
                                        && GlobalFunctionUtil.getInstance().getPRESCRIPTIONCHRONICDISEASESDATA() != null && GlobalFunctionUtil.getInstance().getPRESCRIPTIONCHRONICDISEASESDATA().get("LONGNO") != null)
                                {
                                    for (LongTermMedicineDAO longTermMedicineDAO : GlobalFunctionUtil.getInstance().getLONGTERMMEDICINEDAOLIST()) {
                                        // Only rows whose lonLong equals the scanned LONGNO are
                                        // kept. For example, with LONGNO "A1" and rows A1, B2, A1,
                                        // both A1 rows go to longTermMedicineDAOList and "A1" is
                                        // added twice to stringList.
                                        if (longTermMedicineDAO.getLonLong().equals(GlobalFunctionUtil.getInstance().getPRESCRIPTIONCHRONICDISEASESDATA().get("LONGNO"))) {
                                            longTermMedicineDAOList.add(longTermMedicineDAO);
                                            stringList.add(longTermMedicineDAO.getLonLong());
                                        }
                                    }
                                    // Every value added above equals the scanned LONGNO, so the
                                    // duplicates from the loop are passed to getUnRepeatedList.
                                    stringList = IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.getUnRepeatedList(stringList);
                                }
                                // Message 3 follows whether or not any rows matched.
                                handler.sendEmptyMessage(3);
                            }catch(Exception e)
                            {
                                e.printStackTrace();

                                handler.sendEmptyMessage(5);
                            }
                        }
                    }).start();
                    break;
                // Clears the shared reservation list before asking for a fresh one.
                case 3:
                    try {
                        GlobalFunctionUtil.getInstance().setLONGTERMRESERVATIONDAOLIST(null);

                        memberLongTermReservationForVisitorsAsyncTask();
                    }catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                    break;
                // Sent when the reservation request succeeds. Unlike cases 0 and 2, this query
                // runs directly on the handler's thread.
                case 4:
                    String id = ETableColumns.LongTermReservationDAO.data_id.toString();

                    // Sort key reads "longTermCode DESC , registeredDate DESC , remark DESC":
                    // newest code first, ties broken by date and then remark.
                    String orderStr = ETableColumns.LongTermReservationDAO.longTermCode.toString() +
                            " DESC , " +
                            ETableColumns.LongTermReservationDAO.registeredDate.toString() +
                            " DESC , " +
                            ETableColumns.LongTermReservationDAO.remark.toString() +
                            " DESC";

                    // Stored only in the singleton; nothing else in this fragment reads the
                    // reservation list.
                    GlobalFunctionUtil.getInstance().setLONGTERMRESERVATIONDAOLIST((List<LongTermReservationDAO>) IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findByArgs(LongTermReservationDAO.class, null, null, id, orderStr));

                    handler.sendEmptyMessage(5);
                    break;
                // Every path of the chain ends here to render the lists and close the progress
                // dialog.
                case 5:
                    loadPageView();
                    break;
                // Queued from loadPageView's finally block after each render.
                case 88:
                    new Thread(new Runnable(){
                        public void run() {
                            try
                            {
                                // The one-second wait keeps ISSWITCHPROCESS set for a short time
                                // after the page renders before it is reset.
                                Thread.sleep(1000);

                                //初始化切換鈕
                                GlobalFunctionUtil.getInstance().setISSWITCHPROCESS(false);
                            }catch(Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    break;
            }
            // Returning false lets Handler fall through to its own handleMessage as well.
            return false;
        }
    });

    @Subscriber(tag = "backPressedFragment")
    private void backPressedFragment(GeneralEvent event)
    {

    }

    /**
     * Step 1 request: asks another EventBus subscriber for the long-term medicine data. The reply
     * arrives in afterLongTermMedicineAsyncTask.
     */
    private void longTermMedicineAsyncTask()
    {
        try
        {
            if (IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isOnline(getContext())) {
                HashMap<String, Object> parameters = new HashMap<>();

                // The reply carries this tag back under o2, and the reply subscriber ignores any
                // reply whose callBack differs.
                parameters.put("callBack", TAG);

                EventBus.getDefault().post(new GeneralEvent(parameters), "longTermMedicineAsyncTask");
            }else
            {
                //目前無網路連線,操作失效
                IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_no_connection_operation));

                // Offline: render at once with whatever the lists hold.
                handler.sendEmptyMessage(5);
            }
        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The event object is a map in which "o" is a Boolean success flag and "o2" is a map carrying
     * callBack and, on failure, errorMassage.
     */
    @Subscriber(tag = "afterLongTermMedicineAsyncTask")
    public void afterLongTermMedicineAsyncTask(GeneralEvent event)
    {
        try
        {
            // Replies that belong to another fragment are dropped without sending any message, so
            // the chain does not advance for them.
            if (((HashMap)event.getObject()).get("o2") != null && ((HashMap)((HashMap)event.getObject()).get("o2")).get("callBack") != null && ((HashMap)((HashMap)event.getObject()).get("o2")).get("callBack").equals(TAG)) {

                // Success moves on to filtering (message 2). Failure shows the server message if
                // there is one, or the generic network text, and then renders.
                if ((Boolean) ((HashMap) event.getObject()).get("o")) {

                    handler.sendEmptyMessage(2);
                } else {

                    String MSG = (((HashMap)((HashMap)event.getObject()).get("o2")).get("errorMassage") != null) ? ((HashMap)((HashMap)event.getObject()).get("o2")).get("errorMassage").toString() : getString(R.string.msg_net_faild);

                    IBaseUtilManager.TOAST_UTIL.initToast(MSG);

                    handler.sendEmptyMessage(5);
                }
            }
        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Step 3 request for visitor reservations; same callBack pattern as longTermMedicineAsyncTask,
     * with its reply in afterMemberLongTermReservationListAsyncTask.
     */
    private void memberLongTermReservationForVisitorsAsyncTask()
    {
        try
        {
            if (IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isOnline(getContext())) {
                HashMap<String, Object> parameters = new HashMap<>();

                parameters.put("callBack", TAG);

                EventBus.getDefault().post(new GeneralEvent(parameters), "memberLongTermReservationForVisitorsAsyncTask");
            }else
            {
                //目前無網路連線,操作失效
                IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_no_connection_operation));

                handler.sendEmptyMessage(5);
            }
        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Reply for the reservation request; matched on the callBack tag like the medicine reply.
     */
    @Subscriber(tag = "afterMemberLongTermReservationForVisitorsAsyncTask")
    public void afterMemberLongTermReservationListAsyncTask(GeneralEvent event)
    {
        try {

            if (((HashMap) event.getObject()).get("o2") != null && ((HashMap) ((HashMap) event.getObject()).get("o2")).get("callBack") != null && ((HashMap) ((HashMap) event.getObject()).get("o2")).get("callBack").equals(TAG)) {

                if ((Boolean) ((HashMap) event.getObject()).get("o")) {

                    // Success runs the local reservation query (message 4). Failure renders
                    // straight away without a toast.
                    handler.sendEmptyMessage(4);
                } else {

                    handler.sendEmptyMessage(5);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The visitor's booking answer: the row reads requested and the list tab reloads, or the row is
     * offered again with the failure shown.
     */
    @Subscriber(tag = "afterMemberCallLongTermReservationForVisitorsAsyncTask")
    public void afterMemberCallLongTermReservationForVisitorsAsyncTask(GeneralEvent event)
    {
        try {
            // This reply is not filtered by callBack. o2 is expected to carry the row's TextView
            // under "text_checkBox" and its AppCompatCheckBox under "checkbox".
            if ((Boolean) ((HashMap) event.getObject()).get("o")) {
                ((TextView) ((HashMap) ((HashMap) event.getObject()).get("o2")).get("text_checkBox")).setText(getString(R.string.requested));

                // Posts a refresh event so the register-content list can reload with the new
                // booking.
                EventBus.getDefault().post(new GeneralEvent(), "refreshPrescriptionChronicDiseasesRegisterContentRecyclerViewAdapter");
            } else {
                // Uses errorMassage when o2 provides it, otherwise the generic network failure
                // text.
                String MSG = ((HashMap) event.getObject()).get("o2") != null && ((HashMap) ((HashMap) event.getObject()).get("o2")).get("errorMassage") != null ? ((HashMap) ((HashMap) event.getObject()).get("o2")).get("errorMassage").toString() : getString(R.string.msg_net_faild);

                IBaseUtilManager.TOAST_UTIL.initToast(MSG);

                ((TextView) ((HashMap) ((HashMap) event.getObject()).get("o2")).get("text_checkBox")).setText(getString(R.string.appointment_collection));
                ((AppCompatCheckBox) ((HashMap) ((HashMap) event.getObject()).get("o2")).get("checkbox")).setChecked(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on success, failure and exception alike, so the checked-process flag never
            // stays set after a reply.
            GlobalFunctionUtil.getInstance().setISCHECKEDPROCESS(false);
        }
    }

    /**
     * Looks up the chart for the scanned CHARTNO. The reply is handled in
     * afterGetChartInfoByIdnoAsyncTask.
     */
    private void getChartInfoByIdnoAsyncTask()
    {
        try
        {
            if (IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isOnline(getContext())) {

                HashMap<String, Object> parameters = new HashMap<>();

                // The scanned CHARTNO is sent as id_user; initData only calls this when that value
                // is non-empty.
                parameters.put("id_user", GlobalFunctionUtil.getInstance().getPRESCRIPTIONCHRONICDISEASESDATA().get("CHARTNO"));
                parameters.put("birthday_user", "");
                // A fixed callBack string is used here instead of TAG;
                // afterGetChartInfoByIdnoAsyncTask does not compare callBack.
                parameters.put("callBack", "PrescriptionChronicDiseasesFragment");

                EventBus.getDefault().post(new GeneralEvent(parameters), "getChartInfoByIdnoAsyncTask");
            }else{
                //目前無網路連線,操作失效
                IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_no_connection_operation));

                handler.sendEmptyMessage(5);
            }
        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * On success the chain moves on to message 0. On failure a server message opens a centered
     * alert, otherwise a toast appears, and then the page renders.
     */
    @Subscriber(tag = "afterGetChartInfoByIdnoAsyncTask")
    public void afterGetChartInfoByIdnoAsyncTask(GeneralEvent event)
    {
        try {
            if ((Boolean) ((HashMap) event.getObject()).get("o")) {

                handler.sendEmptyMessage(0);
            } else {

                if ((((HashMap) event.getObject()).get("o2") != null && ((HashMap) ((HashMap) event.getObject()).get("o2")).get("errorMassage") != null)) {
                    IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.editTextAlertDialog(getContext(), ((HashMap) ((HashMap) event.getObject()).get("o2")).get("errorMassage").toString(), Gravity.CENTER);
                } else {
                    IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_net_faild));
                }

                handler.sendEmptyMessage(5);
            }
        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Instructions dialog shown before scanning. When the hospital code is "TMH", each of the
     * three texts uses its TMH string and the message view is hidden.
     */
    private void setAlertConfirmDialog() {
        try {

            View customLayout =  LayoutInflater.from(getContext()).inflate(R.layout.widget_prescriptionchronicdiseas_textbox, null);

            TextView contentA = (TextView) customLayout.findViewById(R.id.contentA);
            // getAPI_GETHOSPDATA_RESULT() is read once for each text; hospital data must be loaded
            // before this dialog opens, or the exception is only logged and no dialog appears.
            contentA.setText((GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode().equals("TMH")) ? getContext().getString(R.string.prescription_appointment_should_made_during_the_period_when_can_get_medicine_TMH) : getContext().getString(R.string.prescription_appointment_should_made_during_the_period_when_can_get_medicine));

            TextView contentB = (TextView) customLayout.findViewById(R.id.contentB);
            contentB.setText((GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode().equals("TMH")) ? getContext().getString(R.string.pick_up_on_the_day_of_appointment_TMH) : getContext().getString(R.string.pick_up_on_the_day_of_appointment));

            TextView contentC = (TextView) customLayout.findViewById(R.id.contentC);
            contentC.setText((GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode().equals("TMH")) ? getContext().getString(R.string.scan_QRCode_for_prescription_information_TMH) : getContext().getString(R.string.scan_QRCode_for_prescription_information));

            View alertMessage = customLayout.findViewById(R.id.message);
            alertMessage.setVisibility((GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode().equals("TMH")) ? RelativeLayout.GONE : RelativeLayout.VISIBLE);


            // Not cancelable, so the user must either confirm, which starts a scan, or cancel,
            // which returns to the main menu.
            AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                    .setTitle(getString(R.string.app_name))
                    .setView(customLayout)
                    .setPositiveButton(getString(R.string.msg_confirm), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            try {
                                scanDataAlertDialog();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .setNeutralButton(getString(R.string.msg_cancel), new DialogInterface.OnClickListener() {
                        // Cancel replaces this page with a new MedicalFunctionFragment through the
                        // goToMainMenuFragment event.
                        public void onClick(DialogInterface dialogInterface, int i) {
                            try {
                                //回復到首頁
                                EventBus.getDefault().post(new GeneralEvent(new MedicalFunctionFragment()), "goToMainMenuFragment");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .setCancelable(false)
                    .show();
            // Styles the dialog's buttons once it is showing.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.setAlertDialogButton(getContext(),alertDialog, null, 0);
        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Starts the QR scan. Its result comes back through onActivityResult.
     */
    private void scanDataAlertDialog() {
        try
        {
            // The previous scan's fields are cleared first, so a cancelled scan leaves the shared
            // map empty instead of holding old values.
            if (GlobalFunctionUtil.getInstance().getPRESCRIPTIONCHRONICDISEASESDATA() != null && GlobalFunctionUtil.getInstance().getPRESCRIPTIONCHRONICDISEASESDATA().size() > 0)
            {
                //清除類別中定義的變數值
                GlobalFunctionUtil.getInstance().getPRESCRIPTIONCHRONICDISEASESDATA().clear();
            }
            // forSupportFragment sends the scan result to this fragment's onActivityResult rather
            // than to the activity's.
            IntentIntegrator intentIntegrator = IntentIntegrator.forSupportFragment(PrescriptionChronicDiseasesRegisterQueryNonMembersFragment.this);

            // 設置自訂掃描格式類型
            intentIntegrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);

            // 設置自訂掃描畫面
            intentIntegrator.setCaptureActivity(PrescriptionChronicDiseasesCaptureActivity.class);

            // 設置自訂鏡頭，預設是後鏡頭(CameraInfo.CAMERA_FACING_BACK)，前鏡頭為CameraInfo.CAMERA_FACING_FRONT
            intentIntegrator.setCameraId(CameraInfo.CAMERA_FACING_BACK);

            // 設置自訂提示音效
            intentIntegrator.setBeepEnabled(true);

            // 設置顯示自訂鏡頭圖片
            intentIntegrator.setBarcodeImageEnabled(true);

            // Opens PrescriptionChronicDiseasesCaptureActivity with the options set above.
            intentIntegrator.initiateScan();

        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Turns a scan result into the shared prescription map and starts loading. A cancelled scan or
     * a result with null contents stores nothing and loads nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        try {

            // Returns null when the request code is not a ZXing scan, and then only the super call
            // runs.
            IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);

            Map map = new LinkedHashMap();

            if (intentResult != null) {
                if (intentResult.getContents() != null) {

                    intentResult.getContents();

                    // 取得掃描的資料並以分號切割
                    String[] split = intentResult.getContents().split(";");

                    // Each ";" segment is matched against the tags in a fixed order, and the first
                    // tag it contains wins. For example, "<CHARTNO> 123 ;<LONGNO>456" gives
                    // CHARTNO=123 and LONGNO=456. Segments with no known tag are skipped, and a
                    // repeated tag keeps its last value.
                    for (int i = 0; i < split.length; i++) {
                        if (split[i].contains("<FORM>")) {
                            map.put("FORM", split[i].replace("<FORM>", "").trim());
                        } else if (split[i].contains("<ORDT>")) {
                            map.put("ORDT", split[i].replace("<ORDT>", "").trim());
                        } else if (split[i].contains("<SEQN>")) {
                            map.put("SEQN", split[i].replace("<SEQN>", "").trim());
                        } else if (split[i].contains("<RECNO>")) {
                            map.put("RECNO", split[i].replace("<RECNO>", "").trim());
                        } else if (split[i].contains("<CHARTNO>")) {
                            map.put("CHARTNO", split[i].replace("<CHARTNO>", "").trim());
                        } else if (split[i].contains("<LONGNO>")) {
                            map.put("LONGNO", split[i].replace("<LONGNO>", "").trim());
                        }
                    }
                    // The LinkedHashMap keeps the fields in scan order and replaces the whole
                    // shared map, including any IDNO from an earlier run.
                    GlobalFunctionUtil.getInstance().setPRESCRIPTIONCHRONICDISEASESDATA(map);
                    // The map must be stored before initData, because initData reads CHARTNO from
                    // the singleton.
                    initData();
                }
            }

            super.onActivityResult(requestCode, resultCode, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets both shared flags when the view goes away, so a later page does not start with a
     * switch or check still marked as running.
     */
    @Override
    public void onDestroyView() {
        try{
            //初始化切換鈕
            GlobalFunctionUtil.getInstance().setISSWITCHPROCESS(false);
            //初始化確認鈕
            GlobalFunctionUtil.getInstance().setISCHECKEDPROCESS(false);

            super.onDestroyView();
        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    @Subscriber(tag = "sentLoginEvent")
    public void sentLoginEvent(LoginEvent event) {

    }

    /**
     * Any afterCloseCaptureActivity event sends this page back to the main menu.
     */
    @Subscriber(tag = "afterCloseCaptureActivity")
    public void afterCloseCaptureActivity(GeneralEvent event) {
        try{
            //回復到首頁
            EventBus.getDefault().post(new GeneralEvent(new MedicalFunctionFragment()), "goToMainMenuFragment");
        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Inflates the page and runs initView. Returns null if inflation or setup throws.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        try {
            setRootView(inflater.inflate(R.layout.fragment_prescription_chronic_diseases_query, container, false));

            initView();

            return getRootView();
        } catch (Exception e) {
            //若出現錯誤則於logcat記錄
            e.printStackTrace();

            return null;
        }
    }

    /**
     * Binds the views, sets up the adapter and reload button, then either asks for a scan or
     * reloads data from an earlier scan.
     */
    private void initView() {
        try {

            //通知toolbar顯示
            EventBus.getDefault().post(new GeneralEvent(), "showToolBar");

            EventBus.getDefault().post(new GeneralEvent(), "showLoginBar");

            layout_nodata = (RelativeLayout) getRootView().findViewById(R.id.layout_nodata);
            layout_data = (RelativeLayout) getRootView().findViewById(R.id.layout_data);
            recyclerView = (RecyclerView) getRootView().findViewById(R.id.recyclerView);

            // The adapter must exist before any render, because loadPageView calls setObjectList
            // on it.
            initPrescriptionChronicDiseasesAdapter();

            //重整動畫
            getRootView().findViewById(R.id.icon_reload).setVisibility(View.VISIBLE);
            //重新載入資料
            getRootView().findViewById(R.id.icon_reload).setOnClickListener(new OnMultiClickListener() {

                // Reload does not re-query the current scan; it goes back to the instructions
                // dialog and a fresh scan.
                public void onMultiClick(View v) {
                    //刷新頁面前，清除異步任務
                    IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.initAsyncTaskSkip();

                    setAlertConfirmDialog();
                }
            });

            // ISSCANDATE is set by initData once a CHARTNO has been seen, so returning to this
            // page reuses the stored scan instead of opening the dialog again.
            if (!GlobalFunctionUtil.getInstance().getISSCANDATE())
            {
                setAlertConfirmDialog();
            }else
            {
                initData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the progress dialog, clears the lists, and starts the chart lookup when a CHARTNO was
     * scanned. Every branch that reaches loadPageView closes the dialog.
     */
    private void initData() {
        try
        {
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());

            //處(箋)
            if (stringList != null && stringList.size() > 0)
            {
                // The lists are cleared in place here; the adapter shares these same list objects
                // until message 2 assigns new ones.
                stringList.clear();
            }
            if (longTermMedicineDAOList != null && longTermMedicineDAOList.size() > 0)
            {
                longTermMedicineDAOList.clear();
            }
            // CHARTNO must be present and non-empty; a QR code without it shows the bag-check
            // alert and renders the empty page.
            if (GlobalFunctionUtil.getInstance().getPRESCRIPTIONCHRONICDISEASESDATA() != null && GlobalFunctionUtil.getInstance().getPRESCRIPTIONCHRONICDISEASESDATA().get("CHARTNO") != null && GlobalFunctionUtil.getInstance().getPRESCRIPTIONCHRONICDISEASESDATA().get("CHARTNO").toString().length() > 0)
            {
                // Marks that a usable scan is stored, which initView uses the next time the page
                // opens.
                GlobalFunctionUtil.getInstance().setISSCANDATE(true);

                getChartInfoByIdnoAsyncTask();
            }else
            {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.editTextAlertDialog(getContext(), getString(R.string.confirm_QRCODE_on_your_bag), Gravity.CENTER);

                // Rendering with the emptied lists shows the no-data layout and closes the
                // progress dialog.
                handler.sendEmptyMessage(5);
            }
        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    private void initPrescriptionChronicDiseasesAdapter()
    {
        try {
            // 設置 RecyclerView 的排版 -> 直立式
            recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext(), RecyclerViewNoBugLinearLayoutManager.VERTICAL, false));

            //需加入itemView至recyclerView有內容時才可將recyclerViewItem加入畫面顯示
            prescriptionChronicDiseasesAdapter = new PrescriptionChronicDiseasesRecyclerViewAdapter(getContext(), stringList, longTermMedicineDAOList, true);

            // The adapter starts with the field lists; later data arrives through setObjectList in
            // loadPageView.
            recyclerView.setAdapter(prescriptionChronicDiseasesAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Final step of every path: shows the data or no-data layout, updates the adapter, and in all
     * cases closes the progress dialog and queues message 88.
     */
    private void loadPageView() {
        try {
            // The choice depends only on the medicine rows; stringList is passed along beside
            // them.
            if (longTermMedicineDAOList != null && longTermMedicineDAOList.size() > 0) {
                //顯示畫面
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isViewShow(layout_data, layout_nodata);
                //更新資料
                prescriptionChronicDiseasesAdapter.setObjectList(stringList, longTermMedicineDAOList);
                // The adapter already holds the new lists from setObjectList; this call redraws
                // all rows.
                prescriptionChronicDiseasesAdapter.notifyDataSetChanged();
            } else {
                //一筆資料都無顯示重新整理圖片
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isViewShow(layout_nodata, layout_data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            //取消進度條提醒
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());

            // Sent from finally, so the delayed switch reset happens even if the render throws.
            handler.sendEmptyMessage(88);
        }
    }

    @Subscriber(tag = "afterGetHospDataListener")
    private void afterGetHospDataListener(GeneralEvent event)
    {
        try {

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
