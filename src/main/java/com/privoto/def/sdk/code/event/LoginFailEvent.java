package com.privoto.def.sdk.code.event;

/**
 * A failed or cancelled login: code 0 failed, -1 cancelled.
 */
public class LoginFailEvent {
    private final int code;
    private final String msg;

    /**
     * A network failure also uses code 0, with CoreSdk's own msg.
     */
    public LoginFailEvent(int code, String msg) {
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
