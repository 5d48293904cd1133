/*
 * Supplies the footer row for a LoadMoreFactory list, with separate loading, error and end views
 * of which the two state methods show exactly one. The error view doubles as the retry view handed
 * back to the base holder.
 */
package com.alveno.map.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alveno.map.R;
import com.alveno.map.adapter.core.LoadMoreFactory;

public class LoadMoreAdapter extends LoadMoreFactory {

    public LoadMoreAdapter(OnAdapterAttachListener listener) {
        super(listener);
    }

    @Override
    public LoadMoreHolder createViewHolder(ViewGroup parent) {
        return new LoadMoreViewHolder(parent, this);
    }

    public static class LoadMoreViewHolder extends LoadMoreHolder {
        private View loadingView;
        private View errorView;
        private View endView;

        public LoadMoreViewHolder(ViewGroup parent, LoadMoreFactory adapter) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.ipsmap_item_load_more, parent, false), adapter);
        }


        @Override
        public void findViews(View view) {
            loadingView = view.findViewById(R.id.text_loadMoreListItem_loading);
            errorView = view.findViewById(R.id.text_loadMoreListItem_error);
            endView = view.findViewById(R.id.text_loadMoreListItem_end);
        }

        @Override
        public View getRetryView() {
            // The same view that shows the error state is returned as the retry target.
            return errorView;
        }

        @Override
        public void showEnd() {
            // INVISIBLE rather than GONE keeps every state view's space, so the footer height
            // stays the same when the state changes.
            loadingView.setVisibility(View.INVISIBLE);
            errorView.setVisibility(View.INVISIBLE);
            endView.setVisibility(View.VISIBLE);
        }

        @Override
        public void showLoading() {
            // Shows only the loading view; the error and end views are hidden but keep their
            // space.
            loadingView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.INVISIBLE);
            endView.setVisibility(View.INVISIBLE);
        }

    }
}
