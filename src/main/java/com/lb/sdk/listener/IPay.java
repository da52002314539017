package com.lb.sdk.listener;

import com.lb.sdk.bean.PayParams;

/**
 * A channel's pay plugin.
 */
public interface IPay {
    /**
     * Lets a caller ask before calling a method the channel may lack.
     */
    boolean isSupportMethod(String methodId);

    void pay(PayParams payParams);
}
