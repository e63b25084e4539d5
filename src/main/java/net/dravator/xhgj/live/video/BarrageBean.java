/*
 * Plain data for one on-screen scrolling comment: an int id and the text shown, each with a getter
 * and a setter.
 */
package net.dravator.xhgj.live.video;

/**
 * 弹幕
 */
public class BarrageBean {
	private int id;// 评论id，本地添加的为0
	private String barrageText;// 弹幕文字

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getBarrageText() {
		return barrageText;
	}

	public void setBarrageText(String barrageText) {
		this.barrageText = barrageText;
	}
}
