/*
 * Shows a doctor's details and lets the user add or remove that doctor as a favourite, starting
 * from a caller HashMap carrying DTNO and DTNM. The handler runs a chain of messages. Message 0
 * posts a getDoctInfoAsyncTask EventBus request for DTNO from a worker thread, and the
 * afterGetDoctInfoAsyncTask subscriber stores the reply and sends 1. Message 1 fills in the
 * description and photo and sends 2. Message 2 queries the local favourites table on a worker
 * thread and sends 3, and message 3 sets the favourite icons and their click listeners. When
 * afterProgressFavorDoctor fires, the chain restarts at 2 so the icons are refreshed.
 */
package com.zalvoza.showintelligenthealthapp.dialogFragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvoza.baseKit.dialogFragment.CustomBaseDialogFragment;
import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.util.HtmlUtil;
import com.zalvoza.baseKit.widget.OnMultiClickListener;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.dao.FavorDoctorDAO;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_GetDoctInfo_Element;
import com.zalvoza.showintelligenthealthapp.enumPackage.ETableColumns;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 醫師詳細資料
 */
public class DoctorDetailDialogFragment extends CustomBaseDialogFragment {

    /**
     * Holds the caller's parameters, read for DTNO and DTNM. initFavoriteDoctor also writes
     * doctInfo and photoUrl into it, so the add-favourite listener receives them.
     */
    private Map objectMap = null;

    /**
     * DTNO as a string, sent as doctId in the info request. It stays null when DTNO is missing,
     * and then no request is made.
     */
    private String doctId = null;

    private ProgressBar loading_progressBar;
    private RelativeLayout layout_content;

    private ImageView imgDoctor;

    private ImageView favorite_nil;
    private ImageView favorite_done;

    private TextView doctorDescription;

    /**
     * Favourite rows matching this doctor's DTNO and DTNM. Null or empty means not a favourite;
     * the first row is what the remove listener gets.
     */
    private List<FavorDoctorDAO> favorDoctorDAOLinkedList;

    /**
     * The reply from the info request. It is null until afterGetDoctInfoAsyncTask stores a
     * successful result, and each reader checks it for null.
     */
    private API_GetDoctInfo_Element api_getDoctInfo_element;

    /**
     * Handler(Callback) is bound to the looper of the constructing thread. Messages sent from
     * worker threads and subscribers therefore run the view work in cases 1 and 3 back on that
     * thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what){
                case 0:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Without DTNO the request is skipped, and message 1 draws the
                                // page from a null element, which shows the no-information text.
                                if (objectMap != null && objectMap.get("DTNO") != null) {
                                    doctId = objectMap.get("DTNO").toString();
                                    // Called on the worker thread, this only posts an event. The
                                    // page continues when the reply comes back through
                                    // afterGetDoctInfoAsyncTask.
                                    getDoctInfoAsyncTask();
                                }else{
                                    handler.sendEmptyMessage(1);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    break;
                case 1:
                    loadPageView();
                    break;
                case 2:
                    // The database read runs off the handler's thread. Its result is stored
                    // through the setter before message 3 reads it.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // A favourite row must match both DTNO and DTNM. Rows are grouped
                                // by DTNO, DTNM and AREA and ordered by DTNM ascending.
                                String whereClause =  ETableColumns.FavorDoctorDAO.DTNO.toString() +  " = ? AND "  +  ETableColumns.FavorDoctorDAO.DTNM.toString() + " = ?";
                                String groupBy =  ETableColumns.FavorDoctorDAO.DTNO.toString() + "," +  ETableColumns.FavorDoctorDAO.DTNM.toString() + "," + ETableColumns.FavorDoctorDAO.AREA;
                                String orderBy =  ETableColumns.FavorDoctorDAO.DTNM.toString() + " ASC";
                                // A missing DTNO or DTNM value is bound as an empty string rather
                                // than null.
                                setFavorDoctorDAOLinkedList(DoctorDetailDialogFragment.this, IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findByArgs(FavorDoctorDAO.class,whereClause,new String[]{objectMap.get("DTNO")!=null?objectMap.get("DTNO").toString():"",objectMap.get("DTNM")!=null?objectMap.get("DTNM").toString():""},groupBy,orderBy));
                                handler.sendEmptyMessage(3);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    break;
                case 3:
                    initFavoriteDoctor();
                    break;
            }
            // Returning false lets Handler's own handleMessage run as well.
            return false;
        }
    });

    /**
     * 構造函式
     */
    public DoctorDetailDialogFragment() {
    }

    /**
     * 構造函式 - EmlpicitValueIntent
     */
    @SuppressLint("ValidFragment")
    public DoctorDetailDialogFragment(Object objectMap) {
        this.objectMap = (HashMap) objectMap;
        Bundle arguments = new Bundle();
        arguments.putSerializable("objectMap", (HashMap) objectMap);
        setArguments(arguments);
    }

    /**
     * 取得 api_getDoctInfo_element
     */
    public static API_GetDoctInfo_Element getApiGetDoctInfoElement(DoctorDetailDialogFragment doctorDetailDialogFragment) {
        // These static accessors give outside code, and the photo listener, access to private
        // state. Sending 1 or 2 through getHandler re-runs the chain from that step.
        return doctorDetailDialogFragment.api_getDoctInfo_element;
    }

    /**
     * 取得 objectMap
     */
    public static Map getObjectMap(DoctorDetailDialogFragment doctorDetailDialogFragment) {
        return doctorDetailDialogFragment.objectMap;
    }

    /**
     * 取得 handler
     */
    public static Handler getHandler(DoctorDetailDialogFragment doctorDetailDialogFragment) {
        return doctorDetailDialogFragment.handler;
    }

    /**
     * 設定 doctId
     */
    public static void setDoctId(DoctorDetailDialogFragment doctorDetailDialogFragment ,String doctId){
        doctorDetailDialogFragment.doctId = doctId;
    }

    /**
     * 設定 favorDoctorDAOLinkedList
     */
    public static void setFavorDoctorDAOLinkedList(DoctorDetailDialogFragment doctorDetailDialogFragment, List favorDoctorDAOLinkedList){
        // Takes a raw List, so the element type is not checked; the query result is stored as it
        // comes.
        doctorDetailDialogFragment.favorDoctorDAOLinkedList = favorDoctorDAOLinkedList;
    }

    /**
     * private void -> getDoctInfoAsyncTask
     */
    public static void invokeGetDoctInfoAsyncTask(DoctorDetailDialogFragment doctorDetailDialogFragment){
        doctorDetailDialogFragment.getDoctInfoAsyncTask();
    }

    /***
     * private void -> initFavoriteDoctor
     */
    public static void invokeInitFavoriteDoctor(DoctorDetailDialogFragment doctorDetailDialogFragment){
        doctorDetailDialogFragment.initFavoriteDoctor();
    }

    /**
     * 醫生詳細資訊 AsyncTask
     */
    private void getDoctInfoAsyncTask(){
        try{
            // When online, the request goes out with doctId and this fragment's TAG as callBack.
            // When offline, the progress dialog is closed and a toast is shown, but no handler
            // message follows, so the content and favourite icons are not drawn.
            if(IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isOnline(getContext())) {
                HashMap map = new HashMap<>();
                map.put("doctId", doctId);
                map.put("callBack", TAG);
                EventBus.getDefault().post(new GeneralEvent(map), "getDoctInfoAsyncTask");
            }else{
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog()); //關閉載入畫面
                IBaseUtilManager.TOAST_UTIL.initToast(getString(R.string.msg_no_connection_operation));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * private void -> loadPageView
     */
    public static void invokeLoadPageView(DoctorDetailDialogFragment doctorDetailDialogFragment){
        doctorDetailDialogFragment.loadPageView();
    }

    /**
     * private void -> initData
     */
    private void initData() {
        try{
            // A dialog rebuilt through the empty constructor (rotation, process restore) takes the map
            // from its arguments.
            if (getArguments() != null) {
                objectMap = (Map) getArguments().getSerializable("objectMap");
            }
            // Starts the chain at message 0.
            handler.sendEmptyMessage(0);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * private void -> initFavoriteDoctor
     */
    private void initFavoriteDoctor(){
        try{
            // Any matching row counts as a favourite and shows the done icon. No rows, or a null
            // list, shows the nil icon.
            if(favorDoctorDAOLinkedList != null && favorDoctorDAOLinkedList.size()>0){
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isViewShow(favorite_done,favorite_nil); //有我的最愛
            }else{
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isViewShow(favorite_nil,favorite_done); //沒我的最愛
            }
            // The doctor's info and photo URL are copied into the caller's map before the map goes
            // to the add listener; each is null when the reply is missing.
            objectMap.put("doctInfo",api_getDoctInfo_element!=null && api_getDoctInfo_element.getDoctInfo()!=null?api_getDoctInfo_element.getDoctInfo():null);
            objectMap.put("photoUrl",api_getDoctInfo_element!=null && api_getDoctInfo_element.getPhotoUrl()!=null?api_getDoctInfo_element.getPhotoUrl():null);
            favorite_nil.setOnClickListener(GlobalFunctionUtil.getInstance().onMultiClickListener_progressFavorDoctorNil(getContext(),objectMap));
            // The remove listener gets the first matching row, or null when there is none. Both
            // listeners are rebuilt on every pass through message 3.
            favorite_done.setOnClickListener(GlobalFunctionUtil.getInstance().onMultiClickListener_progressFavorDoctorDone(getContext(),favorDoctorDAOLinkedList!=null && favorDoctorDAOLinkedList.size()>0?favorDoctorDAOLinkedList.get(0):null));
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            // This is in finally so the progress dialog closes even if the icon setup throws; it
            // is the normal end of the loading chain.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog()); //關閉載入畫面
        }
    }

    /**
     * private void -> initView
     */
    private void initView() {
        try{
            loading_progressBar = (ProgressBar) getRootView().findViewById(R.id.loading_progressBar);
            layout_content = (RelativeLayout) getRootView().findViewById(R.id.layout_content);
            imgDoctor = (ImageView) getRootView().findViewById(R.id.imgDoctor);
            // The listener field is assigned at construction, before initView runs, so it is
            // non-null here.
            imgDoctor.setOnClickListener(onMultiClickListener_doctorImage);
            favorite_nil = (ImageView) getRootView().findViewById(R.id.favorite_nil);
            favorite_done = (ImageView) getRootView().findViewById(R.id.favorite_done);
            doctorDescription = (TextView) getRootView().findViewById(R.id.doctorDescription);
            getRootView().findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissSelf(null);
                }
            });
            // initData comes after every view is found, because the handler chain it starts writes
            // to these views.
            initData();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * private void -> loadPageView
     */
    private void loadPageView(){
        try{
            // Switches from the loading bar to the content layout before filling it in.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isViewShow(layout_content,loading_progressBar); //內容

            // A failed or skipped request leaves the element null. showDoctorInfo then gets null
            // and shows the no-information message, and the photo call also gets a null URL.
            showDoctorInfo(api_getDoctInfo_element!=null && api_getDoctInfo_element.getDoctInfo()!=null?api_getDoctInfo_element.getDoctInfo():null);

            GlobalFunctionUtil.getInstance().setDoctorImage(getContext(),imgDoctor,api_getDoctInfo_element!=null && api_getDoctInfo_element.getPhotoUrl()!=null?api_getDoctInfo_element.getPhotoUrl():null);

            // The favourite lookup starts only after the page has been drawn.
            handler.sendEmptyMessage(2);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * newInstance
     */
    public static DoctorDetailDialogFragment newInstance(Object params) {
        try{
            // For a non-HashMap argument the constructor's cast throws; newInstance prints the
            // exception and returns null.
            return new DoctorDetailDialogFragment(params);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 醫生詳細資料 - afterGetDoctInfoAsyncTask
     */
    @SuppressWarnings("unchecked")
    @Subscriber(tag = "afterGetDoctInfoAsyncTask")
    private void afterGetDoctInfoAsyncTask(GeneralEvent event) {
        try{
            // The reply map holds a Boolean "o" for success and an "o2" map whose "object" is the
            // API_GetDoctInfo_Element. The result is kept only when "o" is true and both "o2" and
            // "object" are present.
            if ((boolean) ((HashMap) event.getObject()).get("o") && ((HashMap) event.getObject()).get("o2")!=null && ((HashMap)((HashMap) event.getObject()).get("o2")).get("object")!=null) {
                api_getDoctInfo_element = (API_GetDoctInfo_Element)((HashMap) ((HashMap) event.getObject()).get("o2")).get("object");
            }else{
                // On failure the toast shows o2's "errorMassage" when present, otherwise the
                // generic network-failure string. api_getDoctInfo_element keeps its earlier value.
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog()); //關閉載入畫面
                IBaseUtilManager.TOAST_UTIL.initToast(((HashMap) event.getObject()).get("o2")!=null && ((HashMap)((HashMap) event.getObject()).get("o2")).get("errorMassage")!=null?((HashMap)((HashMap) event.getObject()).get("o2")).get("errorMassage").toString():getString(R.string.msg_net_faild));
            }
            // Sent on both paths, so the page is drawn and the favourite lookup runs even after a
            // failed request.
            handler.sendEmptyMessage(1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 實作 - afterProgressFavorDoctor
     */
    @SuppressWarnings("unchecked")
    @Subscriber(tag = "afterProgressFavorDoctor")
    private void afterProgressFavorDoctor(GeneralEvent event) {
        // The cached rows are cleared and message 2 re-reads them from the database, so the icons
        // and listeners follow the stored state.
        if(favorDoctorDAOLinkedList !=null && favorDoctorDAOLinkedList.size()>0){
            favorDoctorDAOLinkedList.clear();
        }
        handler.sendEmptyMessage(2);
    }

    /**
     * showDoctorInfo
     */
    private void showDoctorInfo(String doctorInfo) {
        try{
            if(doctorInfo!=null && doctorInfo.length()>0){
                // Text containing any of the three escaped entities is HTML-decoded first; any
                // other text is used as it is.
                if(doctorInfo.contains("&lt;") || doctorInfo.contains("&amp;") || doctorInfo.contains("&nbsp;")){
                    doctorInfo = HtmlUtil.getInstance().htmlDecode(doctorInfo);
                }
                // If the incumbent marker string occurs, everything before it is dropped. For
                // example, with the marker at index 7, only the text from index 7 on is shown;
                // without the marker, the whole text is shown.
                int index = doctorInfo.indexOf(getString(R.string.res_incumbent));
                if(index>=0){
                    doctorInfo = doctorInfo.substring(index);
                    doctorDescription.setText(doctorInfo);
                }else{
                    doctorDescription.setText(doctorInfo);
                }
            }else{
                // Null or empty info shows the no-personal-information message.
                doctorDescription.setText(getString(R.string.msg_no_person_information));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * dismissSelf
     */
    @Override
    public void dismissSelf(GeneralEvent event) {
        try{
            // Only a visible dialog is dismissed; the event argument is not used.
            if(this.isVisible()){
                dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 實作 - onCreateView
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        try{
            // The root view is stored in the base class before initView, which looks up every view
            // through getRootView.
            setRootView(inflater.inflate(R.layout.dialogfragment_doctordetail, container, false));

            initView();

            return getRootView();
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 實作 - onStart
     */
    @Override
    public void onStart() {
        super.onStart();
        //設跪Dialogfragment尺寸
        try {
            // The window is 90% of screen width by 85% of screen height, truncated; a 1080 x 2340
            // screen gives 972 x 1989.
            getDialog().getWindow().setLayout((int) (getDisplayMetrics().widthPixels * 0.9),(int) (getDisplayMetrics().heightPixels * 0.85)); //顯示寬度的百分比
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens the doctor's photo in a DoctorImageDialogFragment. It is assigned when the fragment is
     * constructed, so initView can attach it.
     */
    private OnMultiClickListener onMultiClickListener_doctorImage = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View v) {
            try {
                // Does nothing until a reply with a non-empty photo URL has been stored.
                if(getApiGetDoctInfoElement(DoctorDetailDialogFragment.this)!=null && getApiGetDoctInfoElement(DoctorDetailDialogFragment.this).getPhotoUrl()!=null && getApiGetDoctInfoElement(DoctorDetailDialogFragment.this).getPhotoUrl().length()>0){
                    HashMap<String, String> objectMap = new HashMap<>();
                    objectMap.put("photoUrl",getApiGetDoctInfoElement(DoctorDetailDialogFragment.this).getPhotoUrl());
                    // The new dialog's map holds only photoUrl.
                    IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.initDialogFragment(DoctorImageDialogFragment.newInstance(objectMap),DoctorDetailDialogFragment.this,getFragmentManager(),true);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

}
