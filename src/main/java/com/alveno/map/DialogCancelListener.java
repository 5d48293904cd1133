package com.alveno.map;

import android.content.DialogInterface;

/**
 * Cancel button of the map's confirm dialogs: closes the dialog. mode tells the dialogs apart.
 */
public final class DialogCancelListener implements DialogInterface.OnClickListener {
    public final int mode;

    public DialogCancelListener(int mode) {
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
