package com.alveno.map.adapter;

import android.content.Context;
import android.view.View;

import com.alveno.map.adapter.core.LoadMoreFactory;

/**
 * Footer row of a paged list: shows the end text when no pages are left, else the loading text
 * and asks its factory for the next page. A tap on the retry view asks again.
 */
public abstract class LoadMoreHolder extends BaseViewHolder<Object, LoadMoreFactory> {

    public LoadMoreHolder(View itemView, LoadMoreFactory factory) {
        super(itemView, factory);
    }

    public abstract View getRetryView();

    public abstract void showEnd();

    public abstract void showLoading();

    @Override
    public void initListeners(Context context) {
        getRetryView().setOnClickListener(v -> bind(getPosition(), null));
    }

    @Override
    public void bind(int position, Object data) {
        if (factory.isEnd()) {
            showEnd();
        } else {
            showLoading();
            factory.loadMore();
        }
    }
}
