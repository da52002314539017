/*
 * Runnable that calls DataUtils.reset; the manager argument is ignored.
 */
package com.privoto.def.sdk;

import com.privoto.def.sdk.code.utils.DataUtils;

final class ResetTask implements Runnable {
    ResetTask(SessionManager manager) {

    }

    @Override
    public final void run() {
        DataUtils.reset();
    }
}
