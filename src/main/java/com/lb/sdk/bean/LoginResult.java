/*
 * Bean a channel fills to report a login; LBSDK.onLoginResult hands it unchanged to the SDK
 * listener.
 */
package com.lb.sdk.bean;

/**
 * A channel's login result: code 1 is success, 0 failure, -1 cancelled.
 */
public class LoginResult {
    /**
     * 1 is success, 0 failure and -1 cancelled. Left unset, it reads 0, the same as failure.
     */
    private int code;
    private String msg;
    private String username;
    private String logintime;
    private String sign;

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

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getLogintime() {
        return logintime;
    }

    public void setLogintime(String logintime) {
        this.logintime = logintime;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
