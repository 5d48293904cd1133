/*
 * Shows a top banner during navigation with the current turn hint, a signal warning and, for floor
 * changes, a transfer picture. showNavInfo is the main entry: it parses the hint text to pick a
 * direction icon or the floor label and transfer arrows, remembers a fallback icon in
 * pendingIconRes and opens the popup if needed. loadPicture then fills the picture from a url or
 * from that fallback and switches to picture mode. updateSignal can update both layouts' warnings
 * at any time. hide resets the text, the fallback and the warnings before closing, so the next
 * navigation starts clean.
 */
package com.alveno.map.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alveno.location.xunjimap.utils.DensityUtils;
import com.alveno.map.R;
import com.alveno.map.service.FloorItem;
import com.alveno.map.ui.utils.StatusBarHelper;
import com.fenrovia.engine.SAILS;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class NavTopDialog {
    private Context context;
    private PopupWindow popupWindow;
    private View rootView;

    private RelativeLayout noPicLayout;
    private TextView hintText;
    private ImageView hintIcon;
    private TextView signalText;

    /**
     * The picture layout duplicates the hint and signal views of the plain layout; the methods
     * below write both copies so switching modes never shows stale text.
     */
    private LinearLayout hasPicLayout;
    private TextView hintTextPic;
    private TextView signalTextPic;
    private ImageView elevatorIcon;
    private TextView elevatorText;

    /**
     * The previous FloorItem passed to showNavInfo; it supplies the transfer type when the new
     * item has none.
     */
    private FloorItem navInfo;
    /**
     * Drawable chosen by showNavInfo for the transfer kind and direction. 0 means none, and then
     * loadPicture with an empty url does nothing. hide resets it to 0.
     */
    private int pendingIconRes = 0;
    private Target pictureTarget;

    private final LinearLayout signalNoPicLayout;
    private final LinearLayout signalHasPicLayout;

    public NavTopDialog(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.ipsmap_dialog_nav_top, null);

        noPicLayout = rootView.findViewById(R.id.rl_no_pic);
        hintText = rootView.findViewById(R.id.tv_hint);
        hintIcon = rootView.findViewById(R.id.iv_hint);
        signalText = rootView.findViewById(R.id.tv_signal_contain);
        ImageView blueToothIcon = rootView.findViewById(R.id.iv_blueth);

        hasPicLayout = rootView.findViewById(R.id.ll_has_pic);
        hintTextPic = rootView.findViewById(R.id.tv_hint_pic);
        signalTextPic = rootView.findViewById(R.id.tv_signal_contain_pic);
        ImageView blueToothIconPic = rootView.findViewById(R.id.iv_blueth_pic);
        elevatorIcon = rootView.findViewById(R.id.iv_elevator);
        elevatorText = rootView.findViewById(R.id.tv_elevator_pic);
        signalNoPicLayout = rootView.findViewById(R.id.ll_signal_no_pic);
        signalHasPicLayout = rootView.findViewById(R.id.ll_signal_has_pic);

        hintIcon = rootView.findViewById(R.id.iv_hint);

        // Screen wide, wrapping its height and not focusable, so the map beneath still takes
        // touches while the banner is open.
        popupWindow = new PopupWindow(rootView, DensityUtils.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.IpsmapDialogTop);
    }

    /**
     * Both signal rows are set together because only one of the two layouts is visible at a time.
     * Weak beacon and GPS inside the map show the weak text. GPS outside the map and unavailable
     * show the no-signal text. Strong hides both rows, and any other value, null included, leaves
     * them unchanged.
     */
    public void updateSignal(SAILS.SignalStatus signal) {

        if (signal == SAILS.SignalStatus.STRONG_BEACON_SIGNAL) {// strong beacon signal
            signalNoPicLayout.setVisibility(View.GONE);
            signalHasPicLayout.setVisibility(View.GONE);

        } else if (signal == SAILS.SignalStatus.WEAK_BEACON_SIGNAL) {// weak beacon signal
            signalNoPicLayout.setVisibility(View.VISIBLE);
            signalHasPicLayout.setVisibility(View.VISIBLE);
            signalText.setText(R.string.ipsmap_signal_weak_1);
            signalTextPic.setText(R.string.ipsmap_signal_weak_1);

        } else if (signal == SAILS.SignalStatus.NO_BEACON_GPS_IN_MAP) {// no beacon, gps inside the map
            signalNoPicLayout.setVisibility(View.VISIBLE);
            signalHasPicLayout.setVisibility(View.VISIBLE);
            signalText.setText(R.string.ipsmap_signal_weak_1);
            signalTextPic.setText(R.string.ipsmap_signal_weak_1);

        } else if (signal == SAILS.SignalStatus.NO_BEACON_GPS_OUT_MAP) {// no beacon, gps outside the map
            signalNoPicLayout.setVisibility(View.VISIBLE);
            signalHasPicLayout.setVisibility(View.VISIBLE);
            signalText.setText(R.string.ipsmap_signal_nosignal);
            signalTextPic.setText(R.string.ipsmap_signal_nosignal);
        } else if (signal == SAILS.SignalStatus.STATUS_UNAVAILABLE) {// status unavailable
            signalNoPicLayout.setVisibility(View.VISIBLE);
            signalHasPicLayout.setVisibility(View.VISIBLE);
            signalText.setText(R.string.ipsmap_signal_nosignal);
            signalTextPic.setText(R.string.ipsmap_signal_nosignal);
        }
    }

    /** Switches between the picture layout and the plain hint layout, updating the status bar color. */
    public void showPicMode(boolean isShowPic) {
        // The context must be an Activity because of this cast. The status bar color follows the
        // mode, and showAt and hide restore the dark primary color.
        if (isShowPic) {
            StatusBarHelper.setStatusBarColor((Activity)context, context.getResources().getColor(R.color.ipsmap_tvGreen5));
            elevatorIcon.setVisibility(View.VISIBLE);
            hasPicLayout.setVisibility(View.VISIBLE);
            noPicLayout.setVisibility(View.GONE);
        } else {
            StatusBarHelper.setStatusBarColor((Activity)context, context.getResources().getColor(R.color.ipsmap_colorPrimaryDark));
            elevatorIcon.setVisibility(View.GONE);
            hasPicLayout.setVisibility(View.GONE);
            noPicLayout.setVisibility(View.VISIBLE);
        }
    }

    /** Loads the picture from the url, or falls back to the last chosen transfer icon. */
    public void loadPicture(String url) {
        // A null or empty url uses pendingIconRes instead, so showNavInfo has to run first for
        // that fallback to exist. A failed download changes nothing and keeps the current mode.
        if (!TextUtils.isEmpty(url)) {
            // Picasso holds its target weakly, so the dialog keeps it in a field.
            pictureTarget = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    // Picture mode starts only once the bitmap arrives, so the plain layout stays
                    // up while loading.
                    elevatorIcon.setImageBitmap(bitmap);
                    showPicMode(true);
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            };
            Picasso.with(context).load(url).into(pictureTarget);
        } else if (pendingIconRes != 0) {
            elevatorIcon.setImageResource(pendingIconRes);
            showPicMode(true);
        }
    }

    public void showNavInfo(FloorItem floorItem, SAILS xjFacade) {
        // An empty hint reuses the text already shown, so the icon logic below runs again on that
        // earlier hint.
        String hint = floorItem.getHint();
        if (TextUtils.isEmpty(hint))
            hint = hintText.getText().toString();

        hintText.setText(hint);
        hintTextPic.setText(hint);

        String object = floorItem.getTransferType();
        // A missing transfer type falls back to the previous item's, so a later hint on the same
        // floor change keeps its elevator, escalator or stair arrows.
        if (TextUtils.isEmpty(object) && navInfo != null && !TextUtils.isEmpty(navInfo.getTransferType())) {
            object = navInfo.getTransferType();
        }

        hintIcon.setVisibility(View.VISIBLE);


        // For up or down hints, the direction icon keeps whatever image it already had; only the
        // floor label and transfer visuals change.
        if ((hint.startsWith(context.getString(R.string.ipsmap_please_up))) || (hint.startsWith(context.getString(R.string.ipsmap_please_down)))){
            // Drops the first two characters and keeps the text up to the first floor marker. For
            // example, if the marker starts at index 5, characters 2 to 4 form the label. A hint
            // without the marker makes indexOf return -1, and substring throws.
            String whichFloor = hint.substring(2,hint.indexOf(context.getString(R.string.ipsmap_floor)));

            elevatorText.setText(whichFloor+context.getString(R.string.ipsmap_floor2));

            // The transfer type picks the arrow background and pendingIconRes. Elevator uses one
            // icon for both directions, while escalator and stair have separate up and down icons.
            // Any other type leaves both as the previous call set them.
            if((object != null) && (object.equals("elevator"))) {
                if (hint.contains(context.getString(R.string.ipsmap_please_up))) {
                    elevatorText.setBackground(context.getResources().getDrawable(R.drawable.ipsmap_pt_arrows_up));
                } else {
                    elevatorText.setBackground(context.getResources().getDrawable(R.drawable.ipsmap_pt_arrows_down));
                }
                pendingIconRes = R.drawable.ipsmap_updown_elevator;
            }else if((object != null) && (object.equals("escalator"))){
                if (hint.contains(context.getString(R.string.ipsmap_please_up))) {
                    elevatorText.setBackground(context.getResources().getDrawable(R.drawable.ipsmap_pt_ft_arrows_up));
                    pendingIconRes = R.drawable.ipsmap_updown_escalator_up;
                } else {
                    elevatorText.setBackground(context.getResources().getDrawable(R.drawable.ipsmap_pt_ft_arrows_down));
                    pendingIconRes = R.drawable.ipsmap_updown_escalator_down;
                }
            }else if((object != null) && (object.equals("stair"))){
                if (hint.contains(context.getString(R.string.ipsmap_please_up))) {
                    elevatorText.setBackground(context.getResources().getDrawable(R.drawable.ipsmap_pt_ft_arrows_up));
                    pendingIconRes = R.drawable.ipsmap_updown_stairs_up;
                } else {
                    elevatorText.setBackground(context.getResources().getDrawable(R.drawable.ipsmap_pt_ft_arrows_down));
                    pendingIconRes = R.drawable.ipsmap_updown_stairs_down;
                }
            }

        } else if (hint.contains(context.getString(R.string.ipsmap_go_left))) {
            hintIcon.setImageResource(R.drawable.ipsmap_ico_direction_left);
        } else if (hint.contains(context.getString(R.string.ipsmap_go_left_header))) {
            hintIcon.setImageResource(R.drawable.ipsmap_ico_direction_straight_left);
        } else if (hint.contains(context.getString(R.string.ipsmap_go_left_back))) {
            hintIcon.setImageResource(R.drawable.ipsmap_ico_direction_left_behind);
        } else if (hint.contains(context.getString(R.string.ipsmap_go_right))) {
            hintIcon.setImageResource(R.drawable.ipsmap_ico_direction_right);
        } else if (hint.contains(context.getString(R.string.ipsmap_go_right_back))) {
            hintIcon.setImageResource(R.drawable.ipsmap_ico_direction_right_behind);
        } else if (hint.contains(context.getString(R.string.ipsmap_go_right_header))) {
            hintIcon.setImageResource(R.drawable.ipsmap_ico_direction_straight_right);
        } else if (hint.contains(context.getString(R.string.ipsmap_go_straight))) {
            hintIcon.setImageResource(R.drawable.ipsmap_ico_direction_straight);
        } else {
            hintIcon.setVisibility(View.GONE);
        }
        // Stored only after parsing, so the transfer-type fallback above still sees the previous
        // item.
        navInfo = floorItem;
        // The first hint of a navigation shows the banner; hide ends it.
        showAt(((Activity) context).getWindow().getDecorView());
    }

    /**
     * Does nothing while the popup is open, so repeated showNavInfo calls only update its content.
     * Opening resets the status bar to the dark primary color.
     */
    public void showAt(View view) {
        if (popupWindow.isShowing()) {
            return;
        }
        popupWindow.showAtLocation(view, Gravity.TOP, 0, 0);
        StatusBarHelper.setStatusBarColor((Activity)context, context.getResources().getColor(R.color.ipsmap_colorPrimaryDark));
    }

    public void hide() {
        if (popupWindow != null && popupWindow.isShowing()) {
            // Runs only when the popup is open. Clearing pendingIconRes stops a later empty-url
            // loadPicture from showing the old transfer icon; navInfo and the current layout mode
            // are kept.
            pendingIconRes = 0;
            hintText.setText(R.string.ipsmap_go_along);
            hintTextPic.setText(R.string.ipsmap_go_along);
            elevatorText.setText("");
            signalNoPicLayout.setVisibility(View.GONE);
            signalHasPicLayout.setVisibility(View.GONE);
            popupWindow.dismiss();
            StatusBarHelper.setStatusBarColor((Activity)context, context.getResources().getColor(R.color.ipsmap_colorPrimaryDark));
        }
    }
}
