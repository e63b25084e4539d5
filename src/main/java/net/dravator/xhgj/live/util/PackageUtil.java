/*
 * Reads the app's package name from the context and its version name from the package manager.
 */
package net.dravator.xhgj.live.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用包信息
 */
public class PackageUtil {

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	/**
	 * 版本名，取不到时为空串
	 */
	public static String getVersionName(Context context) {
		try {
			// Flag 0 asks for the basic package info only. A null versionName is mapped to the
			// empty string as well.
			String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return versionName == null ? "" : versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}
}
