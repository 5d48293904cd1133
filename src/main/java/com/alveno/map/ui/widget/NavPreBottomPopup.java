/*
 * Builds the bottom panel shown before navigation starts: start and target region rows, navigate
 * and simulate actions, three transport choices (escalator, elevator, stair) and an optional
 * multi-floor section. Taps are forwarded to three caller-supplied listener interfaces. A
 * transport tap first restyles the three choices through updateTransportMode and then notifies the
 * listener. The setters fill the start and target labels, setMultiFloorVisible controls the extra
 * section and the height that getPopupHeight reports, and reset restores the placeholder state and
 * dismisses the popup.
 */
package com.alveno.map.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alveno.location.xunjimap.utils.DensityUtils;
import com.alveno.map.R;
import com.fenrovia.engine.LocationRegion;

public class NavPreBottomPopup {
    private Context context;
    private View contentView;
    private TextView navigationText;
    private TextView escalatorText;
    private TextView elevatorText;
    private TextView stairText;
    private TextView startNameText;
    private TextView startFloorText;
    private TextView startBuildingText;
    private TextView targetNameText;
    private TextView targetFloorText;
    private TextView targetBuildingText;
    private ImageView elevatorIcon;
    private ImageView escalatorIcon;
    private ImageView stairIcon;

    private LinearLayout multiFloorLayout;
    private LinearLayout escalatorLayout;
    private LinearLayout elevatorLayout;
    private LinearLayout stairLayout;
    private PopupWindow popupWindow;
    /**
     * Mirrors whether multiFloorLayout is visible; only setMultiFloorVisible changes it, and
     * getPopupHeight reads it.
     */
    private boolean multiFloorEnabled = false;

    public NavPreBottomPopup(Context context, final PlanListener planListener, final TransportListener transportListener, RegionListener regionListener) {
        super();
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.ipsmap_dialog_nav_pre_bottom, null);
        // MeasureSpec reads zero specs as UNSPECIFIED, so the view is sized to its content before
        // any window exists.
        contentView.measure(0, 0);
        multiFloorLayout = (LinearLayout) contentView.findViewById(R.id.ll_multi_floor);
        escalatorLayout = (LinearLayout) contentView.findViewById(R.id.ll_escalator);
        elevatorLayout = (LinearLayout) contentView.findViewById(R.id.ll_elevator);
        stairLayout = (LinearLayout) contentView.findViewById(R.id.ll_stair);
        startNameText = (TextView) contentView.findViewById(R.id.tv_start_name);
        startFloorText = (TextView) contentView.findViewById(R.id.tv_start_floor);
        startBuildingText = (TextView) contentView.findViewById(R.id.tv_start_building);
        targetNameText = (TextView) contentView.findViewById(R.id.tv_target_name);
        targetFloorText = (TextView) contentView.findViewById(R.id.tv_target_floor);
        targetBuildingText = (TextView) contentView.findViewById(R.id.tv_target_building);
        navigationText = (TextView) contentView.findViewById(R.id.tv_navigation);
        elevatorText = (TextView) contentView.findViewById(R.id.tv_elevator);
        escalatorText = (TextView) contentView.findViewById(R.id.tv_escalator);
        stairText = (TextView) contentView.findViewById(R.id.tv_stair);
        elevatorIcon = (ImageView) contentView.findViewById(R.id.iv_elevator);
        escalatorIcon = (ImageView) contentView.findViewById(R.id.iv_escalator);
        stairIcon = (ImageView) contentView.findViewById(R.id.iv_stair);
        // The popup is 32 dp narrower than the screen, and the false argument makes it
        // non-focusable.
        popupWindow = new PopupWindow(contentView, DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 32), WindowManager.LayoutParams.WRAP_CONTENT, false);
        contentView.findViewById(R.id.rl_start).setOnClickListener(v -> callStartRegion(regionListener));
        contentView.findViewById(R.id.rl_target).setOnClickListener(v -> callTargetRegion(regionListener));
        contentView.findViewById(R.id.tv_navigation).setOnClickListener(v -> callNavigation(planListener));
        contentView.findViewById(R.id.tv_simulation).setOnClickListener(v -> callSimulation(planListener));

        // Tap-to-mode mapping: elevator sets mode 6 and calls onFirstMode, escalator sets 7 and
        // calls onThirdMode, and stair sets 9 and calls onSecondMode.
        elevatorLayout.setOnClickListener(v -> onTransportSelectedMid(transportListener));

        escalatorLayout.setOnClickListener(v -> onTransportSelectedStart(transportListener));

        stairLayout.setOnClickListener(v -> onTransportSelectedEnd(transportListener));

        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.IpsmapDialogBottom);
    }

    private void callStartRegion(RegionListener regionListener) {
        regionListener.onStartRegionClick();
    }

    private void callTargetRegion(RegionListener regionListener) {
        regionListener.onTargetRegionClick();
    }

    private void onTransportSelectedEnd(TransportListener transportListener) {
        // The highlight changes before the listener runs, so the listener sees the stair already
        // selected and cannot veto the change here.
        updateTransportMode(9);
        transportListener.onSecondMode();
    }

    private void onTransportSelectedMid(TransportListener transportListener) {
        updateTransportMode(6);
        transportListener.onFirstMode();
    }

    private void onTransportSelectedStart(TransportListener transportListener) {
        updateTransportMode(7);
        transportListener.onThirdMode();
    }

    private void callNavigation(PlanListener planListener) {
        planListener.onNavigate();
    }

    private void callSimulation(PlanListener planListener) {
        planListener.onSimulate();
    }

    /**
     * Joins the floor description and the name into the single name label with no separator; for
     * example, a floor "2F" and a name "Lobby" show as "2FLobby". A null region sets the label to
     * empty.
     */
    public void setStartRegion(LocationRegion startRegion) {
        String name = "";
        if(startRegion!=null){
            name=startRegion.getFloorDescription() + startRegion.getName();
        }
        startNameText.setText(name);
    }

    /**
     * Unlike setStartRegion, a null region leaves both target labels unchanged, and the name and
     * floor go to separate views.
     */
    public void setTargetRegion(LocationRegion targetRegion) {
        if(targetRegion!=null){
            targetNameText.setText(targetRegion.getName());
            targetFloorText.setText(targetRegion.getFloorDescription());
        }
    }

    public void setStartFloor(String startFloor) {
        startFloorText.setText(startFloor);
    }

    public void setStartBuilding(String startBuilding) {
        startBuildingText.setText(startBuilding);
    }

    public void setTargetBuilding(String targetBuilding) {
        targetBuildingText.setText(targetBuilding);
    }

    public void setStartName(String startName) {
        startNameText.setText(startName);
    }
    /**
     * Reads back whatever the label shows, so after reset it returns the placeholder prompt from
     * the string resources rather than an empty string.
     */
    public String getStartName() {
        return startNameText.getText().toString();
    }

    /**
     * Affects only the navigate text; the simulate text is never enabled or disabled by this
     * class.
     */
    public void setNavigationEnabled(boolean navigationEnabled) {
        navigationText.setEnabled(navigationEnabled);
    }

    /**
     * A fixed estimate in dp rather than the measured view height: 190 dp, or 190 + 60 = 250 dp
     * while the multi-floor section is visible, converted to pixels by DensityUtils.dp2px.
     */
    public int getPopupHeight() {
        int height = DensityUtils.dp2px(context, 190);
        if (multiFloorEnabled) {
            height += DensityUtils.dp2px(context, 60);
        }
        return height;
    }

    /**
     * Has no effect if the popup is already showing; otherwise it is anchored to the bottom of the
     * window that holds the given view, with zero offset.
     */
    public void show(View view){
        if(popupWindow.isShowing())
            return;
        popupWindow.showAtLocation(view, Gravity.BOTTOM,0,0);
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /**
     * Acts only while the popup is showing. It restores the start prompt, hides the multi-floor
     * section (which drops getPopupHeight back to 190 dp) and disables navigate. It then passes
     * 10, which matches no case and so greys all three transport choices, before dismissing. The
     * target, floor and building labels keep their text.
     */
    public void reset() {
        if (popupWindow != null && popupWindow.isShowing()) {
            startNameText.setText(R.string.ipsmap_choice_begine);
            setMultiFloorVisible(false);
            setNavigationEnabled(false);
            updateTransportMode(10);
            popupWindow.dismiss();
        }
    }
    public void setMultiFloorVisible(boolean visible) {
        this.multiFloorEnabled = visible;
        if (visible) {
            multiFloorLayout.setVisibility(View.VISIBLE);
        } else {
            multiFloorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * For 6 (elevator), 7 (escalator) and 9 (stair), exactly one choice gets the highlighted
     * style: the border_org4 background, the enable icon and white text. The other choices, and
     * all three for any other value, get border_black4, the disable icon and grey3 text. For
     * example, 7 lights only the escalator.
     */
    public void updateTransportMode(int transportMode) {
        switch (transportMode) {
            case 6:
                escalatorLayout.setBackground(context.getResources().getDrawable(R.drawable.ipsmap_border_black4));
                escalatorIcon.setImageResource(R.drawable.ipsmap_escalator_disable);
                escalatorText.setTextColor(context.getResources().getColor(R.color.ipsmap_tvGrey3));

                elevatorLayout.setBackground(context.getResources().getDrawable(R.drawable.ipsmap_border_org4));
                elevatorIcon.setImageResource(R.drawable.ipsmap_elevator_enable);
                elevatorText.setTextColor(context.getResources().getColor(R.color.ipsmap_white));

                stairLayout.setBackground(context.getResources().getDrawable(R.drawable.ipsmap_border_black4));
                stairIcon.setImageResource(R.drawable.ipsmap_stair_disable);
                stairText.setTextColor(context.getResources().getColor(R.color.ipsmap_tvGrey3));
                break;
            case 7:
                escalatorLayout.setBackground(context.getResources().getDrawable(R.drawable.ipsmap_border_org4));
                escalatorIcon.setImageResource(R.drawable.ipsmap_escalator_enable);
                escalatorText.setTextColor(context.getResources().getColor(R.color.ipsmap_white));

                elevatorLayout.setBackground(context.getResources().getDrawable(R.drawable.ipsmap_border_black4));
                elevatorIcon.setImageResource(R.drawable.ipsmap_elevator_disable);
                elevatorText.setTextColor(context.getResources().getColor(R.color.ipsmap_tvGrey3));

                stairLayout.setBackground(context.getResources().getDrawable(R.drawable.ipsmap_border_black4));
                stairIcon.setImageResource(R.drawable.ipsmap_stair_disable);
                stairText.setTextColor(context.getResources().getColor(R.color.ipsmap_tvGrey3));
                break;
            case 9:
                escalatorLayout.setBackground(context.getResources().getDrawable(R.drawable.ipsmap_border_black4));
                escalatorIcon.setImageResource(R.drawable.ipsmap_escalator_disable);
                escalatorText.setTextColor(context.getResources().getColor(R.color.ipsmap_tvGrey3));

                elevatorLayout.setBackground(context.getResources().getDrawable(R.drawable.ipsmap_border_black4));
                elevatorIcon.setImageResource(R.drawable.ipsmap_elevator_disable);
                elevatorText.setTextColor(context.getResources().getColor(R.color.ipsmap_tvGrey3));

                stairLayout.setBackground(context.getResources().getDrawable(R.drawable.ipsmap_border_org4));
                stairIcon.setImageResource(R.drawable.ipsmap_stair_enable);
                stairText.setTextColor(context.getResources().getColor(R.color.ipsmap_white));
                break;
            default:
                escalatorLayout.setBackground(context.getResources().getDrawable(R.drawable.ipsmap_border_black4));
                escalatorIcon.setImageResource(R.drawable.ipsmap_escalator_disable);
                escalatorText.setTextColor(context.getResources().getColor(R.color.ipsmap_tvGrey3));

                elevatorLayout.setBackground(context.getResources().getDrawable(R.drawable.ipsmap_border_black4));
                elevatorIcon.setImageResource(R.drawable.ipsmap_elevator_disable);
                elevatorText.setTextColor(context.getResources().getColor(R.color.ipsmap_tvGrey3));

                stairLayout.setBackground(context.getResources().getDrawable(R.drawable.ipsmap_border_black4));
                stairIcon.setImageResource(R.drawable.ipsmap_stair_disable);
                stairText.setTextColor(context.getResources().getColor(R.color.ipsmap_tvGrey3));
                break;
        }
    }

    /**
     * Receives taps on the start row and on the target row.
     */
    public interface RegionListener {
        void onStartRegionClick();
        void onTargetRegionClick();
    }

    /**
     * onNavigate comes from the navigate text, which stops delivering clicks while
     * setNavigationEnabled(false) is in effect; onSimulate comes from the simulate text, which
     * stays clickable.
     */
    public interface PlanListener {
        void onNavigate();

        void onSimulate();
    }

    /**
     * onFirstMode follows an elevator tap, onSecondMode a stair tap and onThirdMode an escalator
     * tap, each after the highlight has been updated.
     */
    public interface TransportListener {
        void onFirstMode();

        void onSecondMode();

        void onThirdMode();
    }
}
