package com.alveno.map.ui.activity;

import android.view.View;

/**
 * Shared click listener for views of XJMapActivity. Modes 0 to 10 each map to one handler, and any
 * value outside that range, negatives included, goes to handleHeaderClick. Adding a case takes
 * that value away from handleHeaderClick.
 */
public final class ViewClickRelay implements View.OnClickListener {
    public final int mode;
    public final XJMapActivity activity;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                XJMapActivity.onViewClickJ(activity, view);
                return;
            case 1:
                XJMapActivity.onBackClick(activity, view);
                return;
            case 2:
                XJMapActivity.onPanelClick(activity, view);
                return;
            case 3:
                XJMapActivity.onToolbarClick(activity, view);
                return;
            case 4:
                XJMapActivity.onActionClick(activity, view);
                return;
            case 5:
                XJMapActivity.onViewClickC(activity, view);
                return;
            case 6:
                XJMapActivity.onViewClickD(activity, view);
                return;
            case 7:
                XJMapActivity.onLocateClick(activity, view);
                return;
            case 8:
                XJMapActivity.onViewClickF(activity, view);
                return;
            case 9:
                XJMapActivity.onRegionClick(activity, view);
                return;
            case 10:
                XJMapActivity.onViewClickB(activity, view);
                return;
            default:
                XJMapActivity.handleHeaderClick(activity, view);
                return;
        }
    }

    public ViewClickRelay(XJMapActivity t, int mode) {
        this.mode = mode;
        this.activity = t;
    }
}
