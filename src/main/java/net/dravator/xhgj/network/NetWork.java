/*
 * Answers connectivity questions from the active network that ConnectivityManager reports. A
 * missing service or no active network counts as disconnected. Two of the methods use the static
 * UIApplication.application context, so that field must be set before they run.
 */
package net.dravator.xhgj.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import net.dravator.xhgj.application.UIApplication;

/**
 * 网络状态
 */
public class NetWork {

	private static NetworkInfo getActiveInfo(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	/**
	 * 是否有网络
	 */
	public static boolean getNetworkStatus() {
		NetworkInfo info = getActiveInfo(UIApplication.application);
		return info != null && info.isConnected();
	}

	/**
	 * 是否是 WIFI 连接
	 */
	public static boolean getWifiStatus(Context context) {
		NetworkInfo info = getActiveInfo(context);
		return info != null && info.isConnected()
				&& info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * 网络类型：1 wifi，2 2g，3 3g，4 4g，0 无网络
	 */
	public static int isWifiOr2GNetWork() {
		NetworkInfo info = getActiveInfo(UIApplication.application);
		if (info == null || !info.isConnected()) {
			return 0;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return 1;
		}
		// Other connections are classed by subtype. The listed older types give 2 and LTE gives 4.
		// Any subtype not listed, including an unknown one, gives 3.
		switch (info.getSubtype()) {
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case TelephonyManager.NETWORK_TYPE_1xRTT:
			case TelephonyManager.NETWORK_TYPE_IDEN:
				return 2;
			case TelephonyManager.NETWORK_TYPE_LTE:
				return 4;
			default:
				return 3;
		}
	}
}
