// Stand-in for the qihoo livecloud SDK's NetUtil (the SDK is not available here): the name of the
// active network type, as the stats beacons report it.
package com.qihoo.livecloud.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {

	public static String getNetworkTypeName(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
			if (info == null || !info.isConnected()) {
				return "none";
			}
			return info.getTypeName().toLowerCase();
		} catch (Exception e) {
			return "unknown";
		}
	}
}
