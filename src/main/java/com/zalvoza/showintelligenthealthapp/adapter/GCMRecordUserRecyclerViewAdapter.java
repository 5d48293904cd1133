/*
 * Lists the people attached to a member message, one row each with a name and an honorific, and
 * reports row taps through an optional listener. Rows come from
 * API_MemberGetMessage_Result_Message_People entries and share one layout, with no footer. Each
 * row's tap handler is attached once, when its holder is built, and looks up the row's entry only
 * at tap time.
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
import com.zalvoza.baseKit.widget.OnMultiClickListener;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_MemberGetMessage_Result_Message_People;

import java.util.List;

public class GCMRecordUserRecyclerViewAdapter extends CustomBaseRecyclerViewAdapter {

    public GCMRecordUserRecyclerViewAdapter(Context context, List<API_MemberGetMessage_Result_Message_People> composition_List) {
        setContext(context);
        setObjectList(composition_List);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The text is name, then honorific. The honorific comes from the second character of
        // IdCard: "1" gives the gentlemen string, anything else the ladies string. For example,
        // "X1" gives gentlemen. A null name, or an IdCard that is null or shorter than two
        // characters, gives an empty part.
        try {
            ((GCMRecordUserHolder) holder).contentTv.setText(String.format("%s %s", ((API_MemberGetMessage_Result_Message_People) getObjectList().get(position)).getName() != null ? ((API_MemberGetMessage_Result_Message_People) getObjectList().get(position)).getName() : "", ((API_MemberGetMessage_Result_Message_People) getObjectList().get(position)).getIdCard() != null && ((API_MemberGetMessage_Result_Message_People) getObjectList().get(position)).getIdCard().length() >= 2 ? ((API_MemberGetMessage_Result_Message_People) getObjectList().get(position)).getIdCard().substring(1, 2).toUpperCase().equals("1") ? getContext().getString(R.string.res_gentlemen) : getContext().getString(R.string.res_ladies) : ""));//contentTv
        } catch (Exception e) {
            // If building the text throws, this row's text is not set.
            e.printStackTrace();
        }
    }

    /**
     * Every position uses the same row layout. If inflation or holder construction throws, the
     * exception is printed and null is returned.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        super.onCreateViewHolder(parent, viewType);
        try {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_gcmrecord_user, parent, false);
            return new GCMRecordUserHolder(itemView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Finds the row container and text view once and wires the tap handler, so each bind only sets
     * text.
     */
    public class GCMRecordUserHolder extends ViewHolder {
        private RelativeLayout layout_item;//外部容器
        private TextView contentTv;

        private GCMRecordUserHolder(View itemView) {
            super(itemView);
            try {
                layout_item = (RelativeLayout) itemView.findViewById(R.id.layout_item);
                contentTv = (TextView) itemView.findViewById(R.id.contentTv);
                // onItemClickListener is read at tap time, so setOnItemClickListener may be called
                // before or after rows exist, and while it is null taps do nothing. The tapped
                // entry is looked up through getViewHolderPosition when the tap happens rather
                // than captured here, because a recycled holder shows different entries over time.
                layout_item.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        try {
                            if (onItemClickListener != null) {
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
     * Optional, and reads null until setOnItemClickListener is called.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(Object object);
    }

    /**
     * Replaces any earlier listener. Passing null stops taps from being reported.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
