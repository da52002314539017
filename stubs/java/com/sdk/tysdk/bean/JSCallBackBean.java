// Stand-in for the TY platform SDK, which cannot be had here: only the members this project calls.
package com.sdk.tysdk.bean;

/** A call from a TY web page; type 2 closes the page. */
public class JSCallBackBean {
    public int type;
}
