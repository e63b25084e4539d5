/*
 * Returns a mini-kind (1) thumbnail of the video at url, or null on failure.
 */
package net.dravator.xhgj.media;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

public class GetVideoBitmap {
	public static Bitmap getVideoBitmap(String url) {
		return ThumbnailUtils.createVideoThumbnail(url, 1);
	}
}
