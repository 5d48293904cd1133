/*
 * Renders LocationRegionData search results with a title built from building and floor, the region
 * name, a go label, and badges for nearest and same floor. Two click paths exist: the nav area
 * reports to the adapter's own listener, and the whole row reports to the inherited clickListener,
 * both with the holder's position. Each listener is checked only when a holder is built, so both
 * must be set before the list creates rows.
 */
package com.alveno.map.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alveno.location.xunjimap.model.bean.LocationRegionData;
import com.alveno.location.xunjimap.utils.IpsUtils;
import com.alveno.map.R;
import com.alveno.map.XJMapSDK;
import com.fenrovia.engine.SAILS;

public class RegionSearchAdapter extends ItemFactory<RegionSearchAdapter.RegionSearchViewHolder> {

    /**
     * Both labels are read once when the class is initialised, so XJMapSDK.context must be set
     * before RegionSearchAdapter is first touched.
     */
    public static final String startGoLabel = XJMapSDK.context.getString(R.string.ipsmap_start_go);
    public static final String goThisLabel = XJMapSDK.context.getString(R.string.ipsmap_go_this);

    /**
     * Kept apart from the inherited clickListener; it receives clicks on the nav area only.
     */
    private OnItemClickListener listener;
    String goLabel;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public RegionSearchAdapter(Context context, SAILS engine, String goLabel) {
        this.engine = engine;
        // This same label is shown on every row; the Context argument is not stored.
        this.goLabel = goLabel;
    }

    SAILS engine;

    @Override
    public boolean accepts(Object o) {
        return o instanceof LocationRegionData;
    }


    @Override
    public RegionSearchViewHolder createViewHolder(ViewGroup parent) {
        return new RegionSearchViewHolder(parent, this);
    }

    public class RegionSearchViewHolder extends BaseViewHolder<LocationRegionData, RegionSearchAdapter> {

        public RegionSearchViewHolder(ViewGroup parent, RegionSearchAdapter factory) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.ipsmap_item_region_search, parent, false), factory);
        }

        private TextView floorView;
        private TextView nameView;
        private TextView goView;
        private TextView distanceView;
        private TextView lessDistanceView;
        private TextView sameFloorView;
        private LinearLayout navLayout;
        private RelativeLayout rootView;

        private void notifyGo(View v) {
            // Reached from the nav area through RegionSearchClickListener kind 0.
            listener.onItemClick(getPosition());
        }

        public static void dispatchGo(RegionSearchViewHolder regionSearchViewHolder, View v) {
            regionSearchViewHolder.notifyGo(v);
        }

        public static void dispatchNav(RegionSearchViewHolder regionSearchViewHolder, View v) {
            regionSearchViewHolder.notifyNav(v);
        }

        private void notifyNav(View v) {
            // Reached from the root view through RegionSearchClickListener kind 1, using the
            // factory's inherited clickListener.
            clickListener.onItemClick(getPosition());
        }

        @Override
        public void findViews(View itemView) {
            rootView = itemView.findViewById(R.id.rl_root);
            floorView = itemView.findViewById(R.id.tv_floor_name);
            nameView = itemView.findViewById(R.id.tv_region_name);
            goView = itemView.findViewById(R.id.tv_go);
            distanceView = itemView.findViewById(R.id.tv_distance);
            lessDistanceView = itemView.findViewById(R.id.tv_less_distance);
            sameFloorView = itemView.findViewById(R.id.tv_is_same_floor);
            navLayout = itemView.findViewById(R.id.ll_nav);
        }

        @Override
        public void initListeners(Context context) {
            // Null listeners leave the matching area without a handler for the life of this
            // holder.
            if (listener != null) {
                navLayout.setOnClickListener(new RegionSearchClickListener(this, 0));
            }
            if (clickListener != null) {
                rootView.setOnClickListener(new RegionSearchClickListener(this, 1));
            }
        }

        @Override
        public void bind(int position, LocationRegionData locationRegionData) {
            StringBuilder title = new StringBuilder();
            String buildingName = locationRegionData.getBuildingName();
            // With a building name the title reads name(floor), for example "B1" and floor "F3"
            // give "B1(F3)"; otherwise it is just the engine's floor description.
            if (!TextUtils.isEmpty(buildingName)) {
                title.append(buildingName);
                String floorDescription = IpsUtils.getFloorDescription(engine, locationRegionData.getFloorName());
                title.append("(").append(floorDescription).append(")");
            } else {
                // This path asks the engine directly rather than going through IpsUtils.
                String floorDescription = engine.getFloorDescription(locationRegionData.getFloorName());
                title.append(floorDescription);
            }
            if (locationRegionData.isFirst()) {
                // The nearest-result badge collapses with GONE when hidden, while the same-floor
                // badge below uses INVISIBLE and keeps its space.
                lessDistanceView.setVisibility(View.VISIBLE);
            } else {
                lessDistanceView.setVisibility(View.GONE);
            }
            if (locationRegionData.isSameFloor()) {
                sameFloorView.setVisibility(View.VISIBLE);
            } else {
                sameFloorView.setVisibility(View.INVISIBLE);
            }
            floorView.setText(title);
            nameView.setText(locationRegionData.getName());
            goView.setText(goLabel);
            if (!locationRegionData.isSelected()) {
                // Every bind sets the background explicitly, so a recycled row never keeps the
                // previous item's selected colour.
                rootView.setBackgroundResource(R.color.ipsmap_white);
            } else {
                rootView.setBackgroundResource(R.color.ipsmap_tvGrey6);
            }
            // A zero or negative distance shows nothing; a positive one is cast to int, which
            // drops any fraction, so 12.7 shows as "12m".
            if (locationRegionData.getDistanceTemp() <= 0) {
                distanceView.setText("");
            } else {
                distanceView.setText((int) locationRegionData.getDistanceTemp() + "m");
            }
        }

    }
}
