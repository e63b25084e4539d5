/*
 * Hit-tests a point against a view's bounds in its parent's coordinates; the right and bottom
 * edges count as outside.
 */
package net.dravator.xhgj.utils;

import android.graphics.Rect;
import android.view.View;

public class ViewConstansPointUtil {

	/**
	 * 点(x,y)（父布局坐标）是否落在 view 内。
	 */
	public static boolean checkViewConstansPoint(View view, int x, int y) {
		Rect rect = new Rect();
		view.getHitRect(rect);
		return rect.contains(x, y);
	}
}
