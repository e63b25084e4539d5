/*
 * Thin wrappers over android.util.Log that pass the caller's tag through, or a fixed tag for
 * printLog.
 */
package net.dravator.xhgj.live.util;

import android.util.Log;

/**
 * 日志输出
 */
public class LogXhs {
	private static final String TAG = "LogXhs";

	public static void i(String tag, String msg) {
		// String.valueOf turns a null message into the text "null", so Log never receives null.
		Log.i(tag, String.valueOf(msg));
	}

	public static void w(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void printLog(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}
}
