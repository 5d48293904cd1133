package com.zalvoza.showintelligenthealthapp.fragment;

import com.zalvoza.showintelligenthealthapp.adapter.OfficialLinkItemRecyclerViewAdapter;

/**
 * Item click listener that forwards to one of two static handlers on the fragment, chosen by
 * actionIndex.
 */
public final class OfficialWebsiteItemClickListener implements OfficialLinkItemRecyclerViewAdapter.OnItemClickListener {
    public final int actionIndex;
    public final OfficialWebsiteListFragment fragment;

    public OfficialWebsiteItemClickListener(final OfficialWebsiteListFragment fragment, final int actionIndex) {
        this.actionIndex = actionIndex;
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(final String s) {
        // actionIndex 0 goes to loadPageViewItemClick. Any other value goes to
        // onCreateViewItemClick.
        switch (this.actionIndex) {
            default: {
                OfficialWebsiteListFragment.onCreateViewItemClick(this.fragment, s);
                return;
            }
            case 0:
                OfficialWebsiteListFragment.loadPageViewItemClick(this.fragment, s);
                return;
            }
    }
}
