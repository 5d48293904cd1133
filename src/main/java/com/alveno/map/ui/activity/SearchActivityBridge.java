/*
 * Relays InfoPanel and search-session callbacks to a host held as Object and casts it separately
 * in each callback. onRouteStateChanged needs a LocationChangeHandler host and onHistoryToggled an
 * XJSearchActivity host; otherwise the cast throws.
 */
package com.alveno.map.ui.activity;

import com.alveno.map.speech.session.SearchSessionListener;
import com.alveno.map.ui.widget.InfoPanel;

public final class SearchActivityBridge
        implements InfoPanel.Listener, SearchSessionListener {
    public final Object activity;

    public SearchActivityBridge(Object host) {
        this.activity = host;
    }


    @Override
    public final void onRouteStateChanged(int state) {
        LocationChangeHandler.runRouteStateChanged(((LocationChangeHandler) this.activity), state);
    }

    // 设置历史记录可见性
    @Override
    public final void onHistoryToggled(boolean visible) {
        XJSearchActivity.setHistoryVisibleFrom(((XJSearchActivity) this.activity), visible);
    }
}
