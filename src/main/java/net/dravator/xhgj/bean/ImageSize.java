/*
 * Mutable width and height pair; both start at 0 until set.
 */
package net.dravator.xhgj.bean;

/**
 * 图片显示尺寸
 */
public class ImageSize {
	private int width;
	private int height;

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
