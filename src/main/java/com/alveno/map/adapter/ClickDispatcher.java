/*
 * Forwards a view click to a static handler chosen by kind, so one listener class serves both row
 * holders and the location-share dialog. The target and arg types must match the kind, or the
 * casts in onClick throw ClassCastException.
 */
package com.alveno.map.adapter;

import android.view.View;

import com.alveno.map.ui.widget.LocShareDialog;

public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object arg;

    public ClickDispatcher(Object target, Object arg, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void onClick(View view) {
        final int kind = this.kind;
        final Object arg = this.arg;
        final Object target = this.target;

        // kind selects which target the click is forwarded to
        switch (kind) {
            case 0:
                // Kind 0 expects a BaseViewHolder target and its ItemFactory as arg.
                BaseViewHolder.dispatchClick((BaseViewHolder) target, (ItemFactory) arg, view);
                return;
            default:
                // Every kind other than 0 expects a LocShareDialog target and one of its
                // ItemHolder values as arg.
                LocShareDialog.onItemClick((LocShareDialog)target,(LocShareDialog.ItemHolder)arg, view);
                return;
        }
    }
}
