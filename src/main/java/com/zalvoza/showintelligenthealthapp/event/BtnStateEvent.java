/*
 * Event holding one boolean, read back through getOtherBtnsState; the no-argument constructor
 * leaves it false.
 */
package com.zalvoza.showintelligenthealthapp.event;

public class BtnStateEvent {
    private boolean mBtnState;

    public BtnStateEvent(boolean btnState) {
        mBtnState = btnState;
    }
    public boolean getOtherBtnsState() {
        return mBtnState;
    }

    public BtnStateEvent() {
    }
}
