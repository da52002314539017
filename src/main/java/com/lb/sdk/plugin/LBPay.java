package com.lb.sdk.plugin;

import com.lb.sdk.LBSDK;
import com.lb.sdk.bean.PayParams;
import com.lb.sdk.listener.IPay;

/**
 * Gives an order to the pay plugin when the settings name one, else to the user plugin.
 */
public class LBPay {
    private static LBPay instance;
    private IPay payPlugin;

    private LBPay() {
    }

    public static synchronized LBPay getInstance() {
        if (instance == null) {
            instance = new LBPay();
        }
        return instance;
    }

    public void init() {
        // When this is null, every order falls back to the user plugin.
        payPlugin = (IPay) LBSDK.getInstance().createPlugin("payPlugin");
    }

    /**
     * With no pay plugin the order goes to the user plugin, so LBUser.init must have run before
     * the first pay call.
     */
    public void pay(PayParams payParams) {
        if (payPlugin != null) {
            payPlugin.pay(payParams);
        } else {
            LBUser.getInstance().userPlugin.pay(payParams);
        }
    }
}
