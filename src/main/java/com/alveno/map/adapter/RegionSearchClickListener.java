/*
 * Routes clicks from a RegionSearchAdapter row to one of its holder's static dispatch methods,
 * chosen by kind. Kind 0 handles the nav area and reports to the adapter's own listener; any other
 * kind handles the root view and reports to the inherited clickListener.
 */
package com.alveno.map.adapter;

import android.view.View;

public final class RegionSearchClickListener implements View.OnClickListener {
    public final int kind;
    public final RegionSearchAdapter.RegionSearchViewHolder holder;

    /**
     * The holder is fixed at creation, so one listener serves one row holder for its whole life.
     */
    public RegionSearchClickListener(RegionSearchAdapter.RegionSearchViewHolder holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        final int kind = this.kind;
        final RegionSearchAdapter.RegionSearchViewHolder holder = this.holder;

        // kind selects which holder callback handles the click
        switch (kind) {
            case 0:
                // Reports to the listener set with setListener on the adapter.
                RegionSearchAdapter.RegionSearchViewHolder.dispatchGo(holder, view);
                return;
            default:
                // Reports to the factory's clickListener.
                RegionSearchAdapter.RegionSearchViewHolder.dispatchNav(holder, view);
                return;
        }
    }
}
