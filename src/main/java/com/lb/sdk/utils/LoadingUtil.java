/*
 * At most one dialog is kept, in a static field; showLoading hides any earlier one first, so
 * repeated calls don't stack dialogs.
 */
package com.lb.sdk.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One progress dialog at a time.
 */
public class LoadingUtil {
    private static ProgressDialog dialog;

    public static void showLoading(Context context) {
        hideLoading();
        dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        // The back key can't cancel it, so only hideLoading removes it.
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void hideLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when not showing, so a dismissed dialog is not reused.
        dialog = null;
    }
}
