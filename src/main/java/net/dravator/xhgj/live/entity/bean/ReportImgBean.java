package net.dravator.xhgj.live.entity.bean;

import java.io.Serializable;

/**
 * 报道图片
 */
public class ReportImgBean implements Serializable {
	private String src;// 图片地址
	private int width;
	private int height;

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

	/**
	 * 高宽比，宽度未知时为0
	 */
	public float getHeight2Width() {
		return width == 0 ? 0 : (float) height / width;
	}
}
