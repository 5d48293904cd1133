/*
 * Lets one relay object serve both adapter callback interfaces, so clicks reach
 * SearchGenreFragment's private handlers through its static forwarding methods. initViews creates
 * a separate relay for each adapter, and both point at the same fragment.
 */
package com.alveno.map.search;

import com.alveno.location.xunjimap.model.bean.LocationRegionData;
import com.alveno.location.xunjimap.model.bean.LocationRegionIconData;
import com.alveno.map.adapter.RegionTagAdapter;
import com.alveno.map.search.adapter.GenreBannerAdapter;

// Forwards icon and region clicks from the adapters to the genre fragment.
public final class RegionSelectRelay implements GenreBannerAdapter.GenreClickListener, RegionTagAdapter.OnRegionSelectListener {
  /**
   * The target fragment, set once at construction and not null-checked here.
   */
  public final SearchGenreFragment fragment;

  public RegionSelectRelay(SearchGenreFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onRegionSelected(LocationRegionData region) {
    SearchGenreFragment.forwardRegionSelected(this.fragment, region);
  }

  @Override
  public final void onIconClick(LocationRegionIconData icon) {
    SearchGenreFragment.forwardIconSelected(this.fragment, icon);
  }
}
