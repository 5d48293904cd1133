/*
 * Shows a list of strings in a RecyclerView, one string per row in a single text view. The
 * constructor stores the context and the list in the base class, onCreateViewHolder builds the one
 * holder type, and onBindViewHolder copies the string at each position into that holder's text
 * view. Failures are printed and swallowed.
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
import com.zalvoza.showintelligenthealthapp.R;

import java.util.List;

public class HealthBankDialogContentDetailRecyclerViewAdapter extends CustomBaseRecyclerViewAdapter {

    /**
     * With the List<String> given here, the CharSequence cast in onBindViewHolder succeeds for
     * every element.
     */
    public HealthBankDialogContentDetailRecyclerViewAdapter(Context context, List<String> list) {
        this.setContext(context);
        this.setObjectList(list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        super.onCreateViewHolder(parent, viewType);
        try {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_healthbankdialogcontentdetail, parent, false);
            // viewType 0 is ignored, since all rows share one layout.
            return new HealthBankDialogContentDetailHolder(view, 0);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Returned only after inflation or holder creation threw.
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        try {
            // Nothing is bound for a null or empty list.
            if (getObjectList() != null && getObjectList().size() > 0) {
                HealthBankDialogContentDetailHolder.getTextContent((HealthBankDialogContentDetailHolder) holder).setText((CharSequence) getObjectList().get(position));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public class HealthBankDialogContentDetailHolder extends CustomBaseRecyclerViewAdapter.ViewHolder {

        private RelativeLayout adapter_healthbankdialogcontentdetail;
        private TextView text_content;

        public HealthBankDialogContentDetailHolder(View itemView, int viewType) {
            this(itemView);
        }

        /**
         * A missing id leaves text_content null. The setText in onBindViewHolder then throws
         * NullPointerException, which is caught and printed there.
         */
        private HealthBankDialogContentDetailHolder(View itemView) {
            super(itemView);
            try {
                adapter_healthbankdialogcontentdetail = (RelativeLayout) itemView.findViewById(R.id.adapter_healthbankdialogcontentdetail);
                text_content = (TextView) itemView.findViewById(R.id.text_content);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        /**
         * Static so the adapter can read the view from a holder it has cast from
         * RecyclerView.ViewHolder.
         */
        public static TextView getTextContent(HealthBankDialogContentDetailHolder healthBankDialogContentDetailHolder) {
            return healthBankDialogContentDetailHolder.text_content;
        }
    }
}
