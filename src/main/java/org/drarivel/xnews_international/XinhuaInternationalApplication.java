/*
 * Application object holding app-wide state. It keeps the network status, read once at start-up
 * and replaced later through setNetStatus, and a list of registered activities that exit finishes
 * together. getInstance returns null until onCreate has run.
 */
package org.drarivel.xnews_international;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.drarivel.xnews_international.domain.Enums;

/**
 * 应用程序：Activity管理、网络状态
 */
public class XinhuaInternationalApplication extends Application {

	public static final String TAG = "xnews_international";

	/** 网络状态锁：等待网络的线程在此等待，网络变化时唤醒 */
	public static final Object mLock = new Object();

	/** 系统运行状态 true:暂停 false：运行中 */
	public static boolean isStop = false;

	/**
	 * Volatile, so a status set on one thread is visible to others; it stays Disable if no
	 * connected network is found at start-up.
	 */
	private static volatile Enums.NetStatus netStatus = Enums.NetStatus.Disable;

	private static XinhuaInternationalApplication instance;

	private final List<Activity> activityList = new LinkedList<Activity>();

	public static XinhuaInternationalApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			// Any connected type other than Wi-Fi counts as mobile.
			netStatus = info.getType() == ConnectivityManager.TYPE_WIFI ? Enums.NetStatus.WIFI
					: Enums.NetStatus.MOBILE;
		}
	}

	public static Enums.NetStatus getNetStatus() {
		return netStatus;
	}

	public static void setNetStatus(Enums.NetStatus status) {
		netStatus = status;
	}

	/** 把Activity加入Activity管理器；已关闭的随之移出，不再留在内存里 */
	public void addActivity(Activity activity) {
		// All access to the list goes through its own lock, so adds and exit do not interleave.
		synchronized (activityList) {
			for (Iterator<Activity> it = activityList.iterator(); it.hasNext();) {
				// Activities already finishing are dropped here, so the list only keeps live ones.
				if (it.next().isFinishing()) {
					it.remove();
				}
			}
			activityList.add(activity);
		}
	}

	/** 关闭所有加入管理器的Activity */
	public void exit() {
		synchronized (activityList) {
			for (Activity activity : activityList) {
				if (!activity.isFinishing()) {
					activity.finish();
				}
			}
			// Cleared after finishing, so the closed activities are no longer referenced.
			activityList.clear();
		}
	}
}
