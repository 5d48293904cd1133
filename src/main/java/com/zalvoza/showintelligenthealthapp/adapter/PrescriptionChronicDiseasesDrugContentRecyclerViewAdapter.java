/*
 * Shows titled detail rows for a single LongTermMedicineDAO that the adapter holds directly, not
 * in the base class's list. Titles come from strings, and the row count equals its length. The
 * position chooses which field, or which text built from several fields, fills the row. Rows show
 * content only when getLonLong is non-empty. The record can be swapped with the setObjectList
 * overload, which leaves the base class's list untouched.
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
import com.zalvoza.baseKit.widget.FontFitTextView;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.dao.LongTermMedicineDAO;

@SuppressWarnings("unused")
public class PrescriptionChronicDiseasesDrugContentRecyclerViewAdapter extends CustomBaseRecyclerViewAdapter{

    //---顯示內容---
    private String[] strings;
    /**
     * The record every row reads. It is set by the constructor and by
     * setObjectList(LongTermMedicineDAO).
     */
    private LongTermMedicineDAO longTermMedicineDAO;

    /**
     * Although it is named objectList, this parameter is a single record. The base setObjectList
     * is never called in this class.
     */
    public PrescriptionChronicDiseasesDrugContentRecyclerViewAdapter(Context context, LongTermMedicineDAO objectList, String[] strings) {
        //設定資料
        setContext(context);

        this.longTermMedicineDAO= objectList;

        this.strings= strings;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        super.onCreateViewHolder(parent, i);

        RecyclerView.ViewHolder holder = null;

        try {
            // Inflated with attachToRoot false because RecyclerView attaches the row itself. If
            // inflation or holder creation throws, the exception is printed and null is returned.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_prescriptionchronicdiseasesdrugcontentadapter, parent, false);
            holder = new PrescriptionChronicDiseasesDrugContentHolder(view);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);

        try {
            // Rows are bound only when getLonLong is non-empty. Otherwise their text is cleared. A
            // null record throws here and is caught.
            if ((longTermMedicineDAO.getLonLong() != null) && (longTermMedicineDAO.getLonLong().length() > 0)) {
                //只有一個，不用背景
                if(strings.length>1){
                    //有多個，給下背景
                    ((PrescriptionChronicDiseasesDrugContentHolder) viewHolder).adapter_prescriptionchronicdiseasesdrugcontentadapter.setBackgroundResource(R.drawable.bar_bottom);
                    ((PrescriptionChronicDiseasesDrugContentHolder) viewHolder).adapter_prescriptionchronicdiseasesdrugcontentadapter.setPadding(0,5,0,5);
                }

                //設定標題
                ((PrescriptionChronicDiseasesDrugContentHolder) viewHolder).text_title.setText(strings[position]);

                //設定內容
                String content = null;

                // Positions 0, 1 and 4 to 7 copy one field each, while 2 and 3 build text from
                // several fields. Position 8 and above leave content null, so the row's text is
                // cleared.
                switch (position) {
                    case 0:
                        //中文名稱
                        content = longTermMedicineDAO.getDsuCexp();
                        break;
                    case 1:
                        //用法
                        content = longTermMedicineDAO.getDsuChtDesc();
                        break;
                    // The unit is the first non-null of getIcrChar and getXfeDunt, or an empty
                    // string if both are null. With IcrChar null and XfeDunt "mg", "mg" is passed
                    // as the unit. The quantity and unit are both filled into the
                    // medical_take_each_custom string resource.
                    case 2:
                        //每次量
                        //ICRCHAR:文字換算單位 XFEDUNT:副計量單位
                        content = String.format(getContext().getString(R.string.medical_take_each_custom), longTermMedicineDAO.getOddOqty(), longTermMedicineDAO.getIcrChar() != null ? longTermMedicineDAO.getIcrChar() : (longTermMedicineDAO.getXfeDunt() != null ? longTermMedicineDAO.getXfeDunt() : ""));
                        break;
                    // Joins up to three parts with no separator of its own, adding a newline
                    // before the second and third parts only when they are present. Null parts are
                    // dropped. With FreCexp "x", FreNote null and RouCexp "y", the result is
                    // "x\ny". With FreCexp null and FreNote "z", the result starts with a newline.
                    case 3:
                        //頻率
                        content = String.format("%s%s%s", longTermMedicineDAO.getFreCexp() != null ? longTermMedicineDAO.getFreCexp() : "", longTermMedicineDAO.getFreNote() != null ? "\n" + longTermMedicineDAO.getFreNote() : "", longTermMedicineDAO.getRouCexp() != null ? "\n" + longTermMedicineDAO.getRouCexp() : "");
                        break;
                    case 4:
                        //副作用
                        content = longTermMedicineDAO.getDsuAnou();
                        break;
                    case 5:
                        //注意事項
                        content = longTermMedicineDAO.getDsuAdv();
                        break;
                    case 6:
                        //英文名稱
                        content = longTermMedicineDAO.getXfeName();
                        break;
                    case 7:
                        //外觀
                        content = longTermMedicineDAO.getXfeSnam();
                        break;
                    default:
                        break;
                }

                // Null and empty content both clear the text, so a reused row drops content from
                // another position. The outer else clears only the content, so the title and
                // background stay from the holder's earlier bind.
                if ((content != null) && (content.length() > 0)) {
                    //顯示內容
                    ((PrescriptionChronicDiseasesDrugContentHolder) viewHolder).text_content.setText(content);
                } else {
                    //顯示內容
                    ((PrescriptionChronicDiseasesDrugContentHolder) viewHolder).text_content.setText("");
                }
            } else {
                ((PrescriptionChronicDiseasesDrugContentHolder) viewHolder).text_content.setText("");
            }
        } catch (Exception e) {
            // The exception is printed, and the row keeps whatever had been set before the
            // failure.
            e.printStackTrace();
        }
    }

    /**
     * The row count depends only on the titles, so swapping the record never changes it.
     */
    @Override
    public int getItemCount() {
        //要顯示的數量
        return strings.length;
    }

    /**
     * Replaces only the record reference. Rows already on screen show the new record only after
     * the caller notifies the adapter of the change.
     */
    public void setObjectList(LongTermMedicineDAO objectList) {
        this.longTermMedicineDAO= objectList;
    }

    public class PrescriptionChronicDiseasesDrugContentHolder extends ViewHolder {
        private TextView text_content;
        private FontFitTextView text_title;
        private RelativeLayout adapter_prescriptionchronicdiseasesdrugcontentadapter;

        /**
         * Views are looked up once per holder. Unlike the sibling adapter, the title here is a
         * FontFitTextView and the content is a plain TextView.
         */
        private PrescriptionChronicDiseasesDrugContentHolder(View view) {
            super(view);
            try {
                //取得版面
                adapter_prescriptionchronicdiseasesdrugcontentadapter =view.findViewById(R.id.adapter_prescriptionchronicdiseasesdrugcontentadapter);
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
