// Stand-in for the TY platform SDK, which cannot be had here: only the members this project calls.
package com.sdk.tysdk.bean;

/** A failed platform login. */
public class ErrorMsg {
    public int code;
    public String msg;

    public ErrorMsg(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
