/*
 * Plain data for one video-review list item: a numeric news id, the topic, the image URL, the
 * media length and the click count.
 */
package net.dravator.xhgj.live.entity;

/**
 * 视频回顾
 */
public class VideoReviewBean {
	/**
	 * Held as a long, unlike the string ids in the request parameter classes.
	 */
	private long newsid;
	private String topic;
	private String imageurl;
	/**
	 * A long value that this class passes through without any unit conversion; 0 when unset.
	 */
	private long medialength;
	private int clickcount;

	public long getNewsid() {
		return newsid;
	}

	public void setNewsid(long newsid) {
		this.newsid = newsid;
	}

	public String getTopic() {
		return topic;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public String getImageurl() {
		return imageurl;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	public long getMedialength() {
		return medialength;
	}

	public void setMedialength(long medialength) {
		this.medialength = medialength;
	}

	public int getClickcount() {
		return clickcount;
	}

	public void setClickcount(int clickcount) {
		this.clickcount = clickcount;
	}
}
