/*
 * Static helpers that read the default display and the status bar height for a context.
 */
package net.dravator.xfg.utils;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

public class ScreenSize {

	/**
	 * Returns this context's default display from the window manager.
	 */
	public static Display getDisplay(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay();
	}

	/**
	 * 状态栏高度(px), 取系统的 status_bar_height, 没有时为 0
	 */
	public static int getStatusHeight(Context context) {
		// getIdentifier returns 0 when the system has no such dimen, so the check falls back to 0
		// instead of failing.
		int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resId > 0) {
			return context.getResources().getDimensionPixelSize(resId);
		}
		return 0;
	}
}
