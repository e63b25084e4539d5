/*
 * Plain data for one related live item: the id, the news type, an int emotion code, the comment
 * count, the image URL, a release date string and the topic. Each field is a simple value with a
 * getter and a setter. The type and date stay raw strings, and this class does no parsing or
 * formatting.
 */
package net.dravator.xhgj.live.entity;

/**
 * 相关现场
 */
public class SubRelativeLiveBean {
	private String id;
	private String newstype;
	/**
	 * An int code; 0 when unset.
	 */
	private int sceneemotion;
	private int commentcount;
	private String imageurl;
	/**
	 * Kept as the raw string; nothing here parses or validates it.
	 */
	private String releasedate;
	private String topic;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNewstype() {
		return newstype;
	}

	public void setNewstype(String newstype) {
		this.newstype = newstype;
	}

	public int getSceneemotion() {
		return sceneemotion;
	}

	public void setSceneemotion(int sceneemotion) {
		this.sceneemotion = sceneemotion;
	}

	public int getCommentcount() {
		return commentcount;
	}

	public void setCommentcount(int commentcount) {
		this.commentcount = commentcount;
	}

	public String getImageurl() {
		return imageurl;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	public String getReleasedate() {
		return releasedate;
	}

	public void setReleasedate(String releasedate) {
		this.releasedate = releasedate;
	}

	public String getTopic() {
		return topic;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}
}
