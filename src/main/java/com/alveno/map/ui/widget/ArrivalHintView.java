package com.alveno.map.ui.widget;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Confirm dialog that shows itself; with one listener it has only the yes button.
 */
public class ArrivalHintView extends ConfirmDialog {

    public ArrivalHintView(Context context, String message, DialogInterface.OnClickListener yes) {
        super(context, message, yes, null);
    }

    public ArrivalHintView(Context context, String message, DialogInterface.OnClickListener yes,
                           DialogInterface.OnClickListener no) {
        super(context, message, yes, no);
    }
}
