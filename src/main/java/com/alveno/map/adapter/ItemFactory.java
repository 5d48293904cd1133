/*
 * Base for per-type row factories used with RegionAdapter: accepts decides which data items a
 * factory handles and createViewHolder builds their holders. The click and long-click listeners
 * are read by BaseViewHolder when each holder is constructed.
 */
package com.alveno.map.adapter;

import android.view.ViewGroup;

import com.alveno.map.adapter.core.RegionAdapter;

public abstract class ItemFactory<ITEM extends BaseViewHolder> {

    protected RegionAdapter adapter;

    protected int viewType;
    /**
     * Must be set before holders are created, since BaseViewHolder reads it only in its
     * constructor.
     */
    protected OnItemClickListener clickListener;
    protected OnItemLongClickListener longClickListener;

    public abstract boolean accepts(Object object);

    public abstract ITEM createViewHolder(ViewGroup parent);

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setAdapter(RegionAdapter adapter) {
        this.adapter = adapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }
}
