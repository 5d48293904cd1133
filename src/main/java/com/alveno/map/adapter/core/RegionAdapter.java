package com.alveno.map.adapter.core;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alveno.map.adapter.BaseViewHolder;
import com.alveno.map.adapter.ItemFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter that hands each item to the first delegate (ItemFactory) that accepts it. A
 * LoadMoreFactory delegate adds one footer row after the items.
 */
public class RegionAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private final List dataList;
    private final List<ItemFactory> delegates = new ArrayList<>();
    private LoadMoreFactory loadMoreFactory;

    public RegionAdapter(List dataList) {
        this.dataList = dataList;
    }

    public void addDelegate(ItemFactory delegate) {
        delegate.setAdapter(this);
        delegate.setViewType(delegates.size());
        delegates.add(delegate);
        if (delegate instanceof LoadMoreFactory) {
            loadMoreFactory = (LoadMoreFactory) delegate;
        }
    }

    /** Ends the running load, so the footer may ask for the next page again. */
    public void finishLoading() {
        if (loadMoreFactory != null) {
            loadMoreFactory.loading = false;
        }
    }

    /** The footer shows the end text and asks for no more pages. */
    public void setNoMoreData() {
        if (loadMoreFactory != null) {
            loadMoreFactory.end = true;
            notifyItemChanged(dataList.size());
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size() + (loadMoreFactory != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= dataList.size()) {
            return loadMoreFactory.getViewType();
        }
        Object item = dataList.get(position);
        for (ItemFactory delegate : delegates) {
            if (delegate != loadMoreFactory && delegate.accepts(item)) {
                return delegate.getViewType();
            }
        }
        throw new IllegalStateException("no delegate for " + item);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegates.get(viewType).createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bindData(position, position < dataList.size() ? dataList.get(position) : null);
    }
}
