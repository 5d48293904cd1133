package com.alveno.map.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alveno.map.R;
import com.alveno.map.adapter.SearchHistoryClickListener;

/**
 * Share panel at the bottom of the map: the title, the place name and the link, a button that
 * hands the link to the system share sheet and a close button that takes the panel away and tells the listener.
 */
public class ShareDialog {
    private final Context context;
    private final String url;
    private final String title;
    private final LinearLayout panel;
    private final PopupWindow popupWindow;
    private final TextView countdownText;
    private final Button shareButton;
    private final Button closeButton;
    private final View.OnClickListener closeListener;

    public ShareDialog(Context context, String url, String title, String name, Bitmap image, String type,
                       View.OnClickListener closeListener) {
        this.context = context;
        this.url = url;
        this.title = title;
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
        shareButton.setText(R.string.ipsmap_share);
        closeButton = new Button(context);
        closeButton.setText(R.string.ipsmap_close);
        shareButton.setOnClickListener(new SearchHistoryClickListener(this, 2));
        closeButton.setOnClickListener(new SearchHistoryClickListener(this, 2));
        panel.addView(titleText);
        panel.addView(nameText);
        panel.addView(urlText);
        panel.addView(countdownText);
        panel.addView(shareButton);
        panel.addView(closeButton);
        popupWindow = new PopupWindow(panel, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, false);
    }

    /** Share sends the link as text; close takes the panel away and tells the listener. */
    public static void handleClick(ShareDialog dialog, View view) {
        if (view == dialog.shareButton) {
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, dialog.title)
                    .putExtra(Intent.EXTRA_TEXT, dialog.title + " " + dialog.url);
            dialog.context.startActivity(Intent.createChooser(send, dialog.context.getString(R.string.ipsmap_share))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else if (view == dialog.closeButton) {
            dialog.dismiss();
            if (dialog.closeListener != null) dialog.closeListener.onClick(view);
        }
    }

    /** Shows the panel at the bottom of the container's window, over the screen's other bottom panels (the group list). */
    public void show(ViewGroup container) {
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(container, Gravity.BOTTOM, 0, 0);
        }
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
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
