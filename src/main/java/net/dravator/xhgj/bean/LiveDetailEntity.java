/*
 * Full detail of one live scene: its header (id, topic, start time, state, summary, thumbnail),
 * comment switch and count, share and highlight addresses, and three nested lists of tabs, stream
 * lines and reports. Each setter stores what it is given by reference, so a list passed in is
 * shared, not copied.
 */
package net.dravator.xhgj.bean;

import java.util.List;

/**
 * 现场详情
 */
public class LiveDetailEntity {
	/**
	 * long like LiveEntity.id, so an id taken from the list needs no narrowing.
	 */
	private long id; // 现场id
	private String topic; // 标题
	/**
	 * Kept as text; any ordering or date display needs parsing by the caller.
	 */
	private String releasedate; // 开始时间
	private int scenestate; // 现场状态
	private int commentstatus; // 1 可评论
	/**
	 * A plain server figure; nothing here keeps it in step with added comments.
	 */
	private int commentcount; // 评论数
	private String summary; // 概要
	private String shareurl; // 分享地址
	private String smallImageHref; // 缩略图
	private long essenceid; // 精华id
	private String essenceurl; // 精华地址
	private List<LiveTabEntity> tablist; // 标签
	private List<LiveLineEntity> linelist; // 直播线路
	/**
	 * Uses LiveReportEntity, the same type LiveEntity.data_report holds.
	 */
	private List<LiveReportEntity> reportlist; // 报道列表

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getTopic() {
		return topic;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public String getReleasedate() {
		return releasedate;
	}

	public void setReleasedate(String releasedate) {
		this.releasedate = releasedate;
	}

	public int getScenestate() {
		return scenestate;
	}

	public void setScenestate(int scenestate) {
		this.scenestate = scenestate;
	}

	public int getCommentstatus() {
		return commentstatus;
	}

	public void setCommentstatus(int commentstatus) {
		this.commentstatus = commentstatus;
	}

	public int getCommentcount() {
		return commentcount;
	}

	public void setCommentcount(int commentcount) {
		this.commentcount = commentcount;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getShareurl() {
		return shareurl;
	}

	public void setShareurl(String shareurl) {
		this.shareurl = shareurl;
	}

	public String getSmallImageHref() {
		return smallImageHref;
	}

	public void setSmallImageHref(String smallImageHref) {
		this.smallImageHref = smallImageHref;
	}

	public long getEssenceid() {
		return essenceid;
	}

	public void setEssenceid(long essenceid) {
		this.essenceid = essenceid;
	}

	public String getEssenceurl() {
		return essenceurl;
	}

	public void setEssenceurl(String essenceurl) {
		this.essenceurl = essenceurl;
	}

	public List<LiveTabEntity> getTablist() {
		return tablist;
	}

	public void setTablist(List<LiveTabEntity> tablist) {
		this.tablist = tablist;
	}

	public List<LiveLineEntity> getLinelist() {
		return linelist;
	}

	public void setLinelist(List<LiveLineEntity> linelist) {
		this.linelist = linelist;
	}

	public List<LiveReportEntity> getReportlist() {
		return reportlist;
	}

	public void setReportlist(List<LiveReportEntity> reportlist) {
		this.reportlist = reportlist;
	}
}
