/*
 * Shows a list of consent records, one card per API_MemberConsentRecord_Result. Each card places
 * the record's creation date, account and title into string resources. Clicking a card hands the
 * record at that holder's position to an optional OnItemClickListener. The listener is stored on
 * the adapter and the inner holder reads it at click time, so it can be set before or after rows
 * are built.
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
import com.zalvoza.baseKit.widget.OnMultiClickListener;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_MemberConsentRecord_Result;

import java.util.List;

public class MemberConsentRecordRecyclerViewAdapter extends CustomBaseRecyclerViewAdapter {
    /**
     * May stay null, in which case clicks are ignored.
     */
    private OnItemClickListener onItemClickListener;

    public MemberConsentRecordRecyclerViewAdapter(Context context, List<API_MemberConsentRecord_Result> objectList) {
        setContext(context);
        super.setObjectList(objectList);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Each null field is replaced by an empty string before formatting, so the resource text
        // shows a blank instead of the word null.
        try {
            ((MemberConsentRecordHolder) holder).dateTv.setText(String.format(getContext().getString(R.string.message_agree_date), ((API_MemberConsentRecord_Result) getObjectList().get(position)).getCreateDate() != null ? ((API_MemberConsentRecord_Result) getObjectList().get(position)).getCreateDate() : ""));
            ((MemberConsentRecordHolder) holder).reminderTv.setText(String.format(getContext().getString(R.string.message_agree_account), ((API_MemberConsentRecord_Result) getObjectList().get(position)).getAccount() != null ? ((API_MemberConsentRecord_Result) getObjectList().get(position)).getAccount() : ""));
            ((MemberConsentRecordHolder) holder).contentTv.setText(String.format(getContext().getString(R.string.message_agree_title), ((API_MemberConsentRecord_Result) getObjectList().get(position)).getTitle() != null ? ((API_MemberConsentRecord_Result) getObjectList().get(position)).getTitle() : ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        super.onCreateViewHolder(parent, viewType);
        // Returned as null when inflation throws.
        MemberConsentRecordHolder holder = null;
        try {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_consentrecord, parent, false);
            holder = new MemberConsentRecordHolder(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return holder;
    }

    /**
     * A non-static inner class, so it can reach the adapter's listener and object list.
     */
    public class MemberConsentRecordHolder extends ViewHolder {
        private RelativeLayout layout_item;
        private TextView dateTv;
        private TextView reminderTv;
        private TextView contentTv;

        private MemberConsentRecordHolder(View view) {
            super(view);
            try {
                layout_item = (RelativeLayout) view.findViewById(R.id.layout_item);
                dateTv = (TextView) view.findViewById(R.id.dateTv);
                reminderTv = (TextView) view.findViewById(R.id.reminderTv);
                contentTv = (TextView) view.findViewById(R.id.contentTv);
                layout_item.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        try {
                            if (onItemClickListener != null) {
                                // The record is looked up at click time from
                                // getViewHolderPosition, so a holder reused for another row
                                // reports that row's record. Any lookup error is printed and the
                                // click is dropped.
                                onItemClickListener.onItemClick(getObjectList().get(getViewHolderPosition()));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Receives the clicked record as a plain Object, which the receiver has to cast back to
     * API_MemberConsentRecord_Result to use its fields.
     */
    public interface OnItemClickListener {
        void onItemClick(Object obj);
    }

    /**
     * Replaces any earlier listener; passing null turns clicks off.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
