/*
 * Lists the details of one prescribed medicine as title and content rows. The heading array sets
 * the row count and each row's title. The DAO supplies the body text, chosen by row position. The
 * DAO can be swapped through setObjectList after construction, and each bind reads whichever DAO
 * is current.
 */
package com.zalvoza.showintelligenthealthapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvoza.baseKit.adapter.CustomBaseRecyclerViewAdapter;
import com.zalvoza.baseKit.widget.FontFitTextView;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.dao.TakeMedicineDAO;

public class MedicalTipsContentRecyclerViewAdapter extends CustomBaseRecyclerViewAdapter {
    private TakeMedicineDAO takeMedicineDAO;
    /**
     * Row headings. Their length is the item count, and their order must match the position cases
     * in onBindViewHolder.
     */
    private String[] strings;

    public MedicalTipsContentRecyclerViewAdapter(Context context, TakeMedicineDAO takeMedicineDAO, String[] strings) {
        setContext(context);
        this.takeMedicineDAO = takeMedicineDAO;
        this.strings = strings;
    }

    @Override
    public int getItemCount() {
        return strings.length;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        try {
            // Rows are filled only when a DAO is present and its dsuChtName is non-empty;
            // otherwise this method sets nothing. A null dsuChtName throws here and is caught
            // below.
            if (takeMedicineDAO != null && takeMedicineDAO.getTakeMedicineList_dsuChtName().length() > 0) {
                // With two or more headings, each row gets the bar_bottom background and 5 px of
                // top and bottom padding. A single row keeps the layout's own look.
                if (strings.length > 1) {
                    ((MedicalTipsContentHolder) holder).adapter_medicaltipscontent.setBackgroundResource(R.drawable.bar_bottom);
                    ((MedicalTipsContentHolder) holder).adapter_medicaltipscontent.setPadding(0, 5, 0, 5);
                }
                ((MedicalTipsContentHolder) holder).text_title.setText(strings[position]);
                String content = null;
                switch (position) {
                    case 0:
                        content = takeMedicineDAO.getTakeMedicineList_dsuCexp();
                        break;
                    case 1:
                        content = takeMedicineDAO.getTakeMedicineList_dsuChtDesc();
                        break;
                    case 2:
                        // Formats the quantity followed by a unit. The unit is icrChar when
                        // present, else xfeDunt, else an empty string, so the format never
                        // receives null for the unit.
                        content = String.format(getContext().getString(R.string.medical_take_each_custom), takeMedicineDAO.getTakeMedicineList_oddOqty(), takeMedicineDAO.getTakeMedicineList_icrChar() != null ? takeMedicineDAO.getTakeMedicineList_icrChar() : takeMedicineDAO.getTakeMedicineList_xfeDunt() != null ? takeMedicineDAO.getTakeMedicineList_xfeDunt() : "");
                        break;
                    case 3:
                        // Joins up to three parts, putting a newline before freNote and rouCxep
                        // when each is present. For example, a null freCexp with freNote "A" and
                        // rouCxep "B" gives "\nA\nB".
                        content = String.format("%s%s%s", takeMedicineDAO.getTakeMedicineList_freCexp() != null ? takeMedicineDAO.getTakeMedicineList_freCexp() : "", takeMedicineDAO.getTakeMedicineList_freNote() != null ? "\n" + takeMedicineDAO.getTakeMedicineList_freNote() : "", takeMedicineDAO.getTakeMedicineList_rouCxep() != null ? "\n" + takeMedicineDAO.getTakeMedicineList_rouCxep() : "");
                        break;
                    case 4:
                        content = String.format(getContext().getString(R.string.medical_serving_day_custom), takeMedicineDAO.getTakeMedicineList_oddOday());
                        break;
                    case 5:
                        content = takeMedicineDAO.getTakeMedicineList_dsuAnou();
                        break;
                    case 6:
                        content = takeMedicineDAO.getTakeMedicineList_dsuAdv();
                        break;
                    case 7:
                        content = takeMedicineDAO.getTakeMedicineList_xfeName();
                        break;
                    case 8:
                        content = takeMedicineDAO.getTakeMedicineList_xfeSnam();
                        break;
                }
                // Positions past 8 leave content null. Null or empty content clears the text, so a
                // reused row does not show its previous body.
                if (content != null && content.length() > 0) {
                    ((MedicalTipsContentHolder) holder).text_content.setText(content);
                } else {
                    ((MedicalTipsContentHolder) holder).text_content.setText("");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        super.onCreateViewHolder(parent, viewType);
        // Null is returned if inflating fails, since the catch only prints the error.
        MedicalTipsContentHolder holder = null;
        try {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_medicaltipscontent, parent, false);
            holder = new MedicalTipsContentHolder(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return holder;
    }

    /**
     * 設定MedicalTipsObject
     *
     * @param takeMedicineDAO
     */
    public void setObjectList(TakeMedicineDAO takeMedicineDAO) {
        // No notify call is made, so rows already shown keep their old text until the caller
        // refreshes the adapter.
        this.takeMedicineDAO = takeMedicineDAO;
    }

    public class MedicalTipsContentHolder extends ViewHolder {
        private RelativeLayout adapter_medicaltipscontent;
        private FontFitTextView text_title;
        private TextView text_content;

        private MedicalTipsContentHolder(View view) {
            super(view);
            try {
                // Each view is looked up once here, so every later bind reuses these references.
                adapter_medicaltipscontent = (RelativeLayout) view.findViewById(R.id.adapter_medicaltipscontent);
                text_title = (FontFitTextView) view.findViewById(R.id.text_title);
                text_content = (TextView) view.findViewById(R.id.text_content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
