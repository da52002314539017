package com.lb.sdk.bean;

/**
 * A channel's pay, logout or exit result: code 1 is success, 0 failure, -1 cancelled.
 */
public class Response {
    /**
     * The code is stored unchecked; nothing limits it to 1, 0 or -1.
     */
    private int code;
    private String msg;
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(String data) {
        this.data = data;
    }
}
