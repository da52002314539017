/*
 * Immutable code and message; CoreSdk uses 1 for success and 0 for a failure or a declined exit.
 */
package com.privoto.def.sdk.code.event;

/**
 * A logout or exit outcome.
 */
public class LogoutEvent {
    private final int code;
    private final String msg;

    public LogoutEvent(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
