/*
 * Keeps the application-wide network status current. On each broadcast it reads the active network
 * from ConnectivityManager and records MOBILE, WIFI or Disable, which NewsPushService checks
 * before polling. The update runs under the application's shared lock and ends with notifyAll, so
 * any thread waiting on that lock for a status change is woken.
 */
package org.drarivel.xnews_international.recevier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import org.drarivel.xnews_international.XinhuaInternationalApplication;
import org.drarivel.xnews_international.domain.Enums;
import org.drarivel.xnews_international.utils.Logger;

public class ConnectionChangeReceiver extends BroadcastReceiver {
	public static final String ACTION_NETWORK_CONNECTION = "connection_change_receiver";

	private Context mContext;

	public ConnectionChangeReceiver() {
		mContext = XinhuaInternationalApplication.getInstance();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager connMgr = null;
		NetworkInfo activeNetInfo = null;
		// If the lookup throws, activeNetInfo stays null and the status falls through to Disable
		// below.
		try {
			connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			activeNetInfo = connMgr.getActiveNetworkInfo();
			Log.d(ACTION_NETWORK_CONNECTION, "检测到网络变化"); 
		} catch (Exception e) {
			Logger.e(e);
		}

		synchronized (XinhuaInternationalApplication.mLock) {
			if (activeNetInfo == null || !activeNetInfo.isConnected()) {
				// 检测到没有网络的情况
				XinhuaInternationalApplication.setNetStatus(Enums.NetStatus.Disable);
				Log.d(ACTION_NETWORK_CONNECTION, "网络不可用");
			} else {
				switch (activeNetInfo.getType()) {
				case ConnectivityManager.TYPE_MOBILE:
					XinhuaInternationalApplication.setNetStatus(Enums.NetStatus.MOBILE);
					Log.d(ACTION_NETWORK_CONNECTION, "移动网络");
					break;
				case ConnectivityManager.TYPE_WIFI:
					XinhuaInternationalApplication.setNetStatus(Enums.NetStatus.WIFI);
					Log.d(ACTION_NETWORK_CONNECTION, "Wi-Fi网络");
					break;
				// Any other network type counts as no network.
				default:
					XinhuaInternationalApplication.setNetStatus(Enums.NetStatus.Disable);
					Log.d(ACTION_NETWORK_CONNECTION, "网络不可用");
					break;
				}
			}

			// Wakes every waiter on mLock even when the recorded status did not change.
			XinhuaInternationalApplication.mLock.notifyAll();
		}
	}
}
