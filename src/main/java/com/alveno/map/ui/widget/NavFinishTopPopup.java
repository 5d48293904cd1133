/*
 * Shows a screen-wide popup at the top of the window with the start, target and distance/time text
 * of a finished navigation, and tints the status bar while the popup is up. The setters fill the
 * labels, show attaches the popup and changes the status-bar colour, and reset clears the labels,
 * dismisses the popup and restores the primary-dark status-bar colour.
 */
package com.alveno.map.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alveno.location.xunjimap.utils.DensityUtils;
import com.alveno.map.R;
import com.alveno.map.ui.utils.StatusBarHelper;

/**
 * 导航到达时顶部显示起点、终点及距离时间的弹窗
 */
public class NavFinishTopPopup {
    private TextView distanceTimeText;
    private View contentView;
    /**
     * Must be an Activity: show and reset cast it to Activity for the status-bar change, and any
     * other Context type throws ClassCastException there.
     */
    private Context context;
    private TextView startRegionText;
    private TextView targetRegionText;
    private PopupWindow popupWindow;
    /**
     * Raw region names without the label prefix. reset does not clear them, so the getters keep
     * returning the last values after the popup is dismissed.
     */
    private String startRegion;
    private String targetRegion;

    public NavFinishTopPopup(Context context) {
        super();
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.ipsmap_dialog_nav_finish_top, null);
        startRegionText = (TextView) contentView.findViewById(R.id.tv_start_region);

        targetRegionText = (TextView) contentView.findViewById(R.id.tv_target_region);
        distanceTimeText = (TextView) contentView.findViewById(R.id.tv_distance_time);
        // Width is the full screen width from DensityUtils, and the false argument makes the popup
        // non-focusable.
        popupWindow = new PopupWindow(contentView, DensityUtils.getScreenWidth(context), WindowManager.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.IpsmapDialogTop);
    }

    public void setDistanceTime(String time) {
        distanceTimeText.setText(time);
    }
    public void setStartRegion(String startRegion) {
        this.startRegion = startRegion;
        // The label shows the localized prefix followed by the name, while the field keeps only
        // the name.
        startRegionText.setText(context.getString(R.string.ipsmap_start_postion) + startRegion);
    }
    public void setTargetRegion(String targetRegion) {
        this.targetRegion = targetRegion;
        targetRegionText.setText(context.getString(R.string.ipsmap_target) + targetRegion);
    }

    public void show(View view){
        if(popupWindow.isShowing())
            return;
        popupWindow.showAtLocation(view, Gravity.TOP,0,0);
        StatusBarHelper.setStatusBarColor((Activity) context, context.getResources().getColor(R.color.ipsmap_tvGreen7));
    }
    public String getStartRegion() {
        return startRegion;
    }

    public String getTargetRegion() {
        return targetRegion;
    }

    /**
     * Has no effect unless the popup is showing, and the status-bar colour is restored only on
     * that path.
     */
    public void reset() {
        if (popupWindow != null && popupWindow.isShowing()) {
            startRegionText.setText("");
            targetRegionText.setText("");
            distanceTimeText.setText("");
            popupWindow.dismiss();
            StatusBarHelper.setStatusBarColor((Activity) context, context.getResources().getColor(R.color.ipsmap_colorPrimaryDark));
        }
    }
}
