/*
 * Shows a fixed number of home-page tiles, each an image row inflated from adapter_homepage. The
 * count comes in through the constructor and getItemCount returns it unchanged, so the tile count
 * stays as given for the life of the adapter. onCreateViewHolder builds a HomePageHolder that
 * looks up the image view once, and onBindViewHolder picks the picture for a tile from its
 * position alone.
 */
package com.zalvoza.showintelligenthealthapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvoza.baseKit.adapter.CustomBaseRecyclerViewAdapter;
import com.zalvoza.showintelligenthealthapp.R;

public class HomePageRecyclerViewAdapter extends CustomBaseRecyclerViewAdapter {
    private int itemCount = 0;

    public HomePageRecyclerViewAdapter(Context context, int itemCount) {
        setContext(context);
        this.itemCount = itemCount;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Positions 0 to 3 each map to one mipmap icon. Any other position matches no case, so
        // this method sets no image for it.
        switch (position) {
            case 0:
                // If the holder is not a HomePageHolder, the cast throws. The exception is printed
                // and the row is left as it was.
                try {
                    ((HomePageHolder) holder).imageView.setImageResource(R.mipmap.ic_item_medical);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    ((HomePageHolder) holder).imageView.setImageResource(R.mipmap.ic_item_info);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    ((HomePageHolder) holder).imageView.setImageResource(R.mipmap.ic_item_health_care);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                try {
                    ((HomePageHolder) holder).imageView.setImageResource(R.mipmap.ic_item_personnel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        super.onCreateViewHolder(parent, viewType);
        // Stays null if inflating the layout or building the holder throws, and that null is what
        // gets returned.
        HomePageHolder holder = null;
        try {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_homepage, parent, false);
            holder = new HomePageHolder(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return holder;
    }

    public class HomePageHolder extends ViewHolder {
        private RelativeLayout adapter_homepage;
        private ImageView imageView;

        /**
         * The constructor is private but the enclosing adapter can still call it, because Java
         * lets an outer class use private members of its inner classes.
         */
        private HomePageHolder(View view) {
            super(view);
            try {
                adapter_homepage = (RelativeLayout) view.findViewById(R.id.adapter_homepage);
                imageView = (ImageView) view.findViewById(R.id.imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
