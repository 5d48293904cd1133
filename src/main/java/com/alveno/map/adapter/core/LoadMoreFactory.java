package com.alveno.map.adapter.core;

import com.alveno.map.adapter.ItemFactory;
import com.alveno.map.adapter.LoadMoreHolder;
import com.alveno.map.adapter.OnAdapterAttachListener;

/**
 * Delegate of the footer row: when the row is shown and more pages exist, it asks its listener
 * for the next page, once until the adapter's finishLoading.
 */
public abstract class LoadMoreFactory extends ItemFactory<LoadMoreHolder> {
    final OnAdapterAttachListener listener;
    boolean loading;
    boolean end;

    public LoadMoreFactory(OnAdapterAttachListener listener) {
        this.listener = listener;
    }

    /** Items are never shown by the footer delegate. */
    @Override
    public boolean accepts(Object object) {
        return false;
    }

    public boolean isEnd() {
        return end;
    }

    /** Asks for the next page unless one is loading or the list has ended. */
    public void loadMore() {
        if (!loading && !end && listener != null) {
            loading = true;
            listener.onAttach(adapter);
        }
    }
}
