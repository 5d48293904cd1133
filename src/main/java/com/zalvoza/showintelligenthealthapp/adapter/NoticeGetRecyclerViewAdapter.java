/*
 * Shows notices, one card per API_NoticeGet_List_Notice, each with a date line, sender and
 * content. Binding pulls every field from the object at the given position and replaces null
 * fields with empty strings. The content is first passed through the shared html2Text helper.
 * Clicking a card passes that notice to an optional OnItemClickListener, set through
 * setOnItemClickListener, which the inner holder reads when the click happens.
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
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.widget.OnMultiClickListener;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_NoticeGet_List_Notice;

import java.util.List;

public class NoticeGetRecyclerViewAdapter extends CustomBaseRecyclerViewAdapter {
    private OnItemClickListener onItemClickListener;

    public NoticeGetRecyclerViewAdapter(Context context, List<API_NoticeGet_List_Notice> objectList) {
        setContext(context);
        super.setObjectList(objectList);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The date line joins day and kind around " - ". Day "Mon" and kind "Alert" give "Mon -
        // Alert", and both null give " - ". The content goes through html2Text only when it is
        // non-null.
        try {
            ((NoticeGetHolder) holder).dateTv.setText(String.format("%s%s%s", ((API_NoticeGet_List_Notice) getObjectList().get(position)).getDay() != null ? ((API_NoticeGet_List_Notice) getObjectList().get(position)).getDay() : "", " - ", ((API_NoticeGet_List_Notice) getObjectList().get(position)).getKind() != null ? ((API_NoticeGet_List_Notice) getObjectList().get(position)).getKind() : ""));
            ((NoticeGetHolder) holder).reminderTv.setText(String.format(getContext().getString(R.string.sender_custom), ((API_NoticeGet_List_Notice) getObjectList().get(position)).getReminder() != null ? ((API_NoticeGet_List_Notice) getObjectList().get(position)).getReminder() : ""));
            ((NoticeGetHolder) holder).contentTv.setText(String.format(getContext().getString(R.string.notification_content_custom), ((API_NoticeGet_List_Notice) getObjectList().get(position)).getContent() != null ? IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.html2Text(((API_NoticeGet_List_Notice) getObjectList().get(position)).getContent()) : ""));
        } catch (Exception e) {
            // Any failure, such as a holder or item of another type, is printed and the row is
            // left partly filled.
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        super.onCreateViewHolder(parent, viewType);
        // Null when inflating widget_ebaby_notice fails.
        NoticeGetHolder holder = null;
        try {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_ebaby_notice, parent, false);
            holder = new NoticeGetHolder(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return holder;
    }

    /**
     * Inner and not static, so the click handler can reach onItemClickListener and getObjectList.
     */
    public class NoticeGetHolder extends ViewHolder {
        private RelativeLayout ebabyBg;
        private TextView dateTv;
        private TextView reminderTv;
        private TextView contentTv;

        private NoticeGetHolder(View view) {
            super(view);
            try {
                ebabyBg = (RelativeLayout) view.findViewById(R.id.ebabyBg);
                dateTv = (TextView) view.findViewById(R.id.dateTv);
                reminderTv = (TextView) view.findViewById(R.id.reminderTv);
                contentTv = (TextView) view.findViewById(R.id.contentTv);
                ebabyBg.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        try {
                            if (onItemClickListener != null) {
                                // The notice is read at click time using getViewHolderPosition, so
                                // the listener gets whatever row the holder is showing then.
                                // Lookup errors are printed and the click is dropped.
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
     * The notice arrives as an Object and must be cast back to API_NoticeGet_List_Notice to read
     * its fields.
     */
    public interface OnItemClickListener {
        void onItemClick(Object obj);
    }

    /**
     * Replaces any earlier listener; null turns clicks off.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
