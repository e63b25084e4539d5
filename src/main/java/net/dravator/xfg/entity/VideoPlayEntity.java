package net.dravator.xfg.entity;

/**
 * What the inline player needs for one video: its address, the size and place of the player
 * (px) and how it behaves (detail page or list row, screen kept on, bar auto-hide time in ms).
 */
public class VideoPlayEntity {

	private String videoUrl;
	private int width;
	private int height;
	private int marginTop;
	private int marginLeft;
	// 控制栏自动隐藏的时间(毫秒), 0 或以下不隐藏
	private int hideBarTime = 2000;
	private boolean isDetail = false;
	private boolean isOnScreen = false;

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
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

	public int getMarginTop() {
		return marginTop;
	}

	public void setMarginTop(int marginTop) {
		this.marginTop = marginTop;
	}

	public int getMarginLeft() {
		return marginLeft;
	}

	public void setMarginLeft(int marginLeft) {
		this.marginLeft = marginLeft;
	}

	public int getHideBarTime() {
		return hideBarTime;
	}

	public void setHideBarTime(int hideBarTime) {
		this.hideBarTime = hideBarTime;
	}

	public boolean isDetail() {
		return isDetail;
	}

	public void setIsDetail(boolean isDetail) {
		this.isDetail = isDetail;
	}

	public boolean isOnScreen() {
		return isOnScreen;
	}

	public void setIsOnScreen(boolean isOnScreen) {
		this.isOnScreen = isOnScreen;
	}
}
