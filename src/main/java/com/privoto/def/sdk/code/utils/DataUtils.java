package com.privoto.def.sdk.code.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.pellavel.lb.tyy.R;
import com.privoto.def.sdk.code.CoreSdk;

/**
 * Keeps the update on offer and shows its dialog: "update now" downloads it through
 * DownloadService, "later" drops it.
 */
public class DataUtils {
    /**
     * Static, so only one offer is held at a time. A new dialog replaces it, and reset or release
     * clears it.
     */
    private static DataUtils offer;
    private final String downloadUrl;

    private DataUtils(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public static void showUpdateDialog(final Activity act, String versionName, String content, String downloadUrl) {
        // Replaces any earlier offer before the dialog is built.
        offer = new DataUtils(downloadUrl);
        View root = LayoutInflater.from(act).inflate(R.layout.default_lb_update, null);
        ((TextView) root.findViewById(R.id.lb_update_version)).setText("发现新版本 " + versionName);
        ((TextView) root.findViewById(R.id.lb_update_info)).setText(content);
        root.findViewById(R.id.lb_update_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After reset or release this button only closes the dialog and starts no
                // download.
                if (offer != null) {
                    act.startService(new Intent(act, DownloadService.class)
                            .putExtra(DownloadService.EXTRA_URL, offer.downloadUrl));
                }
                CoreSdk.getInstance().dismiss();
            }
        });
        root.findViewById(R.id.lb_update_cancel).setOnClickListener(new ButtonClickListener(offer));
        Dialog dialog = new Dialog(act);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        // Shown through CoreSdk, so it replaces any SDK dialog and onDestroy closes it.
        CoreSdk.getInstance().showDialog(dialog);
    }

    /** Forgets the update on offer, as when the game leaves the screen. */
    public static void reset() {
        offer = null;
    }

    /** Drops the update on offer, as when the player declines it. */
    public static void release() {
        offer = null;
    }
}
