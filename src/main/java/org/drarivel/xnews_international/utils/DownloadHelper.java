/*
 * Toggles the offline download service. Whether it runs is found by scanning the system's
 * running-service list for the service's class name, and that answer decides between stopping and
 * starting it. Also exposes the byte count of the last download from the shared HTTP client.
 */
package org.drarivel.xnews_international.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import org.drarivel.xnews_international.XinhuaInternationalApplication;
import org.drarivel.xnews_international.services.OfflineDownloadService;
import org.drarivel.xnews_international.wdt.BaseWDT;

/**
 * 离线下载的开关
 */
public class DownloadHelper {

	/**
	 * 未在下载时启动离线下载服务，正在下载时停止它
	 */
	public static void clickForDownload() {
		Context context = XinhuaInternationalApplication.getInstance();
		Intent intent = new Intent(context, OfflineDownloadService.class);
		if (isRunning()) {
			context.stopService(intent);
		} else {
			context.startService(intent);
		}
	}

	public static boolean isRunning() {
		Context context = XinhuaInternationalApplication.getInstance();
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for every running service, so no list limit can hide the match.
		List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
		if (services != null) {
			for (ActivityManager.RunningServiceInfo info : services) {
				if (OfflineDownloadService.class.getName().equals(info.service.getClassName())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 最近一次下载的字节数
	 */
	public static long getDownloadSize() {
		return BaseWDT.httpClient.getLastLength();
	}
}
