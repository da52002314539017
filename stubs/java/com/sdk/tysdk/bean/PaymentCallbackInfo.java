// Stand-in for the TY platform SDK, which cannot be had here: only the members this project calls.
package com.sdk.tysdk.bean;

/** A paid order. */
public class PaymentCallbackInfo {
    public String msg;
    public double money;
}
