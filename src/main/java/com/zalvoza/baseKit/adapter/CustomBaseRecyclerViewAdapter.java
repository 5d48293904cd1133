/*
 * Provides base RecyclerView plumbing: a Context captured on first use, an untyped item list whose
 * size is the item count, and two holder types. onCreateViewHolder only stores the parent's
 * Context and returns null, and onBindViewHolder stores the bound position in whichever holder it
 * is given. FootViewHolder reads that Context in its constructor to fill in its footer text, so
 * the Context has to be set before a footer holder is built.
 */
package com.zalvoza.baseKit.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.basekit.R;

import java.util.List;

/**
 * Positions are recorded by bind; a ViewHolder reports its live adapter position where it has one.
 * Clicks go to the single OnItemClickListener.
 */
public class CustomBaseRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IBaseUtilManager {
    protected String TAG = getClass().getSimpleName();
    protected String PACKAGE_FULL_PATH = getClass().getPackage().getName() + "." + TAG;

    private Context context;
    private List<?> objectList;
    private OnItemClickListener onItemClickListener;

    public Context getContext() {
        return context;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items rather than throwing, so the adapter can be attached
        // before setObjectList is called.
        if (objectList != null) {
            return objectList.size();
        }
        return 0;
    }

    public List<?> getObjectList() {
        return objectList;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // This is a type check, so a FootViewHolder subclass is bound as a FootViewHolder.
        // Any holder of neither type throws ClassCastException.
        if (viewHolder instanceof FootViewHolder) {
            FootViewHolder footViewHolder = (FootViewHolder) viewHolder;
            footViewHolder.bind(position);

        } else {
            final ViewHolder holder = (ViewHolder) viewHolder;
            holder.bind(position);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {

            // Only fills an empty slot, so a Context passed to setContext earlier is kept. The
            // method then returns no holder itself.
            if (this.context == null) {
                this.context = parent.getContext();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setObjectList(List<?> objectList) {
        this.objectList = objectList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public class FootViewHolder extends RecyclerView.ViewHolder {
        private int viewHolderPosition;

        protected RelativeLayout layout_foot_item;
        protected TextView text_foot_item;

        public FootViewHolder(View itemView) {
            super(itemView);
            // A holder that has not been laid out yet has getLayoutPosition() equal to NO_POSITION
            // (-1), so the value stays -1 until bind overwrites it.
            viewHolderPosition = getLayoutPosition();
            try {
                layout_foot_item = itemView.findViewById(R.id.layout_foot_item);
                text_foot_item = itemView.findViewById(R.id.text_foot_item);
                // Reads the outer adapter's context, so a holder built while context is null
                // throws NullPointerException here. The catch swallows it and leaves the layout's
                // own text and color; a missing view id ends the same way.
                text_foot_item.setText(context.getString(R.string.msg_scroll_get_more_data));
                text_foot_item.setTextColor(context.getResources().getColor(R.color.orange));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * Unlike ViewHolder, this holder has no live-position fallback, so getViewHolderPosition
         * reports the last value passed here.
         */
        public void bind(int viewHolderPosition) {
            this.viewHolderPosition = viewHolderPosition;
        }

        public int getViewHolderPosition() {
            return this.viewHolderPosition;
        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private int viewHolderPosition;

        public ViewHolder(View itemView) {
            super(itemView);
            viewHolderPosition = getLayoutPosition();
            try {
                // The holder handles both gestures itself and reads onItemClickListener only when
                // a gesture happens, so a listener set after the rows exist still takes effect.
                itemView.setOnClickListener(this);
                itemView.setOnLongClickListener(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void bind(int viewHolderPosition) {
            this.viewHolderPosition = viewHolderPosition;
        }

        public int getViewHolderPosition() {
            // The live position, so a row shifted by an item-level insert, removal or move reports
            // where it is now; the bound one while the adapter has none (e.g. until the next layout
            // after notifyDataSetChanged).
            int adapterPosition = getAdapterPosition();
            return adapterPosition != RecyclerView.NO_POSITION ? adapterPosition : this.viewHolderPosition;
        }

        @Override
        public void onClick(View v) {
            try {
                if (onItemClickListener != null) {
                    // The row's current position, also after an insert or removal without a
                    // rebind.
                    onItemClickListener.onItemClick(v, getViewHolderPosition());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public boolean onLongClick(View v) {

            try {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemLongClick(v, getViewHolderPosition());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Returning true consumes the long press, so no ordinary click follows it, even when
            // no listener is set.
            return true;
        }
    }

    /**
     * Both callbacks receive getViewHolderPosition(); for example, a row bound at 3 that shifts
     * after an item is inserted at 0 reports 4.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
