package com.zalvoza.showintelligenthealthapp.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvoza.baseKit.adapter.CustomBaseRecyclerViewAdapter;
import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.interfacePackage.IDialogCallback;
import com.zalvoza.baseKit.widget.FontFitTextView;
import com.zalvoza.baseKit.widget.OnMultiClickListener;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.dao.HealthCalendarEventDAO;
import com.zalvoza.showintelligenthealthapp.dao.LongTermMedicineDAO;
import com.zalvoza.showintelligenthealthapp.dao.LongTermReservationDAO;
import com.zalvoza.showintelligenthealthapp.enumPackage.ECalendarType;
import com.zalvoza.showintelligenthealthapp.enumPackage.ELongTermReservation;
import com.zalvoza.showintelligenthealthapp.enumPackage.ETableColumns;
import com.zalvoza.showintelligenthealthapp.service.LongTermReservationAlarmService;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * Single-prescription adapter: no list item beyond index 0 is ever read, so the list size does not
 * drive the row count; one row is produced per dispensing period instead.
 */
public class PrescriptionChronicDiseasesTimeRecyclerViewAdapter extends CustomBaseRecyclerViewAdapter {

    /**
     * constructor
     * @param context
     * @param objectList
     */
    public PrescriptionChronicDiseasesTimeRecyclerViewAdapter(Context context, List<?> objectList, boolean isRegister) {
        // isRegister chooses the row mode for the whole adapter. True shows the booking checkbox
        // inside a period's window; false shows the calendar reminder switch. The field declared
        // at the bottom defaults to true, but this assignment always overrides it.
        super();
        setContext(context);
        setObjectList(objectList);
        this.isRegister = isRegister;
    }

    /**
     * getItemCount
     * @return
     */
    @Override
    public int getItemCount() {
        // The row count is the parsed lonCount string of the first item, not the list size; for
        // example a lonCount of "3" yields rows for periods 1, 2 and 3. The list must be non-empty
        // and the count numeric, otherwise this call throws.
        return Integer.parseInt(((LongTermMedicineDAO) getObjectList().get(0)).getLonCount());
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        super.onBindViewHolder(viewHolder, position);
        try {
            // Guard on the list only; getItemCount above already depends on the first item
            // existing.
            if(getObjectList() != null && getObjectList().size() > 0) {

                // Only multi-period prescriptions get the bottom-bar background and 5/15 vertical
                // padding as a row separator; with a single period the layout's own background is
                // kept.
                if (Integer.parseInt(((LongTermMedicineDAO) getObjectList().get(0)).getLonCount()) > 1) {
                    PrescriptionChronicDiseasesTimeHolder.getAdapterLayout((PrescriptionChronicDiseasesTimeHolder) viewHolder).setBackgroundResource(R.drawable.bar_bottom);
                    PrescriptionChronicDiseasesTimeHolder.getAdapterLayout((PrescriptionChronicDiseasesTimeHolder) viewHolder).setPadding(0, 5, 0, 15);
                }

                // Rows are 0-based but periods are 1-based, so row 0 asks for period 1.
                // getLndExDate returns null on any parse error; the next get call then throws, and
                // the catch at the end abandons the rest of this row's binding.
                Map periodDates = ((PrescriptionChronicDiseasesTimeHolder) viewHolder).getLndExDate(position + 1);

                // The first period is labelled with a single date (the prescription date returned
                // under "date"), later periods with their start–end window. This text is also the
                // key used to find the row's calendar event, so changing its format stops existing
                // reminders from matching.
                if (position == 0) {
                    PrescriptionChronicDiseasesTimeHolder.getContentText((PrescriptionChronicDiseasesTimeHolder) viewHolder).setText(String.format(getContext().getString(R.string.drug_available_firstTime_custom),String.valueOf(position + 1), periodDates.get("date")));
                } else {
                    PrescriptionChronicDiseasesTimeHolder.getContentText((PrescriptionChronicDiseasesTimeHolder) viewHolder).setText(String.format(getContext().getString(R.string.drug_available_period_custom), String.valueOf(position + 1), periodDates.get("dateStart"), periodDates.get("dateEnd")));
                }

                // The row stays actionable only while its period number exceeds lonDocnt and
                // lonLsdt is either null or not earlier than today. For example, with lonDocnt
                // "1", row 0 (period 1) fails the first test and falls to the finished branch at
                // the end, while row 1 (period 2) passes it. Both dates are reformatted to
                // yyyy-MM-dd, so the time of day in lonLsdt is ignored.
                if(position + 1 > Integer.parseInt(((LongTermMedicineDAO) getObjectList().get(0)).getLonDocnt()) && (((LongTermMedicineDAO) getObjectList().get(0)).getLonLsdt() == null || IBaseUtilManager.DATE_TIME_UTIL.isDateOneBigger(IBaseUtilManager.DATE_TIME_UTIL.getTodayDate("yyyy-MM-dd"), IBaseUtilManager.DATE_TIME_UTIL.getDate(((LongTermMedicineDAO) getObjectList().get(0)).getLonLsdt(), "yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd"), "yyyy-MM-dd") == false)) {
                    // Second gate, on the period itself: once today is past its dateEnd the row
                    // shows as finished via the else branch below. dateEnd arrives as yyyy/MM/dd
                    // from getLndExDate and is converted to yyyy-MM-dd before comparing.
                    if (IBaseUtilManager.DATE_TIME_UTIL.isDateOneBigger(IBaseUtilManager.DATE_TIME_UTIL.getTodayDate("yyyy-MM-dd"), IBaseUtilManager.DATE_TIME_UTIL.getDate(periodDates.get("dateEnd").toString(), "yyyy/MM/dd", "yyyy-MM-dd"), "yyyy-MM-dd") == false) {// 今天 非過期
                        PrescriptionChronicDiseasesTimeHolder.getFinishedText((PrescriptionChronicDiseasesTimeHolder) viewHolder).setVisibility(View.GONE);
                        // Register mode: the reminder switch is never shown, and the booking
                        // checkbox appears only inside the period window.
                        if (this.isRegister) {
                            PrescriptionChronicDiseasesTimeHolder.getSwitchLayout((PrescriptionChronicDiseasesTimeHolder) viewHolder).setVisibility(View.GONE);
                            // Both comparisons are inclusive, so the checkbox is offered from
                            // dateStart through dateEnd, boundary days included. Outside that
                            // window the not-yet text replaces it.
                            if (IBaseUtilManager.DATE_TIME_UTIL.isDateOneBiggerAndEqual(IBaseUtilManager.DATE_TIME_UTIL.getTodayDate("yyyy-MM-dd"), IBaseUtilManager.DATE_TIME_UTIL.getDate(periodDates.get("dateStart").toString(), "yyyy/MM/dd", "yyyy-MM-dd"), "yyyy-MM-dd") && IBaseUtilManager.DATE_TIME_UTIL.isDateOneBiggerAndEqual(IBaseUtilManager.DATE_TIME_UTIL.getDate(periodDates.get("dateEnd").toString(), "yyyy/MM/dd", "yyyy-MM-dd"), IBaseUtilManager.DATE_TIME_UTIL.getTodayDate("yyyy-MM-dd"), "yyyy-MM-dd")) {
                                PrescriptionChronicDiseasesTimeHolder.getNotYetText((PrescriptionChronicDiseasesTimeHolder) viewHolder).setVisibility(View.GONE);
                                PrescriptionChronicDiseasesTimeHolder.getCheckboxLayout((PrescriptionChronicDiseasesTimeHolder) viewHolder).setVisibility(View.VISIBLE);

                                // Raised before setChecked because a recycled holder still carries
                                // the listener from its previous bind. Without it, the
                                // programmatic uncheck would reach that listener and open the
                                // cancel notice, and the setChecked(true) below would open the
                                // booking dialog.
                                GlobalFunctionUtil.getInstance().setISCHECKEDPROCESS(true);
                                // The box starts unchecked and is checked again only if a saved
                                // reservation matches this period, so state from a reused holder
                                // does not leak into this row.
                                PrescriptionChronicDiseasesTimeHolder.getCheckBox((PrescriptionChronicDiseasesTimeHolder) viewHolder).setChecked(false);

                                // A reservation counts for this row when all three hold: its
                                // long-term code equals the prescription's lonLong, its
                                // data_status is not the Fail message, and its longTermCount
                                // equals the 1-based period. processPrescriptionRegister stores
                                // longTermCount the same way, so the two must stay in step. The
                                // first match wins.
                                if (GlobalFunctionUtil.getInstance().getLONGTERMRESERVATIONDAOLIST() != null && GlobalFunctionUtil.getInstance().getLONGTERMRESERVATIONDAOLIST().size() > 0) {
                                    for (LongTermReservationDAO dao : GlobalFunctionUtil.getInstance().getLONGTERMRESERVATIONDAOLIST()) {
                                        if (dao.getLongTermCode().equals(((LongTermMedicineDAO) getObjectList().get(0)).getLonLong()) && !dao.getData_status().equals(ELongTermReservation.ELongTermReservationStatus.Fail.getMessage()) && dao.getLongTermCount() == position + 1) {
                                            PrescriptionChronicDiseasesTimeHolder.getCheckBox((PrescriptionChronicDiseasesTimeHolder) viewHolder).setChecked(true);
                                            break;
                                        }
                                    }
                                }

                                // The label follows the derived state. The listener is attached
                                // right after this block and ignores changes until the finally
                                // block lowers ISCHECKEDPROCESS.
                                if (PrescriptionChronicDiseasesTimeHolder.getCheckBox((PrescriptionChronicDiseasesTimeHolder) viewHolder).isChecked()) {
                                    PrescriptionChronicDiseasesTimeHolder.getCheckBoxText((PrescriptionChronicDiseasesTimeHolder) viewHolder).setText(getContext().getString(R.string.requested));
                                } else {
                                    PrescriptionChronicDiseasesTimeHolder.getCheckBoxText((PrescriptionChronicDiseasesTimeHolder) viewHolder).setText(getContext().getString(R.string.appointment_collection));
                                }

                                /**checkbox click*/
                                PrescriptionChronicDiseasesTimeHolder.getCheckBox((PrescriptionChronicDiseasesTimeHolder) viewHolder).setOnCheckedChangeListener(PrescriptionChronicDiseasesTimeHolder.getCheckboxCheckedChangeListener((PrescriptionChronicDiseasesTimeHolder) viewHolder));
                            } else {
                                // Register mode, but today lies outside the period window: only
                                // the not-yet text is shown.
                                PrescriptionChronicDiseasesTimeHolder.getNotYetText((PrescriptionChronicDiseasesTimeHolder) viewHolder).setVisibility(View.VISIBLE);
                                PrescriptionChronicDiseasesTimeHolder.getCheckboxLayout((PrescriptionChronicDiseasesTimeHolder) viewHolder).setVisibility(View.GONE);
                            }
                        } else {
                            // Reminder mode: the switch replaces the checkbox whenever the period
                            // has not ended, regardless of its window.
                            PrescriptionChronicDiseasesTimeHolder.getNotYetText((PrescriptionChronicDiseasesTimeHolder) viewHolder).setVisibility(View.GONE);
                            PrescriptionChronicDiseasesTimeHolder.getSwitchLayout((PrescriptionChronicDiseasesTimeHolder) viewHolder).setVisibility(View.VISIBLE);
                            PrescriptionChronicDiseasesTimeHolder.getCheckboxLayout((PrescriptionChronicDiseasesTimeHolder) viewHolder).setVisibility(View.GONE);

                            /**開關提醒行事曆*/
                            GlobalFunctionUtil.getInstance().setISSWITCHPROCESS(true);
                            // ISSWITCHPROCESS was raised on the line above. This reset and the
                            // setChecked(true) below therefore do not reach a listener left on the
                            // recycled holder, which would otherwise open the reminder dialog or
                            // delete a calendar event.
                            PrescriptionChronicDiseasesTimeHolder.getSwitch((PrescriptionChronicDiseasesTimeHolder) viewHolder).setChecked(false);

                            // Events are read from the calendar whose id is stored as text under
                            // "calID". If that preference is missing, the empty default fails
                            // parseInt and the catch ends this bind. The length check on the JSON
                            // text skips an empty result such as "[]", which has 2 characters.
                            JSONObject jsonObject = IBaseUtilManager.CALENDAR_CONTENT_UTIL.queryEvent(Integer.parseInt(IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("calID", "")));
                            if (jsonObject != null && jsonObject.optJSONArray("result") != null && jsonObject.optJSONArray("result").toString().length() > 5) {
                                JSONArray json = jsonObject.optJSONArray("result");
                                for (int i = 0; i < json.length(); ++i) {
                                    // An event belongs to this row when its description equals the
                                    // row's content text and its title equals the formatted
                                    // prescription number, the same pair insertCalendarData
                                    // writes. The first match turns the switch on.
                                    if (PrescriptionChronicDiseasesTimeHolder.getContentText((PrescriptionChronicDiseasesTimeHolder) viewHolder).getText().toString().equals(json.optJSONObject(i).optString("description")) && json.optJSONObject(i).optString("title").equals(String.format(getContext().getString(R.string.prescription_number_custom), ((LongTermMedicineDAO) getObjectList().get(0)).getLonLong()))) {
                                        PrescriptionChronicDiseasesTimeHolder.getSwitch((PrescriptionChronicDiseasesTimeHolder) viewHolder).setChecked(true);
                                        break;
                                    }
                                }
                            }

                            // The label mirrors the switch: an existing event offers to turn the
                            // reminder off, no event offers to turn it on.
                            if (PrescriptionChronicDiseasesTimeHolder.getSwitch((PrescriptionChronicDiseasesTimeHolder) viewHolder).isChecked()) {
                                PrescriptionChronicDiseasesTimeHolder.getSwitchText((PrescriptionChronicDiseasesTimeHolder) viewHolder).setText(getContext().getString(R.string.turn_off_reminder));
                            } else {
                                PrescriptionChronicDiseasesTimeHolder.getSwitchText((PrescriptionChronicDiseasesTimeHolder) viewHolder).setText(getContext().getString(R.string.turn_on_reminder));
                            }

                            /**switch click*/
                            PrescriptionChronicDiseasesTimeHolder.getSwitch((PrescriptionChronicDiseasesTimeHolder) viewHolder).setOnCheckedChangeListener(PrescriptionChronicDiseasesTimeHolder.getSwitchCheckedChangeListener((PrescriptionChronicDiseasesTimeHolder) viewHolder));
                        }
                    } else {
                        // Period already past its dateEnd: only the finished text remains, with no
                        // control to change.
                        PrescriptionChronicDiseasesTimeHolder.getFinishedText((PrescriptionChronicDiseasesTimeHolder) viewHolder).setVisibility(View.VISIBLE);
                        PrescriptionChronicDiseasesTimeHolder.getNotYetText((PrescriptionChronicDiseasesTimeHolder) viewHolder).setVisibility(View.GONE);
                        PrescriptionChronicDiseasesTimeHolder.getSwitchLayout((PrescriptionChronicDiseasesTimeHolder) viewHolder).setVisibility(View.GONE);
                        PrescriptionChronicDiseasesTimeHolder.getCheckboxLayout((PrescriptionChronicDiseasesTimeHolder) viewHolder).setVisibility(View.GONE);
                    }
                } else {
                    // Period number not above lonDocnt, or lonLsdt already before today: the row
                    // is shown as finished.
                    PrescriptionChronicDiseasesTimeHolder.getFinishedText((PrescriptionChronicDiseasesTimeHolder) viewHolder).setVisibility(View.VISIBLE);
                    PrescriptionChronicDiseasesTimeHolder.getNotYetText((PrescriptionChronicDiseasesTimeHolder) viewHolder).setVisibility(View.GONE);
                    PrescriptionChronicDiseasesTimeHolder.getSwitchLayout((PrescriptionChronicDiseasesTimeHolder) viewHolder).setVisibility(View.GONE);
                    PrescriptionChronicDiseasesTimeHolder.getCheckboxLayout((PrescriptionChronicDiseasesTimeHolder) viewHolder).setVisibility(View.GONE);
                }
            }
        }catch(Exception e){
            // Errors are only logged; the row keeps whatever visibilities were set before the
            // failure.
            e.printStackTrace();
        }finally {
            // Runs after every bind, successful or not, so user taps on any row reach the
            // listeners again once binding ends.
            GlobalFunctionUtil.getInstance().setISSWITCHPROCESS(false);
            GlobalFunctionUtil.getInstance().setISCHECKEDPROCESS(false);
        }
    }

    /**
     * onCreateViewHolder
     * @param viewGroup
     * @param viewType
     * @return
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup,final int viewType) {
        // The base call's return value is ignored; this method builds its own holder.
        super.onCreateViewHolder(viewGroup, viewType);
        try{
            // Inflates with attachToRoot false, since RecyclerView attaches item views itself; the
            // parent is still passed so the layout params are resolved against it.
            View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_prescriptionchronicdiseasestime, viewGroup, false);
            return new PrescriptionChronicDiseasesTimeHolder(view);
        }catch(Exception e){
            e.printStackTrace();
        }
        // Reached only if inflation throws, in which case RecyclerView receives null.
        return null;
    }

    /**
     * PrescriptionChronicDiseasesTimeHolder ins
     */
    public class PrescriptionChronicDiseasesTimeHolder extends CustomBaseRecyclerViewAdapter.ViewHolder {
        /**view*/
        private RelativeLayout adapter_prescriptionchronicdiseasestime, layout_switch, layout_checkbox;
        private FontFitTextView text_content;
        private TextView text_finished, text_notyet, text_switch, text_checkBox;
        private SwitchCompat btn_switch;
        private AppCompatCheckBox btn_checkbox;

        /**
         * Calendar event id chosen for deletion. The switch-off listener sets it (null first, then
         * the matching event's reminderEventID) just before deleteCalendarData reads it; binding
         * does not fill it.
         */
        private String eventID = null;

        /**
         * The viewType argument is ignored; both constructors build the same holder.
         */
        public PrescriptionChronicDiseasesTimeHolder(View view, int viewType){
            this(view);
        }

        /**
         * Looks up every child view once; an id missing from the layout leaves that field null,
         * since findViewById returns null.
         */
        private PrescriptionChronicDiseasesTimeHolder(View view){
            super(view);
            try{
                this.adapter_prescriptionchronicdiseasestime = view.findViewById(R.id.adapter_prescriptionchronicdiseasestime);
                this.layout_switch = view.findViewById(R.id.layout_switch);
                this.layout_checkbox = view.findViewById(R.id.layout_checkbox);
                this.text_content = view.findViewById(R.id.text_content);
                this.text_finished = view.findViewById(R.id.text_finished);
                this.text_notyet = view.findViewById(R.id.text_notyet);
                this.text_switch = view.findViewById(R.id.text_switch);
                this.text_checkBox = view.findViewById(R.id.text_checkBox);
                this.btn_checkbox = view.findViewById(R.id.btn_checkbox);
                this.btn_switch = view.findViewById(R.id.btn_switch);
            }catch(Exception e){
                e.printStackTrace();
            }
        }

        /**
         * 處方箋慢性病時程提醒switch click
         */
        private CompoundButton.OnCheckedChangeListener onCheckedChangeListener_switch(){
            // A new listener instance is created on each call, so every bind attaches a fresh one;
            // all instances read the same shared flag.
            return new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    try{
                        // Programmatic changes, made during binding or while the reminder dialog
                        // is open, are ignored through the shared ISSWITCHPROCESS flag.
                        if (GlobalFunctionUtil.getInstance().getISSWITCHPROCESS() == false) {
                            if(isChecked == true){
                                // Turning on only opens the date dialog. The switch already shows
                                // on, and the dialog's cancel button or a failed validation
                                // toggles it back.
                                setRemindDateDialog();
                            }else{
                                // Turning off re-queries the same calendar used during binding. If
                                // the result is empty (JSON text of 5 characters or fewer),
                                // neither the label nor the calendar changes, even though the
                                // switch now shows off.
                                JSONObject jsonObject = IBaseUtilManager.CALENDAR_CONTENT_UTIL.queryEvent(Integer.parseInt(IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("calID", "")));
                                if(jsonObject != null && jsonObject.optJSONArray("result") != null && jsonObject.optJSONArray("result").toString().length() > 5) {
                                    JSONArray json = jsonObject.optJSONArray("result");
                                    // Cleared first so that an id left from an earlier switch-off
                                    // on this reused holder is not deleted when no event matches
                                    // now.
                                    PrescriptionChronicDiseasesTimeHolder.setEventID(PrescriptionChronicDiseasesTimeHolder.this, null);
                                    for (int i = 0; i < json.length(); ++i) {
                                        if (PrescriptionChronicDiseasesTimeHolder.getContentText(PrescriptionChronicDiseasesTimeHolder.this).getText().toString().equals(json.optJSONObject(i).optString("description")) && json.optJSONObject(i).optString("title").equals(String.format(getContext().getString(R.string.prescription_number_custom), ((LongTermMedicineDAO) getObjectList().get(0)).getLonLong()))) {
                                            // Records the id for deleteCalendarData. If no event
                                            // matches, eventID stays null.
                                            PrescriptionChronicDiseasesTimeHolder.setEventID(PrescriptionChronicDiseasesTimeHolder.this, json.optJSONObject(i).optString("reminderEventID"));
                                            break;
                                        }
                                    }
                                    // The label is updated before deletion; deleteCalendarData
                                    // does nothing when eventID is still null or empty.
                                    PrescriptionChronicDiseasesTimeHolder.getSwitchText(PrescriptionChronicDiseasesTimeHolder.this).setText(getContext().getString(R.string.turn_on_reminder));
                                    deleteCalendarData();
                                }

                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            };
        }

        /**
         * 處方箋慢性病時程提醒checkbox click
         */
        private CompoundButton.OnCheckedChangeListener onCheckedChangeListener_checkbox(){
            // Same create-per-call pattern as the switch listener, gated by ISCHECKEDPROCESS
            // instead.
            return new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    try{
                        if (GlobalFunctionUtil.getInstance().getISCHECKEDPROCESS() == false) {
                            // Checking opens the booking dialog chain. Unchecking never cancels a
                            // booking: it shows a notice and re-checks the box.
                            if(isChecked == true){
                                setAlertConfirmDialog2();
                            }else{
                                cancelAlertConfirmDialog();
                            }
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            };
        }

        /** 輔助箋注意事項 系統將於您指定的開始提醒日期&時間向您進行用藥提醒：{提醒一次服藥}({開始提醒日期&時間})～({結束提醒日期&時間}) 是否開始提醒？*/
        private void setRemindDateDialog(){
            try {
                // Window of the row's current period. If it is null, the first map.get throws and
                // the catch at the end skips the dialog.
                final Map map = getLndExDate(getViewHolderPosition() + 1);
                // Held up for the whole dialog so that the toggle() calls in its buttons do not
                // re-enter the switch listener. Each button path lowers it again; the success path
                // does so through insertCalendarData's finally.
                GlobalFunctionUtil.getInstance().setISSWITCHPROCESS(true);

                LayoutInflater layoutInflaterAndroid = LayoutInflater.from(getContext());
                View promptView = layoutInflaterAndroid.inflate(R.layout.widget_prescriptionchronicdiseas_textbox_3, null);

                final TextView title = promptView.findViewById(R.id.title);
                final TextView content = promptView.findViewById(R.id.content);
                final EditText edit_startDate = promptView.findViewById(R.id.edit_startDate);
                final EditText edit_endDate = promptView.findViewById(R.id.edit_endDate);

                // The title wording differs only when the hospital code equals "TMH"; both formats
                // receive the period date, start and end.
                title.setText(String.format(GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode().equals("TMH") ? getContext().getString(R.string.appointment_Can_Be_Booked_For_General_Working_Days_custom_TMH) : getContext().getString(R.string.appointment_Can_Be_Booked_For_General_Working_Days_custom), map.get("date"), map.get("dateStart"), map.get("dateEnd")));
                content.setText(getContext().getString(R.string.appointment_Can_Be_Booked_For_General_Working_Days));
                // Both fields are prefilled with the period window, and each picker below opens on
                // its own field's window date.
                edit_startDate.setText(map.get("dateStart").toString());
                edit_endDate.setText(map.get("dateEnd").toString());
                promptView.findViewById(R.id.image_startDate).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        try{
                            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.setDatePickerDialog(getContext(), edit_startDate,map.get("dateStart").toString());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
                promptView.findViewById(R.id.image_endDate).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        try{
                            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.setDatePickerDialog(getContext(), edit_endDate,map.get("dateEnd").toString());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });

                // Not cancelable, so the dialog can only be closed through one of its two buttons,
                // each of which settles the switch and the flag.
                AlertDialog builder = new AlertDialog.Builder(getContext())
                        .setTitle(getContext().getString(R.string.app_name))
                        .setMessage(String.format(getContext().getString(R.string.slow_Signing_Order_Number_custom), ((LongTermMedicineDAO) getObjectList().get(0)).getLonLong(), String.valueOf(getViewHolderPosition() + 1)))
                        .setView(promptView)
                        .setPositiveButton(getContext().getString(R.string.msg_settings_confirm), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                try{
                                    // Both fields must be non-empty and pass isValidDate.
                                    // Otherwise the error shows the expected format using
                                    // dateStart as a sample, the switch is toggled back off while
                                    // the flag is still up, and the flag is then lowered.
                                    if (edit_startDate.getText() == null || edit_startDate.getText().toString().trim().length() <= 0 || IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isValidDate(edit_startDate.getText().toString().trim()) == false || edit_endDate.getText() == null || edit_endDate.getText().toString().trim().length() <= 0 || IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isValidDate(edit_endDate.getText().toString().trim()) == false) {
                                        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.editTextAlertDialog(getContext(), String.format(getContext().getString(R.string.date_format_For_Registered_in_remind_custom), map.get("dateStart")), Gravity.CENTER);
                                        PrescriptionChronicDiseasesTimeHolder.getSwitch(PrescriptionChronicDiseasesTimeHolder.this).toggle();
                                        GlobalFunctionUtil.getInstance().setISSWITCHPROCESS(false);
                                        return;
                                    }

                                    // The event is placed at 08:30 on the period's date; reminders
                                    // run from 08:30 on the start day to 19:30 on the end day.
                                    // Choosing the same day for both gives an 11-hour range, which
                                    // passes the check below.
                                    long eventDateTime = IBaseUtilManager.DATE_TIME_UTIL.getDateWithTime(map.get("date").toString(), "yyyy/MM/dd", 8, 30, 0);
                                    long startDateTime = IBaseUtilManager.DATE_TIME_UTIL.getDateWithTime(edit_startDate.getText().toString().trim(), "yyyy/MM/dd", 8, 30, 0);
                                    long endDateTime = IBaseUtilManager.DATE_TIME_UTIL.getDateWithTime(edit_endDate.getText().toString().trim(), "yyyy/MM/dd", 19, 30, 0);
                                    // Start and end days may be equal; only an end earlier than
                                    // the start is rejected.
                                    if(endDateTime >= startDateTime){
                                        PrescriptionChronicDiseasesTimeHolder.getSwitchText(PrescriptionChronicDiseasesTimeHolder.this).setText(getContext().getString(R.string.turn_off_reminder));
                                        // The label switches to the turn-off text before the
                                        // insert; insertCalendarData then lowers ISSWITCHPROCESS
                                        // in its finally.
                                        insertCalendarData(eventDateTime, startDateTime, endDateTime);
                                    }else{
                                        // End before start: the switch is returned to off and the
                                        // flag lowered, with no calendar change.
                                        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.editTextAlertDialog(getContext(), getContext().getString(R.string.message_remind_date_erro), Gravity.CENTER);
                                        PrescriptionChronicDiseasesTimeHolder.getSwitch(PrescriptionChronicDiseasesTimeHolder.this).toggle();
                                        GlobalFunctionUtil.getInstance().setISSWITCHPROCESS(false);
                                        return;
                                    }

                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        })
                        .setNeutralButton(getContext().getString(R.string.msg_settings_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                try{
                                    // Cancel returns the switch to off. The flag is still up at
                                    // that moment, so the listener ignores the toggle; the finally
                                    // lowers the flag afterwards.
                                    PrescriptionChronicDiseasesTimeHolder.getSwitch(PrescriptionChronicDiseasesTimeHolder.this).toggle();
                                }catch(Exception e){
                                    e.printStackTrace();
                                }finally {
                                    GlobalFunctionUtil.getInstance().setISSWITCHPROCESS(false);
                                }
                            }
                        })
                        .setCancelable(false).show();
                // Called after show(), because an AlertDialog's buttons exist only once it has
                // been shown.
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.setAlertDialogButton(getContext(), builder, null, 0);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        /** delete 系統將刪除行事曆 記事 功能，您確定要刪除處方注意事項嗎?*/
        private void deleteCalendarData(){
            try {
                // Nothing is deleted without an id. eventID must parse as an int, or the catch
                // below ends the method.
                if(eventID != null && eventID.length() > 0){
                    IBaseUtilManager.CALENDAR_CONTENT_UTIL.deleteEvent(Integer.parseInt(eventID));
                    /*family*/
                    if (GlobalFunctionUtil.getInstance().isMemberInfo() && GlobalFunctionUtil.getInstance().isMemberGetCalendarType()) {
                        // In family-member mode the deletion is also forwarded. Local
                        // HealthCalendarEventDAO rows of type_3 are loaded, newest remindDate
                        // first, to find the one whose stored content refers to this eventID.
                        List<HealthCalendarEventDAO> ListLocalData = (List<HealthCalendarEventDAO>) IBaseUtilManager.SQ_LITE_MANAGER_UTIL.findByArgs(HealthCalendarEventDAO.class, ETableColumns.HealthCalendarEventDAO.type.toString() + " = ?", new String[]{getContext().getString(ECalendarType.type_3.getMessage())}, ETableColumns.HealthCalendarEventDAO.id.toString(), ETableColumns.HealthCalendarEventDAO.remindDate.toString()+" DESC");
                        if (ListLocalData != null && ListLocalData.size() > 0) {
                            for (HealthCalendarEventDAO dao : ListLocalData) {
                                // Each row's content is parsed as JSON. A row without an "eventID"
                                // key makes getString throw, which ends the search through the
                                // outer catch.
                                JSONObject json = new JSONObject(dao.getContent());
                                if (json.getString("eventID") != null && json.getString("eventID").equals(eventID)) {/**移除*/
                                    // The request reuses the matched DAO and marks it as an
                                    // edited, foreground delete; only the first matching row is
                                    // posted.
                                    Map map = new HashMap();
                                    map.put("eCalendarType", ECalendarType.getEnum(dao.getType()));
                                    map.put("request", dao);         //call api need param
                                    map.put("status", 1);            // call event status: 0 = insert, 1 = delete
                                    map.put("isEdited", true);
                                    map.put("isBackGround", false);
                                    map.put("isMultiProcessing", false);
                                    map.put("callBack", TAG);      // get call back
                                    // EventBus delivers by this tag string, so it must equal the
                                    // tag of the subscriber handling
                                    // memberEditCalendarEventAsyncTask.
                                    EventBus.getDefault().post(new GeneralEvent(map), "memberEditCalendarEventAsyncTask");
                                    break;
                                }
                            }
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        /** 選擇掛號日期dialog*/
        private void setAlertConfirmDialog(){
            try {
                GlobalFunctionUtil.getInstance().setISCHECKEDPROCESS(true);

                LayoutInflater layoutInflaterAndroid = LayoutInflater.from(getContext());
                View promptView = layoutInflaterAndroid.inflate(R.layout.widget_prescriptionchronicdiseas_textbox_1, null);

                final TextView title = promptView.findViewById(R.id.title);
                final EditText edit_content = promptView.findViewById(R.id.edit_content);

                final Map map = getLndExDate(getViewHolderPosition() + 1);
                title.setText(String.format(getContext().getString(R.string.appointment_Can_Be_Booked_For_General_Working_Days_custom), map.get("date"), map.get("dateStart"), map.get("dateEnd")));
                edit_content.setHint(String.format(getContext().getString(R.string.date_format_in_custom), map.get("dateStart")));

                promptView.findViewById(R.id.imgUserBirth).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        try{
                            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.setDatePickerDialog(getContext(), edit_content, IBaseUtilManager.DATE_TIME_UTIL.getTodayDate("yyyy/MM/dd"));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });

                AlertDialog builder = new AlertDialog.Builder(getContext())
                        .setTitle(getContext().getString(R.string.app_name))
                        .setMessage(String.format(getContext().getString(R.string.slow_Signing_Order_Number_custom), ((LongTermMedicineDAO) getObjectList().get(0)).getLonLong(), String.valueOf(getViewHolderPosition() + 1)))
                        .setView(promptView)
                        .setPositiveButton(getContext().getString(R.string.confirm_Appointment), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                try{
                                    if(edit_content.getText() == null || edit_content.getText().toString().trim().length() <= 0 || IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isValidDate(edit_content.getText().toString().trim()) == false){
                                        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.editTextAlertDialog(getContext(), String.format(getContext().getString(R.string.date_format_For_Registered_in_custom), map.get("dateStart")), Gravity.CENTER);
                                        PrescriptionChronicDiseasesTimeHolder.getCheckBox(PrescriptionChronicDiseasesTimeHolder.this).toggle();
                                        GlobalFunctionUtil.getInstance().setISCHECKEDPROCESS(false);
                                        return;
                                    }

                                    long startDateTime = IBaseUtilManager.DATE_TIME_UTIL.getDate(map.get("dateStart").toString(), "yyyy/MM/dd").getTime();
                                    long endDateTime = IBaseUtilManager.DATE_TIME_UTIL.getDateWithTime(map.get("dateEnd").toString(), "yyyy/MM/dd", 19, 30, 0);
                                    long selectedDateTime = IBaseUtilManager.DATE_TIME_UTIL.getDate(edit_content.getText().toString().trim(), "yyyy/MM/dd").getTime();
                                    if(selectedDateTime > startDateTime && selectedDateTime < endDateTime && GlobalFunctionUtil.getInstance().isRegisterable(edit_content.getText().toString().trim(), "yyyy/MM/dd")){
                                        /*假日不能掛號*/
                                        if(IBaseUtilManager.DATE_TIME_UTIL.isWeekend(edit_content.getText().toString().trim(), "yyyy/MM/dd") == false){
                                            confirmAlertConfirmDialog(edit_content.getText().toString().trim());
                                        }else{
                                            IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.editTextAlertDialog(getContext(), getContext().getString(R.string.enter_general_working_day_for_registered), Gravity.CENTER);
                                            PrescriptionChronicDiseasesTimeHolder.getCheckBox(PrescriptionChronicDiseasesTimeHolder.this).toggle();
                                            GlobalFunctionUtil.getInstance().setISCHECKEDPROCESS(false);
                                        }
                                    }else{
                                        /*掛號 日期必須為[{0}]至[{1}]的一般工作日。
                                        請輸入[{2}]格式進行掛號。*/
                                        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.editTextAlertDialog(getContext(), String.format(getContext().getString(R.string.please_Enter_General_Working_Days_For_Registered_custom), map.get("dateStart"), map.get("dateEnd")), Gravity.START);
                                        PrescriptionChronicDiseasesTimeHolder.getCheckBox(PrescriptionChronicDiseasesTimeHolder.this).toggle();
                                        GlobalFunctionUtil.getInstance().setISCHECKEDPROCESS(false);
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }).setNeutralButton(getContext().getString(R.string.cancel_Appointment), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                try{
                                    PrescriptionChronicDiseasesTimeHolder.getCheckBox(PrescriptionChronicDiseasesTimeHolder.this).toggle();
                                }catch (Exception e){
                                    e.printStackTrace();
                                }finally {
                                    GlobalFunctionUtil.getInstance().setISCHECKEDPROCESS(false);
                                }
                            }
                        })
                        .setCancelable(false).show();
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.setAlertDialogButton(getContext(), builder, null ,0);
            }catch(Exception e){
                e.printStackTrace();
            }
        }

        /**
         * Booking dialog opened when the checkbox is checked. It raises ISCHECKEDPROCESS for the
         * chain, so the toggle() calls on failure or cancel do not re-enter the checkbox listener.
         */
        private void setAlertConfirmDialog2(){
            try {
                GlobalFunctionUtil.getInstance().setISCHECKEDPROCESS(true);
                LayoutInflater layoutInflaterAndroid = LayoutInflater.from(getContext());
                View promptView = layoutInflaterAndroid.inflate(R.layout.widget_prescriptionchronicdiseas_textbox_2, null);

                final TextView title = promptView.findViewById(R.id.title);
                final TextView content = promptView.findViewById(R.id.content);

                // Only the title uses the period window; the booking itself is made for the
                // prescription's lonDate below, not for a date chosen in this dialog.
                final Map map = getLndExDate(getViewHolderPosition() + 1);
                title.setText(String.format(GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode().equals("TMH") ? getContext().getString(R.string.appointment_Can_Be_Booked_For_General_Working_Days_custom_TMH) : getContext().getString(R.string.appointment_Can_Be_Booked_For_General_Working_Days_custom), map.get("date"), map.get("dateStart"), map.get("dateEnd")));
                // When the code is not "TMH", the message is rendered from HTML, so the two
                // font-tag pairs colour the marked parts red and blue. The "TMH" case uses plain
                // text.
                content.setText(GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode().equals("TMH") ? getContext().getString(R.string.message_Get_Longterm_Reservation_custom_TMH) : Html.fromHtml(String.format(getContext().getString(R.string.message_Get_Longterm_Reservation_custom), "<font color='#FF0000'>","</font>" ,GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode().equals("TMH") ? getContext().getString(R.string.pharmacy) : getContext().getString(R.string.approval_office), "<font color='#00AEFF'>","</font>")));

                AlertDialog builder = new AlertDialog.Builder(getContext())
                        .setTitle(getContext().getString(R.string.app_name))
                        .setMessage(String.format(getContext().getString(R.string.slow_Signing_Order_Number_custom), ((LongTermMedicineDAO) getObjectList().get(0)).getLonLong(), String.valueOf(getViewHolderPosition() + 1)))
                        .setView(promptView)
                        .setPositiveButton(GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode().equals("TMH") ? getContext().getString(R.string.confirm_Appointment) : getContext().getString(R.string.confirm_Appointment_2), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Registrability is checked for today's date with the hospital
                                // code, not for the period dates. On success a "TMH" hospital goes
                                // straight to the reminder choice, while others first see the
                                // confirmation dialog; both pass lonDate as the registration date.
                                try{
                                    /*Check this date is registerable?*/
                                    if(GlobalFunctionUtil.getInstance().isRegisterableWithHospCode(GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode(), IBaseUtilManager.DATE_TIME_UTIL.getDate(new Date(), "yyyy/MM/dd"))){
                                        /* 系統將於您指定的開始提醒日期&時間向您進行用藥提醒：{提醒一次服藥}({開始提醒日期&時間})～({結束提醒日期&時間}) 是否開始提醒？*/
                                        if(GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode().equals("TMH")){
                                            reminderConfirmDialog(((LongTermMedicineDAO) getObjectList().get(0)).getLonDate());
                                        }else{
                                            confirmAlertConfirmDialog(((LongTermMedicineDAO) getObjectList().get(0)).getLonDate());
                                        }
                                    }else{
                                        /*掛號 日期必須為[{0}]至[{1}]的一般工作日。
                                        請輸入[{2}]格式進行掛號。*/
                                        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.editTextAlertDialog(getContext(), GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode().equals("TMH") ? getContext().getString(R.string.please_Enter_General_Working_Days_For_Registered_custom_2_TMH) : getContext().getString(R.string.please_Enter_General_Working_Days_For_Registered_custom_2), Gravity.START);
                                        // Not registerable today: the box is returned to unchecked
                                        // under the raised flag, then the flag is lowered.
                                        PrescriptionChronicDiseasesTimeHolder.getCheckBox(PrescriptionChronicDiseasesTimeHolder.this).toggle();
                                        GlobalFunctionUtil.getInstance().setISCHECKEDPROCESS(false);
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }).setNeutralButton(getContext().getString(R.string.cancel_Appointment), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                try{
                                    // Cancel unchecks the box without reaching the listener, and
                                    // the finally lowers the flag.
                                    PrescriptionChronicDiseasesTimeHolder.getCheckBox(PrescriptionChronicDiseasesTimeHolder.this).toggle();
                                }catch (Exception e){
                                    e.printStackTrace();
                                }finally {
                                    GlobalFunctionUtil.getInstance().setISCHECKEDPROCESS(false);
                                }
                            }
                        })
                        .setCancelable(false).show();

                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.setAlertDialogButton(getContext(), builder,null,0);
            }catch(Exception e){
                e.printStackTrace();
            }
        }

        /** 是否取消處方箋掛號?*/
        private void cancelAlertConfirmDialog(){
            // Unchecking is refused. The notice is shown, and the box is toggled back to checked
            // while the flag is up, so the listener does not treat this as a new booking. The
            // finally then lowers the flag.
            try {
                GlobalFunctionUtil.getInstance().setISCHECKEDPROCESS(true);
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.editTextAlertDialog(getContext(), getContext().getString(R.string.delete_Calendar_Note_For_Longterm_Reservation), Gravity.START);
                PrescriptionChronicDiseasesTimeHolder.getCheckBox(PrescriptionChronicDiseasesTimeHolder.this).toggle();
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                GlobalFunctionUtil.getInstance().setISCHECKEDPROCESS(false);
            }
        }

        /** 系統將於您指定的開始提醒日期&時間向您進行用藥提醒：{提醒一次服藥}({開始提醒日期&時間})～({結束提醒日期&時間})服藥{slowSign}，是否確定要進行掛號？*/
        private void confirmAlertConfirmDialog(final String date){
            // The callback's second argument decides: true continues to reminderConfirmDialog with
            // the same date; false unchecks the box and lowers the flag.
            try {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showAlertDialogWithCallBack(getContext(), null, getContext().getString(R.string.longterm_Reservation_Message), getContext().getString(R.string.confirm_to_Continue), DialogInterface.BUTTON_NEUTRAL, getContext().getString(R.string.msg_operation_cancel), new IDialogCallback() {
                    @Override
                    public void onCallback(Object o, Object o1) {
                        if((Boolean)o1){
                            reminderConfirmDialog(date);
                        }else{
                            try{
                                PrescriptionChronicDiseasesTimeHolder.getCheckBox(PrescriptionChronicDiseasesTimeHolder.this).toggle();
                            }catch (Exception e){
                                e.printStackTrace();
                            }finally {
                                GlobalFunctionUtil.getInstance().setISCHECKEDPROCESS(false);
                            }
                        }
                    }
                });
            }catch(Exception e){
                e.printStackTrace();
            }
        }

        /**
         * 系統將不再對您指定之開始提醒日期&時間為單位向您進行用藥提醒。
         * 請您依照單據說明進行服藥，若有服藥相關問題請詢問醫師或藥師。
         *
         * 系統將於您指定的開始提醒日期&時間向您進行用藥提醒：{提醒一次服藥}({開始提醒日期&時間})～({結束提醒日期&時間}) 是否開始提醒？*/
        private void reminderConfirmDialog(final String date){
            // Both answers book the reservation; the answer only decides whether an alarm is
            // scheduled. A true callback value books without an alarm, false books with one.
            try {
                String message;
                message = getContext().getString(R.string.longterm_Reservation_reminder_message_custom);
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showAlertDialogWithCallBack(getContext(), null, message, getContext().getString(R.string.confirm_stop_remind), DialogInterface.BUTTON_NEUTRAL, getContext().getString(R.string.confirm_start_remind), new IDialogCallback() {
                    @Override
                    public void onCallback(Object o, Object o1) {
                        if((Boolean)o1){
                            processPrescriptionRegister(false, date);
                        }else{
                            processPrescriptionRegister(true, date);
                        }
                    }
                });
            }catch(Exception e){
                e.printStackTrace();
            }
        }

        /**
         * @param isRegister whether to schedule the reminder alarm
         */
        private void processPrescriptionRegister(boolean isRegister, String date){
            try {
                // Local record of the booking. remindID is a fresh unique id only when an alarm is
                // requested, otherwise 0, and it is the key handed to the alarm service below.
                LongTermReservationDAO longTermDAO = new LongTermReservationDAO();
                longTermDAO.setDevice("Android");
                longTermDAO.setRemindID(isRegister == true ? IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.getUniqueIdForNotification() : 0);
                longTermDAO.setRemindIntv(4);
                // createDate records the current time with seconds. The reminder window is today
                // from 08:30 to 19:30, rebuilt from today's date string so that the current clock
                // time is replaced.
                longTermDAO.setCreateDate(IBaseUtilManager.DATE_TIME_UTIL.getDate(new Date(), "yyyy/MM/dd HH:mm:ss"));

                String dateFormat = "yyyy/MM/dd";
                String temp = IBaseUtilManager.DATE_TIME_UTIL.getDate(new Date(), dateFormat);
                longTermDAO.setRemindStartDate(IBaseUtilManager.DATE_TIME_UTIL.getDate(new Date(IBaseUtilManager.DATE_TIME_UTIL.getDateWithTime(temp, dateFormat, 8, 30, 0)), "yyyy/MM/dd HH:mm:ss"));
                longTermDAO.setRemindEndDate(IBaseUtilManager.DATE_TIME_UTIL.getDate(new Date(IBaseUtilManager.DATE_TIME_UTIL.getDateWithTime(temp, dateFormat, 19, 30, 0)), "yyyy/MM/dd HH:mm:ss"));
                // 1-based period number; onBindViewHolder compares it with position + 1 when
                // deciding whether a row is already booked.
                longTermDAO.setLongTermCount(getViewHolderPosition() + 1);
                // Inserted before the alarm is queued and the request is posted, so the record is
                // kept even if a later step throws.
                IBaseUtilManager.SQ_LITE_MANAGER_UTIL.insert(longTermDAO);

                // The isRegister parameter shadows the adapter's field of the same name; here it
                // means only whether an alarm is wanted.
                if(isRegister){
                    // The alarm service receives the remindID, marked as a first alarm and not a
                    // cancellation.
                    Intent workIntent = new Intent();
                    workIntent.putExtra("getRemindID", longTermDAO.getRemindID());
                    workIntent.putExtra("isCancelAlert", false);
                    workIntent.putExtra("isFirstAlarm", true);
                    workIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    LongTermReservationAlarmService.enqueueWork(getContext(), workIntent);
                }
                /*center server longterm reservation api request*/
                Map map = new HashMap();
                // Request for the central long-term reservation call. RegisteredDate is the
                // booking date at 08:30, and remark carries the local record as JSON.
                map.put("isEdit", false);    /**新增*/
                map.put("ChartNo", ((LongTermMedicineDAO) getObjectList().get(0)).getCHART());         		 /**病歷號*/
                map.put("RegisteredDate", IBaseUtilManager.DATE_TIME_UTIL.getDate(new Date(IBaseUtilManager.DATE_TIME_UTIL.getDateWithTime(date, "yyyy/MM/dd", 8, 30, 0)), "yyyy/MM/dd HH:mm:ss"));
                map.put("LongTermCode", ((LongTermMedicineDAO) getObjectList().get(0)).getLonLong());          /**處方箋號碼*/
                map.put("remark", IBaseUtilManager.PARSER_UTIL.getJson(longTermDAO));
                map.put("callBack", TAG);      // get call back
                // The row's label and checkbox views are passed along so the receiving task can
                // reach this row's controls.
                map.put("text_checkBox", text_checkBox);
                map.put("checkbox", btn_checkbox);

                // Family-member mode identifies the patient by the selected family entry's id. The
                // other path sends the "MacAddress" preference value as NotifyUserPk, together
                // with the prescription's IDNO.
                if(GlobalFunctionUtil.getInstance().isMemberInfo() && GlobalFunctionUtil.getInstance().isMemberGetCalendarType()){
                    map.put("FamilyId", GlobalFunctionUtil.getInstance().getMEMBERINFODAOLIST().get(GlobalFunctionUtil.getInstance().getMEMBERINFO_FAMILIES_SELECT()).getFamilies_id());          /**FamilyId*/
                    EventBus.getDefault().post(new GeneralEvent(map), "memberCallLongTermReservationAsyncTask");//refresh
                }else{
                    map.put("NotifyUserPk", IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("MacAddress", ""));     /**用戶id*/
                    map.put("IdCard", ((LongTermMedicineDAO) getObjectList().get(0)).getIDNO());          /**身分證號*/
                    EventBus.getDefault().post(new GeneralEvent(map), "memberCallLongTermReservationForVisitorsAsyncTask");//refresh
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        /**
         * get 處方textview
         * @return
         */
        public static FontFitTextView getContentText(PrescriptionChronicDiseasesTimeHolder holder){
            // Static accessors taking the holder explicitly; onBindViewHolder reaches each child
            // view through them after casting the generic holder.
            return holder.text_content;
        }

        /**
         * get 已完成textview
         * @return
         */
        public static TextView getFinishedText(PrescriptionChronicDiseasesTimeHolder holder){
            return holder.text_finished;
        }

        /**
         * get 尚未進入可掛號日期
         * @return
         */
        public static TextView getNotYetText(PrescriptionChronicDiseasesTimeHolder holder){
            return holder.text_notyet;
        }

        /**
         * get checkbox content layout
         * @return
         */
        public static RelativeLayout getCheckboxLayout(PrescriptionChronicDiseasesTimeHolder holder){
            return holder.layout_checkbox;
        }

        /**
         * get switch content layout
         * @return
         */
        public static RelativeLayout getSwitchLayout(PrescriptionChronicDiseasesTimeHolder holder){
            return holder.layout_switch;
        }

        /**
         * get layout
         * @return
         */
        public static RelativeLayout getAdapterLayout(PrescriptionChronicDiseasesTimeHolder holder){
            return holder.adapter_prescriptionchronicdiseasestime;
        }

        /**
         * getswitch textview
         * @return
         */
        public static TextView getSwitchText(PrescriptionChronicDiseasesTimeHolder holder){
            return holder.text_switch;
        }

        /**
         * getcheckbox textview
         * @return
         */
        public static TextView getCheckBoxText(PrescriptionChronicDiseasesTimeHolder holder){
            return holder.text_checkBox;
        }

        /**
         * getswitch
         * @return
         */
        public static SwitchCompat getSwitch(PrescriptionChronicDiseasesTimeHolder holder){
            return holder.btn_switch;
        }

        /**
         * getcheckbox
         * @return
         */
        public static AppCompatCheckBox getCheckBox(PrescriptionChronicDiseasesTimeHolder holder){
            return holder.btn_checkbox;
        }

        /**
         * 新增記事行事曆
         * @param eventDate1 記事日期
         * @param eventDate2 開始提醒日期
         * @param eventDate3 結束提醒日期
         */
        private void insertCalendarData(long eventDate1, long eventDate2, long eventDate3){
            // Writes the event with the formatted prescription number as title and the row's
            // content text as description; binding and switch-off later match on exactly these
            // two. The hospital name from the stored hospital data is passed as well.
            try {
                JSONObject jsonObject = IBaseUtilManager.CALENDAR_CONTENT_UTIL.insertEvent2(Integer.parseInt(IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("calID", "")), String.format(getContext().getString(R.string.prescription_number_custom), ((LongTermMedicineDAO) getObjectList().get(0)).getLonLong()), text_content.getText().toString(), GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getName(),eventDate1, eventDate2, eventDate3);
                // In family-member mode the returned event JSON is also posted as a background
                // insert (status 0).
                if(GlobalFunctionUtil.getInstance().isMemberInfo() && GlobalFunctionUtil.getInstance().isMemberGetCalendarType()){
                    Map map = new HashMap();
                    map.put("eCalendarType", ECalendarType.type_3);
                    map.put("request", jsonObject);         //call api need param
                    map.put("status", 0);            // call event status: 0 = insert, 1 = delete
                    map.put("isEdited", false);
                    map.put("isBackGround", true);
                    map.put("isMultiProcessing", false);
                    map.put("callBack", TAG);      // get call back
                    EventBus.getDefault().post(new GeneralEvent(map), "memberEditCalendarEventAsyncTask");
                }
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                // Ends the reminder dialog's hold on the flag even when the insert throws.
                GlobalFunctionUtil.getInstance().setISSWITCHPROCESS(false);
            }
        }

        /**
         * date range of the given (1-based) dispensing period
         * @return map with "dateStart", "dateEnd" and "date", or null on error
         */
        private Map getLndExDate(int period){
            // Starts as null so that any parse failure returns null. Callers read the "date",
            // "dateStart" and "dateEnd" values as yyyy/MM/dd strings.
            Map map = null;
            try {
                int day;
                // Offset of the period's last day from lonDate: lonLday × period − 1. With lonLday
                // "28", period 1 gives 27 and period 2 gives 55; period 0 gives 0.
                if(period != 0){
                    day = (Integer.parseInt(((LongTermMedicineDAO) getObjectList().get(0)).getLonLday()) * period) - 1;
                }else{
                    day = Integer.parseInt(((LongTermMedicineDAO) getObjectList().get(0)).getLonLday()) * period;
                }

                // lonDate normalised to yyyy/MM/dd, the format every caller parses.
                String date = IBaseUtilManager.DATE_TIME_UTIL.getDate(((LongTermMedicineDAO) getObjectList().get(0)).getLonDate(), "yyyy/MM/dd", "yyyy/MM/dd");
                map = new HashMap();
                // The start lies 6 before the end. With lonLday "28", period 1 starts at offset 21
                // (−6 + 27) and ends at offset 27 from lonDate. The inner shift by 0 in dateEnd
                // leaves the date unchanged.
                map.put("dateStart", IBaseUtilManager.DATE_TIME_UTIL.getDate(IBaseUtilManager.DATE_TIME_UTIL.getDateBeforeOrAfter(IBaseUtilManager.DATE_TIME_UTIL.getDateBeforeOrAfter(IBaseUtilManager.DATE_TIME_UTIL.getDate(date, "yyyy/MM/dd"), -6), day), "yyyy/MM/dd"));
                map.put("dateEnd", IBaseUtilManager.DATE_TIME_UTIL.getDate(IBaseUtilManager.DATE_TIME_UTIL.getDateBeforeOrAfter(IBaseUtilManager.DATE_TIME_UTIL.getDateBeforeOrAfter(IBaseUtilManager.DATE_TIME_UTIL.getDate(date, "yyyy/MM/dd"), 0), day), "yyyy/MM/dd"));
                // "date" is lonDate itself for period 1 and for any period without stored dates.
                map.put("date", date);
                // Periods 2 and 3 prefer dates stored on the prescription (yyyy/MM/dd HH:mm:ss,
                // cut to the day). When a stored end exists it also becomes "date". Periods above
                // 3 always use the computed window.
                if (period == 2) {
                    if (((LongTermMedicineDAO) getObjectList().get(0)).getLndExsdt2() != null) {
                        map.put("dateStart", IBaseUtilManager.DATE_TIME_UTIL.getDate(((LongTermMedicineDAO) getObjectList().get(0)).getLndExsdt2(), "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd"));
                    }
                    if (((LongTermMedicineDAO) getObjectList().get(0)).getLndExedt2() != null) {
                        map.put("dateEnd", IBaseUtilManager.DATE_TIME_UTIL.getDate(((LongTermMedicineDAO) getObjectList().get(0)).getLndExedt2(), "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd"));
                        map.put("date", map.get("dateEnd"));
                    }
                } else if (period == 3) {
                    if (((LongTermMedicineDAO) getObjectList().get(0)).getLndExsdt3() != null) {
                        map.put("dateStart", IBaseUtilManager.DATE_TIME_UTIL.getDate(((LongTermMedicineDAO) getObjectList().get(0)).getLndExsdt3(), "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd"));
                    }
                    if (((LongTermMedicineDAO) getObjectList().get(0)).getLndExedt3() != null) {
                        map.put("dateEnd", IBaseUtilManager.DATE_TIME_UTIL.getDate(((LongTermMedicineDAO) getObjectList().get(0)).getLndExedt3(), "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd"));
                        map.put("date", map.get("dateEnd"));
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
                // Any parse failure discards the partial results and returns null.
                map = null;
            }
            return map;
        }

        /**
         * Used during binding to attach a fresh switch listener tied to this holder.
         */
        public static CompoundButton.OnCheckedChangeListener getSwitchCheckedChangeListener(PrescriptionChronicDiseasesTimeHolder holder){
            return holder.onCheckedChangeListener_switch();
        }

        /**
         * Static setter the switch listener uses to record or clear the event id.
         */
        public static void setEventID(PrescriptionChronicDiseasesTimeHolder holder,String eventID){
            holder.eventID = eventID;
        }

        /**
         * Checkbox counterpart of getSwitchCheckedChangeListener, used during binding in register
         * mode.
         */
        public static CompoundButton.OnCheckedChangeListener getCheckboxCheckedChangeListener(PrescriptionChronicDiseasesTimeHolder holder){
            return holder.onCheckedChangeListener_checkbox();
        }
    }
    /**
     * Defaults to true, but the constructor always assigns it; it is read only in
     * onBindViewHolder.
     */
    private boolean isRegister = true;
}
