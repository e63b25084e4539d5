/*
 * Converts dp margins and spacing to pixels with the display density, then splits the remaining
 * width evenly among count images; the overload without screenWidth reads it from the display
 * metrics.
 */
package net.dravator.xhgj.common;

import android.content.Context;

import net.dravator.xhgj.bean.ImageSize;

/**
 * 列表图片尺寸：屏幕宽度减去两边边距(dp)和图片间距(dp)，按张数平分，高度按高宽比。
 */
public class ScreenImageSize {

	private Context context;

	public ScreenImageSize(Context context) {
		this.context = context;
	}

	public ImageSize calculateListImageSize(int margin, int spacing, int count, double ratio) {
		return calculateListImageSize(context.getResources().getDisplayMetrics().widthPixels,
				margin, spacing, count, ratio);
	}

	public ImageSize calculateListImageSize(int screenWidth, int margin, int spacing, int count,
			double ratio) {
		float density = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds the dp-to-px product to the nearest pixel instead of truncating it.
		int marginPx = (int) (margin * density + 0.5f);
		int spacingPx = (int) (spacing * density + 0.5f);
		// E.g. width 1080, density 3, margin 10, spacing 5, count 3: (1080 - 60 - 30) / 3 = 330
		// px; a count of 0 would divide by zero.
		int width = (screenWidth - marginPx * 2 - spacingPx * (count - 1)) / count;
		ImageSize size = new ImageSize();
		size.setWidth(width);
		// Height is width times ratio, truncated, so ratio 0.75 gives 247 for a width of 330.
		size.setHeight((int) (width * ratio));
		return size;
	}
}
