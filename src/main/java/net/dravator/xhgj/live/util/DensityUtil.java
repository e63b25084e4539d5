/*
 * Static helpers that read the context's display metrics to convert dp to pixels and to report the
 * screen size in pixels.
 */
package net.dravator.xhgj.live.util;

import android.content.Context;

/**
 * dp 与 px 转换、屏幕尺寸
 */
public class DensityUtil {

	/**
	 * dp 转 px，四舍五入
	 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
		// 11dp at density 1.5 is 16.5, then 17.0, then 17.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
