package com.lb.sdk.listener;

import com.lb.sdk.bean.PayParams;
import com.lb.sdk.bean.UserExtraData;

/**
 * A channel's user plugin; isSupportMethod tells which of the other methods it really offers.
 */
public interface IUser {
    void login();

    void logout();

    void exit();

    void pay(PayParams payParams);

    void submitUserData(UserExtraData extraData);

    void checkVersion();

    /**
     * Check this before calling the others. LBUserAdapter answers false for every name.
     */
    boolean isSupportMethod(String methodName);
}
