/*
 * Exposes getters and setters over the src, width and height fields inherited from ReportImgItem,
 * so an image's address and pixel size can be read and set.
 */
package net.dravator.xhgj.bean;

/**
 * 现场报道图片：ReportImgItem 的字段（src、width、height）加存取方法
 */
@SuppressWarnings("serial")
public class ReportImgEntity extends ReportImgItem {

	public String getSrc() {
		return src;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}
}
