// Stand-in for the TY platform SDK, which cannot be had here: only the members this project calls.
package com.sdk.tysdk.bean;

/** A platform login: the member id and the session token the TY server issued. */
public class LoginSucParam {
    public String mem_id;
    public String user_token;
    public String mLoginOtherParam;
}
