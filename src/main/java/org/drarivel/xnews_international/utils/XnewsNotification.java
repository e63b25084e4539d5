/*
 * Posts status-bar notifications: tapping a news notification opens the splash screen, and a
 * single ongoing download notification shows percent progress and size and is updated in place.
 */
package org.drarivel.xnews_international.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import org.drarivel.xnews_international.R;
import org.drarivel.xnews_international.ui.SplashScreenActivity;

/**
 * 状态栏通知：快讯与离线下载进度
 */
public class XnewsNotification {

	/**
	 * A fixed id makes each progress update replace the same notification; cancelNotification with
	 * this id removes it.
	 */
	private static final int DOWNLOAD_ID = 2;

	private Context context;

	private NotificationManager manager;

	public XnewsNotification(Context context) {
		this.context = context;
		this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public void showNews(int id, String title) {
		Intent intent = new Intent(context, SplashScreenActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The news id doubles as the request code, so each id keeps its own pending intent and
		// notification.
		PendingIntent pi = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_IMMUTABLE);
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(android.R.drawable.stat_notify_chat)
				.setContentTitle(context.getString(R.string.xinhua_International))
				.setContentText(title)
				.setContentIntent(pi)
				.setAutoCancel(true)
				.build();
		manager.notify(id, notification);
	}

	public void showDownloadStart() {
		changeDownloadProgress(0, "0KB");
	}

	public void changeDownloadProgress(int rate, String size) {
		// rate is a percent drawn against a maximum of 100, and the notification is ongoing, so
		// the user cannot swipe it away.
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(android.R.drawable.stat_sys_download)
				.setContentTitle(context.getString(R.string.sub_menu_download))
				.setContentText(rate + "%  " + size)
				.setProgress(100, rate, false)
				.setOngoing(true)
				.build();
		manager.notify(DOWNLOAD_ID, notification);
	}

	public void cancelNotification(int id) {
		manager.cancel(id);
	}
}
