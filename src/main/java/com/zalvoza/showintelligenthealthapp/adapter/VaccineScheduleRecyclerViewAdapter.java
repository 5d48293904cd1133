/*
 * Binds each vaccine schedule entry into a calendar row card showing a date label, the name with
 * its fee type, the dose order, the suitable age, a done mark and a register button. The holder
 * captures today's date once when it is built. onBindViewHolder compares that date against each
 * entry's reminder window to decide whether the register button is active. Pressing the button
 * posts the row's entry on the default EventBus under the tag "adapterItemClickListener", so the
 * screen that handles registration subscribes with that tag instead of receiving a callback. The
 * list and context are stored in the base class and read back through its getters.
 */
package com.zalvoza.showintelligenthealthapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvoza.baseKit.adapter.CustomBaseRecyclerViewAdapter;
import com.zalvoza.baseKit.event.GeneralEvent;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.widget.OnMultiClickListener;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_VaccineCustomSchedule_List_Vaccine;

import java.util.Date;
import java.util.List;

import org.simple.eventbus.EventBus;

public class VaccineScheduleRecyclerViewAdapter extends CustomBaseRecyclerViewAdapter {

    /**
     * objectList must hold API_VaccineCustomSchedule_List_Vaccine items, since binding and click
     * handling cast every element to that type.
     */
    public VaccineScheduleRecyclerViewAdapter(Context context, List<API_VaccineCustomSchedule_List_Vaccine> objectList) {
        super();
        setContext(context);
        setObjectList(objectList);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Any exception during binding is printed and swallowed, so a row that fails keeps
        // whatever its reused views last showed.
        try {
            // Inoculated entries show the actual-vaccination label with the inoculated date, and
            // the others show the expected label with the schedule date; a null date prints as an
            // empty string after the colon.
            VaccineCustomScheduleHolder.getDateTv((VaccineCustomScheduleHolder) holder).setText(String.format("%s:%s", (((API_VaccineCustomSchedule_List_Vaccine) getObjectList().get(position)).isInoculated() ? getContext().getString(R.string.actual_vaccination) : getContext().getString(R.string.expected_vaccination)), (((API_VaccineCustomSchedule_List_Vaccine) getObjectList().get(position)).isInoculated() ? ((((API_VaccineCustomSchedule_List_Vaccine) getObjectList().get(position)).getInoculateddate() != null) ? ((API_VaccineCustomSchedule_List_Vaccine) getObjectList().get(position)).getInoculateddate() : "") : ((((API_VaccineCustomSchedule_List_Vaccine) getObjectList().get(position)).getScheduledate() != null) ? ((API_VaccineCustomSchedule_List_Vaccine) getObjectList().get(position)).getScheduledate() : ""))));
            // "F" in any case means public fee, and any other value means self-pay. A null fee
            // type counts as self-pay.
            VaccineCustomScheduleHolder.getVaccineNameTV((VaccineCustomScheduleHolder) holder).setText(String.format("%s / %s", ((API_VaccineCustomSchedule_List_Vaccine) getObjectList().get(position)).getName(), "F".equalsIgnoreCase(((API_VaccineCustomSchedule_List_Vaccine) getObjectList().get(position)).getFeetype()) ? getContext().getString(R.string.public_fee) : getContext().getString(R.string.self_pay)));
            // The order number is turned into a string and placed into the
            // number_of_vaccine_custom format, so that resource must take a %s placeholder.
            VaccineCustomScheduleHolder.getOrderTv((VaccineCustomScheduleHolder) holder).setText(String.format(getContext().getString(R.string.number_of_vaccine_custom), String.valueOf(((API_VaccineCustomSchedule_List_Vaccine) getObjectList().get(position)).getOrder())));
            VaccineCustomScheduleHolder.getSuitableageTv((VaccineCustomScheduleHolder) holder).setText(String.format("%s", ((API_VaccineCustomSchedule_List_Vaccine) getObjectList().get(position)).getSuitableage() != null ? ((API_VaccineCustomSchedule_List_Vaccine) getObjectList().get(position)).getSuitableage() : ""));

            // An inoculated entry shows the done image and a disabled button with the done
            // background, whatever its dates.
            if (((API_VaccineCustomSchedule_List_Vaccine) getObjectList().get(position)).isInoculated()) {
                VaccineCustomScheduleHolder.getImageView((VaccineCustomScheduleHolder) holder).setVisibility(View.VISIBLE);
                VaccineCustomScheduleHolder.getRegisterBtn((VaccineCustomScheduleHolder) holder).setEnabled(false);
                VaccineCustomScheduleHolder.getRegisterBtn((VaccineCustomScheduleHolder) holder).setBackgroundResource(R.mipmap.ic_register_ebaby_done);

            } else {
                VaccineCustomScheduleHolder.getImageView((VaccineCustomScheduleHolder) holder).setVisibility(View.GONE);
                // The button opens only when a schedule date exists and isDateOneBigger reports
                // the holder's date against the schedule date moved back by remindday days. With
                // remindday 7, the reference is seven days before the scheduled day. Both dates
                // are handled in yyyy-MM-dd form.
                if (((API_VaccineCustomSchedule_List_Vaccine) getObjectList().get(position)).getScheduledate() != null && IBaseUtilManager.DATE_TIME_UTIL.isDateOneBigger(VaccineCustomScheduleHolder.getDate((VaccineCustomScheduleHolder) holder), IBaseUtilManager.DATE_TIME_UTIL.getDateBeforeOrAfter(((API_VaccineCustomSchedule_List_Vaccine) getObjectList().get(position)).getScheduledate(), -((API_VaccineCustomSchedule_List_Vaccine) getObjectList().get(position)).getRemindday(), "yyyy-MM-dd"), "yyyy-MM-dd")) {
                    VaccineCustomScheduleHolder.getRegisterBtn((VaccineCustomScheduleHolder) holder).setEnabled(true);
                    VaccineCustomScheduleHolder.getRegisterBtn((VaccineCustomScheduleHolder) holder).setBackgroundResource(R.mipmap.ic_register_ebaby);
                } else {
                    // Entries with no schedule date, or outside the window, get the same disabled
                    // look as inoculated ones.
                    VaccineCustomScheduleHolder.getRegisterBtn((VaccineCustomScheduleHolder) holder).setEnabled(false);
                    VaccineCustomScheduleHolder.getRegisterBtn((VaccineCustomScheduleHolder) holder).setBackgroundResource(R.mipmap.ic_register_ebaby_done);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parents, int viewType) {
        super.onCreateViewHolder(parents, viewType);
        try {
            // Every row uses widget_ebaby_calendar; if inflation or holder creation throws, the
            // method returns null.
            View v = LayoutInflater.from(parents.getContext()).inflate(R.layout.widget_ebaby_calendar, parents, false);
            return new VaccineCustomScheduleHolder(v);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Holds the row's child views and today's date; the static getters let the outer adapter read
     * the private fields of a given holder.
     */
    public class VaccineCustomScheduleHolder extends ViewHolder {

        private RelativeLayout ebabyBg;
        private TextView dateTv;
        private TextView vaccineNameTV;
        private TextView orderTv;
        private TextView suitableageTv;
        private ImageView imageView;
        private Button registerBtn;
        /**
         * Set in the constructor to the day the holder was created and not refreshed on later
         * binds.
         */
        private String date = null;

        public static String getDate(VaccineCustomScheduleHolder holder) {
            return holder.date;
        }

        public static ImageView getImageView(VaccineCustomScheduleHolder holder) {
            return holder.imageView;
        }

        public static Button getRegisterBtn(VaccineCustomScheduleHolder holder) {
            return holder.registerBtn;
        }

        public static TextView getDateTv(VaccineCustomScheduleHolder holder) {
            return holder.dateTv;
        }

        public static TextView getVaccineNameTV(VaccineCustomScheduleHolder holder) {
            return holder.vaccineNameTV;
        }

        public static TextView getOrderTv(VaccineCustomScheduleHolder holder) {
            return holder.orderTv;
        }

        public static TextView getSuitableageTv(VaccineCustomScheduleHolder holder) {
            return holder.suitableageTv;
        }

        private VaccineCustomScheduleHolder(View itemView) {
            super(itemView);
            try {
                ebabyBg = (RelativeLayout) itemView.findViewById(R.id.ebabyBg);
                dateTv = (TextView) itemView.findViewById(R.id.dateTv);
                vaccineNameTV = (TextView) itemView.findViewById(R.id.vaccineNameTV);
                orderTv = (TextView) itemView.findViewById(R.id.orderTv);
                suitableageTv = (TextView) itemView.findViewById(R.id.suitableageTv);
                imageView = (ImageView) itemView.findViewById(R.id.imageView);
                registerBtn = (Button) itemView.findViewById(R.id.registerBtn);

                // A tap posts the list entry found at getViewHolderPosition() at tap time, so the
                // event follows whatever entry the holder is bound to then; if the lookup throws,
                // it is printed and nothing is posted.
                registerBtn.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        try {
                            EventBus.getDefault().post(new GeneralEvent(getObjectList().get(getViewHolderPosition())), "adapterItemClickListener");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Formatted the same way as the schedule date, so the comparison in
                // onBindViewHolder sees strings of matching form.
                date = IBaseUtilManager.DATE_TIME_UTIL.getDate(new Date(), "yyyy-MM-dd");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
