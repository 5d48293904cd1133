package com.alveno.map.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alveno.map.R;
import com.alveno.map.adapter.SearchHistoryClickListener;

/**
 * "You are at …" panel shown in the given container: the position text with a share button and
 * a route button. Its listener hears the panel state: 3 shown, 4 hidden, 5 dismissed.
 */
public class InfoPanel {
    public static final int STATE_SHOWN = 3;
    public static final int STATE_HIDDEN = 4;
    public static final int STATE_DISMISSED = 5;

    public interface Listener {
        void onRouteStateChanged(int state);
    }

    private final ViewGroup container;
    private final LinearLayout panel;
    private final TextView infoText;
    private final Button shareButton;
    private final Button routeButton;
    private final View.OnClickListener shareListener;
    private final View.OnClickListener routeListener;
    private Listener listener;

    public InfoPanel(Context context, View container, String text, View.OnClickListener shareListener,
                     View.OnClickListener routeListener) {
        this.container = (ViewGroup) container;
        this.shareListener = shareListener;
        this.routeListener = routeListener;
        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(0xFFFFFFFF);
        infoText = new TextView(context);
        infoText.setText(text);
        shareButton = new Button(context);
        shareButton.setText(R.string.ipsmap_share);
        routeButton = new Button(context);
        routeButton.setText(R.string.ipsmap_info_route);
        shareButton.setOnClickListener(new SearchHistoryClickListener(this, 1));
        routeButton.setOnClickListener(new SearchHistoryClickListener(this, 1));
        panel.addView(infoText);
        panel.addView(shareButton);
        panel.addView(routeButton);
    }

    /** Passes a click of one of the panel's buttons to the matching listener. */
    public static void handleClick(InfoPanel panel, View view) {
        if (view == panel.shareButton) {
            panel.shareListener.onClick(view);
        } else if (view == panel.routeButton) {
            panel.routeListener.onClick(view);
        }
    }

    public void setOnStateChangeListener(Listener listener) {
        this.listener = listener;
    }

    public void setInfoText(String text) {
        infoText.setText(text);
    }

    public void show() {
        if (panel.getParent() == null) {
            container.addView(panel);
        }
        panel.setVisibility(View.VISIBLE);
        notifyState(STATE_SHOWN);
    }

    public void hide() {
        panel.setVisibility(View.GONE);
        notifyState(STATE_HIDDEN);
    }

    public void dismiss() {
        container.removeView(panel);
        notifyState(STATE_DISMISSED);
    }

    public int getPanelHeight() {
        return panel.getHeight();
    }

    private void notifyState(int state) {
        if (listener != null) {
            listener.onRouteStateChanged(state);
        }
    }
}
