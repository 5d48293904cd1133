/*
 * Shows plain strings as search history rows, each with a close icon that reports its row position
 * to an OnHistoryItemClickListener. The close click goes through SearchHistoryClickListener kind 0
 * to the holder's static dispatchRemove.
 */
package com.alveno.map.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alveno.map.R;

public class SearchHistoryAdapter extends ItemFactory<SearchHistoryAdapter.SearchHistoryViewHolder> {

    /**
     * The Context argument is unused; the listener comes later through setListener.
     */
    public SearchHistoryAdapter(Context context) {
    }

    OnHistoryItemClickListener listener;

    public void setListener(OnHistoryItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean accepts(Object o) {
        // Accepts every String, so in a mixed list it claims any string item.
        return o instanceof String;
    }

    @Override
    public SearchHistoryViewHolder createViewHolder(ViewGroup parent) {
        return new SearchHistoryViewHolder(parent, this);
    }

    public class SearchHistoryViewHolder extends BaseViewHolder<String, SearchHistoryAdapter> {

        public SearchHistoryViewHolder(ViewGroup parent, SearchHistoryAdapter factory) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.ipsmap_item_search_history, parent, false), factory);
        }

        private TextView contentView;
        private ImageView closeView;

        private void notifyRemove(View v) {
            // Checked at click time, unlike the creation-time checks in the other adapters, so the
            // listener may be set after rows exist.
            if (listener!=null) {
                listener.onItemClick(getPosition());
            }
        }

        public static void dispatchRemove(SearchHistoryViewHolder searchHistoryViewHolder, View v) {
            searchHistoryViewHolder.notifyRemove(v);
        }

        @Override
        public void findViews(View itemView) {
            contentView = itemView.findViewById(R.id.tv_content);
            closeView = itemView.findViewById(R.id.iv_close);
        }

        @Override
        public void initListeners(Context context) {
            // Wired without a null check because notifyRemove checks the listener itself.
            closeView.setOnClickListener(new SearchHistoryClickListener(this, 0));
        }

        @Override
        public void bind(int position, String s) {
            contentView.setText(s);
        }

    }

    public interface OnHistoryItemClickListener {
        void onItemClick(int position);
    }
}
