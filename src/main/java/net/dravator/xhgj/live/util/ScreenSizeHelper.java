/*
 * Adds a status bar height lookup to the screen size helpers inherited from ScreenSize.
 */
package net.dravator.xhgj.live.util;

import android.content.Context;

/**
 * 屏幕尺寸：getDisplay 同 ScreenSize，另加状态栏高度
 */
public class ScreenSizeHelper extends ScreenSize {

	/**
	 * 状态栏高度（px），系统未给出时为0
	 */
	public static int getStatusHeight(Context context) {
		// Looks the dimension up by name in the android package. getIdentifier returns 0 when no
		// such resource exists, and the guard below then returns 0.
		int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
	}
}
