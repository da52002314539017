/*
 * Runnable that makes the core SDK dismiss whatever dialog it is showing.
 */
package com.privoto.def.sdk;

import com.privoto.def.sdk.code.CoreSdk;

final class CoreDestroyTask implements Runnable {
    CoreDestroyTask(SessionManager manager) {

    }

    @Override
    public final void run() {
        CoreSdk.getInstance().onDestroy();
    }
}
