/*
 * Handler that turns message codes into changes to the DownloadService notification, reading and
 * writing the service's fields directly. Code -1 shows the current progress as percentage text and
 * a progress bar and hides the text layout. Code -2 shows the paused texts and hides the bar. Code
 * -4 cancels the notification and stops the service.
 */
package com.privoto.def.sdk.code.utils;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lb.sdk.utils.MResource;

final class DownloadNotifyHandler extends Handler {
	
	private DownloadService service;

	DownloadNotifyHandler(DownloadService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// 更新进度条
		case -1:
			// Works on the RemoteViews already attached to the notification, so the edits below
			// change that same layout.
			service.contentview = service.mNotification.contentView;
			service.contentview.setTextViewText(MResource.getIdByName(
					service.mContext, "id", "lb_update_percent"), service.progress
					+ "%");
			// The bar's maximum is fixed at 100, so service.progress is read as a percentage;
			// false makes the bar determinate.
			service.contentview.setProgressBar(MResource.getIdByName(service.mContext, "id",
					"lb_progressBar_notify"), 100, service.progress,
					false);

			service.contentview.setViewVisibility(
					MResource.getIdByName(service.mContext, "id", "lb_text_content_layout"),
					View.GONE);
			service.contentview.setViewVisibility(MResource.getIdByName(
					service.mContext, "id", "lb_progressBar_notify"),
					View.VISIBLE);

			// Both update paths post under id 200, so each message replaces the shown notification
			// rather than adding another.
			service.mNotificationManager.notify(200, service.mNotification);

			// Only a progress of exactly 100 switches to the finish notification and stops the
			// service.
			if (service.progress == 100) {
				service.showFinishNotify();
				service.stopSelf();
			}
			break;

		// 下载暂停
		case -2:
			service.contentview = service.mNotification.contentView;
			service.contentview.setTextViewText(MResource.getIdByName(
					service.mContext, "id", "lb_pause_update"), "已暂停，");
			service.contentview.setTextViewText(MResource.getIdByName(
					service.mContext, "id", "lb_go_update"), "点击继续下载");

			service.contentview.setViewVisibility(
					MResource.getIdByName(service.mContext, "id", "lb_text_content_layout"),
					View.VISIBLE);
			service.contentview.setViewVisibility(MResource.getIdByName(
					service.mContext, "id", "lb_progressBar_notify"), View.GONE);

			service.mNotificationManager.notify(200, service.mNotification);
			break;
		// 取消通知并停止服务
		case -4:
			service.cancelNotification();
			service.stopSelf();
			break;
		}
	}
}
