/*
 * Shows the start page of a search, with stored search history in a list and suggested hot tags in
 * a tag container. The history is stored through SpUtils as a JSON array string and mirrored in
 * historyItems. Clicks on entries reach searchHistory or removeHistory through TagClickRelay.
 * Searches go through the RegionPresenter; a non-empty result is set on the host activity, which a
 * DelayedFinishTask finishes 500 ms later.
 */
package com.alveno.map.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alveno.location.xunjimap.model.bean.DataHolder;
import com.alveno.location.xunjimap.model.bean.LocationRegionData;
import com.alveno.location.xunjimap.model.bean.LocationRegionIconData;
import com.alveno.location.xunjimap.model.bean.LocationRegionTagData;
import com.alveno.location.xunjimap.utils.KeyboardUtils;
import com.alveno.location.xunjimap.utils.MixpanelEvent;
import com.alveno.location.xunjimap.utils.SpUtils;
import com.alveno.location.xunjimap.utils.T;
import com.alveno.map.R;
import com.alveno.map.adapter.SearchHistoryAdapter;
import com.alveno.map.adapter.core.RegionAdapter;
import com.alveno.map.base.BasePresenterFragment;
import com.alveno.map.query.RegionPresenter;
import com.alveno.map.query.contract.RegionView;
import com.alveno.map.ui.widget.TagContainerLayout;
import com.alveno.map.ui.widget.TagView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SearchHistoryFragment extends BasePresenterFragment<RegionPresenter> implements View.OnClickListener,
  RegionView {

  private TagContainerLayout tagContainer;
  private RecyclerView historyList;
  private RegionAdapter historyAdapter;
  private List<String> historyItems;
  private String regionId;
  private String searchType;
  /**
   * Hot tag data that matches the suggestion texts by index; onSuggestionsLoaded replaces it
   * together with the tag texts.
   */
  private List<LocationRegionIconData> hotTags;
  private ArrayList<LocationRegionData> regionList;

  @Override
  public void initViews() {
    hotTags = new ArrayList<>();
    historyItems = new ArrayList<>();
    historyAdapter = new RegionAdapter(historyItems);
    SearchHistoryAdapter adapter = new SearchHistoryAdapter(context);
    // Action 0 on item click runs a search, and action 1 on the adapter's other listener removes
    // the entry.
    adapter.setOnItemClickListener(new TagClickRelay(this, 0));
    adapter.setListener(new TagClickRelay(this, 1));
    historyAdapter.addDelegate(adapter);
    historyList.setAdapter(historyAdapter);
    // Both requests need the regionId and views that initData sets.
    presenter.loadProjectIcons(regionId);
    loadSearchHistory();
  }

  @Override
  public void loadDataOnVisible() {

  }

  void searchHistory(int pos) {
    if (historyItems.size() > 0) {
      // The clicked row's text is sent for a synonym search with the "Search History" label and
      // the cached region list.
      presenter.searchSynonyms(regionId, historyItems.get(pos), "Search History", regionList);
    }
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.tv_clear) {
      // Clears both the shown list and the stored history, so a later loadSearchHistory finds
      // nothing.
      historyItems.clear();
      historyAdapter.notifyDataSetChanged();
      SpUtils.clearSearchHistory(context);
    }
  }

  public static SearchHistoryFragment newInstance(String regionId, String searchType) {
    SearchHistoryFragment fragment = new SearchHistoryFragment();
    Bundle bundle = new Bundle();
    bundle.putString("id", regionId);
    bundle.putString("type", searchType);
    fragment.setArguments(bundle);
    return fragment;
  }

  void finishActivity() {
    activity.finish();
  }

  @Override
  public void showIcons(List<LocationRegionIconData> icons) {
  }

  @Override
  public void showTags(List<LocationRegionTagData> tags) {
  }

  @Override
  public void onSuggestionsLoaded(List<String> suggestions, List<LocationRegionIconData> hotTags) {
    this.hotTags = hotTags;
    tagContainer.setTags(suggestions);
  }

  public void loadSearchHistory() {
    // Cleared before reading so a reload does not duplicate entries; when nothing is stored, the
    // adapter is not notified.
    historyItems.clear();
    String history = SpUtils.getSearchHistoryJson(context);
    if (!TextUtils.isEmpty(history)) {
      try {
        // A malformed string throws here before any entry is added, which leaves the list empty.
        // optString turns each element into text, so ["park","gate"] gives two rows.
        JSONArray jsonArray = new JSONArray(history);
        for (int i = 0; i < jsonArray.length(); i++) {
          String value = jsonArray.optString(i);
          historyItems.add(value);
        }
        historyAdapter.notifyDataSetChanged();
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.ipsmap_fragment_search_history;
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    tagContainer = rootView.findViewById(R.id.tagcontainerLayout);
    historyList = rootView.findViewById(R.id.recyclerView);
    rootView.findViewById(R.id.tv_clear).setOnClickListener(this);
    historyList.setLayoutManager(new LinearLayoutManager(context));
    regionId = getArguments().getString("id");
    searchType = getArguments().getString("type");
    regionList = DataHolder.getInstance().getLocationRegions();
    tagContainer.setOnTagClickListener(new TagView.OnTagClickListener() {
      @Override
      public void onTagCrossClick(int position) {

      }

      @Override
      public void onTagLongClick(int position, String text) {

      }

      @Override
      public void onTagClick(int position, String text) {
        // Hot tag clicks are ignored until region data is present, since the filter runs over that
        // list.
        if (regionList == null || regionList.size() <= 0) {
          return;
        }
        // The tag's position indexes hotTags, which onSuggestionsLoaded set alongside the
        // displayed texts.
        LocationRegionIconData data = hotTags.get(position);
        presenter.filterPoisByIcon(regionId, data, regionList);
      }
    });
  }

  void removeHistory(int pos) {
    if (historyItems.size() > 0) {
      historyItems.remove(pos);
      historyAdapter.notifyItemRemoved(pos);
      // The remaining entries are written back as a JSON array; for example, removing position 1
      // from ["a","b","c"] stores ["a","c"].
      SpUtils.setSearchHistory(context, new JSONArray(historyItems).toString());
    }
  }

  @Override
  public void onSearchResult(String value, String searchName, ArrayList<LocationRegionData> result) {
    // The second argument serves only as the analytics label here.
    MixpanelEvent.search(value, result.size(), searchName);
    if (result.size() == 0) {
      T.showShort(getString(R.string.ipsmap_no_search_result, value));
    } else {
      // The keyboard is hidden and the result set at once, while finishing waits 500 ms on a
      // Handler bound to the calling thread's looper.
      KeyboardUtils.hideKeyboard(activity);
      Intent intent = new Intent();
      intent.putExtra("result_search_content", value);
      intent.putExtra("result_search_result", result);
      intent.putExtra("type", searchType);
      activity.setResult(Activity.RESULT_OK, intent);
      new Handler().postDelayed(new DelayedFinishTask(this, 1), 500);
    }
  }

  @Override
  public void onGenreSearchResult(LocationRegionIconData icon, ArrayList<LocationRegionData> result) {
    MixpanelEvent.search(icon.getName(), result.size(), "Search Hot");
    if (result.size() == 0) {
      T.showShort(R.string.ipsmap_no_result);
    } else {
      KeyboardUtils.hideKeyboard(activity);
      Intent intent = new Intent();
      intent.putExtra("result_search_content", icon.getName());
      intent.putExtra("result_search_result", result);
      intent.putExtra("type", searchType);
      activity.setResult(Activity.RESULT_OK, intent);
      // Action 0 goes through finishActivity and the search path's action 1 through dismissSearch;
      // both end in activity.finish().
      new Handler().postDelayed(new DelayedFinishTask(this, 0), 500);
    }
  }

  void dismissSearch() {
    activity.finish();
  }
}
