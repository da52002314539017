/*
 * Runnable that calls CoreSdk.onResume; it ignores the manager it is given.
 */
package com.privoto.def.sdk;

import com.privoto.def.sdk.code.CoreSdk;

final class CoreResumeTask implements Runnable {
    CoreResumeTask(SessionManager manager) {

    }

    @Override
    public final void run() {
        CoreSdk.getInstance().onResume();
    }
}
