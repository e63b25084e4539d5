/*
 * Holds one video's detail: its ids, date, media urls, author fields, counts, comment status and
 * collect flag, plus lists of video items and comments. The class is Serializable, and serializing
 * an instance also serializes the list elements it holds, so VideoItemBean and ReportCommentEntity
 * elements must be serializable for that to succeed. The collect flag is one int reached two ways:
 * getIscollect and setIscollect(int) pass the raw value, while iscollect() and
 * setIscollect(boolean) map it to and from 1 and 0. The other members store and return values
 * unchanged.
 */
package net.dravator.xhgj.live.entity;

import java.io.Serializable;
import java.util.List;
import net.dravator.xhgj.bean.ReportCommentEntity;

public class VideoDetailBean implements Serializable {
	private int newsid;
	private String releasedate;
	private int medialength;
	private int newstype;
	private String imageurl;
	private String videourl;
	private String uiName;
	private String shareurl;
	private int reporterid;
	private String uiHeadImage;
	private int tag;
	private String topic;
	private String showcontent;
	private String contenturl;
	private String content;
	private int clickcount;
	/**
	 * These two start with set values rather than Java defaults, so an instance whose setters
	 * never ran reads 0 and "1".
	 */
	private int commentCount = 0;
	private String commentstatus = "1";// 评论状态

	/**
	 * Kept as one int shared by the int and boolean accessors below, so writing through either
	 * form changes what the other reads.
	 */
	private int iscollect;

	public String getCommentstatus() {
		return commentstatus;
	}

	public void setCommentstatus(String commentstatus) {
		this.commentstatus = commentstatus;
	}

	public int getIscollect() {
		return iscollect;
	}

	public void setIscollect(int iscollect) {
		this.iscollect = iscollect;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public int getNewsid() {
		return newsid;
	}

	public void setNewsid(int newsid) {
		this.newsid = newsid;
	}

	public String getReleasedate() {
		return releasedate;
	}

	public void setReleasedate(String releasedate) {
		this.releasedate = releasedate;
	}

	public int getMedialength() {
		return medialength;
	}

	public void setMedialength(int medialength) {
		this.medialength = medialength;
	}

	public int getNewstype() {
		return newstype;
	}

	public void setNewstype(int newstype) {
		this.newstype = newstype;
	}

	public String getImageurl() {
		return imageurl;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	public String getVideourl() {
		return videourl;
	}

	public void setVideourl(String videourl) {
		this.videourl = videourl;
	}

	public String getUiName() {
		return uiName;
	}

	public void setUiName(String uiName) {
		this.uiName = uiName;
	}

	public String getShareurl() {
		return shareurl;
	}

	public void setShareurl(String shareurl) {
		this.shareurl = shareurl;
	}

	public int getReporterid() {
		return reporterid;
	}

	public void setReporterid(int reporterid) {
		this.reporterid = reporterid;
	}

	public String getUiHeadImage() {
		return uiHeadImage;
	}

	public void setUiHeadImage(String uiHeadImage) {
		this.uiHeadImage = uiHeadImage;
	}

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public String getTopic() {
		return topic;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public String getShowcontent() {
		return showcontent;
	}

	public void setShowcontent(String showcontent) {
		this.showcontent = showcontent;
	}

	public String getContenturl() {
		return contenturl;
	}

	public void setContenturl(String contenturl) {
		this.contenturl = contenturl;
	}

	public int getClickcount() {
		return clickcount;
	}

	public void setClickcount(int clickcount) {
		this.clickcount = clickcount;
	}

	/**
	 * These list fields are declared after the methods but are ordinary instance fields, and they
	 * read null until their setters run.
	 */
	private List<VideoItemBean> videolist;
	private List<ReportCommentEntity> commentlist;

	public List<VideoItemBean> getVideolist() {
		return videolist;
	}

	public void setVideolist(List<VideoItemBean> videolist) {
		this.videolist = videolist;
	}

	public List<ReportCommentEntity> getCommentlist() {
		return commentlist;
	}

	public void setCommentlist(List<ReportCommentEntity> commentlist) {
		this.commentlist = commentlist;
	}

	/**
	 * Only exactly 1 counts as collected: a stored 1 gives true, while 0, 2 or -1 give false.
	 */
	public boolean iscollect() {
		return iscollect == 1;
	}

	/**
	 * Overloads setIscollect(int): true stores 1 and false stores 0, so a value set here reads
	 * back unchanged through iscollect().
	 */
	public void setIscollect(boolean iscollect) {
		this.iscollect = iscollect ? 1 : 0;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
