/*
 * Turns each View click into a static XJMapActivity call that gets the bound activity and the
 * clicked view. One listener class can then be attached to many buttons with a different mode for
 * each.
 */
package com.alveno.map.ui.activity;

import android.view.View;

/**
 * Shared click listener for views of XJMapActivity. Modes 0 to 10 each map to one handler, and any
 * value outside that range, negatives included, goes to onCancelClick. Adding a case takes
 * that value away from onCancelClick.
 */
public final class ViewClickRelay implements View.OnClickListener {
    /**
     * The mapping from value to handler exists only in the switch below, so a view reaches a given
     * handler only when it is built with exactly that value.
     */
    public final int mode;
    public final XJMapActivity activity;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                XJMapActivity.onCloseClick(activity, view);
                return;
            case 1:
                XJMapActivity.onBackButtonClick(activity, view);
                return;
            case 2:
                XJMapActivity.shareLocation(activity, view);
                return;
            case 3:
                XJMapActivity.onToolbarClick(activity, view);
                return;
            case 4:
                XJMapActivity.onStartNavigationClick(activity, view);
                return;
            case 5:
                XJMapActivity.shareRegion(activity, view);
                return;
            case 6:
                XJMapActivity.onResetNavigationClick(activity, view);
                return;
            case 7:
                XJMapActivity.onEndNavigationClick(activity, view);
                return;
            case 8:
                XJMapActivity.onFeedbackAutoSubmitClick(activity, view);
                return;
            case 9:
                XJMapActivity.onFeedbackSubmitClick(activity, view);
                return;
            case 10:
                XJMapActivity.restartBle(activity, view);
                return;
            default:
                // For example, new ViewClickRelay(activity, 11) or a relay with mode -1 ends up
                // here, not at restartBle.
                XJMapActivity.onCancelClick(activity, view);
                return;
        }
    }

    public ViewClickRelay(XJMapActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
