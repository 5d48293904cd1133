/*
 * Shows each prescription reminder as a row with title, description, a start-to-end date line and
 * a checked box, and turns unchecking that box into a confirmed removal of the reminder. The
 * adapter binds rows from API_CalendarRemind_Result items, and each holder keeps the reminder's
 * event ID between its checkbox listener and its dialog callback. Unchecking stores the ID and
 * opens a dialog. Confirming deletes the device calendar event, may post an edit request for the
 * matching stored calendar row, and posts a refresh event, while declining re-checks the box. The
 * ID must be stored before the dialog opens, because the deletion reads it afterwards.
 */
package com.zalvoza.showintelligenthealthapp.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvoza.baseKit.adapter.CustomBaseRecyclerViewAdapter;
import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.interfacePackage.IDialogCallback;
import com.zalvoza.baseKit.widget.FontFitTextView;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.dao.HealthCalendarEventDAO;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_CalendarRemind_Result;
import com.zalvoza.showintelligenthealthapp.enumPackage.ECalendarType;
import com.zalvoza.showintelligenthealthapp.enumPackage.ETableColumns;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class PrescriptionChronicDiseasesRemindRecyclerViewAdapter extends CustomBaseRecyclerViewAdapter {
    /**
     * Takes the context used for strings and dialogs, and the list whose items are cast to
     * API_CalendarRemind_Result when rows are bound.
     */
    public PrescriptionChronicDiseasesRemindRecyclerViewAdapter(Context context, List<?> objList){
        super();
        setContext(context);
        setObjectList(objList);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        try {
            // Guards against a null or empty list; otherwise each position must hold an
            // API_CalendarRemind_Result, and a failed cast or any other exception lands in the
            // catch, leaving the row partly filled.
            if(getObjectList() != null && getObjectList().size() > 0) {
                PrescriptionChronicDiseasesRemindHolder.getTitle(((PrescriptionChronicDiseasesRemindHolder)holder)).setText(((API_CalendarRemind_Result)getObjectList().get(position)).getTitle());
                PrescriptionChronicDiseasesRemindHolder.getDescription(((PrescriptionChronicDiseasesRemindHolder)holder)).setText(((API_CalendarRemind_Result)getObjectList().get(position)).getDescription());

                // Removing the FREQ=DAILY;UNTIL= prefix leaves just the end stamp of the
                // recurrence rule, which the next call parses with yyyyMMdd'T'HHmmss'Z' and
                // reformats as yyyy/MM/dd.
                String remindDate = ((API_CalendarRemind_Result)getObjectList().get(position)).getRrule().replaceAll("FREQ=DAILY;UNTIL=","");

                // The start value goes into java.util.Date, so it is read as milliseconds since
                // the epoch; both dates appear as yyyy/MM/dd in the
                // reminder_startDate_and_endDate_custom template, start first.
                PrescriptionChronicDiseasesRemindHolder.getRemintime(((PrescriptionChronicDiseasesRemindHolder)holder)).setText(String.format(getContext().getString(R.string.reminder_startDate_and_endDate_custom),
                        IBaseUtilManager.DATE_TIME_UTIL.getDate(new java.util.Date(((API_CalendarRemind_Result)getObjectList().get(position)).getStart()), "yyyy/MM/dd"),
                        IBaseUtilManager.DATE_TIME_UTIL.getDate(remindDate, "yyyyMMdd'T'HHmmss'Z'", "yyyy/MM/dd")));

                // Every bound row starts checked, set before the new listener is attached; because
                // the listener only acts on a change to unchecked, re-checking a recycled row
                // whose box was cleared never starts a delete.
                PrescriptionChronicDiseasesRemindHolder.getCheckbox(((PrescriptionChronicDiseasesRemindHolder)holder)).setChecked(true);
                // A new listener is built on every bind; it looks up its item by the holder's
                // position at the moment it fires.
                PrescriptionChronicDiseasesRemindHolder.getCheckbox(((PrescriptionChronicDiseasesRemindHolder)holder)).setOnCheckedChangeListener(PrescriptionChronicDiseasesRemindHolder.getCheckedChangeListener(((PrescriptionChronicDiseasesRemindHolder)holder)));
            }
        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates adapter_prescriptionchronicdiseasesremind without attaching it to the parent;
        // if this throws, the exception is printed and null is returned.
        super.onCreateViewHolder(parent, viewType);
        try {
            return new PrescriptionChronicDiseasesRemindHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_prescriptionchronicdiseasesremind, parent, false));
        }catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Inner holder so its listener and dialog can use the adapter's list and context; the static
     * accessors let the adapter reach its private views.
     */
    public class PrescriptionChronicDiseasesRemindHolder extends CustomBaseRecyclerViewAdapter.ViewHolder {
        private RelativeLayout adapter_prescriptionchronicdiseasesremind;
        private AppCompatCheckBox checkbox;
        private FontFitTextView title;
        private FontFitTextView description;
        private FontFitTextView remintime;

        /**
         * Reminder event ID of this row, written when the box is unchecked and read by
         * deleteCalendarData after the user confirms; null until the first uncheck.
         */
        private String eventID = null;
        private PrescriptionChronicDiseasesRemindHolder(View v){
            super(v);
            try {
                adapter_prescriptionchronicdiseasesremind = v.findViewById(R.id.adapter_prescriptionchronicdiseasesremind);
                checkbox = v.findViewById(R.id.checkbox);
                title = v.findViewById(R.id.title);
                description = v.findViewById(R.id.description);
                remintime = v.findViewById(R.id.remintime);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        private CompoundButton.OnCheckedChangeListener onCheckedChangeListener(){
            return new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    //when false,delete calendarEvent
                    if(isChecked == false){
                        try {
                            // Stores String.valueOf(getReminderEventID()) of the item at the
                            // holder's current position, so a row that moved since binding still
                            // resolves to its own item.
                            setEventID(PrescriptionChronicDiseasesRemindHolder.this, String.valueOf(((API_CalendarRemind_Result)getObjectList().get(PrescriptionChronicDiseasesRemindHolder.this.getViewHolderPosition())).getReminderEventID()));
                            showAlertDialog();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            };
        }

        public static void setEventID(PrescriptionChronicDiseasesRemindHolder holder, String eventID){
            holder.eventID = eventID;
        }

        /**
         * Confirm dialog; the callback's second argument is read as a boolean, with true meaning
         * the user confirmed.
         */
        private void showAlertDialog(){
            try {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showAlertDialogWithCallBack(getContext(),
                        null,
                        getContext().getString(R.string.sure_to_cancel_this_prescription_reminder),
                        getContext().getString(R.string.msg_cancel_confirm),
                        DialogInterface.BUTTON_NEUTRAL,
                        getContext().getString(R.string.msg_mistaken_no_change),
                        new IDialogCallback() {
                            @Override
                            public void onCallback(Object o, Object o1) {
                                boolean isOK = (boolean)o1;
                                if (isOK) {
                                    //delete calendarEvent
                                    deleteCalendarData();
                                }
                                else{
                                    // Declining puts the box back to checked. That fires the
                                    // listener with true, which it ignores, so no second dialog
                                    // opens.
                                    getCheckbox(PrescriptionChronicDiseasesRemindHolder.this).toggle();
                                }
                            }
                        });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * Runs only with a non-empty eventID. Integer.parseInt throws NumberFormatException for a
         * non-numeric ID; that lands in the catch and skips everything after it, including the
         * refresh post.
         */
        private void deleteCalendarData() {
            try {
                if (eventID != null && eventID.length() > 0) {
                    //delete calendarEvent
                    IBaseUtilManager.CALENDAR_CONTENT_UTIL.deleteEvent(Integer.parseInt(eventID));

                    //delete calendarEvent
                    //1.讀取 calendar table
                    if(GlobalFunctionUtil.getInstance().isMemberInfo() && GlobalFunctionUtil.getInstance().isMemberGetCalendarType()){
                        // Selection, projection and ordering for rows whose type equals the string
                        // resource of ECalendarType.type_3, newest remindDate first, with the type
                        // passed as a bound argument.
                        String _query = ETableColumns.HealthCalendarEventDAO.type.toString() + " = ?";
                        String _columns = ETableColumns.HealthCalendarEventDAO.id.toString();
                        String _orderBy = ETableColumns.HealthCalendarEventDAO.remindDate.toString() + " DESC";

                        List<HealthCalendarEventDAO> result = IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findByArgs(HealthCalendarEventDAO.class,
                                _query, new String[]{getContext().getString(ECalendarType.type_3.getMessage())}, _columns, _orderBy);

                        //2.更新 calendar table
                        if(result != null && result.size() > 0){
                            // Each row's content is parsed as JSON and its eventID compared with
                            // the stored one, and the break limits handling to the first match. A
                            // content without an eventID key makes getString throw, which also
                            // skips the refresh post.
                            for (HealthCalendarEventDAO item : result) {
                                JSONObject itemJson = new JSONObject(item.getContent());
                                if (itemJson.getString("eventID") != null && itemJson.getString("eventID").equals(eventID)) {
                                    // Edit request for the matching row, carrying the row itself
                                    // and status 1; the memberEditCalendarEventAsyncTask tag
                                    // routes it to subscribers registered under that tag.
                                    HashMap<String, Object> message = new HashMap<>();
                                    message.put("eCalendarType", ECalendarType.getEnum(item.getType()));
                                    message.put("request", item);
                                    message.put("status", 1);
                                    message.put("isEdited", true);
                                    message.put("isBackGround", false);
                                    message.put("isMultiProcessing", false);
                                    message.put("callBack", TAG);

                                    EventBus.getDefault().post(new GeneralEvent(message), "memberEditCalendarEventAsyncTask");
                                    break;
                                }
                            }
                        }
                    }

                    //Callback refresh list
                    EventBus.getDefault().post(new GeneralEvent(), "refreshPrescriptionChronicDiseasesRemindRecyclerViewAdapter");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * Returns a newly built listener on each call rather than a stored one.
         */
        public static CompoundButton.OnCheckedChangeListener getCheckedChangeListener(PrescriptionChronicDiseasesRemindHolder holder){
            return holder.onCheckedChangeListener();
        }

        public static AppCompatCheckBox getCheckbox(PrescriptionChronicDiseasesRemindHolder holder){
            return holder.checkbox;
        }

        public static FontFitTextView getDescription(PrescriptionChronicDiseasesRemindHolder holder){
            return holder.description;
        }

        public static FontFitTextView getTitle(PrescriptionChronicDiseasesRemindHolder holder){
            return holder.title;
        }

        public static FontFitTextView getRemintime(PrescriptionChronicDiseasesRemindHolder holder){
            return holder.remintime;
        }
    }
}
