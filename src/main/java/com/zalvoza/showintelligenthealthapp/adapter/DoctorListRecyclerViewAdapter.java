/*
 * Shows HISDataDoctorsDataDAO records in a RecyclerView, one row per doctor. onCreateViewHolder
 * inflates each row into a DoctorListHolder, and onBindViewHolder fills that holder's name text
 * from the record at the bound position. A tap on the row passes that same record to the
 * OnItemClickListener set through setOnItemClickListener. The list and context are kept through
 * the base adapter's setters and read back with getObjectList and getContext.
 */
package com.zalvoza.showintelligenthealthapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvoza.baseKit.adapter.CustomBaseRecyclerViewAdapter;
import com.zalvoza.baseKit.widget.OnMultiClickListener;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.dao.HISDataDoctorsDataDAO;

import java.util.List;

public class DoctorListRecyclerViewAdapter extends CustomBaseRecyclerViewAdapter {

    private OnItemClickListener onItemClickListener; // 接收當有按下條列以後的回覆處理程序

    /**
     * Adapter 的建構式
     *
     * @param context  context
     * @param dataList data
     */
    public DoctorListRecyclerViewAdapter(Context context, List<HISDataDoctorsDataDAO> dataList) {
        // The context stored here is what onBindViewHolder later uses to look up the label format
        // strings.
        setContext(context);
        setObjectList(dataList);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // The label is picked in steps: a null dept or name gives an empty string; a dept equal to
        // "FL" after upper-casing uses dietitian_custom as the format; otherwise a name whose
        // upper-cased form contains "AZ", "BNT", "MODERNA" or "莫德納" uses "%s 疫苗專診", and any other
        // name uses doctor_custom. The name then fills the %s. For example, dept "IM" with name
        // "BNT Clinic" upper-cases to "BNT CLINIC", matches "BNT", and shows "BNT Clinic 疫苗專診".
        try {
            ((DoctorListHolder) holder).txtDoctorName.setText(((HISDataDoctorsDataDAO)getObjectList().get(position)).getDept() != null && ((HISDataDoctorsDataDAO)getObjectList().get(position)).getName() != null ?
                    String.format(((HISDataDoctorsDataDAO)getObjectList().get(position)).getDept().toUpperCase().equals("FL")
                                    ? getContext().getString(R.string.dietitian_custom) : (!((HISDataDoctorsDataDAO)getObjectList().get(position)).getName().toUpperCase().contains("AZ")
                            && !((HISDataDoctorsDataDAO)getObjectList().get(position)).getName().toUpperCase().contains("BNT")
                            && !((HISDataDoctorsDataDAO)getObjectList().get(position)).getName().toUpperCase().contains("MODERNA")
                            && !((HISDataDoctorsDataDAO)getObjectList().get(position)).getName().toUpperCase().contains("莫德納") ? getContext().getString(R.string.doctor_custom) : "%s 疫苗專診"),
                            ((HISDataDoctorsDataDAO)getObjectList().get(position)).getName()) : "");
        } catch (Exception exception) {
            // When anything above throws, setText is skipped, so a recycled holder keeps the text
            // from its earlier row.
            exception.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        super.onCreateViewHolder(parent, viewType);

        try {
            // Passing parent with attachToRoot false gives the row its layout params without
            // adding it, and RecyclerView attaches the view itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_doctor_list, parent, false);
            return new DoctorListHolder(v);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // This null is reached only when inflation or holder construction threw.
        return null;
    }

    /**
     * 設定按下醫師項目後的處理程序
     *
     * @param onItemClickListener listener
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 設定門診容器函式
     */
    public class DoctorListHolder extends CustomBaseRecyclerViewAdapter.ViewHolder {
        private LinearLayout doctorListLayout;

        private TextView txtDoctorName;

        private DoctorListHolder(@NonNull View itemView) {
            super(itemView);

            try {
                doctorListLayout = itemView.findViewById(R.id.layoutDoctorList);

                txtDoctorName = itemView.findViewById(R.id.txtDoctorName);

                doctorListLayout.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        try {
                            // The listener field is read when the click happens, so a listener set
                            // after the rows were built still gets clicks, and with none set the
                            // tap does nothing. The record is looked up by the holder's position
                            // at click time.
                            if (onItemClickListener != null) {
                                onItemClickListener.onItemClick(((HISDataDoctorsDataDAO) getObjectList().get(getViewHolderPosition())));
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                });
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(HISDataDoctorsDataDAO doctorsDataDAO);
    }
}
