/*
 * Lists member messages with a date, a title, content and a read or unread badge, and can append a
 * footer row. Whether the footer exists depends on the shared flag isMoreRecyclerViewData on
 * IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL, which getItemCount and getItemViewType each read
 * afresh. Those two methods and onCreateViewHolder must agree that view type 1 means the footer.
 * Binding skips the footer and fills message rows from API_MemberGetMessage_Result_Message
 * entries.
 */
package com.zalvoza.showintelligenthealthapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvoza.baseKit.adapter.CustomBaseRecyclerViewAdapter;
import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.showintelligenthealthapp.R;
import com.zalvoza.showintelligenthealthapp.dao.parsing.API_MemberGetMessage_Result_Message;
import com.zalvoza.showintelligenthealthapp.util.GlobalFunctionUtil;

import java.util.List;

public class GCMRecordRecyclerViewAdapter extends CustomBaseRecyclerViewAdapter {
    /**
     * Holds only the most recently inflated row view, because each onCreateViewHolder call
     * overwrites it.
     */
    private View itemView;

    public GCMRecordRecyclerViewAdapter(Context context, List<API_MemberGetMessage_Result_Message> composition_List) {
        setContext(context);
        setObjectList(composition_List);
    }

    @Override
    public int getItemCount() {
        // With the flag set, one extra position is counted for the footer: 10 messages give 11.
        return IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isMoreRecyclerViewData() ? getObjectList().size() + 1 : getObjectList().size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer, and only when the flag is set. With 10 messages
        // and the flag on, position 10 gives 1 and positions 0 to 9 give 0.
        return IBaseUtilManager.BASE_GLOBAL_FUNCTION_UTIL.isMoreRecyclerViewData() && position + 1 == getItemCount() ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        try {
            // The footer is skipped because it has no message fields, and it is always last, so a
            // message row's position is also its list index. dateTv and reminderTv show empty text
            // for null values. contentTv is empty for null content. Content containing the fixed
            // marker text is replaced by the message_LongTerm_Reservation_Success resource, or by
            // its _TMH variant when the hospital code from GlobalFunctionUtil equals "TMH". Any
            // other content is shown unchanged. The badge is green for read messages and fuchsia
            // for unread ones.
            if (!(holder instanceof FootViewHolder) && getObjectList() != null && getObjectList().size() > 0) {
                ((GCMRecordHolder) holder).dateTv.setText(((API_MemberGetMessage_Result_Message) getObjectList().get(position)).getCreateDate() != null ? ((API_MemberGetMessage_Result_Message) getObjectList().get(position)).getCreateDate() : "");//dateTv
                ((GCMRecordHolder) holder).reminderTv.setText(((API_MemberGetMessage_Result_Message) getObjectList().get(position)).getTitle() != null ? ((API_MemberGetMessage_Result_Message) getObjectList().get(position)).getTitle() : "");//reminderTv
                ((GCMRecordHolder) holder).contentTv.setText(((API_MemberGetMessage_Result_Message) getObjectList().get(position)).getContent() != null ? ((API_MemberGetMessage_Result_Message) getObjectList().get(position)).getContent().contains("預約成功。領藥號：") ? GlobalFunctionUtil.getInstance().getAPI_GETHOSPDATA_RESULT().getCode().equals("TMH") ? getContext().getString(R.string.message_LongTerm_Reservation_Success_TMH) : getContext().getString(R.string.message_LongTerm_Reservation_Success) : ((API_MemberGetMessage_Result_Message) getObjectList().get(position)).getContent() : "");//contentTv
                ((GCMRecordHolder) holder).imageView.setImageResource(((API_MemberGetMessage_Result_Message) getObjectList().get(position)).isRead() ? R.mipmap.ic_badge_green : R.mipmap.ic_badge_fuchsia);//imageView
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        super.onCreateViewHolder(parent, viewType);
        try {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            // Type 1 from getItemViewType gets the footer layout and a FootViewHolder. Every other
            // type gets a message row.
            if (viewType == 1) {
                itemView = layoutInflater.inflate(R.layout.adapter_scroll_refresh_foot, parent, false);
                return new FootViewHolder(itemView);
            } else {
                itemView = layoutInflater.inflate(R.layout.widget_gcmrecord, parent, false);
                return new GCMRecordHolder(itemView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when inflation or holder construction throws, after the exception is
        // printed.
        return null;
    }

    /**
     * Looks up the date, title, content and badge views once, so each bind only sets their values.
     */
    public class GCMRecordHolder extends ViewHolder {
        private TextView dateTv;
        private TextView reminderTv;
        private TextView contentTv;
        private ImageView imageView;

        private GCMRecordHolder(View itemView) {
            super(itemView);
            try {
                dateTv = (TextView) itemView.findViewById(R.id.dateTv);
                reminderTv = (TextView) itemView.findViewById(R.id.reminderTv);
                contentTv = (TextView) itemView.findViewById(R.id.contentTv);
                imageView = (ImageView) itemView.findViewById(R.id.imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
