/*
 * Carries a single flag that tells receivers whether a dialog fragment is currently showing.
 */
package com.zalvoza.baseKit.event;

public class DialogVisibleStatusEvent {
    private boolean isShowing;

    public DialogVisibleStatusEvent(boolean isShowing) {
        this.isShowing = isShowing;
    }

    public boolean isDialogFragmentShowing() { return this.isShowing; }
}
