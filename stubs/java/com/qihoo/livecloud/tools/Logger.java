// Stand-in for the qihoo livecloud SDK's Logger (the SDK is not available here): android.util.Log
// behind the LOG_ENABLE switch the callers test.
package com.qihoo.livecloud.tools;

import android.util.Log;

public class Logger {

	public static boolean LOG_ENABLE = false;

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
