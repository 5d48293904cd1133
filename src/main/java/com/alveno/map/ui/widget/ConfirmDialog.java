package com.alveno.map.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alveno.map.R;

/**
 * Question with a yes and a no button. With view click listeners the caller shows it; with
 * dialog click listeners it shows itself, closes on an answer and passes BUTTON_POSITIVE or BUTTON_NEGATIVE.
 */
public class ConfirmDialog extends Dialog {
    protected final Button yesButton;
    protected final Button noButton;

    public ConfirmDialog(Context context, String message, View.OnClickListener yes, View.OnClickListener no) {
        super(context, R.style.IpsmapDialogCommon);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        root.setBackgroundColor(0xFFFFFFFF);
        TextView text = new TextView(context);
        text.setText(message);
        yesButton = new Button(context);
        yesButton.setText(R.string.ipsmap_yes);
        noButton = new Button(context);
        noButton.setText(R.string.ipsmap_no);
        yesButton.setOnClickListener(yes);
        noButton.setOnClickListener(no);
        noButton.setVisibility(no != null ? View.VISIBLE : View.GONE);
        root.addView(text);
        root.addView(yesButton);
        root.addView(noButton);
        setContentView(root);
    }

    public ConfirmDialog(Context context, String message, DialogInterface.OnClickListener yes,
                         DialogInterface.OnClickListener no) {
        this(context, message, (View.OnClickListener) null, null);
        // As an alert dialog's buttons do, an answer closes it.
        yesButton.setOnClickListener(v -> {
            dismiss();
            yes.onClick(this, BUTTON_POSITIVE);
        });
        if (no != null) {
            noButton.setVisibility(View.VISIBLE);
            noButton.setOnClickListener(v -> {
                dismiss();
                no.onClick(this, BUTTON_NEGATIVE);
            });
        }
        show();
    }
}
