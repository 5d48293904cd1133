package com.alveno.map.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alveno.map.R;

/**
 * Dialog for checking in the car: the parking region and floor, a message, and an update and a
 * cancel button.
 */
public class CarCheckPanel {
    private final Context context;
    private final Dialog dialog;
    private final TextView regionText;
    private final TextView floorText;
    private final TextView messageText;

    public CarCheckPanel(Context context, String regionName, String floor, String message,
                         View.OnClickListener updateListener, View.OnClickListener cancelListener) {
        this.context = context;
        dialog = new Dialog(context, R.style.IpsmapDialogCommon);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        root.setBackgroundColor(0xFFFFFFFF);
        regionText = new TextView(context);
        floorText = new TextView(context);
        messageText = new TextView(context);
        Button updateButton = new Button(context);
        updateButton.setText(R.string.ipsmap_punch_card);
        updateButton.setOnClickListener(updateListener);
        Button cancelButton = new Button(context);
        cancelButton.setText(R.string.ipsmap_no);
        cancelButton.setOnClickListener(v -> {
            dialog.dismiss();
            cancelListener.onClick(v);
        });
        root.addView(regionText);
        root.addView(floorText);
        root.addView(messageText);
        root.addView(updateButton);
        root.addView(cancelButton);
        dialog.setContentView(root);
        setRegionName(regionName);
        setFloor(floor);
        setMessage(message);
    }

    public void setRegionName(String regionName) {
        regionText.setText(regionName);
    }

    public void setFloor(String floor) {
        floorText.setText(floor + context.getString(R.string.ipsmap_floor));
    }

    public void setMessage(String message) {
        messageText.setText(message);
    }

    public void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public void show() {
        dialog.show();
    }

    public void hide() {
        dialog.dismiss();
    }
}
