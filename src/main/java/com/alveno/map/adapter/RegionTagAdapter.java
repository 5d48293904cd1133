/*
 * Renders LocationRegionTagData as a category row with a name, a Picasso-loaded icon and a tag
 * strip listing the names of its regions. A tap or long press on a tag reports the region at the
 * same index to the OnRegionSelectListener given to the constructor. This works because bind
 * builds the tag list in the same order as the item's region list.
 */
package com.alveno.map.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alveno.location.xunjimap.model.bean.LocationRegionData;
import com.alveno.location.xunjimap.model.bean.LocationRegionTagData;
import com.alveno.map.R;
import com.alveno.map.ui.widget.TagContainerLayout;
import com.alveno.map.ui.widget.TagView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RegionTagAdapter extends ItemFactory<RegionTagAdapter.RegionTagViewHolder> {
    Context context;
    OnRegionSelectListener listener;

    public RegionTagAdapter(Context context, OnRegionSelectListener listener) {
        // Used by Picasso in bind, so images follow this context rather than the holder's.
        this.context = context;
        this.listener=listener;
    }

    @Override
    public boolean accepts(Object o) {
        return o instanceof LocationRegionTagData;
    }

    @Override
    public RegionTagViewHolder createViewHolder(ViewGroup parent) {
        return new RegionTagViewHolder(parent, this);
    }

    public class RegionTagViewHolder extends BaseViewHolder<LocationRegionTagData, RegionTagAdapter> {

        public RegionTagViewHolder(ViewGroup parent, RegionTagAdapter factory) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.ipsmap_item_region_tag, parent, false), factory);
        }

        private TextView typeView;
        private ImageView iconView;
        private TagContainerLayout tagContainer;

        @Override
        public void findViews(View itemView) {
            typeView = itemView.findViewById(R.id.tv_type);
            iconView = itemView.findViewById(R.id.iv_type);
            tagContainer = itemView.findViewById(R.id.tagcontainerLayout);
        }

        @Override
        public void initListeners(Context context) {
            // Checked once at holder creation, so a null listener leaves tags without selection
            // for this holder.
            if (listener != null) {
                tagContainer.setOnTagClickListener(new TagView.OnTagClickListener() {
                    @Override
                    public void onTagCrossClick(int position) {
                    }

                    @Override
                    public void onTagLongClick(int position, String text) {
                        // Long press selects the same region a tap would.
                        getAdapter().listener.onRegionSelected(getData().getLocationRegionDatas().get(position));
                    }

                    @Override
                    public void onTagClick(int position, String text) {
                        // getData() is set by bindData before bind, so the index here refers to
                        // the item this row currently shows.
                        getAdapter().listener.onRegionSelected(getData().getLocationRegionDatas().get(position));
                    }
                });
            }
        }

        @Override
        public void bind(int position, LocationRegionTagData locationRegionTagData) {
            typeView.setText(locationRegionTagData.getName());
            // load the type icon through the bundled image loader
            Picasso.with(context).load(locationRegionTagData.getIconUrl()).into(iconView);
            ArrayList<String> tagList = new ArrayList<>();
            // Tag index i is the name of region i, which is what keeps tag clicks mapped to the
            // right region.
            for (LocationRegionData data : locationRegionTagData.getLocationRegionDatas()) {
                tagList.add(data.getName());
            }
            // The whole tag set is replaced on each bind, so tags from a recycled row do not carry
            // over.
            tagContainer.setTags(tagList);
        }

        final RegionTagAdapter getAdapter() {
            return RegionTagAdapter.this;
        }
    }

    public interface OnRegionSelectListener{
        void onRegionSelected(LocationRegionData data);
    }
}
