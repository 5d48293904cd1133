/*
 * Shows a dialog for creating, editing or deleting one health calendar entry. onCreateView
 * inflates the layout and initView binds the widgets. initData then sends message 0 to the
 * handler: a worker thread pulls the event DAO and the selected date out of the request map and
 * sends message 1, and loadPageView fills the form. Confirm checks the fields and sends message 2,
 * which posts an edit or create request on the EventBus tag "memberEditCalendarEventAsyncTask".
 * The delete icon posts a removal request on that same tag. The reply arrives on
 * "afterMemberEditCalendarEventAsyncTask", which reports any error, notifies
 * "afterHealthCalendarDialogFragment" and closes the dialog.
 */
package com.zalvoza.showintelligenthealthapp.dialogFragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.zalvoza.baseKit.dialogFragment.CustomBaseDialogFragment;
import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.interfacePackage.IDialogCallback;
import com.zalvoza.baseKit.widget.OnMultiClickListener;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.dao.GetSectByNoonDAO;
import com.zalvoza.showintelligenthealthapp.dao.HealthCalendarEventDAO;
import com.zalvoza.showintelligenthealthapp.dao.LongTermReservationDAO;
import com.zalvoza.showintelligenthealthapp.enumPackage.ECalendarType;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class HealthCalendarDialogFragment extends CustomBaseDialogFragment {

    /**
     * Entry being edited, taken from the request map. When it is null, or has no type or an empty
     * title, the dialog runs in new-note mode.
     */
    private HealthCalendarEventDAO healthCalendarEventDAO;
    /**
     * Date from the request map. In new-note mode it is the default remind date and the date
     * picker's starting value.
     */
    private Date selectDate = null;
    /**
     * Request map read by handler message 0, with the keys "healthCalendarEventDAO" and
     * "selectDate".
     */
    private Map objectMap = null;

    private TextView title;
    private EditText edtType, edtDate, edtTitle, edtContent;
    private AppCompatButton btn_confirm, btn_close;
    private ImageView delectData;

    /**
     * When the framework re-creates the fragment through this constructor, objectMap is taken back
     * from the arguments in initData.
     */
    public HealthCalendarDialogFragment(){
    }

    @SuppressLint("ValidFragment")
    public HealthCalendarDialogFragment(Object object){
        // The argument must be a HashMap; anything else throws ClassCastException here, which
        // newInstance catches.
        objectMap = (HashMap) object;
        // Also kept in the arguments, which the system hands back to the dialog it rebuilds.
        Bundle arguments = new Bundle();
        arguments.putSerializable("objectMap", (HashMap) object);
        setArguments(arguments);
    }

    private void initData(){
        try {
            // A dialog rebuilt through the empty constructor (rotation, process restore) takes the map
            // from its arguments.
            if (getArguments() != null) {
                objectMap = (Map) getArguments().getSerializable("objectMap");
            }
            // Unpacking the map is handed to the handler, so the views are filled only after
            // initView has bound every widget.
            handler.sendEmptyMessage(0);
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Built without an explicit Looper, so messages are handled on the thread that constructs the
     * fragment. Background threads send message 1 back here so that loadPageView runs on that
     * thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @SuppressLint("HandlerLeak")
        public boolean handleMessage(final Message msg) {
            switch (msg.what) {
                case 0:
                    // Only reads the map on the worker thread, then sends message 1 so the view
                    // work happens on the handler's thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (objectMap != null){
                                    if (objectMap.get("healthCalendarEventDAO") != null){
                                        healthCalendarEventDAO = (HealthCalendarEventDAO) objectMap.get("healthCalendarEventDAO");
                                    }
                                    if (objectMap.get("selectDate") != null){
                                        selectDate = (Date) objectMap.get("selectDate");
                                    }
                                }
                                handler.sendEmptyMessage(1);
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
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Map objectMap = new HashMap();
                                // Same edit-mode test as loadPageView, so the request has the same
                                // shape as the form the user saw.
                                if (healthCalendarEventDAO != null && healthCalendarEventDAO.getType() != null && healthCalendarEventDAO.getCalendarTytle() != null && healthCalendarEventDAO.getCalendarTytle().length() > 0){
                                    // In edit mode the existing DAO is changed in place with the
                                    // trimmed title and date, and the DAO itself is sent as the
                                    // request.
                                    healthCalendarEventDAO.setCalendarTytle(edtTitle.getText().toString().trim());
                                    healthCalendarEventDAO.setRemindDate(edtDate.getText().toString().trim());
                                    // Only type_1 writes the content back. Other types show
                                    // formatted text built from the stored content, and saving
                                    // that text would replace the stored data.
                                    if (ECalendarType.getEnum(healthCalendarEventDAO.getType()) == ECalendarType.type_1) {
                                        healthCalendarEventDAO.setContent(edtContent.getText().toString().trim());
                                    }

                                    /**編輯、刪除回傳資料容器放置于此↓**/
                                    objectMap.put("eCalendarType", ECalendarType.getEnum(healthCalendarEventDAO.getType()));
                                    objectMap.put("request", healthCalendarEventDAO);
                                    objectMap.put("status", 0);// 0為編輯，1為移除
                                    objectMap.put("isEdited", true);// 是否觸發了方法事件
                                    objectMap.put("isBackGround", false);// 是否要背景作業
                                    objectMap.put("isMultiProcessing", false);// 是否要多線程作業
                                    objectMap.put("callBack", TAG);
                                } else {
                                    // In new-note mode the request is a plain map of title, date
                                    // and content, always tagged type_1, with isEdited false.
                                    objectMap.put("eCalendarType", ECalendarType.type_1);
                                    HashMap hashMap = new HashMap();
                                    hashMap.put("title", edtTitle.getText().toString().trim());
                                    hashMap.put("date", edtDate.getText().toString().trim());
                                    hashMap.put("content", edtContent.getText().toString().trim());

                                    objectMap.put("request", hashMap);
                                    objectMap.put("status", 0);// 0為編輯，1為移除
                                    objectMap.put("isEdited", false);// 是否觸發了方法事件
                                    objectMap.put("isBackGround", false);// 是否要背景作業
                                    objectMap.put("isMultiProcessing", false);// 是否要多線程作業
                                    objectMap.put("callBack", TAG);
                                }
                                if (GlobalFunctionUtil.getInstance().isMemberGetCalendarType()){
                                }
                                // Posted from the worker thread. The reply comes back through
                                // afterMemberEditCalendarEventAsyncTask.
                                EventBus.getDefault().post(new GeneralEvent(objectMap), "memberEditCalendarEventAsyncTask");
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage after this callback.
            return false;
        }
    });

    /**
     * Runs when a GeneralEvent is posted with this tag. The event's map carries a Boolean "o" for
     * success and an optional map "o2" with an error text.
     */
    @Subscriber(tag = "afterMemberEditCalendarEventAsyncTask")
    public void afterMemberEditCalendarEventAsyncTask(GeneralEvent event){
        try {
            Map objectMap = (HashMap) event.getObject();

            // If "o" is missing, the unboxing throws and the catch swallows it. The dialog then
            // stays open and no after-event is posted.
            if(!(Boolean) objectMap.get("o")){
                String errorMessage;

                // The error text comes from the "errorMassage" key of "o2". If either is absent,
                // the generic network-failure string is shown.
                if (objectMap.get("o2") != null && ((HashMap) objectMap.get("o2")).get("errorMassage") != null){
                    errorMessage = ((HashMap) objectMap.get("o2")).get("errorMassage").toString();
                } else {
                    errorMessage = getString(R.string.msg_net_faild);
                }
                IBaseUtilManager.TOAST_UTIL.initToast(errorMessage);
            }

            // Posted on success and on failure alike, so listeners refresh whatever the outcome,
            // and then the dialog closes.
            EventBus.getDefault().post(new GeneralEvent(),"afterHealthCalendarDialogFragment");
            dismissSelf(null);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initView(){
        try {
            title = getRootView().findViewById(R.id.title);
            delectData = getRootView().findViewById(R.id.delectData);
            delectData.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    showAlertDialog();
                }
            });
            edtDate = getRootView().findViewById(R.id.edtDate);
            edtDate.setOnClickListener(onMultiClickListener_edtDate);
            edtType = getRootView().findViewById(R.id.edtType);
            edtTitle = getRootView().findViewById(R.id.edtTitle);
            edtContent = getRootView().findViewById(R.id.edtContent);
            btn_confirm = getRootView().findViewById(R.id.btn_confirm);
            btn_confirm.setOnClickListener(onMultiClickListener_btn_confirm);
            btn_close = getRootView().findViewById(R.id.btn_close);
            btn_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    dismissSelf(null);
                }
            });
            // Called last, so every view and listener is bound before message 1 reaches
            // loadPageView.
            initData();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void loadPageView(){
        try {
            // Edit mode needs a DAO with a type and a non-empty title. Otherwise the dialog is set
            // up for a new type_1 note.
            if (healthCalendarEventDAO != null && healthCalendarEventDAO.getType() != null && healthCalendarEventDAO.getCalendarTytle() != null && healthCalendarEventDAO.getCalendarTytle().length() > 0){
                /**編輯筆記模式**/
                title.setText(getString(R.string.edit_health_calendar_note));
                btn_confirm.setText(getString(R.string.msg_edit));
                btn_close.setText(getString(R.string.msg_closed_confirm));
                delectData.setVisibility(View.VISIBLE);

                edtType.setText(healthCalendarEventDAO.getType() != null ? healthCalendarEventDAO.getType() : "");
                edtDate.setText(healthCalendarEventDAO.getRemindDate() != null ? healthCalendarEventDAO.getRemindDate() : "");
                // Full-width colons in the stored title are shown as " - ". For example, "A：B" is
                // displayed as "A - B".
                edtTitle.setText(healthCalendarEventDAO.getCalendarTytle() != null ? healthCalendarEventDAO.getCalendarTytle().replaceAll("：" , " - ") : "");
                String content = "";
                ECalendarType eCalendarType = ECalendarType.getEnum(healthCalendarEventDAO.getType());
                edtType.setTextColor(eCalendarType.getColor());

                if (healthCalendarEventDAO.getContent() != null){
                    switch (eCalendarType){
                        case type_1 : {
                            content = healthCalendarEventDAO.getContent();
                            break;
                        }
                        // These types are shown read-only: the date picker is removed and the
                        // content can't be focused. The content is parsed as JSON into
                        // GetSectByNoonDAO, and six templates joined by newlines are filled one
                        // argument each, in order.
                        case type_4 : case type_2 : case type_5 : {//暫不開放編輯功能
                            edtDate.setOnClickListener(null);
                            edtContent.setFocusable(false);
                            GetSectByNoonDAO getSectByNoonDAO = IBaseUtilManager.PARSER_UTIL.getObject(healthCalendarEventDAO.getContent() , GetSectByNoonDAO.class);
                            content = String.format(getString(R.string.visit_date_custom) + "\n" +
                                            getString(R.string.visit_department_custom) + "\n" +
                                            getString(R.string.visit_doctor_custom) + "\n" +
                                            getString(R.string.visit_time_custom) + "\n" +
                                            getString(R.string.visit_clinic_custom) + "\n" +
                                            getString(R.string.visit_number_custom) ,
                                    getSectByNoonDAO.getSectInfo_SECTDATE(),
                                    getSectByNoonDAO.getSectInfo_DEPTNAME(),
                                    getSectByNoonDAO.getSectInfo_DTNM(),
                                    IBaseUtilManager.DATE_TIME_UTIL.getNoonString(getSectByNoonDAO.getSectInfo_NOON()),
                                    getSectByNoonDAO.getSectInfo_LOCATE(),
                                    getSectByNoonDAO.getSignRegistNO());
                            break;
                        }
                        case type_3 : {//暫不開放編輯功能
                            edtDate.setOnClickListener(null);
                            edtContent.setFocusable(false);
                            // The content must be JSON with a "description" field. If it is
                            // missing, getString throws and the outer catch leaves the content box
                            // empty.
                            JSONObject jsonObject = new JSONObject(healthCalendarEventDAO.getContent());
                            content = jsonObject.getString("description");
                            break;
                        }
                        case type_6 : {//暫不開放編輯功能
                            edtDate.setOnClickListener(null);
                            edtContent.setFocusable(false);
                            content = IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.html2Text(healthCalendarEventDAO.getContent());
                            break;
                        }
                        case type_7 : {//暫不開放編輯功能
                            edtDate.setOnClickListener(null);
                            edtContent.setFocusable(false);
                            // The "remark" field holds nested JSON that is parsed into
                            // LongTermReservationDAO, while LongTermCode and createDate are read
                            // directly from the outer object.
                            JSONObject jsonObject = new JSONObject(healthCalendarEventDAO.getContent());
                            LongTermReservationDAO longTermReservationDAO = IBaseUtilManager.PARSER_UTIL.getObject(jsonObject.get("remark").toString() , LongTermReservationDAO.class);
                            content = String.format(getString(R.string.prescription_custom) + "\n" +
                                            getString(R.string.get_Longterm_Reservation_Time_custom) + "\n" +
                                            getString(R.string.appointment_Date_custom) ,
                                    jsonObject.get("LongTermCode"),
                                    longTermReservationDAO.getLongTermCount(),
                                    jsonObject.get("createDate"));
                            break;
                        }
                        default:
                            break;
                    }
                }
                // Types outside the cases above, and entries with null content, end up with an
                // empty content box.
                edtContent.setText(content);
            } else {
                /*新增筆記模式*/
                edtType.setText(getString(ECalendarType.type_1.getMessage()));
                edtType.setTextColor(ECalendarType.type_1.getColor());
                edtDate.setText(selectDate != null ? IBaseUtilManager.DATE_TIME_UTIL.getDate(selectDate , "yyyy/MM/dd HH:mm:ss") :
                        IBaseUtilManager.DATE_TIME_UTIL.getDate(new Date() , "yyyy/MM/dd HH:mm:ss"));
            }
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            // In finally, so the progress dialog closes even when filling the form throws.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.dismissProgressDiaLog(getCustomProgressDiaLog());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // 设置宽度为屏宽的90%、高度为屏高的85%
            getDialog().getWindow().setLayout((int) (getDisplayMetrics().widthPixels * 0.9d), (int) (getDisplayMetrics().heightPixels * 0.85d));
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        try {
            // If inflating or initView throws, the catch falls through and the method returns
            // null.
            setRootView(inflater.inflate(R.layout.dialogfragment_healthcalendar, container, false));
            initView();
            return getRootView();
        } catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    private OnMultiClickListener onMultiClickListener_edtDate = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View v) {
            try {
                // Hides the keyboard before the date and time pickers open over the form.
                IBaseUtilManager.HIDE_UTIL.hideSoftInput(getContext(), getView().getRootView());
                // In edit mode the picker starts from the stored remind-date string. Otherwise it
                // starts from selectDate formatted, or from null when no date was passed.
                if (healthCalendarEventDAO != null && healthCalendarEventDAO.getRemindDate() != null){
                    IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.setDatePickerDialogAndTimePickerDialog(getContext() , edtDate , healthCalendarEventDAO.getRemindDate());
                } else {
                    IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.setDatePickerDialogAndTimePickerDialog(getContext() , edtDate , selectDate != null ? IBaseUtilManager.DATE_TIME_UTIL.getDate(selectDate, "yyyy/MM/dd HH:mm:ss") : null);
                }
            } catch (Exception e){
                e.printStackTrace();
            }

        }
    };

    private OnMultiClickListener onMultiClickListener_btn_confirm = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View v) {
            try {
                /*判斷健康日曆的內容欄位跟標題欄位是否有填上資訊，如無則阻擋編輯 */
                if (edtTitle != null && edtTitle.getText().length() > 0) {
                    if (edtContent != null && edtContent.getText().length() > 0) {
                        handler.sendEmptyMessage(2);
                    } else {
                        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.editTextAlertDialog(getContext(), getString(R.string.please_enter_note_content), Gravity.CENTER);
                    }
                } else {
                    IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.editTextAlertDialog(getContext(), getString(R.string.please_enter_note_topic), Gravity.CENTER);
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    private void showAlertDialog(){
        try {
            // The prompt depends on type: type_1 and type_3 get the plain delete text, type_7 gets
            // the long-term reservation warning, and all other types get the general warning.
            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showAlertDialogWithCallBack(getContext(), null, ECalendarType.getEnum(healthCalendarEventDAO.getType()) == ECalendarType.type_1 || ECalendarType.getEnum(healthCalendarEventDAO.getType()) == ECalendarType.type_3 ? getString(R.string.delete_calendar_note)
                            : ECalendarType.getEnum(healthCalendarEventDAO.getType()) == ECalendarType.type_7 ? getString(R.string.delete_calendar_note_LongTermReservation_with_warning) : getString(R.string.delete_calendar_note_with_warning),
                    getString(R.string.msg_remove_confirm),
                    DialogInterface.BUTTON_NEUTRAL, getString(R.string.msg_mistaken_keep_note), new IDialogCallback() {
                        @Override
                        public void onCallback(Object o, Object o2) {
                            // Only a true second callback argument posts the removal. Any other
                            // answer leaves the entry untouched.
                            if ((boolean) o2){
                                try {
                                    Map objectMap = new HashMap();
                                    // Sent to the same EventBus tag as an edit, with the DAO as
                                    // the request. The reply closes the dialog through
                                    // afterMemberEditCalendarEventAsyncTask.
                                    objectMap.put("eCalendarType", ECalendarType.getEnum(healthCalendarEventDAO.getType()));
                                    objectMap.put("request", healthCalendarEventDAO);
                                    objectMap.put("status", 1);// 0為編輯，1為移除
                                    objectMap.put("isEdited", true);// 是否觸發了方法事件
                                    objectMap.put("isBackGround", false);// 是否要背景作業
                                    objectMap.put("isMultiProcessing", false);// 是否要多線程作業
                                    objectMap.put("callBack", TAG);

                                    EventBus.getDefault().post(new GeneralEvent(objectMap), "memberEditCalendarEventAsyncTask");
                                } catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void dismissSelf(GeneralEvent event) {
        try {
            // Dismisses only while visible, so a call on a hidden or detached dialog does nothing.
            if(isVisible()){
                dismiss();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the constructor throws, for example when requestObject is not a HashMap.
     */
    public static HealthCalendarDialogFragment newInstance(Object requestObject){
        HealthCalendarDialogFragment fragment = null;
        try {
            fragment = new HealthCalendarDialogFragment(requestObject);
        } catch (Exception e){
            e.printStackTrace();
        }
        return fragment;
    }
}
