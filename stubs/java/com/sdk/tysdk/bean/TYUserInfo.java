// Stand-in for the TY platform SDK, which cannot be had here: only the members this project calls.
package com.sdk.tysdk.bean;

import java.io.Serializable;

/** The platform account as the TY server describes it. */
public class TYUserInfo implements Serializable {
    public String mem_id;
    public String nickname;
    public String pokergame;

    public String getMem_id() {
        return mem_id;
    }

    public String getNickname() {
        return nickname;
    }
}
