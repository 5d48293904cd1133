/*
 * Lays out the details of a single treatment as a vertical list of label and value rows. The label
 * array passed in sets both the row count and each row's title, and onBindViewHolder maps each
 * position to one TreatmentDataDAO field, passing the three date fields through DATE_TIME_UTIL.
 * The record is held in its own field rather than in the base adapter's list.
 * setObjectList(TreatmentDataDAO) swaps that record, and the caller must then call
 * notifyDataSetChanged for the rows to refresh, as the treatment card adapter does.
 */
package com.zalvoza.showintelligenthealthapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvoza.baseKit.adapter.CustomBaseRecyclerViewAdapter;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.widget.FontFitTextView;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.dao.TreatmentDataDAO;

public class TherapyScheduleContentRecyclerViewAdapter extends CustomBaseRecyclerViewAdapter {
    /**
     * Row titles. The array's length is the item count, and its order must follow the position
     * switch in onBindViewHolder: department, doctor, start date, end date, total count,
     * executions done, last execution date. It must not be null, because getItemCount reads its
     * length.
     */
    private String[] strings;
    /**
     * May be null; binding then clears the content text.
     */
    private TreatmentDataDAO treatmentDataDAO;

    public TherapyScheduleContentRecyclerViewAdapter(Context context, TreatmentDataDAO treatmentDataDAO, String[] strings) {
        setContext(context);
        this.treatmentDataDAO = treatmentDataDAO;
        this.strings = strings;
    }

    @Override
    public int getItemCount() {
        // The row count comes from the labels, not from any data list, so seven labels give seven
        // rows even before a record is set.
        return strings.length;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        try {

            // With no record, or an empty start date, no field is bound and the content text is
            // cleared.
            if (treatmentDataDAO != null && treatmentDataDAO.getFloStdt() != null && treatmentDataDAO.getFloStdt().length() > 0) {
                // The bottom bar and the 5-pixel top and bottom padding are applied only when
                // there is more than one row, so a single-row list gets no divider.
                if (strings.length > 1) {
                    TherapyScheduleContentHolder.getAdapterTherapyschedulecontent((TherapyScheduleContentHolder) holder).setBackgroundResource(R.drawable.bar_bottom);
                    TherapyScheduleContentHolder.getAdapterTherapyschedulecontent((TherapyScheduleContentHolder) holder).setPadding(0, 5, 0, 5);
                }

                // Indexing by position stays in range because getItemCount returns strings.length.
                TherapyScheduleContentHolder.getTextTitle((TherapyScheduleContentHolder) holder).setText(strings[position]);

                String content = null;

                // Positions past 6 match no case, leave content null, and end up with an empty
                // value.
                switch (position) {
                    case 0: // 康復科別
                        content = treatmentDataDAO.getDepDnam();
                        break;
                    case 1: // 療傅醫師
                        content = treatmentDataDAO.getDepDtnm();
                        break;
                    case 2: // 療程開始日
                        // Each date is formatted only when non-empty; otherwise content stays null
                        // and the row shows blank.
                        if (treatmentDataDAO.getFloStdt() != null && treatmentDataDAO.getFloStdt().length() > 0)
                            content = IBaseUtilManager.DATE_TIME_UTIL.getDate(treatmentDataDAO.getFloStdt(), "yyyy/MM/dd", "yyyy/MM/dd");
                        break;
                    case 3: // 療程結束日
                        if (treatmentDataDAO.getFloEndt() != null && treatmentDataDAO.getFloEndt().length() > 0)
                            content = IBaseUtilManager.DATE_TIME_UTIL.getDate(treatmentDataDAO.getFloEndt(), "yyyy/MM/dd", "yyyy/MM/dd");
                        break;
                    case 4: // 療程總次數
                        // Counts are shown as the record's own strings, without formatting.
                        content = treatmentDataDAO.getFlomany();
                        break;
                    case 5: // 已執行次數
                        content = treatmentDataDAO.getFloTimes();
                        break;
                    case 6: // 最後一次執行日
                        if (treatmentDataDAO.getFloLsdt() != null && treatmentDataDAO.getFloLsdt().length() > 0)
                            content = IBaseUtilManager.DATE_TIME_UTIL.getDate(treatmentDataDAO.getFloLsdt(), "yyyy/MM/dd", "yyyy/MM/dd");
                        break;
                }

                // Both branches write the text because holders are recycled; without the explicit
                // empty string, a row would keep the value of the record it showed before.
                if (content != null && content.length() > 0) {
                    TherapyScheduleContentHolder.getTextContent((TherapyScheduleContentHolder) holder).setText(content);
                } else {
                    TherapyScheduleContentHolder.getTextContent((TherapyScheduleContentHolder) holder).setText("");
                }
            } else {
                TherapyScheduleContentHolder.getTextContent((TherapyScheduleContentHolder) holder).setText("");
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

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_therapyschedulecontent, parent, false);
            return new TherapyScheduleContentHolder(view);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Takes one record rather than a list. It only stores the reference and does not notify, so
     * the caller must refresh the views.
     */
    public void setObjectList(TreatmentDataDAO treatmentDataDAO) {
        this.treatmentDataDAO = treatmentDataDAO;
    }

    /**
     * Finds the row container and the title and content views once per inflated row; the outer
     * class reaches them through the static getters.
     */
    public class TherapyScheduleContentHolder extends ViewHolder {


        private RelativeLayout adapter_therapyschedulecontent;
        private FontFitTextView text_title;
        private FontFitTextView text_content;

        private TherapyScheduleContentHolder(@NonNull View itemView) {
            super((itemView));
            try {

                adapter_therapyschedulecontent = itemView.findViewById(R.id.adapter_therapyschedulecontent);
                text_title = itemView.findViewById(R.id.text_title);
                text_content = itemView.findViewById(R.id.text_content);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static RelativeLayout getAdapterTherapyschedulecontent(TherapyScheduleContentHolder therapyScheduleContentHolder) {
            return therapyScheduleContentHolder.adapter_therapyschedulecontent;
        }

        public static FontFitTextView getTextContent(TherapyScheduleContentHolder therapyScheduleContentHolder) {
            return therapyScheduleContentHolder.text_content;
        }

        public static FontFitTextView getTextTitle(TherapyScheduleContentHolder therapyScheduleContentHolder) {
            return therapyScheduleContentHolder.text_title;
        }
    }
}
