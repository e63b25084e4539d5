/*
 * Plain data for a video at the top of a live page: a background image URL, a title, a video URL
 * and an int live state, each with a getter and a setter.
 */
package net.dravator.xhgj.live.entity;

/**
 * 现场顶部视频
 */
public class LiveFirstVideoBean {
	private String bgImgUrl;
	/**
	 * Int state with no range check here; 0 when unset.
	 */
	private int livestate;
	private String title;
	private String videoUrl;

	public String getBgImgUrl() {
		return bgImgUrl;
	}

	public void setBgImgUrl(String bgImgUrl) {
		this.bgImgUrl = bgImgUrl;
	}

	public int getLivestate() {
		return livestate;
	}

	public void setLivestate(int livestate) {
		this.livestate = livestate;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
}
