/*
 * Shows a fixed set of titled rows for a long-term medicine record. Titles come from the strings
 * array, and content comes from fields of the first record in the list. The row count equals the
 * number of titles, not the list size, and the position chooses which field fills the row. With a
 * null or empty list, no view in the row is touched.
 */
package com.zalvoza.showintelligenthealthapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvoza.baseKit.adapter.CustomBaseRecyclerViewAdapter;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.widget.FontFitTextView;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.dao.LongTermMedicineDAO;

import java.util.List;

/**
 * <p>
 * 慢性病/檢查/處置
 * </p>
 */
public class PrescriptionChronicDiseasesContentRecyclerViewAdapter extends CustomBaseRecyclerViewAdapter{
    //---顯示內容---
    private String[] strings;

    /**
     * strings holds row titles by position. The list may hold several records, but only index 0 is
     * read.
     */
    public PrescriptionChronicDiseasesContentRecyclerViewAdapter(Context context, List<LongTermMedicineDAO> objectList, String[] strings) {
        //設定資料
        setContext(context);

        setObjectList(objectList);

        this.strings= strings;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        super.onCreateViewHolder(parent, i);

        RecyclerView.ViewHolder holder = null;

        try {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_prescriptionchronicdiseasescontent, parent, false);
            holder = new PrescriptionChronicDiseasesContentHolder(view);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);

        try {
            // With more than one title, every row gets a bottom-bar background and 5-pixel top and
            // bottom padding (setPadding takes pixels). A single-title row is left unstyled. With
            // no records, the row keeps whatever the holder last showed, title included.
            if ((getObjectList() != null) && (getObjectList().size() > 0)) {
                //只有一個，不用背景
                if(strings.length>1){
                    //有多個，給下背景
                    ((PrescriptionChronicDiseasesContentHolder) viewHolder).adapter_prescriptionchronicdiseasescontent.setBackgroundResource(R.drawable.bar_bottom);
                    ((PrescriptionChronicDiseasesContentHolder) viewHolder).adapter_prescriptionchronicdiseasescontent.setPadding(0,5,0,5);
                }

                //設定標題
                ((PrescriptionChronicDiseasesContentHolder) viewHolder).text_title.setText(strings[position]);

                //設定內容
                String content = null;

                // Positions 0 to 4 each read one field of record 0. Any later position falls to
                // default and leaves content null, which clears the text below. For example, a
                // six-title array shows empty content in its last row.
                switch (position) {
                    case 0:
                        //就醫科別
                        content = ((LongTermMedicineDAO) getObjectList().get(0)).getDepDnam();
                        break;
                    case 1:
                        //就醫院所
                        content = ((LongTermMedicineDAO) getObjectList().get(0)).getDepDtnm();
                        break;
                    case 2:
                        //就醫日期
                        content = ((LongTermMedicineDAO) getObjectList().get(0)).getLonDate();
                        break;
                    case 3:
                        //領藥天數
                        content = ((LongTermMedicineDAO) getObjectList().get(0)).getLonLday();
                        break;
                    case 4:
                        //領藥有效期限
                        if (((LongTermMedicineDAO) getObjectList().get(0)).getLonLsdt() != null) {
                            // The getLonLsdt string is passed to DATE_TIME_UTIL.getDate with
                            // yyyy/MM/dd as both patterns. A null value skips the call and gives
                            // an empty string.
                            content = IBaseUtilManager.DATE_TIME_UTIL.getDate(((LongTermMedicineDAO) getObjectList().get(0)).getLonLsdt(), "yyyy/MM/dd", "yyyy/MM/dd");
                        } else {
                            content = "";
                        }
                        break;
                    default:
                        break;
                }

                // Null and empty content both set "", so a reused row does not keep text from
                // another position.
                if ((content != null) && (content.length() > 0)) {
                    //顯示內容
                    ((PrescriptionChronicDiseasesContentHolder) viewHolder).text_content.setText(content);
                } else {
                    //顯示內容
                    ((PrescriptionChronicDiseasesContentHolder) viewHolder).text_content.setText("");
                }
            }
        } catch (Exception e) {
            // Any exception, such as a failed cast to LongTermMedicineDAO, is printed, and the row
            // keeps whatever had been set before it.
            e.printStackTrace();
        }
    }

    /**
     * The title count sets the row count, which keeps strings[position] in bind within range. Each
     * row to be shown needs one title.
     */
    @Override
    public int getItemCount() {
        //要顯示的數量
        return strings.length;
    }

    @SuppressWarnings("WeakerAccess")
    public class PrescriptionChronicDiseasesContentHolder extends ViewHolder {
        private FontFitTextView text_content;
        private TextView text_title;
        private RelativeLayout adapter_prescriptionchronicdiseasescontent;

        /**
         * Views are looked up once per holder and reused on every bind.
         */
        private PrescriptionChronicDiseasesContentHolder(View view) {
            super(view);
            try {
                //取得版面
                adapter_prescriptionchronicdiseasescontent =view.findViewById(R.id.adapter_prescriptionchronicdiseasescontent);
                //取得標題
                text_title = view.findViewById(R.id.text_title);
                //取得內容
                text_content = view.findViewById(R.id.text_content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
