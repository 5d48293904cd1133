package com.alveno.map.ui.activity;

import android.content.DialogInterface;

/**
 * One listener class serves several dialogs. Modes 0, 1 and 2 pick a handler, and every other
 * value goes to onExitConfirmed. Both the dialog and the pressed button index are passed on.
 */
public final class DialogClickRelay implements DialogInterface.OnClickListener {
    public final int mode;
    public final XJMapActivity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (mode) {
            case 0:
                XJMapActivity.onStopNavigationConfirmed(activity, dialogInterface, which);
                return;
            case 1:
                XJMapActivity.onPauseNavigationConfirmed(activity, dialogInterface, which);
                return;
            case 2:
                XJMapActivity.stopLocationShare(activity, dialogInterface, which);
                return;
            default:
                XJMapActivity.onExitConfirmed(activity, dialogInterface, which);
                return;
        }
    }

    public DialogClickRelay(XJMapActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
