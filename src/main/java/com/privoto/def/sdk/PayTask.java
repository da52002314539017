package com.privoto.def.sdk;

import com.lb.sdk.bean.PayParams;
import com.privoto.def.sdk.code.CoreSdk;

/**
 * Hands an order to the core SDK; posted to the main thread by DefaultLBPay.
 */
final class PayTask implements Runnable {
    private final PayParams payParams;

    /**
     * The manager argument is not used. Only the order is kept for run.
     */
    PayTask(SessionManager manager, PayParams payParams) {
        this.payParams = payParams;
    }

    @Override
    public final void run() {
        CoreSdk.getInstance().pay(payParams);
    }
}
