/*
 * Shows a bottom popup with a region name and a floor name, plus navigation and send-location
 * actions wired to the caller's listeners. Callers set the names and then call show. The bottom
 * action bar is visible only when XJMapSDK has a callback registered, and setBottomVisible can
 * override that while the popup is open. The getters read the names back from the text views.
 */
package com.alveno.map.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alveno.location.xunjimap.utils.DensityUtils;
import com.alveno.map.R;
import com.alveno.map.XJMapSDK;
import com.alveno.map.ui.utils.SpanUtils;

public class RegionPopup {
    private PopupWindow popupWindow;
    private Context context;
    private View rootView;
    private TextView regionNameText;
    private TextView floorNameText;
    private LinearLayout bottomLayout;

    public RegionPopup(Context context, View.OnClickListener navListener, View.OnClickListener sendListener) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.ipsmap_dialog_region, null);
        regionNameText = rootView.findViewById(R.id.tv_region_name);
        floorNameText = rootView.findViewById(R.id.tv_floor_name);
        bottomLayout = rootView.findViewById(R.id.ll_bottom);
        rootView.findViewById(R.id.iv_nav).setOnClickListener(navListener);
        rootView.findViewById(R.id.tv_send_loc).setOnClickListener(sendListener);

        // Not focusable, so the map behind keeps receiving touches while the popup is open.
        popupWindow = new PopupWindow(rootView, DensityUtils.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.IpsmapDialogBottom);
    }

    public void setFloorName(String floorName) {
        floorNameText.setText(floorName);
    }

    /**
     * regionName must not be null. When both brackets are present, the span runs from the last "("
     * to the end; for example, "Hall (B2)" colors indexes 5 to 9, which is the "(B2)" part.
     */
    public void setRegionName(String regionName) {
        if (regionName.contains("(") && regionName.contains(")")) {
            // the trailing bracketed part is shown in grey
            regionNameText.setText(SpanUtils.colorRange(context, regionName, regionName.lastIndexOf("("), regionName.length(),
                    R.color.ipsmap_tvGrey3));
        } else {
            regionNameText.setText(regionName);
        }

    }

    /**
     * Returns the displayed text, so any bracketed suffix is included.
     */
    public String getRegionName() {
        return regionNameText.getText().toString();
    }

    public void show(View view) {
        if (popupWindow.isShowing()) {
            return;
        }
        // Checked on each show, so a callback registered later takes effect the next time the
        // popup opens.
        if (XJMapSDK.getCallback() == null) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
        }
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

    }

    public String getFloorName() {
        String floorName = floorNameText.getText().toString();

        // Removes exactly one leading character when the text starts with the ipsmap_key_at
        // string, whatever that string's length.
        if (floorName.startsWith(context.getString(R.string.ipsmap_key_at))) {
            floorName = floorName.substring(1, floorName.length());
        }

        return floorName;
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void setBottomVisible(boolean visible) {
        if (visible) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
    }
}
