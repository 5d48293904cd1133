/*
 * Lets a user look up medicine-taking tips for one medicine bag, identified by a chart number, an
 * order date and a sequence number that come from a scanned barcode or a typed dialog. One
 * objectMap carries those keys, plus the patient's IDNO, name, gender and birth, between the UI
 * thread, worker threads and the server task. A Handler orders the steps by message code: stored
 * chart info fills the map, the server task fetches medicine data, a local query by Ordt and Seqn
 * fills takeMedicineDAOList, and code 1 redraws the list and closes the progress dialog. EventBus
 * subscribers restart this chain on login, on hospital data, and when the chart request posted by
 * getChartInfoByIdnoAsyncTask gets its reply.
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
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.fragment.CustomBaseFragment;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.interfacePackage.ITaskCompleted;
import com.zalvoza.baseKit.widget.OnMultiClickListener;
import com.zalvoza.baseKit.widget.RecyclerViewNoBugLinearLayoutManager;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.activity.MedicalTipsQueryCaptureActivity;
import com.zalvoza.showintelligenthealthapp.adapter.MedicalTipsRecyclerViewAdapter;
import com.zalvoza.showintelligenthealthapp.asyncTask.TakeMedicineAsyncTask;
import com.zalvoza.showintelligenthealthapp.dao.GetChartInfoByIdnoDAO;
import com.zalvoza.showintelligenthealthapp.dao.MemberInfoDAO;
import com.zalvoza.showintelligenthealthapp.dao.TakeMedicineDAO;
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
 * Requests chart info by posting the "getChartInfoByIdnoAsyncTask" event and reacts when a result
 * arrives under the "afterGetChartInfoByIdnoAsyncTask" tag, so the first load after login depends
 * on that reply being posted.
 */
public class MedicalTipsQueryFragment extends CustomBaseFragment {

    /**
     * Raw map of request and patient fields, keyed by strings such as CHART, Ordt, Seqn, IDNO,
     * LongNo and XfeCode. Scans, the input dialog and worker threads fill it, and it is handed
     * whole to TakeMedicineAsyncTask.
     */
    private Map objectMap = new HashMap();
    /**
     * Rows shown in the list. The adapter is built on this instance, but case 3 of the handler
     * replaces it with a new query result, which is why loadPageView passes the current reference
     * to the adapter.
     */
    private List<TakeMedicineDAO> takeMedicineDAOList = new LinkedList<>();

    private RecyclerView recyclerView;
    private RelativeLayout layout_nodata, layout_data;

    private MedicalTipsRecyclerViewAdapter medicalTipsAdapter;

    /**
     * Last started server fetch. It is null until message 2 runs while online, and it is passed to
     * checkAsyncTask when the view is destroyed.
     */
    private TakeMedicineAsyncTask takeMedicineAsyncTask;

    /**
     * Parses the ZXing result, a semicolon-separated list of tagged pieces. For "<CHRT> 12
     * ;<SEQN>3", split gives "<CHRT> 12 " and "<SEQN>3", which are stored as CHART "12" and Seqn
     * "3". Each piece is checked against the tags in order, and only the first tag it contains is
     * used. A scan with no contents changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);

            if (result != null && result.getContents() != null) {
                result.getContents();
                String list[] = result.getContents().split(";");
                for (int i = 0; i < list.length; i++) {
                    if (list[i].contains("<FORM>")) {
                        objectMap.put("Form", list[i].replace("<FORM>", "").trim());
                    }
                    else if (list[i].contains("<ORDT>")) {
                        objectMap.put("Ordt", list[i].replace("<ORDT>", "").trim());
                    }
                    else if (list[i].contains("<SEQN>")) {
                        objectMap.put("Seqn", list[i].replace("<SEQN>", "").trim());
                    }
                    else if (list[i].contains("<CHRT>")) {
                        objectMap.put("CHART", list[i].replace("<CHRT>", "").trim());
                    }
                    else if (list[i].contains("<NO>")) {
                        objectMap.put("No", list[i].replace("<NO>", "").trim());
                    }
                    else if (list[i].contains("<RECNO>")) {
                        objectMap.put("Recno", list[i].replace("<RECNO>", "").trim());
                    }
                    else if (list[i].contains("<XFECODE>")) {
                        objectMap.put("XfeCode", list[i].replace("<XFECODE>", "").trim());
                    }
                }
                // Puts empty LongNo and XfeCode entries in the map before the server fetch, the
                // same way the input dialog does.
                objectMap.put("LongNo", "");
                objectMap.put("XfeCode", "");
                // A chart number is required. With it, an IDNO already in the map starts the fetch
                // directly (2); otherwise stored chart info is loaded first (22), which also
                // supplies the IDNO.
                if (objectMap != null && objectMap.get("CHART") != null && objectMap.get("CHART").toString().length() > 0){
                    if (objectMap.get("IDNO") != null && objectMap.get("IDNO").toString().length() > 0){
                        handler.sendEmptyMessage(2);
                    }
                    else{
                        handler.sendEmptyMessage(22);
                    }
                }
                else{
                    // The code carried no chart number, so the user is prompted to check the bag's
                    // code, old rows are dropped, and the view is redrawn to show the no-data
                    // layout.
                    IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.editTextAlertDialog(
                            getContext(),
                            getString(R.string.confirm_QRCODE_on_your_bag),
                            Gravity.CENTER);
                    if (takeMedicineDAOList != null && takeMedicineDAOList.size() > 0){
                        takeMedicineDAOList.clear();
                    }
                    handler.sendEmptyMessage(1);
                }
            }

            super.onActivityResult(requestCode, resultCode, data);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Inflates the layout and wires the views and data. On any failure it returns null, leaving
     * the fragment without a view.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        try {
            setRootView(inflater.inflate(R.layout.fragment_medical_tips_query, container, false));
            initView();
            return getRootView();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Passes the current server task to checkAsyncTask before the view goes away, because that
     * task's callback sends handler messages that update the views.
     */
    @Override
    public void onDestroyView() {
        try {
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.checkAsyncTask(takeMedicineAsyncTask);
            super.onDestroyView();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reply to the request posted by getChartInfoByIdnoAsyncTask. Key o is the success flag: on
     * success, message 0 loads the stored chart info. Otherwise the errorMassage entry of the o2
     * map is shown, or a network-failure toast appears when there is none. A missing o throws on
     * the cast and is only logged.
     */
    @Subscriber(tag = "afterGetChartInfoByIdnoAsyncTask")
    public void afterGetChartInfoByIdnoAsyncTask(GeneralEvent event) {
        try {
            HashMap reciveObjectMap = (HashMap)event.getObject();
            if ((boolean)reciveObjectMap.get("o")){
                handler.sendEmptyMessage(0);
            }
            else{
                if (reciveObjectMap.get("o2") != null && ((HashMap)reciveObjectMap.get("o2")).get("errorMassage") != null){
                    IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.editTextAlertDialog(getContext(), ((HashMap)reciveObjectMap.get("o2")).get("errorMassage").toString(), Gravity.CENTER);
                }
                else{
                    IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_net_faild));
                }
                // Redraws so that the progress dialog opened by initData is dismissed.
                handler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-runs the local query (3) with the Ordt and Seqn already in the map, refreshing the list
     * after this event.
     */
    @Subscriber(tag = "afterMedicalTipsAlarmService")
    public void afterMedicalTipsAlarmService(GeneralEvent event) {
        handler.sendEmptyMessage(3);
    }

    /**
     * Login, like the hospital-data event below, restarts the whole flow and clears the current
     * request and list.
     */
    @Subscriber(tag = "sentLoginEvent")
    public void sentLoginEvent(LoginEvent event){
        initData();
    }

    @Subscriber(tag = "afterGetHospDataListener")
    private void afterGetHospDataListener(GeneralEvent event) {
        initData();
    }

    @Subscriber(tag = "backPressedFragment")
    private void backPressedFragment(GeneralEvent event) {

    }

    // 0: load chart info by birth, 1: refresh the list view, 2: fetch medicine data from the server,
    // 3: query stored medicine data, 22: load stored chart info and then fetch from the server
    private Handler handler = new Handler(new Handler.Callback() {
        // The Handler runs on the Looper of the thread that constructs the fragment. The database
        // work in cases 0, 22 and 3 runs on new threads, which post their next step back here.
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The query asks for the rows ordered by BIRTH descending, and
                                // only the first row is used. That row's CHART replaces any CHART
                                // already in the map.
                                String idnoStr = ETableColumns.GetChartInfoByIdnoDAO.IDNO.toString();
                                List<GetChartInfoByIdnoDAO> getChartInfoByIdnoDAOList = IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findByArgs(
                                        GetChartInfoByIdnoDAO.class,
                                        null,
                                        null,
                                        idnoStr,
                                        ETableColumns.GetChartInfoByIdnoDAO.BIRTH.toString() + " DESC");
                                // With no stored rows the map is left unchanged, and the list is
                                // still redrawn.
                                if (getChartInfoByIdnoDAOList != null && getChartInfoByIdnoDAOList.size() > 0) {
                                    objectMap.put("IDNO", getChartInfoByIdnoDAOList.get(0).getIDNO());
                                    objectMap.put("CHART", getChartInfoByIdnoDAOList.get(0).getCHART());
                                    objectMap.put("NAME", getChartInfoByIdnoDAOList.get(0).getNAME());
                                    objectMap.put("GENDER", getChartInfoByIdnoDAOList.get(0).getGENDER());
                                    objectMap.put("BIRTH", getChartInfoByIdnoDAOList.get(0).getBIRTH());
                                }
                                handler.sendEmptyMessage(1);
                            }
                            catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    break;
                case 22:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                // Takes the patient fields from the first stored chart row but
                                // keeps the CHART that came from the scan or the input dialog. It
                                // then moves on to the server fetch (2) whether or not a row was
                                // found.
                                List<GetChartInfoByIdnoDAO> getChartInfoByIdnoDAOList = IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findAll(
                                        GetChartInfoByIdnoDAO.class);
                                if (getChartInfoByIdnoDAOList != null && getChartInfoByIdnoDAOList.size() > 0){
                                    objectMap.put("IDNO", getChartInfoByIdnoDAOList.get(0).getIDNO());
                                    objectMap.put("NAME", getChartInfoByIdnoDAOList.get(0).getNAME());
                                    objectMap.put("GENDER", getChartInfoByIdnoDAOList.get(0).getGENDER());
                                    objectMap.put("BIRTH", getChartInfoByIdnoDAOList.get(0).getBIRTH());
                                }
                                handler.sendEmptyMessage(2);
                            }
                            catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    break;
                case 3:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                // Loads the rows whose Ordt and Seqn match the current request,
                                // ordered by the xfeName column descending. A missing Ordt or Seqn
                                // throws on toString and is handled by the catch.
                                takeMedicineDAOList = IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findByArgs(
                                        TakeMedicineDAO.class,
                                        ETableColumns.TakeMedicineDAO.Ordt.toString() + " = ? AND " + ETableColumns.TakeMedicineDAO.Seqn.toString() + " = ?",
                                        new String[]{objectMap.get("Ordt").toString(), objectMap.get("Seqn").toString()},
                                        ETableColumns.TakeMedicineDAO.id.toString(),
                                        ETableColumns.TakeMedicineDAO.takeMedicineList_xfeName.toString() + " DESC");
                                handler.sendEmptyMessage(1);
                            }
                            catch (Exception e){
                                e.printStackTrace();
                                // Redraws on failure too, so the progress dialog is closed.
                                handler.sendEmptyMessage(1);
                            }
                        }
                    }).start();
                    break;
                case 2:
                    takeMedicineAsyncTask();
                    break;
                case 1:
                    loadPageView();
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well; this Handler does
            // not override it.
            return false;
        }
    });

    /**
     * Called when TakeMedicineAsyncTask finishes, with o as the success flag and o2 as an optional
     * message. Success re-reads the local rows (3). Failure shows o2 or a network-failure toast,
     * clears the list and redraws to show the no-data layout.
     */
    private ITaskCompleted taskCompleted_takeMedicineAsyncITask = new ITaskCompleted() {
        @Override
        public void onTaskCompleted(Object o, Object o2) {
            try {
                if ((boolean)o){
                    handler.sendEmptyMessage(3);
                }
                else {
                    IBaseUtilManager.TOAST_UTIL.initToast(o2 != null ? o2.toString() : getString(R.string.msg_net_faild));
                    if (takeMedicineDAOList != null && takeMedicineDAOList.size() > 0){
                        takeMedicineDAOList.clear();
                    }
                    handler.sendEmptyMessage(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Sets a vertical layout manager and binds the adapter to the current takeMedicineDAOList
     * instance. This must run after initView has found recyclerView.
     */
    private void initMedicalTipsAdapter(){
        try{
            recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            medicalTipsAdapter = new MedicalTipsRecyclerViewAdapter(getContext(), takeMedicineDAOList, false);
            recyclerView.setAdapter(medicalTipsAdapter);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Asks the host, through two EventBus events, to show its tool bar and login bar. It then
     * finds the views and sets up the list and both buttons before loading data. The adapter must
     * exist before initData, because message 1 uses it.
     */
    private void initView(){
        try{
            EventBus.getDefault().post(
                    new GeneralEvent(),
                    "showToolBar");
            EventBus.getDefault().post(
                    new GeneralEvent(),
                    "showLoginBar");

            layout_nodata = getRootView().findViewById(R.id.layout_nodata);
            layout_data = getRootView().findViewById(R.id.layout_data);
            recyclerView = getRootView().findViewById(R.id.recyclerView);
            initMedicalTipsAdapter();
            getRootView().findViewById(R.id.btn_input).setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    inputDataAlertDialog();
                }
            });
            getRootView().findViewById(R.id.btn_scan).setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    scanDataAlertDialog();
                }
            });
            initData();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Starts from a clean state: opens the progress dialog and clears the request map and rows. It
     * then requests chart info for the selected family member, or, without member info, redraws at
     * once, which shows the no-data layout and closes the dialog.
     */
    private void initData(){
        try {
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());
            if (objectMap != null && objectMap.size() > 0){
                objectMap.clear();
            }
            if (takeMedicineDAOList != null && takeMedicineDAOList.size() > 0){
                takeMedicineDAOList.clear();
            }
            if (GlobalFunctionUtil.getInstance().isMemberInfo()){
                getChartInfoByIdnoAsyncTask();
            }
            else{
                handler.sendEmptyMessage(1);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    private OnMultiClickListener onMultiClickListener_btn_input = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View v) {
            inputDataAlertDialog();
        }
    };

    private OnMultiClickListener onMultiClickListener_btn_scan = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View v) {
            scanDataAlertDialog();
        }
    };

    /**
     * Shows a dialog for entering the chart, sequence and order date, pre-filled with the current
     * CHART. On confirm, the trimmed fields are checked in the order chart, sequence, date, and
     * only the first empty one is reported. When all three are set, they are stored, LongNo and
     * XfeCode are reset to empty, and the flow goes on with 2 or 22, as after a scan.
     */
    private void inputDataAlertDialog(){
        try {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_medical_tips_editbox, null);
            final EditText edit_Chrt = view.findViewById(R.id.edit_Chrt);
            final EditText edit_Seqn = view.findViewById(R.id.edit_Seqn);
            final EditText edit_Ordt = view.findViewById(R.id.edit_Ordt);
            if (objectMap != null && objectMap.get("CHART") != null && objectMap.get("CHART").toString().length() > 0) {
                edit_Chrt.setText(objectMap.get("CHART").toString());
            }
            // setCancelable(false) keeps the back key and outside taps from closing the dialog, so
            // only its two buttons close it.
            AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                    .setTitle(getString(R.string.app_name))
                    .setMessage(getString(R.string.scan_informatio_on_your_bag))
                    .setView(view)
                    .setPositiveButton(getString(R.string.msg_delivery_confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                if (edit_Chrt.getText().toString().trim().length() > 0) {
                                    if (edit_Seqn.getText().toString().trim().length() > 0) {
                                        if (edit_Ordt.getText().toString().trim().length() > 0) {
                                            objectMap.put("Seqn", edit_Seqn.getText().toString().trim());
                                            objectMap.put("Ordt", edit_Ordt.getText().toString().trim());
                                            objectMap.put("CHART", edit_Chrt.getText().toString().trim());
                                            objectMap.put("LongNo", "");
                                            objectMap.put("XfeCode", "");
                                            if (objectMap.get("IDNO") != null && objectMap.get("IDNO").toString().length() > 0){
                                                handler.sendEmptyMessage(2);
                                            }
                                            else{
                                                handler.sendEmptyMessage(22);
                                            }
                                        } else {
                                            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.editTextAlertDialog(
                                                    getContext(),
                                                    getString(R.string.enter_the_date_on_the_medicine_bag),
                                                    Gravity.CENTER);
                                        }
                                    } else {
                                        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.editTextAlertDialog(
                                                getContext(),
                                                getString(R.string.enter_the_drug_number_on_the_medicine_bag),
                                                Gravity.CENTER);
                                    }
                                } else {
                                    IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.editTextAlertDialog(
                                            getContext(),
                                            getString(R.string.enter_the_medical_record_number_on_the_medicine_bag),
                                            Gravity.CENTER);
                                }
                            }
                            catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    })
                    .setNeutralButton(getString(R.string.msg_close_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setCancelable(false)
                    .show();
            // Called after show(), because an AlertDialog creates its buttons only when it is
            // shown.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.setAlertDialogButton(getContext(), alertDialog, null, 0.0F);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Clears the request map so no field from an earlier bag mixes with the scanned ones. It then
     * launches the scanner activity for every barcode format, with camera id 0, a beep and the
     * barcode image, and the result comes back through onActivityResult.
     */
    private void scanDataAlertDialog(){
        try{
            if (objectMap != null && objectMap.size() > 0){
                objectMap.clear();
            }
            IntentIntegrator integrator = IntentIntegrator.forSupportFragment(this);
            integrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
            integrator.setCaptureActivity(MedicalTipsQueryCaptureActivity.class);
            integrator.setCameraId(0);
            integrator.setBeepEnabled(true);
            integrator.setBarcodeImageEnabled(true);
            integrator.initiateScan();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the chart request for the family member selected in GlobalFunctionUtil: their
     * identity card as id_user, and their birthday, read as yyyy/MM/dd and converted by
     * getBirthNum. callBack carries this fragment's TAG with the request. When offline, it closes
     * the progress dialog opened by initData and shows a no-connection toast instead.
     */
    private void getChartInfoByIdnoAsyncTask(){
        try{
            if (IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isOnline(getContext())) {
                HashMap<String, Object> objectHashMap = new HashMap<String, Object>();
                objectHashMap.put("id_user", GlobalFunctionUtil.getInstance().getMEMBERINFODAOLIST().get(GlobalFunctionUtil.getInstance().getMEMBERINFO_FAMILIES_SELECT()).getFamilies_identityCard());
                objectHashMap.put("birthday_user", IBaseUtilManager.DATE_TIME_UTIL.getBirthNum(
                        GlobalFunctionUtil.getInstance().getMEMBERINFODAOLIST().get(GlobalFunctionUtil.getInstance().getMEMBERINFO_FAMILIES_SELECT()).getFamilies_birthDay(),
                        "yyyy/MM/dd"));
                objectHashMap.put("callBack", this.TAG);
                EventBus.getDefault().post(new GeneralEvent(objectHashMap), "getChartInfoByIdnoAsyncTask");
            }
            else{
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
                IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_no_connection_operation));
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends the whole objectMap to TakeMedicineAsyncTask and routes its result to
     * taskCompleted_takeMedicineAsyncITask. The progress dialog is opened only when online, so the
     * offline branch just shows a toast.
     */
    private void takeMedicineAsyncTask(){
        try {
            if (IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isOnline(getContext())) {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showProgressDiaLog(getCustomProgressDiaLog());
                takeMedicineAsyncTask = new TakeMedicineAsyncTask(getContext(), objectMap);
                takeMedicineAsyncTask.setITaskCompleted(taskCompleted_takeMedicineAsyncITask);
                takeMedicineAsyncTask.execute();
            } else {
                IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_no_connection_operation));
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * When rows exist, shows the data layout and hands the adapter the current list reference;
     * otherwise shows the no-data layout. The progress dialog is dismissed in finally, so each
     * path that ends in message 1 closes it, even if updating the views throws.
     */
    private void loadPageView(){
        try{
            if (takeMedicineDAOList != null && takeMedicineDAOList.size() > 0){
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isViewShow(layout_data, layout_nodata);
                medicalTipsAdapter.setObjectList(takeMedicineDAOList);
                medicalTipsAdapter.notifyDataSetChanged();
            }
            else{
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isViewShow(layout_nodata, layout_data);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        finally {
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
        }
    }

}
