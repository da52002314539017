/*
 * Started from the update dialog with the download URL, it streams the file on a new thread while
 * a DownloadNotifyHandler is sent messages to update notification 200. Two volatile flags
 * coordinate the threads: downloading marks a running transfer, and paused is set when a start
 * command arrives during one. The copy loop checks paused before writing each chunk. The static
 * currentInfo counts bytes written and, with fileSize, gives the percent; download reads both
 * without setting them, so they must be ready before it runs. Messages -1, -2 and -4 are sent on a
 * progress change, a pause and a failure.
 */
package com.privoto.def.sdk.code.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.pellavel.lb.tyy.R;
import com.privoto.def.sdk.code.entity.DownloadInfo;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the update to UpdateRelease.apk in the app's files folder, showing its progress in
 * notification 200. A click on the notification pauses a running download, or starts a paused one
 * again.
 */
public class DownloadService extends Service {
    public static final String EXTRA_URL = "url";
    private static final String CHANNEL = "lb_update";
    /**
     * Static, so the byte count outlives the service instance; finished grows by each chunk
     * written.
     */
    static DownloadInfo currentInfo;

    Context mContext;
    Notification mNotification;
    NotificationManager mNotificationManager;
    RemoteViews contentview;
    /**
     * volatile because the download thread writes it while other threads read it.
     */
    volatile int progress;
    int fileSize;
    String downloadUrl;
    private DownloadNotifyHandler handler;
    /**
     * Both flags are volatile so that a start command on the main thread is seen by the copy loop
     * on the download thread.
     */
    private volatile boolean downloading;
    private volatile boolean paused;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        handler = new DownloadNotifyHandler(this);
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist from Android 8 (O) on; older versions use the plain builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL, "更新下载", NotificationManager.IMPORTANCE_LOW));
        }
    }

    private Notification.Builder builder() {
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(this, CHANNEL) : new Notification.Builder(this);
        return builder.setSmallIcon(android.R.drawable.stat_sys_download);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start while a download runs only asks it to pause, and the loop sees the flag at its
        // next chunk. Because the notification's intent starts this service, tapping it pauses a
        // running download.
        if (downloading) {
            paused = true;
            return START_NOT_STICKY;
        }
        // A start without the extra, as from the notification tap, reuses the URL kept from the
        // last start.
        if (intent != null && intent.getStringExtra(EXTRA_URL) != null) {
            downloadUrl = intent.getStringExtra(EXTRA_URL);
        }
        paused = false;
        downloading = true;
        // Only progress is reset here; currentInfo keeps its count.
        progress = 0;
        // The tap intent carries no URL, so a restart relies on the stored one; FLAG_IMMUTABLE is
        // required for PendingIntents on recent Android versions.
        mNotification = builder().setContentTitle("正在下载更新")
                .setContentIntent(PendingIntent.getService(this, 0, new Intent(this, DownloadService.class),
                        PendingIntent.FLAG_IMMUTABLE))
                .build();
        // A custom progress layout replaces the standard content view.
        mNotification.contentView = new RemoteViews(getPackageName(), R.layout.default_lb_download_progress);
        mNotificationManager.notify(200, mNotification);
        // The download runs on its own thread; onFail clears downloading so the next start begins
        // a new download instead of pausing.
        new Thread(new DownloadTask(this, new DownloadCallback() {
            @Override
            public void onStart() throws Exception {
                download();
            }

            @Override
            public void onFail() {
                downloading = false;
                handler.sendEmptyMessage(-4);
            }
        })).start();
        return START_NOT_STICKY;
    }

    private void download() throws Exception {
        // A plain request with no range header, so the stream always starts at byte 0.
        HttpURLConnection conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
        // Opened with "rw" at offset 0, which writes from the start without truncating a longer
        // earlier file.
        try (InputStream in = conn.getInputStream();
             RandomAccessFile out = new RandomAccessFile(updateFile(), "rw")) {
            byte[] buffer = new byte[8192];
            for (int len; (len = in.read(buffer)) != -1; ) {
                // Checked before writing each chunk, so the chunk just read is dropped on pause.
                if (paused) {
                    handler.sendEmptyMessage(-2);
                    return;
                }
                out.write(buffer, 0, len);
                currentInfo.finished += len;
                // Computed in long arithmetic to avoid int overflow: 30,000,000 of 60,000,000
                // bytes gives 50. With fileSize 0 the percent stays 0.
                int percent = fileSize > 0 ? (int) (currentInfo.finished * 100L / fileSize) : 0;
                // A message is sent only when the whole percent changes, so about 100 per download
                // rather than one per 8 KB chunk.
                if (percent != progress) {
                    progress = percent;
                    handler.sendEmptyMessage(-1);
                }
            }
            // Without a length the progress stays at 0 until the whole file is in.
            if (progress != 100) {
                progress = 100;
                handler.sendEmptyMessage(-1);
            }
        } finally {
            // Runs on completion, pause and exception alike, so a later start command begins a new
            // download instead of pausing.
            downloading = false;
            conn.disconnect();
        }
    }

    File updateFile() {
        // Same path for every download, so a new one writes over the last.
        return new File(getFilesDir(), "UpdateRelease.apk");
    }

    /** Keeps the progress view, which shows 100 %, under the finished title. */
    void showFinishNotify() {
        // The file path is shown as the content text.
        Notification finished = builder().setContentTitle("更新下载完成").setContentText(updateFile().getPath()).build();
        finished.contentView = mNotification.contentView;
        mNotification = finished;
        mNotificationManager.notify(200, mNotification);
    }

    void cancelNotification() {
        // Same id 200 as the progress and finished notifications.
        mNotificationManager.cancel(200);
    }
}
