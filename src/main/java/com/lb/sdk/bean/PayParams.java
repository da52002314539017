/*
 * One order as the game passes it to a channel, since both IPay.pay and IUser.pay take it. Fields
 * are Strings with plain accessors, so numbers such as price and role level arrive as text and the
 * receiver parses them. A field never set reads null.
 */
package com.lb.sdk.bean;

/**
 * One order as the game hands it to the pay plugin; every value is text.
 */
public class PayParams {
    /**
     * The game's id for the product, kept apart from orderID.
     */
    private String productId;
    private String productName;
    private String productDesc;
    /**
     * Text, so a value such as "6" or "6.00" passes through exactly as given. Nothing here parses
     * or checks it.
     */
    private String price;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String orderID;
    /**
     * Extra text the game attaches; this class passes it through untouched.
     */
    private String attach;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }
}
