/*
 * List item factory for background footprint records. `accepts` claims `BackgroundData` items, and
 * `createViewHolder` builds a holder that inflates the footprint row. The holder shows each
 * record's formatted entry time and region name, and draws the connecting line on every row except
 * the one marked last.
 */
package com.alveno.map.footprint;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alveno.location.xunjimap.model.bean.BackgroundData;
import com.alveno.location.xunjimap.utils.DateUtils;
import com.alveno.map.R;
import com.alveno.map.adapter.BaseViewHolder;
import com.alveno.map.adapter.ItemFactory;

public class BackgroundFootprintAdapter extends ItemFactory<BackgroundFootprintAdapter.BackgroundViewHolder> {

    public BackgroundFootprintAdapter(Context context) {
    }

    @Override
    public boolean accepts(Object item) {
        return item instanceof BackgroundData;
    }

    @Override
    public BackgroundViewHolder createViewHolder(ViewGroup viewGroup) {
        return new BackgroundViewHolder(viewGroup, this);
    }


    public class BackgroundViewHolder extends BaseViewHolder<BackgroundData, BackgroundFootprintAdapter> {

        private View lineView;
        private TextView timeView;
        private TextView regionView;

        public BackgroundViewHolder(ViewGroup parent, BackgroundFootprintAdapter adapter) {
            // The layout is inflated against the parent so it gets the parent's layout parameters,
            // but it is not attached here.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.ipsmap_item_footprint, parent, false), adapter);
        }

        @Override
        public void initListeners(Context context) {
        }

        @Override
        public void findViews(View parentView) {
            // Called with the inflated row; these views are looked up once and reused on every
            // `bind`.
            lineView = parentView.findViewById(R.id.v_line);
            timeView = parentView.findViewById(R.id.tv_time);
            regionView = parentView.findViewById(R.id.tv_region_name);

        }

        @Override
        public void bind(int pos, BackgroundData data) {
            timeView.setText(DateUtils.getSimpleDate(data.getEnterAt()));
            regionView.setText(data.getLocationRegion());
            // Rows are recycled, so the line is made visible again before a row that was last can
            // be reused. Otherwise it would stay hidden.
            lineView.setVisibility(View.VISIBLE);
            // Only the entry flagged `isLastOne` loses its connecting line below.
            if (data.isLastOne()) lineView.setVisibility(View.GONE);
        }

    }

}
