/*
 * Builds a confirm dialog with both buttons visible, whose labels replace the parent's only when
 * given, and whose click handlers are attached afterwards through the two setters.
 */
package com.alveno.map.ui.widget;

import android.content.Context;
import android.view.View;

/**
 * Confirm dialog with its own button words; its listeners are set after it is made.
 */
public class LabeledConfirmDialog extends ConfirmDialog {

    public LabeledConfirmDialog(Context context, String yesText, String noText, String message) {
        super(context, message, (View.OnClickListener) null, null);
        // A null label keeps whatever text the parent constructor gave the button.
        if (yesText != null) {
            yesButton.setText(yesText);
        }
        if (noText != null) {
            noButton.setText(noText);
        }
        // The no button is shown even when noText is null, keeping its parent label.
        noButton.setVisibility(View.VISIBLE);
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        yesButton.setOnClickListener(listener);
    }

    public void setOnCancelListener(View.OnClickListener listener) {
        noButton.setOnClickListener(listener);
    }
}
