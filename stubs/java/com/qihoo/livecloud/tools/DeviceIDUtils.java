// Stand-in for the qihoo livecloud SDK's DeviceIDUtils (the SDK is not available here): a device
// id for the stats beacons, taken from Settings.Secure.ANDROID_ID (no phone permission needed).
package com.qihoo.livecloud.tools;

import android.content.Context;
import android.provider.Settings;

public class DeviceIDUtils {

	public static String getIMEI2(Context context) {
		try {
			String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			return id == null ? "" : id;
		} catch (Exception e) {
			return "";
		}
	}
}
