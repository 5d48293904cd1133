/*
 * Drives a region list shown in a bottom sheet: a RecyclerView whose delegate adapter reports
 * taps, and a BottomSheetBehavior that moves the sheet between hidden, collapsed and expanded. The
 * constructor wires the list, marks the first region selected, sizes the sheet for up to three
 * rows and starts it hidden. Row taps move the selection flags in the caller's list, and a
 * floor-change pick also hides the sheet. setSheetListener, called after construction, maps state
 * changes onto the line and more rows and onto currentHeight.
 */
package com.alveno.map.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.alveno.location.xunjimap.model.bean.LocationRegionData;
import com.alveno.location.xunjimap.utils.DensityUtils;
import com.alveno.location.xunjimap.utils.L;
import com.alveno.map.R;
import com.alveno.map.adapter.core.RegionAdapter;
import com.alveno.map.adapter.OnItemClickListener;
import com.alveno.map.adapter.RegionSearchAdapter;
import com.fenrovia.engine.SAILS;

import java.util.List;

public class BottomSheetRegionList {
    private Context context;
    private View sheetView;
    private BottomSheetBehavior behavior;
    private int collapsedHeight;
    private int currentHeight;
    private LinearLayout lineLayout;
    private LinearLayout moreLayout;
    private RecyclerView recyclerView;
    private RegionAdapter adapter;

    /**
     * locationRegions is shared with RegionAdapter and changed in place: selection flags are
     * written to its elements, so the caller's list reflects the current choice.
     */
    public BottomSheetRegionList(Context context, SAILS xjFacade, View sheetView, List<LocationRegionData> locationRegions, String searchType, OnItemClickListener onItemClickListener, OnItemClickListener changeFloor) {
        this.context = context;
        this.sheetView = sheetView;

        recyclerView = sheetView.findViewById(R.id.recyclerView);
        lineLayout = sheetView.findViewById(R.id.ll_line);
        moreLayout = sheetView.findViewById(R.id.ll_more);
        lineLayout.setOnClickListener(this::handleCollapseClick);
        moreLayout.setOnClickListener(this::handleExpandClick);

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mLinearLayoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(mLinearLayoutManager);

        // An empty list leaves nothing selected; otherwise index 0 starts selected.
        if (locationRegions.size() > 0) {
            locationRegions.get(0).setSelected(true);
        }

        adapter = new RegionAdapter(locationRegions);
        RegionSearchAdapter searchAdapter = new RegionSearchAdapter(context, xjFacade, searchType);
        // Row taps go to applySelection, which moves the single selected flag; the second listener
        // goes to handleRegionPicked, which also hides the sheet.
        searchAdapter.setOnItemClickListener(position -> applySelection(onItemClickListener, locationRegions, position));
        searchAdapter.setListener(position -> handleRegionPicked(changeFloor, position));
        adapter.addDelegate(searchAdapter);
        recyclerView.setAdapter(adapter);

        // At most three rows set the height: 80 dp per row plus 20 dp. For example, 5 regions give
        // 3*80+20 = 260 dp, 2 give 180 dp, and an empty list gives 20 dp.
        int count = locationRegions.size() > 3 ? 3 : locationRegions.size();

        collapsedHeight = DensityUtils.dp2px(context, count * 80 + 20);
        currentHeight = collapsedHeight;

        behavior = BottomSheetBehavior.from(sheetView);
        // The sheet starts hidden and GONE. This runs before any callback exists, so the change is
        // never reported to a listener set later through setSheetListener.
        collapse();

        int margin = DensityUtils.dp2px(context, 16.0F);
        // Width is the screen minus a 16 dp margin on each side; the behavior is attached through
        // these params so the parent CoordinatorLayout drives the sheet.
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(DensityUtils.getScreenWidth(context) - margin * 2, collapsedHeight);
        params.setMargins(margin, 0, margin, 0);
        params.setBehavior(behavior);
        sheetView.setLayoutParams(params);
    }

    private void handleExpandClick(View view) {
        expand();
    }

    private void handleCollapseClick(View view) {
        toggle();
    }

    /**
     * The caller's listener runs before the flags change, so it still sees the old selection. Then
     * every element is cleared and only position is set, which leaves exactly one selected; an
     * out-of-range position throws after the listener has already run.
     */
    private void applySelection(OnItemClickListener onItemClickListener, List<LocationRegionData> locationData, int position) {
        onItemClickListener.onItemClick(position);
        for (LocationRegionData location : locationData) {
            location.setSelected(false);
        }
        locationData.get(position).setSelected(true);
        adapter.notifyDataSetChanged();
    }

    private void handleRegionPicked(OnItemClickListener onItemClickListener, int position) {
        onItemClickListener.onItemClick(position);
        collapse();
    }

    /**
     * Starts at the collapsed row height and changes only in the callback from setSheetListener:
     * the expanded state stores that row height, the collapsed state stores 40 dp.
     */
    public int getCurrentHeight() {
        return currentHeight;
    }

    /**
     * Makes the view visible before changing the state, since collapse() leaves it GONE.
     */
    public void expand() {
        if (behavior != null) {
            sheetView.setVisibility(View.VISIBLE);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * Does nothing when the sheet is already hidden, so repeated calls have no further effect.
     */
    public void collapse() {
        if (behavior != null && behavior.getState() != BottomSheetBehavior.STATE_HIDDEN) {
            behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            sheetView.setVisibility(View.GONE);
        }
    }

    /**
     * Flips only between expanded and collapsed; a hidden sheet, or one dragging or settling, is
     * left as it is.
     */
    public void toggle() {
        if (behavior != null && behavior.getState() == BottomSheetBehavior.STATE_EXPANDED)
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        else if (behavior != null && behavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * Replaces any callback set before. It must be called after construction, because behavior is
     * assigned there.
     */
    public void setSheetListener(OnSheetStateListener listener) {
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                try {
                    switch (newState) {
                        case BottomSheetBehavior.STATE_EXPANDED: {
                            // When expanded, the line handle is shown and the more row hidden; the
                            // collapsed case below does the reverse.
                            currentHeight = collapsedHeight;
                            moreLayout.setVisibility(View.GONE);
                            lineLayout.setVisibility(View.VISIBLE);
                        }
                        break;
                        case BottomSheetBehavior.STATE_COLLAPSED:
                            currentHeight = DensityUtils.dp2px(context, 40.0F);
                            moreLayout.setVisibility(View.VISIBLE);
                            lineLayout.setVisibility(View.GONE);
                            break;
                        default:
                            break;
                    }
                    // The listener gets the raw BottomSheetBehavior state for every change,
                    // including states the switch ignores. Any exception from the views or the
                    // listener is logged and swallowed.
                    listener.onItemClick(newState);

                } catch (Exception e) {
                    L.e("bottomSheet", e.toString());
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
    }

    public interface OnSheetStateListener {
        void onItemClick(int data);
    }
}
