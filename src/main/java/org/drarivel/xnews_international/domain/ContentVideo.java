/*
 * Content subclass for video articles that adds a thumbnail uri, an integer duration and the video
 * file path.
 */
package org.drarivel.xnews_international.domain;

/**
 * <p>视频文稿内容，继承自Content</p>
 * <p>FileName : ContentVideo.java</p>
 * <p>Package : org.drarivel.xnews_international.domain</p>
 */
public class ContentVideo extends Content{
	/**视频缩略图*/
	private String thumburi;
	/**视频时长*/
	private int timelenth;
	/**视频文件路径*/
	private String videourl;

	public String getThumburi() {
		return thumburi;
	}
	public void setThumburi(String thumburi) {
		this.thumburi = thumburi;
	}

	/**
	 * Primitive int, so an unset duration reads as 0; this class fixes no unit.
	 */
	public int getTimelenth() {
		return timelenth;
	}

	public void setTimelenth(int timelenth) {
		this.timelenth = timelenth;
	}
	public String getVideourl() {
		return videourl;
	}
	public void setVideourl(String videourl) {
		this.videourl = videourl;
	}
}
