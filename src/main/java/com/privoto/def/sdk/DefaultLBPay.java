/*
 * IPay that shows the order's fields in a debug toast and then queues a PayTask with the shared
 * SessionManager on the main thread. The toast is built from every PayParams field.
 */
package com.privoto.def.sdk;

import android.app.Activity;

import com.lb.sdk.LBSDK;
import com.lb.sdk.bean.PayParams;
import com.lb.sdk.listener.IPay;
import com.lb.sdk.utils.T;

public class DefaultLBPay implements IPay {
    private Activity act;

    public DefaultLBPay(Activity act) {
        this.act = act;
    }

    @Override
    public boolean isSupportMethod(String methodId) {
        // Every method id is reported as supported.
        return true;
    }

    @Override
    public void pay(final PayParams payParams) {
        final SessionManager manager = SessionManager.getInstance();
        // The toast goes through T.showLong, so it may be hidden, but the payment is queued either
        // way. Null fields print as "null".
        T.showLong(act,"支付参数：【productId:" + payParams.getProductId() + "】、【productName:" + payParams.getProductName() +
                "】、【productDesc:" + payParams.getProductDesc() + "】、【price:" + payParams.getPrice() +
                "】、【serverId:" + payParams.getServerId() +"】、【serverName:" + payParams.getServerName() +
                "】、【roleId:" + payParams.getRoleId() +"】、【roleName:" + payParams.getRoleName() +
                "】、【roleLevel:" + payParams.getRoleLevel() +"】、【orderID:" + payParams.getOrderID() +
                "】、【attach:" + payParams.getAttach() +"】");
        LBSDK.getInstance().runOnMainThread(new PayTask(manager, payParams));
    }
}
