/*
 * Shows a list of prescribed medicines as expandable rows, each with a nested detail list and a
 * checkbox that turns a dose reminder on or off. Checking a row with no reminder opens a dialog
 * that prefills the start and end times; confirming writes the reminder fields to the row's
 * record, saves it to SQLite, posts a save request on the event bus and enqueues the alarm
 * service. Unchecking a reminded row asks for confirmation, then posts and deletes the newest
 * matching profile record, asks the alarm service to cancel, and resets remindID to 0. A non-zero
 * remindID marks a row as reminded: binding sets the checkbox from it, and both toggle branches
 * check it. The adapter-level defaultStartDate is shared between the setup dialog and its date and
 * time pickers.
 */
package com.zalvoza.showintelligenthealthapp.adapter;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvoza.baseKit.adapter.CustomBaseRecyclerViewAdapter;
import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.interfacePackage.IDialogCallback;
import com.zalvoza.baseKit.widget.OnMultiClickListener;
import com.zalvoza.baseKit.widget.RecyclerViewNoBugLinearLayoutManager;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.dao.ProfileInfoDAO;
import com.zalvoza.showintelligenthealthapp.dao.TakeMedicineDAO;
import com.zalvoza.showintelligenthealthapp.enumPackage.EProfileInfoType;
import com.zalvoza.showintelligenthealthapp.enumPackage.ETableColumns;
import com.zalvoza.showintelligenthealthapp.service.MedicalTipsAlarmService;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.simple.eventbus.EventBus;

/**
 * Each item in the object list is cast to TakeMedicineDAO wherever it is read, so the list must
 * hold only that type. Otherwise a ClassCastException is thrown, and the surrounding catch prints
 * it and drops that step.
 */
public class MedicalTipsRecyclerViewAdapter extends CustomBaseRecyclerViewAdapter {
    /**
     * When true, each row also shows a summary line with the patient's name, a salutation and the
     * reminder start date. When false, that line is hidden with GONE so it takes no space.
     */
    private boolean isRemind=false;
    /**
     * Kept on the adapter, not the holder, so it is shared by every row. setAlertConfirmDialog
     * resets it each time a setup dialog opens, and the date picker then reads it to seed its
     * initial values.
     */
    private Date defaultStartDate = null;

    /**
     * Context is set before anything else because each holder's label array calls getContext() in
     * its field initializer, and holders are only created after the adapter exists.
     */
    public MedicalTipsRecyclerViewAdapter(Context context, List<?> objectList,boolean isRemind) {
        setContext(context);
        setObjectList(objectList);
        this.isRemind=isRemind;
    }

    /**
     * One holder per visible row. Its listeners look up the current row through
     * getViewHolderPosition() each time they fire, not through a position stored in a field.
     */
    public class MedicalTipsHolder extends CustomBaseRecyclerViewAdapter.ViewHolder {
        private RelativeLayout adapter_medicaltips;
        private RelativeLayout expand_button;
        private TextView expand_button_text_title;
        private TextView expand_button_text_content;
        private ImageView expand_icon;
        private ExpandableLayout expandable_layout;
        private RecyclerView recyclerView;
        private MedicalTipsContentRecyclerViewAdapter medicalTipsContentAdapter;
        private AppCompatCheckBox checkbox;
        private EditText edit_startDate;
        private EditText edit_endDate;
        /**
         * Nine row labels handed to the nested detail adapter. Their order is the order that
         * adapter receives them in.
         */
        private String[] strings = new String[]{
                getContext().getString(R.string.drug_effect),
                getContext().getString(R.string.drug_appearance),
                getContext().getString(R.string.drug_each_time_2),
                getContext().getString(R.string.drug_medication_2),
                getContext().getString(R.string.drug_total_bag),
                getContext().getString(R.string.drug_precautions),
                getContext().getString(R.string.drug_side_effects),
                getContext().getString(R.string.drug_scientific_name),
                getContext().getString(R.string.drug_product_name)};

        /**
         * Each init call has its own try/catch, so a failure while building the expandable part or
         * the nested list still lets the checkbox lookup below run. The recyclerView lookup has to
         * come before initMedicalTipsContentAdapter, which uses that view.
         */
        private MedicalTipsHolder(View itemView) {
            super(itemView);
            try {
                adapter_medicaltips = (RelativeLayout) itemView.findViewById(R.id.adapter_medicaltips);
                expand_button = (RelativeLayout) itemView.findViewById(R.id.expand_button);
                expand_button.setOnClickListener(onClickListener_expand_button);
                expand_button_text_title = (TextView) itemView.findViewById(R.id.expand_button_text_title);
                expand_button_text_content = (TextView) itemView.findViewById(R.id.expand_button_text_content);
                expand_icon = (ImageView) itemView.findViewById(R.id.expand_icon);
                expandable_layout = (ExpandableLayout) itemView.findViewById(R.id.expandable_layout);
                initExpandableLayout();
                recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
                initMedicalTipsContentAdapter();
                checkbox = (AppCompatCheckBox) itemView.findViewById(R.id.checkbox);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * Chooses the starting state from the list size, not from the row. With 3 items every row
         * starts collapsed; with 0 or 1 item the single row starts expanded.
         */
        private void initExpandableLayout() {
            try {
                if(getObjectList()!=null && getObjectList().size()>1) {
                    expandable_layout.collapse();
                }else{
                    expandable_layout.expand();
                }
                // Called after the state is set so the icon reflects the collapsed or expanded
                // state just chosen.
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.expand_icon_show_INVISIBLE(expandable_layout, expand_icon);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * The nested adapter is first seeded with item 0 only so it has data to start with.
         * onBindViewHolder points it at the bound row's item on every bind. If the list is empty,
         * get(0) throws, and the exception is printed.
         */
        private void initMedicalTipsContentAdapter(){
            try{
                medicalTipsContentAdapter = new MedicalTipsContentRecyclerViewAdapter(getContext(), (TakeMedicineDAO) getObjectList().get(0),strings);
                recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
                recyclerView.setAdapter(medicalTipsContentAdapter);
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }

        /**
         * Flips the section open or closed, then refreshes the icon through the same helper used
         * at setup, so the icon and the layout stay in step.
         */
        private View.OnClickListener onClickListener_expand_button = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // toggle() runs first so that the icon helper reads the new state, not the old
                    // one.
                    expandable_layout.toggle();
                    IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.expand_icon_show_INVISIBLE(expandable_layout, expand_icon);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };

        /**
         * Builds and shows the reminder setup dialog for the current row. Any exception thrown
         * while building it, such as a non-numeric frequency field, reaches the outer catch, which
         * unchecks the box.
         */
        private void setAlertConfirmDialog(){
            try{
                // Inflated without a parent because AlertDialog.setView attaches it. The start and
                // end fields are kept in holder fields so the picker callbacks and initEditDate
                // can reach them later.
                View v=LayoutInflater.from(getContext()).inflate(R.layout.widget_medical_tips_textbox,null);
                EditText edit_Oqty=(EditText)v.findViewById(R.id.edit_Oqty);
                EditText edit_Freq=(EditText)v.findViewById(R.id.edit_Freq);
                edit_startDate=(EditText)v.findViewById(R.id.edit_startDate);
                edit_startDate.setOnClickListener(onMultiClickListener_editDate);
                edit_endDate=(EditText)v.findViewById(R.id.edit_endDate);

                // Fills the dose text from four row values. Each null becomes an empty string, and
                // the third slot uses icrChar, falling back to xfeDunt and then to an empty
                // string.
                edit_Oqty.setText(String.format(getContext().getString(R.string.medical_take_custom),
                        ((TakeMedicineDAO)getObjectList().get(getViewHolderPosition())).getTakeMedicineList_freCexp()!=null ?((TakeMedicineDAO)getObjectList().get(getViewHolderPosition())).getTakeMedicineList_freCexp():"",
                        ((TakeMedicineDAO)getObjectList().get(getViewHolderPosition())).getTakeMedicineList_oddOqty()!=null ?((TakeMedicineDAO)getObjectList().get(getViewHolderPosition())).getTakeMedicineList_oddOqty():"",
                        ((TakeMedicineDAO)getObjectList().get(getViewHolderPosition())).getTakeMedicineList_icrChar()!=null ?((TakeMedicineDAO)getObjectList().get(getViewHolderPosition())).getTakeMedicineList_icrChar():
                                (((TakeMedicineDAO)getObjectList().get(getViewHolderPosition())).getTakeMedicineList_xfeDunt()!=null ?((TakeMedicineDAO)getObjectList().get(getViewHolderPosition())).getTakeMedicineList_xfeDunt():""),
                        ((TakeMedicineDAO)getObjectList().get(getViewHolderPosition())).getTakeMedicineList_freNote()!=null ?((TakeMedicineDAO)getObjectList().get(getViewHolderPosition())).getTakeMedicineList_freNote():""
                        ));
                // Hours between doses, in integer arithmetic: freCycl × 24 / freCont. For example,
                // cycle 1 and count 3 gives 8. Cycle 1 and count 30 gives 24/30 = 0, so freIntv is
                // used instead. A count of 0 throws ArithmeticException, which ends up in the
                // outer catch and unchecks the box.
                int freqIntv=(Integer.parseInt(((TakeMedicineDAO)getObjectList().get(getViewHolderPosition())).getTakeMedicineList_freCycl()) * 24 / Integer.parseInt(((TakeMedicineDAO)getObjectList().get(getViewHolderPosition())).getTakeMedicineList_freCont()));
                // When the computed interval is 0 or less, freIntv is shown instead. The confirm
                // handler saves the same fallback.
                edit_Freq.setText(String.format(getContext().getString(R.string.medical_tips_hour_custom), (freqIntv>0 ? freqIntv : ((TakeMedicineDAO) getObjectList().get(getViewHolderPosition())).getTakeMedicineList_freIntv())));

                //預設開始時間
                defaultStartDate=new Date();
                // The second the dialog opened, as the start field shows it: the confirm check
                // counts from here, so the prefilled start is not already past when confirmed.
                final long dialogOpened=defaultStartDate.getTime()/1000*1000;
                //第一次服藥時間不為空，設定提示用時間
                if(((TakeMedicineDAO)getObjectList().get(getViewHolderPosition())).getTakeMedicineList_freTime_first()!=null
                        && ((TakeMedicineDAO)getObjectList().get(getViewHolderPosition())).getTakeMedicineList_freTime_first().length() >0) {
                    // The first-dose hour replaces the time part of now, keeping today's date. A
                    // freTime_first of 8 gives today at 08:00:00. When that hour has already
                    // passed, the confirm check rejects the start unless the user picks a new one.
                    Calendar c=Calendar.getInstance();
                    c.setTime(defaultStartDate);
                    // Calendar.MONTH is zero-based, so 1 is added to get the calendar month shown
                    // in the text.
                    String startTime=String.format("%d/%02d/%02d ", c.get(Calendar.YEAR), c.get(Calendar.MONTH)+1, c.get(Calendar.DAY_OF_MONTH));
                    // freTime_first must be a whole number of hours. Minutes and seconds are fixed
                    // at zero.
                    String endTime=String.format("%02d:00:00" ,Integer.parseInt(((TakeMedicineDAO)getObjectList().get(getViewHolderPosition())).getTakeMedicineList_freTime_first()));
                    defaultStartDate=IBaseUtilManager.DATE_TIME_UTIL.getDate(startTime + endTime, "yyyy/MM/dd HH:mm:ss");
                }
                // The date is turned into text in the same pattern the confirm handler parses
                // back, and initEditDate fills both the start and end fields from that text.
                initEditDate(IBaseUtilManager.DATE_TIME_UTIL.getDate(defaultStartDate, "yyyy/MM/dd HH:mm:ss"));

                // setCancelable(false) means the dialog can only be closed with one of its two
                // buttons, not by the back key or a tap outside it.
                AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                        .setTitle(getContext().getString(R.string.app_name))
                        .setMessage(Html.fromHtml(String.format(getContext().getString(R.string.medical_tips_setting_custom),
                                ((TakeMedicineDAO)getObjectList().get(getViewHolderPosition())).getTakeMedicineList_dsuChtName()!=null ? "<font color='#FF0000'>"+((TakeMedicineDAO)getObjectList().get(getViewHolderPosition())).getTakeMedicineList_dsuChtName()+"</font>":"")))
                        .setView(v)
                        .setPositiveButton(getContext().getString(R.string.msg_settings_confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    // A start field that is empty or only whitespace is never
                                    // parsed. A prompt is shown instead.
                                    if(edit_startDate.getText().toString().trim().length()>0) {
                                        Date date=IBaseUtilManager.DATE_TIME_UTIL.getDate(edit_startDate.getText().toString().trim(),"yyyy/MM/dd HH:mm:ss");
                                        // The start must not be earlier than the second the
                                        // dialog opened. A default built from an hour already
                                        // past today is rejected.
                                        if(date.getTime()>=dialogOpened) {
                                            ((TakeMedicineDAO) getObjectList().get(getViewHolderPosition())).setDevice("Android");
                                            ((TakeMedicineDAO) getObjectList().get(getViewHolderPosition())).setRemindID(IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.getUniqueIdForNotification());
                                            ((TakeMedicineDAO) getObjectList().get(getViewHolderPosition())).setRemindIntv(freqIntv>0 ? freqIntv : Integer.parseInt(String.valueOf(((TakeMedicineDAO) getObjectList().get(getViewHolderPosition())).getTakeMedicineList_freIntv())));
                                            ((TakeMedicineDAO) getObjectList().get(getViewHolderPosition())).setRemindStartDate(edit_startDate.getText().toString().trim());
                                            ((TakeMedicineDAO) getObjectList().get(getViewHolderPosition())).setRemindEndDate(edit_endDate.getText().toString().trim());
                                            // The reminder fields are set on the in-memory record
                                            // before this call, so the saved row already carries
                                            // the new remindID and dates. remindID is assigned
                                            // before the save and before the intent below reads
                                            // it.
                                            IBaseUtilManager.SQ_LITE_MANAGER_UTIL.updateById(getObjectList().get(getViewHolderPosition()), ((TakeMedicineDAO) getObjectList().get(getViewHolderPosition())).getId());

                                            //向伺服Server要求更新
                                            {
                                                // The save request is sent as a keyed map. status 0
                                                // with isEdited false marks this as a new entry,
                                                // unlike the cancel path, which sends status 1 with
                                                // isEdited true. isBackGround is set so the save
                                                // runs without visible UI.
                                                Map< String, Object > postMap = new LinkedHashMap<>();
                                                postMap.put("eProfileInfoType", EProfileInfoType.Medicine);
                                                postMap.put("request", (TakeMedicineDAO) getObjectList().get(getViewHolderPosition()));
                                                postMap.put("status", 0);
                                                postMap.put("isEdited", false);
                                                postMap.put("isBackGround", true);
                                                postMap.put("callBack", TAG);
                                                // With this event bus library, the second argument
                                                // is a tag, so only subscribers registered under
                                                // "memberSaveProfileAsyncTask" receive the event.
                                                EventBus.getDefault().post(new GeneralEvent(postMap), "memberSaveProfileAsyncTask");
                                            }
                                            // The alarm service is told the reminder's id, that
                                            // this is not a cancel, and that this is the first
                                            // alarm of the series.
                                            Intent medicalTipsAlarmService = new Intent();
                                            medicalTipsAlarmService.putExtra("getRemindID", ((TakeMedicineDAO) getObjectList().get(getViewHolderPosition())).getRemindID());
                                            medicalTipsAlarmService.putExtra("isCancelAlert", false);
                                            medicalTipsAlarmService.putExtra("isFirstAlarm", true);
                                            medicalTipsAlarmService.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            MedicalTipsAlarmService.enqueueWork(getContext(), medicalTipsAlarmService);
                                        }else{
                                            // This branch unchecks the box. Because remindID is
                                            // still 0 at this point, the change listener does not
                                            // open the cancel dialog.
                                            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.editTextAlertDialog(getContext(), getContext().getString(R.string.the_medication_reminder_you_set_should_after_today),Gravity.CENTER);
                                            checkbox.setChecked(false);
                                        }
                                    }else{
                                        // When the start field is empty, only a prompt is shown.
                                        // The checkbox and the record are left as they are.
                                        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.editTextAlertDialog(getContext(), getContext().getString(R.string.set_the_date_of_the_first_medication_reminder),Gravity.CENTER);
                                    }
                                }catch (Exception ex){
                                    ex.printStackTrace();
                                }
                            }
                        })
                        .setNeutralButton(getContext().getString(R.string.msg_settings_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    // Cancel leaves remindID at 0, so unchecking here does not
                                    // open the cancel dialog.
                                    checkbox.setChecked(false);
                                }catch (Exception ex){
                                    ex.printStackTrace();
                                }
                            }
                        })
                        .setCancelable(false)
                        .show();

                // Runs after show(), because the dialog's buttons only exist once it has been
                // shown.
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.setAlertDialogButton(getContext(), alertDialog, null, 0f);
            }catch (Exception ex){
                // Unchecking on failure means the row does not show as reminded while no reminder
                // was saved. remindID is still 0, so this does not open the cancel dialog.
                ex.printStackTrace();
                checkbox.setChecked(false);
            }
        }

        /**
         * Opens a date picker and then a time picker, both seeded from defaultStartDate. The
         * chosen values are joined into one "yyyy/MM/dd HH:mm:ss" string. Dismissing either picker
         * leaves the fields unchanged.
         */
        private void setDatePickerDialogAndTimePickerDialog(){
            try{
                Calendar c = Calendar.getInstance();
                // c is read later inside the time callback for the seconds value, so it must not
                // be reassigned.
                c.setTime(defaultStartDate);
                new DatePickerDialog(getContext(), android.R.style.Theme_DeviceDefault_Light_Dialog, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        try {
                            // DatePicker months are zero-based. Picking index 2 produces "03" in
                            // the text.
                            final StringBuilder dateTime = new StringBuilder()
                                    .append(String.format("%d/%02d/%02d ", year, month+1, dayOfMonth));
                            new TimePickerDialog(getContext(), android.R.style.Theme_DeviceDefault_Light_Dialog, new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(TimePicker view, int hourOfDay, int minutes) {
                                    try {
                                        // Seconds come from the seed date, not from the picker.
                                        // They are 0 when the start came from freTime_first, and
                                        // otherwise the second at which the dialog opened.
                                        dateTime.append(String.format("%02d:%02d:%02d",hourOfDay, minutes, c.get(Calendar.SECOND)));
                                        initEditDate(dateTime.toString());
                                    }catch (Exception ex){
                                        ex.printStackTrace();
                                    }
                                }
                            }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show();
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }

        /**
         * Tapping the start field opens the picker chain. The end field has no listener, because
         * its value always comes from the start.
         */
        private OnMultiClickListener onMultiClickListener_editDate=new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                setDatePickerDialogAndTimePickerDialog();
            }
        };

        /**
         * Sets the start text first, then shifts the parsed start by the number in oddOday using
         * getDateBeforeOrAfter to get the end. If oddOday is not numeric or the text does not
         * parse, the start keeps its new text and the end keeps its old one.
         */
        private void initEditDate(String startDate){
            try{
                edit_startDate.setText(startDate);
                edit_endDate.setText(IBaseUtilManager.DATE_TIME_UTIL.getDate(IBaseUtilManager.DATE_TIME_UTIL.getDateBeforeOrAfter(IBaseUtilManager.DATE_TIME_UTIL.getDate(startDate, "yyyy/MM/dd HH:mm:ss"), Integer.parseInt(((TakeMedicineDAO)getObjectList().get(getViewHolderPosition())).getTakeMedicineList_oddOday())),"yyyy/MM/dd HH:mm:ss"));
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }

        /**
         * A new listener is created on each bind. It acts only when the checkbox state differs
         * from what remindID records.
         */
        private CompoundButton.OnCheckedChangeListener onCheckedChangeListener() {
            return new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    try {
                        if(isChecked){
                            // The remindID guards make programmatic setChecked calls harmless. For
                            // example, re-checking after the user declines to cancel finds a
                            // non-zero remindID, so no setup dialog opens.
                            if(((TakeMedicineDAO)getObjectList().get(getViewHolderPosition())).getRemindID()==0)
                            setAlertConfirmDialog();
                        }else{
                            // Unchecking a row that never had a reminder (remindID 0) does
                            // nothing.
                            if(((TakeMedicineDAO)getObjectList().get(getViewHolderPosition())).getRemindID()!=0) {
                                cancelAlertConfirmDialog();
                            }
                        }
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            };
        }

        /**
         * Asks the user to confirm before cancelling. The callback receives a Boolean answer.
         * Html.fromHtml(...).toString() keeps only the characters of the message, not the red font
         * styling.
         */
        private void cancelAlertConfirmDialog(){
            try{
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showAlertDialogWithCallBack(getContext(),
                        null,
                        Html.fromHtml( String.format(getContext().getString(R.string.medical_tips_setting_cancel_custom),
                                ((TakeMedicineDAO)getObjectList().get(getViewHolderPosition())).getTakeMedicineList_dsuChtName()!=null ? "<font color='#FF0000'>"+((TakeMedicineDAO)getObjectList().get(getViewHolderPosition())).getTakeMedicineList_dsuChtName()+"</font>":"")).toString(),
                        getContext().getString(R.string.msg_cancel_confirm),
                        DialogInterface.BUTTON_NEUTRAL,
                        getContext().getString(R.string.msg_mistaken_no_change),
                        new IDialogCallback() {
                            @Override
                            public void onCallback(Object callbackTarget, Object isYes) {
                                // Declining re-checks the box. Because remindID is still non-zero,
                                // the change listener does not open the setup dialog.
                                if ((Boolean) isYes) {
                                    try{
                                        //取消提醒時，將紀錄自動歸零，使用者可重新設定
                                        String UNIQUE_IN = ETableColumns.ProfileInfoDAO.profileType.toString() + " = ? AND " + ETableColumns.ProfileInfoDAO.code.toString() + " = ?";
                                        // Sorting by start in descending order puts the most
                                        // recently started matching record at index 0, which is
                                        // the only one sent and deleted below.
                                        String ORDER_BY_COLUMN = ETableColumns.ProfileInfoDAO.start.toString() + " DESC";
                                        // The lookup code joins CHART, Seqn, Ordt and a drug name
                                        // with a fixed separator character. The name is xfeName
                                        // from the take list, then from the long list, then an
                                        // empty string. This key has to match how the stored
                                        // profile record's code was built.
                                        List s=IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findByArgs(ProfileInfoDAO.class,
                                                UNIQUE_IN,
                                                new String[]{EProfileInfoType.Medicine.getCode(), String.format("%s%s%s%s%s%s%s",((TakeMedicineDAO)getObjectList().get(getViewHolderPosition())).getCHART(),"\u32a3",((TakeMedicineDAO)getObjectList().get(getViewHolderPosition())).getSeqn(),"\u32a3",((TakeMedicineDAO)getObjectList().get(getViewHolderPosition())).getOrdt(),"\u32a3",((TakeMedicineDAO)getObjectList().get(getViewHolderPosition())).getTakeMedicineList_xfeName()!= null ? ((TakeMedicineDAO)getObjectList().get(getViewHolderPosition())).getTakeMedicineList_xfeName():(((TakeMedicineDAO)getObjectList().get(getViewHolderPosition())).getLongMedicineList_xfeName()!=null ? ((TakeMedicineDAO)getObjectList().get(getViewHolderPosition())).getLongMedicineList_xfeName():""))},
                                                ETableColumns.ProfileInfoDAO.id.toString(),
                                                ORDER_BY_COLUMN);

                                        // When no matching profile record exists, nothing is
                                        // posted or deleted, but the alarm is still cancelled
                                        // below.
                                        if(s!=null && s.size()>0){
                                            //向伺服Server要求更新
                                            {
                                                // The matched stored record, not the
                                                // TakeMedicineDAO, is sent as the request, with
                                                // status 1 and isEdited true.
                                                Map< String, Object > postMap = new HashMap<>();
                                                postMap.put("eProfileInfoType", EProfileInfoType.Medicine);
                                                postMap.put("request", s.get(0));
                                                postMap.put("status", 1);
                                                postMap.put("isEdited", true);
                                                postMap.put("isBackGround", true);
                                                postMap.put("callBack", TAG);
                                                EventBus.getDefault().post(new GeneralEvent(postMap), "memberSaveProfileAsyncTask");
                                            }
                                            // The local delete comes after the event is posted, so
                                            // the record has already been handed to the save
                                            // request when it is removed from SQLite.
                                            IBaseUtilManager.SQ_LITE_MANAGER_UTIL.deleteById(ProfileInfoDAO.class, ((ProfileInfoDAO)s.get(0)).getId());
                                        }

                                        // The intent reads remindID before the line below sets it
                                        // to 0, so the service is given the id of the alarm to
                                        // cancel.
                                        Intent medicalTipsAlarmService = new Intent();
                                        medicalTipsAlarmService.putExtra("getRemindID", ((TakeMedicineDAO)getObjectList().get(getViewHolderPosition())).getRemindID());
                                        medicalTipsAlarmService.putExtra("isCancelAlert", true);
                                        medicalTipsAlarmService.putExtra("isFirstAlarm", false);
                                        medicalTipsAlarmService.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        MedicalTipsAlarmService.enqueueWork(getContext(), medicalTipsAlarmService);
                                        ((TakeMedicineDAO)getObjectList().get(getViewHolderPosition())).setRemindID(0);
                                    }catch (Exception ex){
                                        ex.printStackTrace();
                                    }
                                } else {
                                    // Puts the checkbox back to checked because the reminder was
                                    // kept.
                                    checkbox.setChecked(true);
                                }
                            }
                        }
                );
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    /**
     * Binds the title, the optional summary line, the nested detail list and the checkbox for the
     * item at this position. Nothing is bound when the list is null or empty.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        try {
            if (getObjectList() != null && getObjectList().size() > 0) {
                ((MedicalTipsHolder)holder).expand_button_text_title.setText(((TakeMedicineDAO) getObjectList().get(position)).getTakeMedicineList_dsuChtName());
                // The salutation is chosen by an upper-cased gender value: "f" or "F" gives the
                // ladies string, and any other value gives the gentlemen string.
                if(isRemind) {
                    ((MedicalTipsHolder)holder).expand_button_text_content.setVisibility(View.VISIBLE);
                    ((MedicalTipsHolder)holder).expand_button_text_content.setText(String.format(getContext().getString(R.string.medical_tips_remind), ((TakeMedicineDAO) getObjectList().get(position)).getNAME(),((TakeMedicineDAO) getObjectList().get(position)).getGENDER().toUpperCase().equals("F") ? getContext().getString(R.string.res_ladies):getContext().getString(R.string.res_gentlemen), ((TakeMedicineDAO) getObjectList().get(position)).getRemindStartDate()));
                }else{
                    ((MedicalTipsHolder)holder).expand_button_text_content.setVisibility(View.GONE);
                }
                ((MedicalTipsHolder)holder).medicalTipsContentAdapter.setObjectList((TakeMedicineDAO) getObjectList().get(position));
                ((MedicalTipsHolder)holder).medicalTipsContentAdapter.notifyDataSetChanged();
                // The checkbox is set from remindID before this bind's listener is attached.
                if(((TakeMedicineDAO) getObjectList().get(position)).getRemindID()==0){
                    ((MedicalTipsHolder)holder).checkbox.setChecked(false);
                }else{
                    ((MedicalTipsHolder)holder).checkbox.setChecked(true);
                }
                ((MedicalTipsHolder)holder).checkbox.setOnCheckedChangeListener(((MedicalTipsHolder)holder).onCheckedChangeListener());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Inflates each row with attachToRoot false, so RecyclerView attaches it itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        super.onCreateViewHolder(parent, viewType);
        try {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_medicaltips, parent, false);
            return new MedicalTipsHolder(view);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reached only when inflation or holder construction throws. null is returned after the
        // stack trace is printed.
        return null;
    }
}
