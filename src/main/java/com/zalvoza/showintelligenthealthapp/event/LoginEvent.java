package com.zalvoza.showintelligenthealthapp.event;

/**
 * Posted on "sentLoginEvent" when the member signs in or out, or the family member served changes.
 */
public class LoginEvent {
    private boolean isLogin;

    public LoginEvent(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public boolean isLogin() {
        return isLogin;
    }
}
