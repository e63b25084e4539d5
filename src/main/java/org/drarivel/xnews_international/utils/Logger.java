/*
 * Thin wrapper over android.util.Log with one fixed tag; String.valueOf turns a null message or
 * throwable into the text "null".
 */
package org.drarivel.xnews_international.utils;

import android.util.Log;

/**
 * 日志输出
 */
public class Logger {

	private static final String TAG = "xnews_international";

	public static void d(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void e(Throwable e) {
		Log.e(TAG, String.valueOf(e), e);
	}

	public static void o(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}
}
