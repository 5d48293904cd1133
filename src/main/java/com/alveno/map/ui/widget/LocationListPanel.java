/*
 * Builds a dialog with a question, a name field and yes and no buttons; yes closes it and passes
 * the field's text to onNameConfirmed, no closes it and calls onCancel. show and dismiss only
 * forward to the wrapped dialog.
 */
package com.alveno.map.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alveno.map.R;

/**
 * Asks for the name shown to the others of a location-share group, filled with the user's name.
 */
public class LocationListPanel {

    public interface NameInputListener {
        void onCancel();

        void onNameConfirmed(String name);
    }

    private final Dialog dialog;

    public LocationListPanel(Context context, String name, NameInputListener listener) {
        dialog = new Dialog(context, R.style.IpsmapDialogCommon);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        root.setBackgroundColor(0xFFFFFFFF);
        TextView question = new TextView(context);
        question.setText(R.string.ipsmap_share_name_question);
        EditText nameEdit = new EditText(context);
        // The hint below appears only when this text is empty.
        nameEdit.setText(name);
        nameEdit.setHint(R.string.ipsmap_your_name);
        Button confirmButton = new Button(context);
        confirmButton.setText(R.string.ipsmap_yes);
        confirmButton.setOnClickListener(v -> {
            // On both buttons the dialog is dismissed before the listener runs.
            dialog.dismiss();
            // The text is read at click time, so edits replace the pre-filled name; an emptied
            // field passes an empty string.
            listener.onNameConfirmed(nameEdit.getText().toString());
        });
        Button cancelButton = new Button(context);
        cancelButton.setText(R.string.ipsmap_no);
        cancelButton.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onCancel();
        });
        root.addView(question);
        root.addView(nameEdit);
        root.addView(confirmButton);
        root.addView(cancelButton);
        dialog.setContentView(root);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
