/*
 * Writes messages at error level to Logcat only in debug builds, under the tag videoLibs or a
 * caller-given tag.
 */
package net.dravator.xfg.utils;

import android.util.Log;

public class LogUnits {

    /**
     * 打装印
     */
    public static void printLog(String log) {
        if (BuildConfig.DEBUG) {
            Log.e("videoLibs", log);
        }
    }

    /**
     * 打装印
     */
    public static void printLog(String TAG, String log) {
        if (BuildConfig.DEBUG) {
            Log.e(TAG, log);
        }

    }
}
