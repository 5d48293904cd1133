/*
 * Shows one card per long-term reservation record: a title with the reservation code and count,
 * the hospital name, the creation date, and a status row holding either the failure reason or a
 * pick-up note. A checkbox appears only for records with a nonzero remind ID, created on Android,
 * whose reminder end time is not before now. Unchecking it opens a confirmation dialog. Confirming
 * cancels the alarm through LongTermReservationAlarmService, zeroes the remind ID on the record
 * and inside its JSON remark, and posts an edit request on EventBus; declining re-checks the box.
 * The record list is the same object that the outer grouping adapter's holder clears and refills
 * on each bind.
 */
package com.zalvoza.showintelligenthealthapp.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvoza.baseKit.adapter.CustomBaseRecyclerViewAdapter;
import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.interfacePackage.IDialogCallback;
import com.zalvoza.baseKit.util.DateTimeUtil;
import com.zalvoza.baseKit.widget.FontFitTextView;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.dao.LongTermReservationDAO;
import com.zalvoza.showintelligenthealthapp.enumPackage.EHospitalInfo;
import com.zalvoza.showintelligenthealthapp.enumPackage.ELongTermReservation;
import com.zalvoza.showintelligenthealthapp.service.LongTermReservationAlarmService;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 慢簽調劑預約內容 adapter
 * <p>
 * interface:
 * <p>
 * PrescriptionChronicDiseasesRegisterContentHolder 內容
 * <p>
 * {@link #onBindViewHolder(RecyclerView.ViewHolder, int)}
 * {@link #onCreateViewHolder(ViewGroup, int)}
 */
public class PrescriptionChronicDiseasesRegisterContentRecyclerViewAdapter extends CustomBaseRecyclerViewAdapter {

    // 設定 建構子
    public PrescriptionChronicDiseasesRegisterContentRecyclerViewAdapter(Context context, List<LongTermReservationDAO> longTermReservationDAOList) {
        // The list must hold only LongTermReservationDAO items, because every read casts to that
        // type; the context supplies the strings, the dialog and the alarm service.
        this.setContext(context);
        this.setObjectList(longTermReservationDAOList);
    }

    /**
     * Every field re-reads the record at position from the list, so the row shows whatever the
     * shared list holds when this bind runs.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        try {
            // With a null or empty list nothing is set, and a recycled holder keeps its old text.
            // When the checkbox is shown it is set checked before this bind's listener is
            // attached; a recycled holder may still carry an earlier listener, but that listener
            // only reacts to unchecking, so no dialog opens.
            if (getObjectList() != null && getObjectList().size() > 0) {
                ((PrescriptionChronicDiseasesRegisterContentHolder) holder).getTitle().setText(String.format(getContext().getString(R.string.slow_Signing_Order_Number_custom), ((LongTermReservationDAO)this.getObjectList().get(position)).getLongTermCode(), String.valueOf(((LongTermReservationDAO)this.getObjectList().get(position)).getLongTermCount())));
                ((PrescriptionChronicDiseasesRegisterContentHolder) holder).getTextHospital().setText(getContext().getString(EHospitalInfo.getEnum(((LongTermReservationDAO)this.getObjectList().get(position)).getHospitalCode()).getName()));
                ((PrescriptionChronicDiseasesRegisterContentHolder) holder).getTextRegistered().setText(((LongTermReservationDAO)this.getObjectList().get(position)).getCreateDate());
                // Fail status: the fail code is parsed as an integer and mapped to a message
                // resource, and a null code leaves the text empty. Any other status: Success shows
                // a pick-up note, using a separate string when the hospital data code is TMH, and
                // every other status shows empty text.
                if (((LongTermReservationDAO)this.getObjectList().get(position)).getData_status().equals(ELongTermReservation.ELongTermReservationStatus.Fail.getMessage())) {
                    ((PrescriptionChronicDiseasesRegisterContentHolder) holder).getTitleGetDrugCode().setText(getContext().getString(R.string.reason_for_failure));
                    ((PrescriptionChronicDiseasesRegisterContentHolder) holder).getTextGetDrugCode().setText(((LongTermReservationDAO)this.getObjectList().get(position)).getFailCode() != null ? getContext().getString(ELongTermReservation.ELongTermReservationFailCode.getEnum(Integer.parseInt(((LongTermReservationDAO)this.getObjectList().get(position)).getFailCode())).getMessage()) : "");
                } else {
                    ((PrescriptionChronicDiseasesRegisterContentHolder) holder).getTitleGetDrugCode().setText(getContext().getString(R.string.pick_up_number));
                    ((PrescriptionChronicDiseasesRegisterContentHolder) holder).getTextGetDrugCode().setText(((LongTermReservationDAO)this.getObjectList().get(position)).getData_status().equals(ELongTermReservation.ELongTermReservationStatus.Success.getMessage()) ? GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode().equals("TMH") ? getContext().getString(R.string.note_LongTerm_Reservation_Status_Success_TMH) : getContext().getString(R.string.note_LongTerm_Reservation_Status_Success) : "");
                }

                // 有提醒、由 Android 建立且提醒尚未結束時才顯示 checkbox
                if (((LongTermReservationDAO)this.getObjectList().get(position)).getRemindID() != 0
                        && ((LongTermReservationDAO)this.getObjectList().get(position)).getDevice() != null && ((LongTermReservationDAO)this.getObjectList().get(position)).getDevice().equals("Android")
                        && ((LongTermReservationDAO)this.getObjectList().get(position)).getRemindEndDate() != null && IBaseUtilManager.DATE_TIME_UTIL.isDateOneBiggerAndEqual(((LongTermReservationDAO)this.getObjectList().get(position)).getRemindEndDate(), DateTimeUtil.getInstance().getTodayDate("yyyy/MM/dd HH:mm:ss"), "yyyy/MM/dd HH:mm:ss")) {
                    ((PrescriptionChronicDiseasesRegisterContentHolder) holder).getCheckbox().setVisibility(View.VISIBLE);
                    ((PrescriptionChronicDiseasesRegisterContentHolder) holder).getCheckbox().setChecked(true);
                    ((PrescriptionChronicDiseasesRegisterContentHolder) holder).getCheckbox().setOnCheckedChangeListener(((PrescriptionChronicDiseasesRegisterContentHolder) holder).getOnCheckedChangeListener());
                } else {
                    ((PrescriptionChronicDiseasesRegisterContentHolder) holder).getCheckbox().setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // A null status, a non-numeric fail code or a failed cast stops the binding of this
            // row partway, leaving the remaining views as they were; the error is only printed.
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        super.onCreateViewHolder(parent, viewType);
        try {
            // attachToRoot is false because RecyclerView adds the item view itself; if inflation
            // throws, null is returned below.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_prescriptionchronicdiseasesregistercontent, parent, false);
            return new PrescriptionChronicDiseasesRegisterContentHolder(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Caches the card's views and runs the reminder-cancel flow, reading its record from the outer
     * adapter's list at the holder's position.
     */
    public class PrescriptionChronicDiseasesRegisterContentHolder extends CustomBaseRecyclerViewAdapter.ViewHolder{
        private CardView adapter_prescriptionchronicdiseasesregistercontent;
        private FontFitTextView title;
        private FontFitTextView title_getDrugCode;
        private TextView text_hospital;
        private TextView text_registered;
        private TextView text_getDrugCode;
        private AppCompatCheckBox checkbox;

        /**
         * Each view is looked up once; an exception is printed and leaves the later fields null.
         */
        private PrescriptionChronicDiseasesRegisterContentHolder(View itemView) {
            super(itemView);
            try {
                adapter_prescriptionchronicdiseasesregistercontent = (CardView) itemView.findViewById(R.id.adapter_prescriptionchronicdiseasesregistercontent);
                title = (FontFitTextView) itemView.findViewById(R.id.title);
                title_getDrugCode = (FontFitTextView) itemView.findViewById(R.id.title_getDrugCode);
                text_hospital = (TextView) itemView.findViewById(R.id.text_hospital);
                text_registered = (TextView) itemView.findViewById(R.id.text_registered);
                text_getDrugCode = (TextView) itemView.findViewById(R.id.text_getDrugCode);
                checkbox = (AppCompatCheckBox) itemView.findViewById(R.id.checkbox);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private AppCompatCheckBox getCheckbox() {
            return checkbox;
        }

        private FontFitTextView getTitleGetDrugCode() {
            return title_getDrugCode;
        }


        private FontFitTextView getTitle() {
            return title;
        }


        public TextView getTextHospital() {
            return text_hospital;
        }


        public TextView getTextRegistered() {
            return text_registered;
        }

        private TextView getTextGetDrugCode() {
            return text_getDrugCode;
        }


        /**
         * The callback's second argument is treated as a Boolean: true confirms and deletes the
         * reminder, false re-checks the box with toggle. Re-checking fires the change listener
         * with isChecked true, which does nothing, so declining does not reopen the dialog.
         */
        private void showAlertDialog() {
            try {
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showAlertDialogWithCallBack(
                        getContext(),
                        null,
                        getContext().getString(R.string.cancel_reminder_Longterm_Reservation),
                        getContext().getString(R.string.msg_cancel_confirm),
                        DialogInterface.BUTTON_NEUTRAL,
                        getContext().getString(R.string.msg_mistaken_no_change),
                        new IDialogCallback() {
                            @Override
                            public void onCallback(Object contentObject, Object number) {
                                if ((Boolean) number) {
                                    deleteRemindData();
                                } else {
                                    // 取消時把 checkbox 切回原狀
                                    getCheckbox().toggle();
                                }
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * The record is looked up when the dialog is confirmed, using the holder's position at
         * that moment rather than at bind time.
         */
        private void deleteRemindData() {
            try {
                // remindId情況
                LongTermReservationDAO longTermReservationDAO = ((LongTermReservationDAO)PrescriptionChronicDiseasesRegisterContentRecyclerViewAdapter.this.getObjectList().get(getViewHolderPosition()));
                // 取消提醒服務鬧鐘
                Intent intent = new Intent();
                // The remind ID is read for the alarm cancel before it is zeroed further down;
                // reversing that order would send 0 instead of the alarm's ID.
                intent.putExtra("getRemindID", longTermReservationDAO.getRemindID());
                intent.putExtra("isCancelAlert", true);
                intent.putExtra("isFirstAlarm", false);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                LongTermReservationAlarmService.enqueueWork(getContext(), intent);

                // 清除 remark 內的 remindID
                LongTermReservationDAO longTermReservationDAO_remark = IBaseUtilManager.PARSER_UTIL.getResponse(LongTermReservationDAO.class, longTermReservationDAO.getRemark());
                // The remark holds a JSON copy of the record with its own remindID; it is parsed,
                // zeroed and serialized back so the stored remark and the record agree.
                longTermReservationDAO_remark.setRemindID(0);
                longTermReservationDAO.setRemark(IBaseUtilManager.PARSER_UTIL.getJson(longTermReservationDAO_remark));

                // Zeroing the in-memory record makes the next bind of this row hide the checkbox,
                // since binding requires a nonzero remind ID.
                longTermReservationDAO.setRemindID(0);
                // The event carries isEdit true, the edited record and this adapter's TAG as
                // callBack for the subscriber that performs the edit.
                HashMap<String , Object> map = new HashMap<>();
                map.put("isEdit", true);
                map.put("longTermReservationDAO", longTermReservationDAO);
                map.put("callBack" , TAG);
                // A member with the calendar type flag sends the selected family's ID under one
                // event tag. Everyone else goes through the visitor tag, with the stored
                // MacAddress preference (empty if unset) as NotifyUserPk and the record's ID card.
                if (GlobalFunctionUtil.getInstance().isMemberInfo() && GlobalFunctionUtil.getInstance().isMemberGetCalendarType()) {
                    map.put("FamilyId", GlobalFunctionUtil.getInstance().getMEMBERINFODAOLIST().get(GlobalFunctionUtil.getInstance().getMEMBERINFO_FAMILIES_SELECT()).getFamilies_id());
                    EventBus.getDefault().post(new GeneralEvent(map), "memberCallLongTermReservationAsyncTask");
                } else {
                    map.put("NotifyUserPk", IBaseUtilManager.SECURITY_SHARED_PREFERENCE_UTIL.getString("MacAddress", ""));
                    map.put("IdCard", longTermReservationDAO.getIdCard());
                    EventBus.getDefault().post(new GeneralEvent(map), "memberCallLongTermReservationForVisitorsAsyncTask");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * A new listener is created on each call, and binding attaches one every time the checkbox
         * is shown; only unchecking triggers the dialog.
         */
        private CompoundButton.OnCheckedChangeListener getOnCheckedChangeListener() {
            return new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // 取消勾選時詢問是否取消提醒
                    if (!isChecked) {
                        try {
                            showAlertDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
        }
    }

}
