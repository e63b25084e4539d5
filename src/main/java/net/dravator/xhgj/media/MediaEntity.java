/*
 * Holds one media result built by GetSysMedia.onActivityResult: the file path, the uri string, a
 * preview bitmap and a flag that tells video from image.
 */
package net.dravator.xhgj.media;

import android.graphics.Bitmap;

public class MediaEntity {
	/**
	 * 视频标志
	 */
	public static final int MEDIA_FLAG_VIDEO = 1;
	/**
	 * 图片标志
	 */
	public static final int MEDIA_FLAG_IMAGE = 2;
	
	/**
	 * Empty, like uri, when the result could not be resolved.
	 */
	private String mediaPath;
	/**
	 * Scaled image or video thumbnail; it may be null when decoding fails.
	 */
	private Bitmap bitmap;
	private int mediaFlag; //标注是视频还是图片: MEDIA_FLAG_VIDEO 或 MEDIA_FLAG_IMAGE
	
	private String uri;
	 
	public String getMediaPath() {
		return mediaPath;
	}
	public void setMediaPath(String mediaPath) {
		this.mediaPath = mediaPath;
	}
	public Bitmap getBitmap() {
		return bitmap;
	}
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	public int getMediaFlag() {
		return mediaFlag;
	}
	public void setMediaFlag(int mediaFlag) {
		this.mediaFlag = mediaFlag;
	}
	public String getUri() {
		return uri;
	}
	public void setUri(String uri) {
		this.uri = uri;
	}
	 
	
}
