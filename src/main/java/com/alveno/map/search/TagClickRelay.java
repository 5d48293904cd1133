/*
 * Routes a SearchHistoryAdapter click to SearchHistoryFragment by row position. The fragment
 * registers one instance for each action: 0 for item clicks and 1 for its other listener.
 */
package com.alveno.map.search;

import com.alveno.map.adapter.OnItemClickListener;
import com.alveno.map.adapter.SearchHistoryAdapter;

// Action 0 searches the clicked history entry, any other action removes it.
public final class TagClickRelay implements OnItemClickListener, SearchHistoryAdapter.OnHistoryItemClickListener {
  /**
   * Chosen at construction and fixed afterwards.
   */
  public final int action;
  public final SearchHistoryFragment fragment;

  public TagClickRelay(SearchHistoryFragment fragment, int action) {
    this.action = action;
    this.fragment = fragment;
  }

  @Override
  public final void onItemClick(int position) {
    switch(this.action) {
    case 0:
      this.fragment.searchHistory(position);
      return;
    default:
      this.fragment.removeHistory(position);
      return;
    }
  }
}
