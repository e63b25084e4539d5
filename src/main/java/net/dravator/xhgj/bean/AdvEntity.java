/*
 * Plain data for one launch ad: image address, link, how the link opens and a title, plus a
 * transient Bitmap kept out of serialization.
 */
package net.dravator.xhgj.bean;

import android.graphics.Bitmap;

/**
 * 启动广告
 */
public class AdvEntity {
	private String imgUrl; // 图片地址
	private String hrefURL; // 链接地址
	private int isOut; // 0 内部打开 1 外部浏览器
	private String title; // 标题

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getHrefURL() {
		return hrefURL;
	}

	public void setHrefURL(String hrefURL) {
		this.hrefURL = hrefURL;
	}

	public int getIsOut() {
		return isOut;
	}

	public void setIsOut(int isOut) {
		this.isOut = isOut;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * 图片（不参与 JSON 解析）
	 */
	private transient Bitmap bitmap;

	/**
	 * Returns null until something assigns bitmap.
	 */
	public Bitmap getBitmap() {
		return bitmap;
	}
}
