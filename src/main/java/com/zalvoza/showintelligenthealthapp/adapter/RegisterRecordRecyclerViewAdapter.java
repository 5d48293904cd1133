/*
 * Lists a patient's registrations as cards showing the date, department, doctor or dietitian line,
 * clinic and session, and registration number, with an optional action button. The adapter's flag
 * decides whether that button shows and which card background is used. Its RecordBtnEvent value
 * decides the button image and what tapping the button does. Each holder wires two click handlers:
 * tapping the card hands the item to the adapter's OnItemClickListener, and tapping the button
 * either confirms a cancellation and posts a RecordBtnEvent on the EventBus or shows the item's
 * message. Both handlers look up items by the holder's current position when they fire.
 */
package com.zalvoza.showintelligenthealthapp.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvoza.baseKit.adapter.CustomBaseRecyclerViewAdapter;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.interfacePackage.IDialogCallback;
import com.zalvoza.baseKit.widget.OnMultiClickListener;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.dao.GetPatientRegistListDAO;
import com.zalvoza.showintelligenthealthapp.event.RecordBtnEvent;

import java.util.Date;
import java.util.List;

import org.simple.eventbus.EventBus;

public class RegisterRecordRecyclerViewAdapter extends CustomBaseRecyclerViewAdapter {
    //region Event
    private RecordBtnEvent.ERecordBtnEvent event;
    /**
     * When false the button is hidden and the alternate card background is used.
     */
    private boolean isRegisterBtn = false;
    //endregion

    //region interface
    private OnItemClickListener onItemClickListener;
    /**
     * Receives the list item of a tapped card; while no listener is set, card taps do nothing.
     */
    public  interface OnItemClickListener {
        void onItemClick(Object object);
    }
    //endregion

    public RegisterRecordRecyclerViewAdapter(Context context, List<?> objList, boolean isRegisterBtn, RecordBtnEvent.ERecordBtnEvent event){
        super();
        setContext(context);
        setObjectList(objList);
        this.event = event;
        this.isRegisterBtn = isRegisterBtn;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        try {
            // Text fields are filled only for a non-empty list; the button section below runs on
            // every bind regardless.
            if(getObjectList() != null && getObjectList().size() > 0) {
                // REG_DATE is parsed with pattern yyyyMMdd and split into year, month and day
                // strings. The month goes through removeZeroAtFirstPos before being placed in
                // res_month_custom, while the day keeps both digits.
                Date regdate = IBaseUtilManager.DATE_TIME_UTIL.convertToADDate(((GetPatientRegistListDAO)getObjectList().get(position)).getREG_DATE(), "yyyyMMdd");
                String year = IBaseUtilManager.DATE_TIME_UTIL.getDate(regdate, "yyyy");

                String month = IBaseUtilManager.DATE_TIME_UTIL.getDate(regdate, "MM");
                month = IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.removeZeroAtFirstPos(month);

                String day = IBaseUtilManager.DATE_TIME_UTIL.getDate(regdate, "dd");

                RegisterRecordHolder.getYear(((RegisterRecordHolder)holder)).setText(year);
                RegisterRecordHolder.getMonth(((RegisterRecordHolder)holder)).setText(String.format(getContext().getString(R.string.res_month_custom), month));
                RegisterRecordHolder.getDay(((RegisterRecordHolder)holder)).setText(day);
                // The department name is shown as given. For the doctor line, a null REG_DEPT or
                // DOCTNAME gives empty text. Otherwise REG_DEPT equal to FL ignoring case picks
                // dietitian_custom, checked first so it wins over any name match. A doctor name
                // containing AZ, BNT, MODERNA or 莫德納 picks the literal %s 疫苗專診 format, and any
                // other name uses doctor_custom, each filled with the doctor name; a BNT name
                // under a non-FL department shows the name followed by 疫苗專診.
                RegisterRecordHolder.getDeptName(((RegisterRecordHolder)holder)).setText(((GetPatientRegistListDAO)getObjectList().get(position)).getDEPTNAME());

                //region regDept == FL => doctorName changed to 營養師
                //如果說掛號科別為FL, 則醫師位置改為顯示營養師
                RegisterRecordHolder.getDoctorName(((RegisterRecordHolder)holder)).setText(
                        ((((GetPatientRegistListDAO) getObjectList().get(position)).getREG_DEPT()) != null && ((GetPatientRegistListDAO) getObjectList().get(position)).getDOCTNAME() != null) ?
                            String.format((((GetPatientRegistListDAO) getObjectList().get(position)).getREG_DEPT()).toUpperCase().equals("FL") ? //如果說科別為FL, 則改為營養師欄位
                                    getContext().getString(R.string.dietitian_custom) :

                                         ((((GetPatientRegistListDAO) getObjectList().get(position)).getDOCTNAME()).toUpperCase().contains("AZ") ||//其他疫苗*2(AZ, 莫德納, BNT)
                                          (((GetPatientRegistListDAO) getObjectList().get(position)).getDOCTNAME()).toUpperCase().contains("BNT") ||
                                          (((GetPatientRegistListDAO) getObjectList().get(position)).getDOCTNAME()).toUpperCase().contains("MODERNA") ||
                                          (((GetPatientRegistListDAO) getObjectList().get(position)).getDOCTNAME()).toUpperCase().contains("莫德納")) ?
                                              "%s 疫苗專診"
                                            :
                                          getContext().getString(R.string.doctor_custom), //一般狀況醫師欄位
                             ((GetPatientRegistListDAO) getObjectList().get(position)).getDOCTNAME()) : "");
                //endregion

                RegisterRecordHolder.getLocation(((RegisterRecordHolder)holder)).setText(String.format(getContext().getString(R.string.visit_clinic_with_noon_custom),
                        ((GetPatientRegistListDAO)getObjectList().get(position)).getREG_SECT(),
                        IBaseUtilManager.DATE_TIME_UTIL.getNoonString(((GetPatientRegistListDAO)getObjectList().get(position)).getREG_NOON())));

                // The location line above joins REG_SECT with the session text from
                // getNoonString(REG_NOON); the registration number is shown as returned.
                RegisterRecordHolder.getRegisterNum(((RegisterRecordHolder)holder)).setText(((GetPatientRegistListDAO)getObjectList().get(position)).getREGNO());
            }

            //region register btn display
            if(isRegisterBtn)
            {
                // Both branches set background and visibility, so a recycled holder never keeps
                // the other mode's look.
                RegisterRecordHolder.getLayoutContent(((RegisterRecordHolder)holder)).setBackgroundResource(R.mipmap.ic_register_record_block);
                RegisterRecordHolder.getRegisterBtn(((RegisterRecordHolder)holder)).setVisibility(View.VISIBLE);
            }
            else{
                RegisterRecordHolder.getLayoutContent(((RegisterRecordHolder)holder)).setBackgroundResource(R.mipmap.ic_register_record_block_2);
                //<-- not need Register, Cancel btn -->
                RegisterRecordHolder.getRegisterBtn(((RegisterRecordHolder)holder)).setVisibility(View.GONE);
            }

            // Only RegisterCancel and RegisterAgain set an image; for any other value, including
            // null, the button keeps whatever image it already had.
            if(event != null &&
               event == RecordBtnEvent.ERecordBtnEvent.RegisterCancel)
            {
                //cancel btn
                RegisterRecordHolder.getRegisterBtn(((RegisterRecordHolder)holder)).setImageResource(R.mipmap.ic_register_cancel);
            }
            else if(event != null &&
                    event == RecordBtnEvent.ERecordBtnEvent.RegisterAgain)
            {
                //register again btn
                RegisterRecordHolder.getRegisterBtn(((RegisterRecordHolder)holder)).setImageResource(R.mipmap.ic_register_again);
            }
            //endregion
        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates adapter_register_record without attaching it to the parent; if this throws, the
        // exception is printed and null is returned.
        super.onCreateViewHolder(parent, viewType);
        try {
            return new RegisterRecordHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_register_record, parent, false));
        }catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Inner holder so its click handlers can read the adapter's list, event and listener; the
     * static getters let onBindViewHolder reach its private views.
     */
    public class RegisterRecordHolder extends CustomBaseRecyclerViewAdapter.ViewHolder {
        private RelativeLayout layout_content;
        private TextView year;
        private TextView month;
        private TextView day;
        private TextView deptName;
        private TextView doctorName;
        private TextView location;
        private TextView registerNum;

        //button
        private ImageView registerBtn;

        /**
         * The listener fields below are initialised before this constructor body runs, so they are
         * already set when attached here. If any lookup or attachment throws, the remaining views
         * stay null and the exception is only printed.
         */
        private RegisterRecordHolder(View v){
            super(v);
            try {
                layout_content = v.findViewById(R.id.layout_content);
                year = v.findViewById(R.id.txtYear);
                month = v.findViewById(R.id.txtMonth);
                day = v.findViewById(R.id.txtDay);
                deptName = v.findViewById(R.id.txtDeptName);
                doctorName = v.findViewById(R.id.txtDoctorName);
                location = v.findViewById(R.id.txtLocation);
                registerNum = v.findViewById(R.id.txtRegisterNum);

                //button
                registerBtn = v.findViewById(R.id.btnRegister);

                layout_content.setOnClickListener(onMultiClickListener);

                registerBtn.setOnClickListener(onMultiClickListener_registerBtn);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        public static TextView getYear(RegisterRecordHolder holder){
            return holder.year;
        }

        public static TextView getMonth(RegisterRecordHolder holder){
            return holder.month;
        }

        public static TextView getDay(RegisterRecordHolder holder){
            return holder.day;
        }

        public static TextView getDeptName(RegisterRecordHolder holder){
            return holder.deptName;
        }

        public static TextView getDoctorName(RegisterRecordHolder holder){
            return holder.doctorName;
        }

        public static TextView getLocation(RegisterRecordHolder holder){
            return holder.location;
        }

        public static TextView getRegisterNum(RegisterRecordHolder holder){
            return holder.registerNum;
        }

        public static RelativeLayout getLayoutContent(RegisterRecordHolder holder){
            return holder.layout_content;
        }

        public static ImageView getRegisterBtn(RegisterRecordHolder holder){
            return holder.registerBtn;
        }

        /**
         * Card tap: passes the item at the holder's current position to the adapter's listener, or
         * does nothing when none is set; an out-of-range position lands in the catch.
         */
        private OnMultiClickListener onMultiClickListener = new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                try {
                    if (getOnItemClickListener(RegisterRecordRecyclerViewAdapter.this) != null) {
                        getOnItemClickListener(RegisterRecordRecyclerViewAdapter.this).onItemClick(getObjectList().get(RegisterRecordHolder.this.getViewHolderPosition()));
                    }
                }catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };

        /**
         * Button tap. A cancellation needs the adapter's event to be RegisterCancel, the item's
         * isLrrevocable() to be false, and the user to confirm. Every other case, including any
         * RegisterAgain tap, only shows the item's LrrevocableMessage when it is non-null, and
         * otherwise does nothing.
         */
        private OnMultiClickListener onMultiClickListener_registerBtn = new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                try {
                    //cancel register, 可取消掛號
                    if (getEvent(RegisterRecordRecyclerViewAdapter.this) == RecordBtnEvent.ERecordBtnEvent.RegisterCancel
                            && !((GetPatientRegistListDAO) getObjectList().get(RegisterRecordHolder.this.getViewHolderPosition())).isLrrevocable()) {
                        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.showAlertDialogWithCallBack(getContext(),
                                null, getContext().getString(R.string.cancel_the_registration),
                                getContext().getString(R.string.msg_cancel_confirm), DialogInterface.BUTTON_NEUTRAL,
                                getContext().getString(R.string.msg_mistaken_no_change), new IDialogCallback() {
                                    @Override
                                    public void onCallback(Object o, Object o1) {
                                        // Only true posts a RecordBtnEvent carrying the adapter's
                                        // event and the item at the holder's position at callback
                                        // time, tagged clickRecordBtnEvent.
                                        boolean isYes = (boolean) o1;
                                        if (isYes) {
                                            EventBus.getDefault().post(new RecordBtnEvent(getEvent(RegisterRecordRecyclerViewAdapter.this), (GetPatientRegistListDAO) getObjectList().get(RegisterRecordHolder.this.getViewHolderPosition())), "clickRecordBtnEvent");
                                        }
                                    }
                                });
                    }
                    //otherwise show the item's message, if any
                    else if (((GetPatientRegistListDAO) getObjectList().get(RegisterRecordHolder.this.getViewHolderPosition())).getLrrevocableMessage() != null) {
                        // Shows the message in a dialog with the text centred both horizontally
                        // and vertically.
                        IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.editTextAlertDialog(getContext(), ((GetPatientRegistListDAO) getObjectList().get(RegisterRecordHolder.this.getViewHolderPosition())).getLrrevocableMessage(), Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                    }

                }catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };

    }

    /**
     * Replaces any earlier listener; passing null makes card taps do nothing.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Static accessors through which the holder's click handlers read the adapter's private
     * listener and event.
     */
    public static OnItemClickListener getOnItemClickListener(RegisterRecordRecyclerViewAdapter adapter){
        return adapter.onItemClickListener;
    }

    public static RecordBtnEvent.ERecordBtnEvent getEvent(RegisterRecordRecyclerViewAdapter adapter){
        return adapter.event;
    }
}
