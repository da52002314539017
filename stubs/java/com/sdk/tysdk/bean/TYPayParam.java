// Stand-in for the TY platform SDK, which cannot be had here: only the members this project calls.
package com.sdk.tysdk.bean;

/** An order for TY billing. */
public class TYPayParam {
    public String roleid;
    public double money;
    public String serverid;
    public String productname;
    public String productdesc;
    public String attach;
    public String remark;
}
