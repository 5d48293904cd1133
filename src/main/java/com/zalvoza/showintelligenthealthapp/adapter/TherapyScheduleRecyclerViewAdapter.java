/*
 * Renders treatment courses as cards, one per TreatmentDataDAO, plus a loading footer at the end
 * while BASE_GLOBAL_FUNCTION_UTIL reports more data. Each card holds department and doctor
 * buttons, a header that toggles an ExpandableLayout, and a nested
 * TherapyScheduleContentRecyclerViewAdapter listing the course details. onBindViewHolder styles
 * the buttons by the item's isDown flag and hands the item to the nested adapter. Button taps do
 * not go to a listener; they post a TherapySchedulelEvent on the default EventBus tagged
 * btnDeptEvent or btnDoctorEvent, so subscribers must register for those tags.
 */
package com.zalvoza.showintelligenthealthapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvoza.baseKit.adapter.CustomBaseRecyclerViewAdapter;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.widget.FontFitTextView;
import com.zalvoza.baseKit.widget.OnMultiClickListener;
import com.zalvoza.baseKit.widget.RecyclerViewNoBugLinearLayoutManager;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.dao.TreatmentDataDAO;
import com.zalvoza.showintelligenthealthapp.event.TherapySchedulelEvent;

import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.simple.eventbus.EventBus;

public class TherapyScheduleRecyclerViewAdapter extends CustomBaseRecyclerViewAdapter {
    /**
     * Overwritten on every onCreateViewHolder call; each holder keeps its own view, so this only
     * refers to the last row created.
     */
    private View itemView;

    public TherapyScheduleRecyclerViewAdapter(Context context, List<TreatmentDataDAO> getTreatmentDataDAOList) {
        setContext(context);
        setObjectList(getTreatmentDataDAOList);
    }

    @Override
    public int getItemCount() {
        // While more data is pending, one extra slot is counted for the footer; for example, 5
        // items give 6 positions.
        if (IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isMoreRecyclerViewData()) {
            // +1 為了顯示footView
            return getObjectList().size() + 1;
        } else {
            return getObjectList().size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // 還有更多資料時，最後一項為footView
        if (IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isMoreRecyclerViewData() &&
                (position + 1) == getItemCount()) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        try {

            // Footer rows have nothing to bind; every other holder is cast to
            // TherapyScheduleHolder.
            if (!(holder instanceof FootViewHolder)) {
                if (getObjectList() != null && getObjectList().size() > 0) {

                    // 康復科別
                    TherapyScheduleHolder.getBtnDept((TherapyScheduleHolder) holder).setText(String.format(getContext().getString(R.string.appointment_department_treatment_custom), ((TreatmentDataDAO) getObjectList().get(position)).getDepDnam()));

                    // 療傅醫師
                    TherapyScheduleHolder.getBtnDoctor((TherapyScheduleHolder) holder).setText(String.format(getContext().getString(R.string.appointment_doctor_treatment_custom), ((TreatmentDataDAO) getObjectList().get(position)).getDepDtnm()));

                    // Both branches set text, colour, clickability and background, because a
                    // recycled holder may come from a card in the other state. An open course gets
                    // green, clickable buttons; a completed one gets stone buttons that cannot be
                    // clicked.
                    if (!((TreatmentDataDAO) getObjectList().get(position)).isDown()) {
                        // 療程項目
                        TherapyScheduleHolder.getExpandButtonText((TherapyScheduleHolder) holder).setText(String.format(getContext().getString(R.string.treatment_program_custom), ((TreatmentDataDAO) getObjectList().get(position)).getSamName()));
                        TherapyScheduleHolder.getExpandButtonText((TherapyScheduleHolder) holder).setTextColor(getContext().getColor(R.color.B565454));

                        // 康復科別
                        TherapyScheduleHolder.getBtnDept((TherapyScheduleHolder) holder).setClickable(true);
                        TherapyScheduleHolder.getBtnDept((TherapyScheduleHolder) holder).setBackgroundResource(R.drawable.shape_rectangle_green);
                        TherapyScheduleHolder.getBtnDept((TherapyScheduleHolder) holder).setTextColor(getContext().getColor(R.color.white));

                        // 療傅醫師
                        TherapyScheduleHolder.getBtnDoctor((TherapyScheduleHolder) holder).setClickable(true);
                        TherapyScheduleHolder.getBtnDoctor((TherapyScheduleHolder) holder).setBackgroundResource(R.drawable.shape_rectangle_green);
                        TherapyScheduleHolder.getBtnDoctor((TherapyScheduleHolder) holder).setTextColor(getContext().getColor(R.color.white));
                    } else {
                        // 療程完成
                        TherapyScheduleHolder.getExpandButtonText((TherapyScheduleHolder) holder).setText(String.format(getContext().getString(R.string.treatment_program_completed_custom), ((TreatmentDataDAO) getObjectList().get(position)).getSamName()));
                        TherapyScheduleHolder.getExpandButtonText((TherapyScheduleHolder) holder).setTextColor(getContext().getColor(R.color.F1FAD1));

                        // 康復科別
                        TherapyScheduleHolder.getBtnDept((TherapyScheduleHolder) holder).setClickable(false);
                        TherapyScheduleHolder.getBtnDept((TherapyScheduleHolder) holder).setBackgroundResource(R.drawable.shape_rectangle_stone);
                        TherapyScheduleHolder.getBtnDept((TherapyScheduleHolder) holder).setTextColor(getContext().getColor(R.color.white));

                        // 療傅醫師
                        TherapyScheduleHolder.getBtnDoctor((TherapyScheduleHolder) holder).setClickable(false);
                        TherapyScheduleHolder.getBtnDoctor((TherapyScheduleHolder) holder).setBackgroundResource(R.drawable.shape_rectangle_stone);
                        TherapyScheduleHolder.getBtnDoctor((TherapyScheduleHolder) holder).setTextColor(getContext().getColor(R.color.white));
                    }

                    // 療程資訊
                    TherapyScheduleHolder.getTherapyScheduleContentAdapter((TherapyScheduleHolder) holder).setObjectList((TreatmentDataDAO) getObjectList().get(position));
                    TherapyScheduleHolder.getTherapyScheduleContentAdapter((TherapyScheduleHolder) holder).notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        super.onCreateViewHolder(parent, viewType);
        try {

            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            // Type 1 is the footer from getItemViewType; any other type inflates a treatment card.
            if (viewType == 1) {
                itemView = layoutInflater.inflate(R.layout.adapter_scroll_refresh_foot, parent, false);
                return new FootViewHolder(itemView);
            } else {
                itemView = layoutInflater.inflate(R.layout.adapter_therapyschedule, parent, false);
                return new TherapyScheduleHolder(itemView);
            }

        } catch (
                Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * One treatment card. All field initializers, including strings and the three listeners
     * declared below the constructor, run before the constructor body. They are therefore ready
     * when the constructor wires the taps and builds the nested adapter.
     */
    public class TherapyScheduleHolder extends CustomBaseRecyclerViewAdapter.ViewHolder {
        private RelativeLayout adapter_therapyschedule;
        private RelativeLayout expand_button;
        private FontFitTextView expand_button_text;
        private AppCompatButton btn_dept;
        private AppCompatButton btn_doctor;
        private ImageView expand_icon;
        private ExpandableLayout expandable_layout;
        private RecyclerView recyclerView;
        private TherapyScheduleContentRecyclerViewAdapter therapyScheduleContentAdapter;
        /**
         * Labels for the nested detail rows, in the order its position switch expects; their count
         * of seven becomes its row count.
         */
        private String[] strings = {getContext().getString(R.string.treatment_department), getContext().getString(R.string.treatment_doctor_name), getContext().getString(R.string.treatment_start_date), getContext().getString(R.string.treatment_end_date), getContext().getString(R.string.treatment_total_number), getContext().getString(R.string.treatment_number_of_executions), getContext().getString(R.string.treatment_last_execution_date)};

        private TherapyScheduleHolder(@NonNull View itemView) {
            super((itemView));
            try {

                adapter_therapyschedule = itemView.findViewById(R.id.adapter_therapyschedule);
                expand_button = itemView.findViewById(R.id.expand_button);
                expand_button.setOnClickListener(onClickListener_expand_button);
                expand_button_text = itemView.findViewById(R.id.expand_button_text);
                expand_icon = itemView.findViewById(R.id.expand_icon);
                expandable_layout = itemView.findViewById(R.id.expandable_layout);
                // Runs before recyclerView is looked up, but it needs only expandable_layout and
                // expand_icon, which are already found.
                initExpandableLayout();
                recyclerView = itemView.findViewById(R.id.recyclerView);
                initTherapyScheduleContentAdapter();
                btn_dept = itemView.findViewById(R.id.btn_dept);
                btn_dept.setOnClickListener(onMultiClickListener_btn_dept);
                btn_doctor = itemView.findViewById(R.id.btn_doctor);
                btn_doctor.setOnClickListener(onMultiClickListener_btn_doctor);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Toggles the card open or shut, then passes both views to expand_icon_show after the
         * toggle, so it sees the new state.
         */
        private View.OnClickListener onClickListener_expand_button = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    expandable_layout.toggle();
                    IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.expand_icon_show(expandable_layout, expand_icon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        /**
         * Posts the tapped row's item under the btnDeptEvent tag. The position is read at tap
         * time, so a recycled card sends the item it currently shows.
         */
        private OnMultiClickListener onMultiClickListener_btn_dept = new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                try {

                    EventBus.getDefault().post(new TherapySchedulelEvent((TreatmentDataDAO) getObjectList().get(getViewHolderPosition())), "btnDeptEvent");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        /**
         * Same as the department button, but tagged btnDoctorEvent.
         */
        private OnMultiClickListener onMultiClickListener_btn_doctor = new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                try {

                    EventBus.getDefault().post(new TherapySchedulelEvent((TreatmentDataDAO) getObjectList().get(getViewHolderPosition())), "btnDoctorEvent");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };


        public static AppCompatButton getBtnDept(TherapyScheduleHolder therapyScheduleHolder) {
            return therapyScheduleHolder.btn_dept;
        }

        public static AppCompatButton getBtnDoctor(TherapyScheduleHolder therapyScheduleHolder) {
            return therapyScheduleHolder.btn_doctor;
        }

        public static FontFitTextView getExpandButtonText(TherapyScheduleHolder therapyScheduleHolder) {
            return therapyScheduleHolder.expand_button_text;
        }

        public static ImageView getExpandIcon(TherapyScheduleHolder therapyScheduleHolder) {
            return therapyScheduleHolder.expand_icon;
        }

        public static ExpandableLayout getExpandableLayout(TherapyScheduleHolder therapyScheduleHolder) {
            return therapyScheduleHolder.expandable_layout;
        }

        public static TherapyScheduleContentRecyclerViewAdapter getTherapyScheduleContentAdapter(TherapyScheduleHolder therapyScheduleHolder) {
            return therapyScheduleHolder.therapyScheduleContentAdapter;
        }

        /**
         * The open or closed state is chosen once, when the holder is created, from the list size
         * at that moment: two or more items start collapsed, and one or none start expanded.
         * Binding never resets it, so a recycled card keeps the state the user left it in.
         */
        private void initExpandableLayout() {
            try {

                if (getObjectList() != null && getObjectList().size() > 1) {
                    expandable_layout.collapse();
                } else {
                    expandable_layout.expand();
                }
                IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.expand_icon_show(expandable_layout, expand_icon);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * The nested adapter starts with the list's first item and is switched to each row's own
         * item in onBindViewHolder. On an empty list, get(0) throws, the exception is printed and
         * the adapter stays unset; binding never reaches it then, because it requires a non-empty
         * list.
         */
        private void initTherapyScheduleContentAdapter() {
            try {

                therapyScheduleContentAdapter = new TherapyScheduleContentRecyclerViewAdapter(getContext(), (TreatmentDataDAO) getObjectList().get(0), strings);
                recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
                recyclerView.setAdapter(therapyScheduleContentAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
