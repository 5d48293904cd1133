/*
 * Shows the genre search page: a paged banner of icons and a list of region tags, both loaded
 * through the RegionPresenter for the region id given to newInstance. initData finds the views and
 * reads the arguments and the shared region list, then initViews wires the adapters and starts the
 * first load. The presenter reports back through the RegionView callbacks. Choosing a region, an
 * icon that has results, or the my-location row ends the host activity with RESULT_OK, and the
 * intent's "type" extra carries the search type or my-location marker.
 */
package com.alveno.map.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alveno.location.xunjimap.model.bean.DataHolder;
import com.alveno.location.xunjimap.model.bean.LocationRegionData;
import com.alveno.location.xunjimap.model.bean.LocationRegionIconData;
import com.alveno.location.xunjimap.model.bean.LocationRegionTagData;
import com.alveno.location.xunjimap.utils.IpsException;
import com.alveno.location.xunjimap.utils.MixpanelEvent;
import com.alveno.location.xunjimap.utils.T;
import com.alveno.map.R;
import com.alveno.map.adapter.RegionTagAdapter;
import com.alveno.map.search.adapter.GenreBannerAdapter;
import com.alveno.map.adapter.core.RegionAdapter;
import com.alveno.map.base.BasePresenterFragment;
import com.alveno.map.query.RegionPresenter;
import com.alveno.map.query.contract.RegionView;
import com.alveno.map.ui.widget.WrapContentViewPager;

import java.util.ArrayList;
import java.util.List;

public class SearchGenreFragment extends BasePresenterFragment<RegionPresenter> implements SwipeRefreshLayout.OnRefreshListener,
  View.OnClickListener, RegionView {

  private WrapContentViewPager genreViewPager;
  private RecyclerView genreRecyclerView;
  private GenreBannerAdapter iconAdapter;
  private RegionAdapter tagAdapter;
  private LinearLayout indicatorsLayout;
  private SwipeRefreshLayout refreshLayout;
  private LinearLayout myLocationLayout;
  /**
   * The adapters hold these lists, so they are refilled in place (clear, then addAll) and never
   * replaced.
   */
  private List<LocationRegionIconData> iconItems;
  private List<LocationRegionTagData> tagItems;
  private String searchType;
  private String regionId;
  /**
   * Region list from DataHolder. Icon filtering runs over it, and a null value makes initData
   * return early.
   */
  private ArrayList<LocationRegionData> locationRegions;
  private LinearLayout genreLayout;

  @Override
  public void initViews() {
    iconItems = new ArrayList<>();
    iconAdapter = new GenreBannerAdapter(context);
    iconAdapter.setData(iconItems, indicatorsLayout);
    iconAdapter.setOnGenreClickListener(new RegionSelectRelay(this));
    genreViewPager.setAdapter(iconAdapter);
    genreViewPager.addOnPageChangeListener(iconAdapter);

    tagItems = new ArrayList<>();
    tagAdapter = new RegionAdapter(tagItems);
    RegionTagAdapter regionTagAdapter = new RegionTagAdapter(context, new RegionSelectRelay(this));
    tagAdapter.addDelegate(regionTagAdapter);
    genreRecyclerView.setAdapter(tagAdapter);
    // The first tag load takes the same path as a swipe refresh.
    onRefresh();
  }

  @Override
  public void loadDataOnVisible() {

  }

  @Override
  public void onClick(View v) {
    // Only the my-location row is registered with this listener; choosing it returns no region,
    // just the "result_select_my_location" type.
    if (v.getId() == R.id.ll_my_loc) {
      Intent intent = new Intent();
      intent.putExtra("type", "result_select_my_location");
      activity.setResult(Activity.RESULT_OK, intent);
      activity.finish();
    }
  }

  @Override
  public void onRefresh() {
    // The spinner is turned off again by showTags on success or by onError on failure.
    refreshLayout.setRefreshing(true);
    presenter.loadProjectTags(regionId);
  }

  /**
   * Static entry points that let RegionSelectRelay reach the private handlers returnRegion and
   * searchByIcon.
   */
  public static void forwardRegionSelected(SearchGenreFragment fragment, LocationRegionData region) {
    fragment.returnRegion(region);
  }

  public static void forwardIconSelected(SearchGenreFragment fragment, LocationRegionIconData icon) {
    fragment.searchByIcon(icon);
  }

  @Override
  public void showIcons(List<LocationRegionIconData> icons) {
    iconItems.clear();
    iconItems.addAll(icons);
    // An empty icon list hides the whole genre section instead of showing an empty pager.
    if (iconItems.isEmpty()) {
      genreLayout.setVisibility(View.GONE);
    } else {
      genreLayout.setVisibility(View.VISIBLE);
    }
    iconAdapter.notifyDataSetChanged();
    // Jumps back to the first page after each reload.
    genreViewPager.setCurrentItem(0);
  }

  @Override
  public void onSearchResult(String key, String searchType, ArrayList<LocationRegionData> result) {

  }

  @Override
  public void onGenreSearchResult(LocationRegionIconData icon, ArrayList<LocationRegionData> result) {
    MixpanelEvent.search(icon.getName(), result.size(), "Search Genre");
    // With no matches the screen stays open and a toast is shown; otherwise the filtered regions
    // and the icon name go back to the caller.
    if (result.size() == 0) {
      T.showShort(R.string.ipsmap_no_result);
    } else {
      Intent intent = new Intent();
      intent.putExtra("result_search_content", icon.getName());
      intent.putExtra("result_search_result", result);
      intent.putExtra("type", searchType);
      activity.setResult(Activity.RESULT_OK, intent);
      activity.finish();
    }
  }

  @Override
  public void showTags(List<LocationRegionTagData> tags) {
    refreshLayout.setRefreshing(false);
    tagItems.clear();
    tagItems.addAll(tags);
    tagAdapter.notifyDataSetChanged();
  }

  @Override
  public void onError(IpsException e) {
    // Base handling runs first, then the spinner is stopped so a failed load does not keep
    // spinning.
    super.onError(e);
    refreshLayout.setRefreshing(false);
  }

  @Override
  public void onSuggestionsLoaded(List<String> suggestions, List<LocationRegionIconData> hotTags) {

  }

  public static SearchGenreFragment newInstance(String regionId, String searchType) {
    SearchGenreFragment fragment = new SearchGenreFragment();
    Bundle bundle = new Bundle();
    bundle.putString("id", regionId);
    bundle.putString("type", searchType);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public int getLayoutId() {
    return R.layout.ipsmap_fragment_search_genre;
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    myLocationLayout = rootView.findViewById(R.id.ll_my_loc);
    indicatorsLayout = rootView.findViewById(R.id.indicators);
    refreshLayout = rootView.findViewById(R.id.swipe_layout);
    genreViewPager = rootView.findViewById(R.id.viewPager);
    genreRecyclerView = rootView.findViewById(R.id.recyclerView);
    genreLayout = rootView.findViewById(R.id.ll_genre);
    myLocationLayout.setOnClickListener(this);
    genreRecyclerView.setLayoutManager(new LinearLayoutManager(context));
    refreshLayout.setColorSchemeResources(R.color.ipsmap_colorAccent);
    // These are raw pixel offsets: the spinner starts at -20 px and ends at 150 px.
    refreshLayout.setProgressViewOffset(false, -20, 150);
    refreshLayout.setOnRefreshListener(this);

    regionId = getArguments().getString("id");
    searchType = getArguments().getString("type");
    locationRegions = DataHolder.getInstance().getLocationRegions();

    // When region data is missing, a toast is shown and the my-location row keeps its layout
    // visibility, because the method returns before the type check.
    if (locationRegions == null) {
      T.showShort(getString(R.string.ipsmap_get_locationdates_error));
      return;
    }
    // A "target" search hides the my-location row; any other type shows it.
    if (searchType.equals("target")) {
      myLocationLayout.setVisibility(View.GONE);
    } else {
      myLocationLayout.setVisibility(View.VISIBLE);
    }
  }

  private void searchByIcon(LocationRegionIconData iconData) {
    // Passes the current region id and the region list read in initData, so the filtering stays
    // within that region data.
    presenter.filterPoisByIcon(regionId, iconData, locationRegions);
  }

  private void returnRegion(LocationRegionData result) {
    // Logs the search with a count of 1, since one region was picked, then returns it under
    // "result_select_region".
    MixpanelEvent.search(result.getName(), 1, "Search Poi");
    Intent intent = new Intent();
    intent.putExtra("result_select_region", result);
    intent.putExtra("type", searchType);
    activity.setResult(Activity.RESULT_OK, intent);
    activity.finish();
  }
}
