// Stand-in for the TY platform SDK, which cannot be had here: only the members this project calls.
package com.sdk.tysdk.bean;

/** An order that was not paid. */
public class PaymentErrorMsg {
    public double money;
    public String msg;
    public int code;
}
