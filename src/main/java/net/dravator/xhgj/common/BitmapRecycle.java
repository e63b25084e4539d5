/*
 * Frees a bitmap's pixel memory, doing nothing for a null bitmap or one already recycled.
 */
package net.dravator.xhgj.common;

import android.graphics.Bitmap;

/**
 * 回收位图占用的内存
 */
public class BitmapRecycle {

	public static void recycle(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}
}
