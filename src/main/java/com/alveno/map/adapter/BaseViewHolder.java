/*
 * Base for the row holders here: the constructor requires a factory, calls the subclass's
 * findViews and then initListeners, and wires row click and long click to the factory's listeners.
 * Data arrives through bindData, which stores it before calling the subclass's bind.
 */
package com.alveno.map.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder<BEAN, ITEM_FACTORY extends ItemFactory> extends RecyclerView.ViewHolder {

    protected BEAN data;
    protected ITEM_FACTORY factory;

    public BaseViewHolder(View itemView, ITEM_FACTORY itemFactory) {
        super(itemView);
        if (itemFactory == null) {
            throw new IllegalArgumentException("param itemFactory is null");
        }
        this.factory = itemFactory;

        // These calls run before subclass field initialisers, so a subclass field assigned in
        // findViews must have no initialiser or it would be overwritten.
        findViews(itemView);
        initListeners(itemView.getContext());

        // The factory's listeners are read only here; one set on the factory after this holder
        // exists never reaches it.
        if (itemFactory.clickListener != null) {
            // Kind 0 makes ClickDispatcher route the click back to dispatchClick on this holder.
            itemView.setOnClickListener(new ClickDispatcher(this, itemFactory, 0));
        }

        if (itemFactory.longClickListener != null) {
            itemView.setOnLongClickListener(v -> onItemLongClick(itemFactory, v));
        }
    }

    private void onItemClick(ItemFactory itemFactory, View v) {
        int position = getPosition();
        itemFactory.clickListener.onItemClick(position);
    }

    public static void dispatchClick(BaseViewHolder baseViewHolder, ItemFactory itemFactory, View view) {
        baseViewHolder.onItemClick(itemFactory, view);
    }

    private boolean onItemLongClick(ItemFactory itemFactory, View v) {
        itemFactory.longClickListener.onItemLongClick(getPosition());
        // Returning true consumes the long press, so the normal click listener does not also
        // fire when the finger lifts.
        return true;
    }

    public BEAN getData() {
        return data;
    }

    /**
     * Storing first lets bind and later click handlers read getData().
     */
    public void bindData(int position, BEAN data) {
        this.data = data;
        bind(position, data);
    }

    public ITEM_FACTORY getFactory() {
        return factory;
    }

    public abstract void findViews(View itemView);

    public abstract void initListeners(Context context);

    public abstract void bind(int position, BEAN data);
}
