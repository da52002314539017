package com.privoto.def.sdk;

import com.privoto.def.sdk.code.CoreSdk;

/**
 * Opens the core SDK's exit confirm.
 */
final class BackPressedTask implements Runnable {
    /**
     * The manager argument is not used.
     */
    BackPressedTask(SessionManager manager) {
    }

    @Override
    public final void run() {
        CoreSdk.getInstance().exit();
    }
}
