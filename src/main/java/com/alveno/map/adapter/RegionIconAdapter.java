/*
 * Shows LocationRegionIconData as square tiles holding a name and an icon loaded by Picasso, sized
 * so that four tiles share the screen width. The size is worked out once per holder when it is
 * created, and each bind only sets the text and starts the image load.
 */
package com.alveno.map.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alveno.location.xunjimap.model.bean.LocationRegionIconData;
import com.alveno.location.xunjimap.utils.DensityUtils;
import com.alveno.map.R;
import com.squareup.picasso.Picasso;

public class RegionIconAdapter extends ItemFactory<RegionIconAdapter.RegionIconViewHolder> {
    public RegionIconAdapter(Context context) {
        // This context is the one Picasso uses in bind, not the holder's own context.
        this.context = context;
    }

    Context context;

    @Override
    public boolean accepts(Object o) {
        return o instanceof LocationRegionIconData;
    }

    @Override
    public RegionIconViewHolder createViewHolder(ViewGroup parent) {
        return new RegionIconViewHolder(parent, this);
    }

    public class RegionIconViewHolder extends BaseViewHolder<LocationRegionIconData, RegionIconAdapter> {

        public RegionIconViewHolder(ViewGroup parent, RegionIconAdapter factory) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.ipsmap_item_region_icon, parent, false), factory);
        }

        private TextView nameView;
        private ImageView iconView;
        private LinearLayout rootLayout;

        @Override
        public void findViews(View itemView) {
            nameView = itemView.findViewById(R.id.tv_name);
            iconView = itemView.findViewById(R.id.iv);
            rootLayout = itemView.findViewById(R.id.ll_root);
        }

        @Override
        public void initListeners(Context context) {
            int screenWidth = DensityUtils.getScreenWidth(context);
            int margin = 40;
            int padding = DensityUtils.dp2px(context, 16);
            int total = 4;

            // Integer division rounds down. With a 1080 px screen and 16dp = 48 px, w = (1080 - 40
            // - 48 * 3) / 4 = 224.
            int w =( screenWidth-margin-padding*(total-1))/total;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, w);
            // Each tile adds 20 px on the left and right, on top of the width computed above.
            layoutParams.setMargins(20,0,20,0);
            rootLayout.setLayoutParams(layoutParams);
            // Leaves 32dp around the icon inside the tile; with the example above and 32dp = 96
            // px, tw = 224 - 96 = 128.
            int tw = w - DensityUtils.dp2px(context, 32);

            LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(tw, tw);
            iconView.setLayoutParams(imageLayoutParams);
        }

        @Override
        public void bind(int position, LocationRegionIconData locationRegionIconData) {
            nameView.setText(locationRegionIconData.getName());
            // load the icon through the bundled image loader
            Picasso.with(context).load(locationRegionIconData.getIconUrl()).into(iconView);
        }

    }
}
