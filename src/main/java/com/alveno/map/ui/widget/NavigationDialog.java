/*
 * Shows the group's members in a bottom popup. The constructor stacks a member list and two
 * buttons in a full-width, wrap-height PopupWindow, then fills the list through setRegions, which
 * can be called again to rebuild the rows. show puts the popup at the bottom of the given parent
 * once and makes its content visible, pause hides the content while the popup stays open, and
 * dismiss closes it.
 */
package com.alveno.map.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alveno.location.xunjimap.model.bean.LocationRegionData;
import com.alveno.location.xunjimap.utils.IpsUtils;
import com.alveno.map.R;
import com.alveno.map.adapter.OnItemClickListener;
import com.fenrovia.engine.SAILS;

import java.util.List;

/**
 * Bottom list of the members of a location-share group (the first entry is this device), with
 * two buttons. A tap on a member passes its index to the item listener.
 */
public class NavigationDialog {
    /**
     * Context and sails are kept because setRegions builds rows and floor descriptions after the
     * constructor returns.
     */
    private final Context context;
    private final SAILS sails;
    private final OnItemClickListener itemListener;
    private final LinearLayout root;
    private final LinearLayout listLayout;
    private final PopupWindow popupWindow;

    public NavigationDialog(Context context, SAILS sails, List<LocationRegionData> regions,
                            View.OnClickListener firstListener, View.OnClickListener secondListener,
                            OnItemClickListener itemListener) {
        this.context = context;
        this.sails = sails;
        this.itemListener = itemListener;
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        listLayout = new LinearLayout(context);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        Button firstButton = new Button(context);
        firstButton.setText(R.string.ipsmap_leave_group);
        firstButton.setOnClickListener(firstListener);
        Button secondButton = new Button(context);
        secondButton.setText(R.string.ipsmap_invite_to_group);
        secondButton.setOnClickListener(secondListener);
        root.addView(listLayout);
        root.addView(firstButton);
        root.addView(secondButton);
        // The last argument makes the popup non-focusable.
        popupWindow = new PopupWindow(root, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, false);
        // Runs last because setRegions needs context, sails, itemListener and listLayout, all
        // assigned above.
        setRegions(regions);
    }

    /** Lists the members again; one without a place (null) shows as no location. */
    public void setRegions(List<LocationRegionData> regions) {
        // Old rows are removed so a repeated call replaces the list instead of appending to it.
        listLayout.removeAllViews();
        for (int i = 0; i < regions.size(); i++) {
            LocationRegionData region = regions.get(i);
            TextView item = new TextView(context);
            item.setPadding(24, 16, 24, 16);
            // A row reads as the member's name, two spaces, then the floor description IpsUtils
            // derives from the engine and the floor name.
            item.setText(region == null ? context.getString(R.string.ipsmap_no_location)
                    : region.getName() + "  " + IpsUtils.getFloorDescription(sails, region.getFloorName()));
            // A copy of i is needed because the lambda captures only effectively final values; the
            // third row reports 2, which matches regions.get(2) only until the list is rebuilt.
            final int index = i;
            item.setOnClickListener(v -> itemListener.onItemClick(index));
            listLayout.addView(item);
        }
    }

    public void show(View parent) {
        // Reverses pause; it runs before the showing check so a paused popup that is still open
        // becomes visible again.
        root.setVisibility(View.VISIBLE);
        // The check keeps the same popup from being shown twice.
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    /** Keeps the list in place but out of sight until it is shown again. */
    public void pause() {
        // INVISIBLE keeps the popup and its size in place, unlike dismiss.
        root.setVisibility(View.INVISIBLE);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
