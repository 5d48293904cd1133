/*
 * List item factory for date header rows. It accepts any `String` item and builds a holder that
 * inflates the sector layout. The holder shows the string as is in its date text view.
 */
package com.alveno.map.footprint;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alveno.map.R;
import com.alveno.map.adapter.BaseViewHolder;
import com.alveno.map.adapter.ItemFactory;

public class DateFootprintAdapter extends ItemFactory<DateFootprintAdapter.DateViewHolder> {

    public DateFootprintAdapter(Context context) {
    }

    @Override
    public boolean accepts(Object item) {
        return item instanceof String;
    }

    @Override
    public DateViewHolder createViewHolder(ViewGroup viewGroup) {
        return new DateViewHolder(viewGroup, this);
    }


    public class DateViewHolder extends BaseViewHolder<String, DateFootprintAdapter> {

        private TextView dateView;

        public DateViewHolder(ViewGroup parent, DateFootprintAdapter adapter) {
            // Inflated against the parent for layout parameters, without being attached to it.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.ipsmap_item_footprint_sector, parent, false), adapter);
        }

        @Override
        public void initListeners(Context context) {
        }

        @Override
        public void findViews(View parentView) {
            dateView = parentView.findViewById(R.id.tv_date);
        }

        @Override
        public void bind(int pos, String date) {
            dateView.setText(date);
        }

    }

}
