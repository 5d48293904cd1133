/*
 * Renders LocationRegionData rows for location sharing, showing each name and a floor label whose
 * background colour encodes the row's state. Floor labels come from IpsUtils using the SAILS
 * engine passed to the constructor, and no click handling is added beyond what BaseViewHolder
 * wires.
 */
package com.alveno.map.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alveno.location.xunjimap.model.bean.LocationRegionData;
import com.alveno.location.xunjimap.utils.IpsUtils;
import com.alveno.map.R;
import com.fenrovia.engine.SAILS;

public class LocationShareAdapter extends ItemFactory<LocationShareAdapter.LocationShareViewHolder> {
    public LocationShareAdapter(Context context, SAILS engine) {
        // The engine is kept for floor-name lookups in bind; the Context argument is not stored.
        this.engine = engine;
    }

    SAILS engine;

    @Override
    public boolean accepts(Object o) {
        return o instanceof LocationRegionData;
    }

    @Override
    public LocationShareViewHolder createViewHolder(ViewGroup parent) {
        return new LocationShareViewHolder(parent, this);
    }

    public class LocationShareViewHolder extends BaseViewHolder<LocationRegionData, LocationShareAdapter> {

        public LocationShareViewHolder(ViewGroup parent, LocationShareAdapter factory) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.ipsmap_item_loc_share, parent, false), factory);
        }

        private TextView nameView;
        private TextView floorView;

        @Override
        public void initListeners(Context context) {
        }

        @Override
        public void findViews(View itemView) {
            nameView = itemView.findViewById(R.id.tv_name);
            floorView = itemView.findViewById(R.id.tv_floor);
        }

        @Override
        public void bind(int position, LocationRegionData locationRegionData) {
            nameView.setText(locationRegionData.getName());
            String floorName = locationRegionData.getFloorName();
            // An empty or null floor name shows "??" and skips the engine lookup.
            String floorDescription = TextUtils.isEmpty(floorName) ? "??" : IpsUtils.getFloorDescription(engine, floorName);
            floorView.setText(floorDescription);
            // Row 0 is always blue whatever its active flag; other rows are yellow when active and
            // grey otherwise. For example, an active item at position 2 gets the yellow circle.
            if (position == 0) {
                floorView.setBackgroundResource(R.drawable.ipsmap_loc_share_circle_blue);
            } else if (locationRegionData.isActive()) {
                floorView.setBackgroundResource(R.drawable.ipsmap_loc_share_circle_yellow);
            } else {
                floorView.setBackgroundResource(R.drawable.ipsmap_loc_share_circle_grey);
            }
        }

    }
}
