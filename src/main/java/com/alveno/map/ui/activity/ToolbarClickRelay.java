/*
 * Routes clicks from several views to one LocationChangeHandler through a single listener class.
 * Mode 0 calls runExitRouting, 1 calls runShareMyLocation and any other value calls
 * runStartRouting, each receiving the handler and the clicked View.
 */
package com.alveno.map.ui.activity;

import android.view.View;

public final class ToolbarClickRelay implements View.OnClickListener {
    public final int mode;
    public final LocationChangeHandler section;

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                LocationChangeHandler.runExitRouting(this.section, view);
                return;
            case 1:
                LocationChangeHandler.runShareMyLocation(this.section, view);
                return;
            default:
                LocationChangeHandler.runStartRouting(this.section, view);
                return;
        }
    }

    public ToolbarClickRelay(LocationChangeHandler locationChangeHandler, int mode) {
        this.mode = mode;
        this.section = locationChangeHandler;
    }
}
