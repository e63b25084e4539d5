/*
 * Reads device facts from the application context: display size in pixels and dp, the kind of
 * active network, the phone number, a device identifier and the app's version pair. The telephony
 * lookups catch any exception, log it and return a fallback instead of throwing.
 */
package org.drarivel.xnews_international.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import org.drarivel.xnews_international.XinhuaInternationalApplication;
import org.drarivel.xnews_international.domain.Enums;

/**
 * 设备信息：屏幕尺寸、网络状态、电话号码与设备号、版本
 */
public class DeviceInfoHelper {

	private Context context;

	public DeviceInfoHelper() {
		context = XinhuaInternationalApplication.getInstance();
	}

	private DisplayMetrics metrics() {
		return context.getResources().getDisplayMetrics();
	}

	public int getWindowWidth() {
		return metrics().widthPixels;
	}

	public int getWindowHeight() {
		return metrics().heightPixels;
	}

	public int getWindowWidthDp() {
		// Pixels divided by density, truncated; for example 1080 px at density 3.0 gives 360 dp.
		return (int) (metrics().widthPixels / metrics().density);
	}

	public int dip2px(float dpValue) {
		// Adding 0.5 before the int cast rounds to the nearest pixel; for example 3 dp at density
		// 1.5 is 4.5, plus 0.5 gives 5 px.
		return (int) (dpValue * metrics().density + 0.5f);
	}

	public Enums.NetStatus getNetStatus() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// A missing connectivity service, no active network, or a network that is not yet
		// connected all count as Disable. Any connected type other than Wi-Fi is reported as
		// MOBILE.
		if (info == null || !info.isConnected()) {
			return Enums.NetStatus.Disable;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? Enums.NetStatus.WIFI : Enums.NetStatus.MOBILE;
	}

	public String getPhoneNumberString() {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			return tm == null ? "" : tm.getLine1Number();
		} catch (Exception e) {
			Logger.e(e);
			return "";
		}
	}

	public String getDeviceId() {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String id = tm == null ? null : tm.getDeviceId();
			if (id != null) {
				return id;
			}
		} catch (Exception e) {
			Logger.e(e);
		}
		// Reached when telephony is missing, returns null or throws; the ANDROID_ID secure setting
		// is returned instead.
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * @return [版本名, 版本号]
	 */
	public static String[] getAppVersionName(Context context) {
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return new String[] { pi.versionName, String.valueOf(pi.versionCode) };
		} catch (Exception e) {
			Logger.e(e);
			// When the package lookup fails, both the name and the code become "0".
			return new String[] { "0", "0" };
		}
	}
}
