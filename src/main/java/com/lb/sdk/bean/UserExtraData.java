/*
 * Role data the game submits, handed by LBData.submitUserData to the user plugin. dataType tells
 * which event the record reports, and the other fields describe the role and server at that
 * moment. Unset fields read 0 or null.
 */
package com.lb.sdk.bean;

/**
 * Role data the game submits. Data types: 1 login, 2 game start, 3 logout, 4 role creation,
 * 5 level-up.
 */
public class UserExtraData {
    /**
     * Left unset, it reads 0, which is none of the listed types.
     */
    private int dataType;
    private int moneyNum;
    private String roleID;
    /**
     * Text, unlike dataType and moneyNum, so a level such as "12" is kept as given.
     */
    private String roleLevel;
    private String roleName;
    private String serverID;
    private String serverName;
    private String uid;
    private String attach;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getMoneyNum() {
        return moneyNum;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }
}
