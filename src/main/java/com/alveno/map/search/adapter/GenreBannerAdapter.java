/*
 * Splits a flat list of genre icons into ViewPager pages, each a four-column RecyclerView grid of
 * up to eight icons shown by a RegionAdapter with one RegionIconAdapter delegate. setData gives
 * both the list and the LinearLayout holding the indicator dots; notifyDataSetChanged rebuilds
 * every page and the dots, then colours the first dot as current. As page change listener it
 * recolours the dots on each swipe. A tap is mapped from the grid index through the page's slice
 * to the icon itself.
 */
package com.alveno.map.search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alveno.location.xunjimap.model.bean.LocationRegionIconData;
import com.alveno.location.xunjimap.utils.DensityUtils;
import com.alveno.map.R;
import com.alveno.map.adapter.RegionIconAdapter;
import com.alveno.map.adapter.core.RegionAdapter;

import java.util.List;

/**
 * Pages of genre icons, eight (two rows of four) a page, with one indicator dot a page; a tapped
 * icon goes to the GenreClickListener.
 */
public class GenreBannerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

    /**
     * Two rows of the four-column grid set up in instantiateItem.
     */
    private static final int PAGE_SIZE = 8;

    private final Context context;
    private List<LocationRegionIconData> icons;
    private LinearLayout indicators;
    private GenreClickListener listener;

    public interface GenreClickListener {
        void onIconClick(LocationRegionIconData icon);
    }

    public GenreBannerAdapter(Context context) {
        this.context = context;
    }

    /**
     * icons is read again on each notifyDataSetChanged, which also redraws the dots.
     */
    public void setData(List<LocationRegionIconData> icons, LinearLayout indicators) {
        this.icons = icons;
        this.indicators = indicators;
    }

    public void setOnGenreClickListener(GenreClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Ceiling division: 17 icons give (17 + 7) / 8 = 3 pages, 8 give 1, none give 0. setData
        // must run first, since icons is read here.
        return (icons.size() + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the ViewPager destroy and recreate every page on
        // notifyDataSetChanged, so pages follow the current list.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Page 2 of 17 icons is subList(16, 17), one icon; subList is a view backed by icons, not
        // a copy.
        List<LocationRegionIconData> page = icons.subList(position * PAGE_SIZE,
                Math.min(icons.size(), (position + 1) * PAGE_SIZE));
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        RegionAdapter adapter = new RegionAdapter(page);
        RegionIconAdapter iconAdapter = new RegionIconAdapter(context);
        // The index is the position within this page, so it is looked up in page, not in icons.
        iconAdapter.setOnItemClickListener(index -> listener.onIconClick(page.get(index)));
        adapter.addDelegate(iconAdapter);
        recyclerView.setAdapter(adapter);
        container.addView(recyclerView);
        // The RecyclerView itself is the page's key, which is why isViewFromObject compares by
        // identity.
        return recyclerView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public void notifyDataSetChanged() {
        // Super runs first so the pager refreshes; the dots are then rebuilt from the new page
        // count.
        super.notifyDataSetChanged();
        indicators.removeAllViews();
        // 6 dp squares with 3 dp margins on each side.
        int size = DensityUtils.dp2px(context, 6);
        for (int i = 0; i < getCount(); i++) {
            View dot = new View(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            indicators.addView(dot, params);
        }
        // Only colours the first dot; it does not move the pager to page 0.
        onPageSelected(0);
    }

    @Override
    public void onPageSelected(int position) {
        // Runs on swipes only if this adapter is also registered as the ViewPager's page change
        // listener.
        for (int i = 0; i < indicators.getChildCount(); i++) {
            indicators.getChildAt(i).setBackgroundColor(context.getResources().getColor(
                    i == position ? R.color.ipsmap_colorAccent : R.color.ipsmap_tvGrey));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
