package com.privoto.def.sdk.code.event;

/**
 * A paid order; data is the order's attach value.
 */
public class PaySuccessEvent {
    private final String msg;
    private final String data;

    /**
     * There is no code field. The event type alone marks success.
     */
    public PaySuccessEvent(String msg, String data) {
        this.msg = msg;
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
