/*
 * One stream line of a live scene: title and background image for display, a livestate code, a
 * report type, and two addresses, mediaurl for on-demand playback and livestream for the live
 * feed. All are plain fields with getters and setters, and nothing here checks that an address
 * matches the state.
 */
package net.dravator.xhgj.bean;

/**
 * 直播线路
 */
public class LiveLineEntity {
	private String title; // 线路名称
	private String imgurl; // 背景图
	private int livestate; // 直播状态 2 直播中
	private int reportype; // 报道类型
	private String mediaurl; // 点播地址
	private String livestream; // 直播流地址

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public int getLivestate() {
		return livestate;
	}

	public void setLivestate(int livestate) {
		this.livestate = livestate;
	}

	public int getReportype() {
		return reportype;
	}

	public void setReportype(int reportype) {
		this.reportype = reportype;
	}

	public String getMediaurl() {
		return mediaurl;
	}

	public void setMediaurl(String mediaurl) {
		this.mediaurl = mediaurl;
	}

	public String getLivestream() {
		return livestream;
	}

	public void setLivestream(String livestream) {
		this.livestream = livestream;
	}
}
