package com.alveno.map.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alveno.map.adapter.SearchHistoryClickListener;

/**
 * Share panel at the bottom of the map: the title, the place name and the link, a button that
 * hands the link to the system share sheet and a close button that takes the panel away and tells the listener.
 */
public class ShareDialog {
    private final Context context;
    private final String url;
    private final String title;
    private final String type;
    private final LinearLayout panel;
    private final TextView countdownText;
    private final Button shareButton;
    private final Button closeButton;
    private final View.OnClickListener closeListener;

    public ShareDialog(Context context, String url, String title, String name, Bitmap image, String type,
                       View.OnClickListener closeListener) {
        this.context = context;
        this.url = url;
        this.title = title;
        this.type = type;
        this.closeListener = closeListener;
        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(0xFFFFFFFF);
        TextView titleText = new TextView(context);
        titleText.setText(title);
        TextView nameText = new TextView(context);
        nameText.setText(name);
        TextView urlText = new TextView(context);
        urlText.setText(url);
        countdownText = new TextView(context);
        shareButton = new Button(context);
        shareButton.setText("Share");
        closeButton = new Button(context);
        closeButton.setText("Close");
        shareButton.setOnClickListener(new SearchHistoryClickListener(this, 2));
        closeButton.setOnClickListener(new SearchHistoryClickListener(this, 2));
        panel.addView(titleText);
        panel.addView(nameText);
        panel.addView(urlText);
        panel.addView(countdownText);
        panel.addView(shareButton);
        panel.addView(closeButton);
    }

    /** Share sends the link as text; close takes the panel away and tells the listener. */
    public static void handleClick(ShareDialog dialog, View view) {
        if (view == dialog.shareButton) {
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, dialog.title)
                    .putExtra(Intent.EXTRA_TEXT, dialog.title + " " + dialog.url);
            dialog.context.startActivity(Intent.createChooser(send, dialog.type)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else if (view == dialog.closeButton) {
            dialog.dismiss();
            if (dialog.closeListener != null) dialog.closeListener.onClick(view);
        }
    }

    /** Adds the panel at the bottom of the given container. */
    public void show(ViewGroup container) {
        if (panel.getParent() == null) {
            container.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    public void dismiss() {
        if (panel.getParent() != null) {
            ((ViewGroup) panel.getParent()).removeView(panel);
        }
    }

    public boolean isShowing() {
        return panel.getParent() != null;
    }

    public void setCountdown(String text) {
        countdownText.setText(text);
    }

    public int getPopupHeight() {
        return panel.getHeight();
    }

    public int getHeight() {
        return panel.getHeight();
    }
}
