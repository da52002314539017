/*
 * Immutable holder that CoreSdk fills from the login reply's data with the username, time and
 * sign. Each is text, and so "null" when the server left it out.
 */
package com.privoto.def.sdk.code.event;

/**
 * A login the LB server accepted, with its signed login time.
 */
public class LoginSuccessEvent {
    private final String username;
    private final String loginTime;
    private final String sign;

    public LoginSuccessEvent(String username, String loginTime, String sign) {
        this.username = username;
        this.loginTime = loginTime;
        this.sign = sign;
    }

    public String getUsername() {
        return username;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public String getSign() {
        return sign;
    }
}
