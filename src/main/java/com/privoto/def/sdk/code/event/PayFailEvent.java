package com.privoto.def.sdk.code.event;

/**
 * An order that was not paid; data is the order's attach value.
 */
public class PayFailEvent {
    private final int code;
    private final String msg;
    private final String data;

    /**
     * CoreSdk sends code 0 here. data lets the game match the event to its order.
     */
    public PayFailEvent(int code, String msg, String data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
