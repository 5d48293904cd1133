package com.alveno.map.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alveno.map.R;

/**
 * Card at the bottom of the map while navigating to the chosen target: its title, the distance
 * left and where the user is, a switch that the card's listener hears, and two buttons.
 */
public class InfoCard {

    public interface OnCardClickListener {
        void onStateToggled(boolean checked);
    }

    private final LinearLayout root;
    private final TextView titleText;
    private final TextView distanceText;
    private final TextView locationText;
    private final PopupWindow popupWindow;

    public InfoCard(Context context, OnCardClickListener cardListener, View.OnClickListener firstListener,
                    View.OnClickListener secondListener) {
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(24, 24, 24, 24);
        root.setBackgroundColor(0xFFFFFFFF);
        titleText = new TextView(context);
        titleText.setTextColor(context.getResources().getColor(R.color.ipsmap_tvBlack9));
        distanceText = new TextView(context);
        locationText = new TextView(context);
        CheckBox toggle = new CheckBox(context);
        toggle.setText(R.string.ipsmap_info_card_toggle);
        toggle.setOnCheckedChangeListener((button, checked) -> cardListener.onStateToggled(checked));
        Button firstButton = new Button(context);
        firstButton.setText(R.string.ipsmap_info_card_first);
        firstButton.setOnClickListener(firstListener);
        Button secondButton = new Button(context);
        secondButton.setText(R.string.ipsmap_info_card_second);
        secondButton.setOnClickListener(secondListener);
        root.addView(titleText);
        root.addView(distanceText);
        root.addView(locationText);
        root.addView(toggle);
        root.addView(firstButton);
        root.addView(secondButton);
        popupWindow = new PopupWindow(root, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, false);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    /** The distance and time left, while navigating. */
    public void setDistanceText(String text) {
        distanceText.setText(text);
    }

    /** Where the user is: building and floor. */
    public void setLocationText(String text) {
        locationText.setText(text);
    }

    public void show(View parent) {
        root.setVisibility(View.VISIBLE);
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    /** Keeps the card in place but out of sight. */
    public void hide() {
        root.setVisibility(View.INVISIBLE);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public int getPanelHeight() {
        return root.getHeight();
    }
}
