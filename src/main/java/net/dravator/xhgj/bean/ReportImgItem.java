/*
 * Serializable image reference: a source address plus pixel width and height.
 */
package net.dravator.xhgj.bean;

public class ReportImgItem implements java.io.Serializable {
	public String src; // 图片地址
	public int width; // 图片宽
	public int height; // 图片高
}
