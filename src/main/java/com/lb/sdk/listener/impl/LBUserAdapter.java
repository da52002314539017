package com.lb.sdk.listener.impl;

import com.lb.sdk.bean.PayParams;
import com.lb.sdk.bean.UserExtraData;
import com.lb.sdk.listener.IUser;

/**
 * A user plugin that does nothing and supports nothing; channels override what they offer.
 */
public class LBUserAdapter implements IUser {
    @Override
    public void login() {
    }

    @Override
    public void logout() {
    }

    @Override
    public void exit() {
    }

    @Override
    public void pay(PayParams payParams) {
    }

    @Override
    public void submitUserData(UserExtraData extraData) {
    }

    @Override
    public void checkVersion() {
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }
}
