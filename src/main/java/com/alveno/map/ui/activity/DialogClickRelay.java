package com.alveno.map.ui.activity;

import android.content.DialogInterface;

/**
 * One listener class serves several dialogs. Modes 0, 1 and 2 pick a handler, and every other
 * value goes to onDialogAccept. Both the dialog and the pressed button index are passed on.
 */
public final class DialogClickRelay implements DialogInterface.OnClickListener {
    public final int mode;
    public final XJMapActivity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (mode) {
            case 0:
                XJMapActivity.onDialogConfirm(activity, dialogInterface, i);
                return;
            case 1:
                XJMapActivity.onDialogPositive(activity, dialogInterface, i);
                return;
            case 2:
                XJMapActivity.onDialogDismiss(activity, dialogInterface, i);
                return;
            default:
                XJMapActivity.onDialogAccept(activity, dialogInterface, i);
                return;
        }
    }

    public DialogClickRelay(XJMapActivity t, int mode) {
        this.mode = mode;
        this.activity = t;
    }
}
