/*
 * Forwards a view click to a static handler chosen by kind, so one listener class serves search
 * history rows, the info panel and the share dialog. The target must be the type the kind expects,
 * or the cast throws ClassCastException.
 */
package com.alveno.map.adapter;

import android.view.View;

import com.alveno.map.ui.widget.InfoPanel;
import com.alveno.map.ui.widget.ShareDialog;

public final class SearchHistoryClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public SearchHistoryClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        final int kind = this.kind;
        final Object target = this.target;

        // kind selects which target the click is forwarded to
        switch (kind) {
            case 0:
                // Kind 0 expects a search history holder and reports its close click.
                SearchHistoryAdapter.SearchHistoryViewHolder.dispatchRemove((SearchHistoryAdapter.SearchHistoryViewHolder) target, view);
                return;
            case 1:
                // Kind 1 expects an InfoPanel.
                InfoPanel.handleClick((InfoPanel)target, view);
                return;
            default:
                // Every other kind expects a ShareDialog.
                ShareDialog.handleClick((ShareDialog)target, view);
                return;
        }
    }
}
