/*
 * Holds the main record of a live event as a mutable Serializable bean with no logic: plain
 * getters and setters over text fields, a few numeric flags and three nested lists. linelist holds
 * LiveBlockEntity, tablist holds GaiLanMenuBean and reportlist holds LiveItemEntity. The lists and
 * most strings start as null, while the numeric fields and isopendanm have explicit defaults.
 */
package net.dravator.xhgj.live.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 类型 linelist;tablist
 * **/
public class LiveMainEntity implements Serializable {

	public long getEssenceid() {
		return essenceid;
	}

	public void setEssenceid(long essenceid) {
		this.essenceid = essenceid;
	}

	public int getScenestate() {
		return scenestate;
	}

	public void setScenestate(int scenestate) {
		this.scenestate = scenestate;
	}

	/**
	 * essenceid is a long rather than an int. Both it and scenestate read 0 until a setter changes
	 * them.
	 */
	private long essenceid = 0;

	private int scenestate = 0;

	/**
	 * The lists are stored and returned as given, with no copy and no empty-list default, so each
	 * getter returns null until its setter runs.
	 */
	private List<LiveBlockEntity> linelist;
	private List<GaiLanMenuBean> tablist;

	public List<LiveBlockEntity> getLinelist() {
		return linelist;
	}

	public void setLinelist(List<LiveBlockEntity> linelist) {
		this.linelist = linelist;
	}

	public List<GaiLanMenuBean> getTablist() {
		return tablist;
	}

	public void setTablist(List<GaiLanMenuBean> tablist) {
		this.tablist = tablist;
	}

	private int isorder = 0;

	public int getIsorder() {
		return isorder;
	}

	public void setIsorder(int isorder) {
		this.isorder = isorder;
	}

	private String essenceurl;

	public String getEssenceurl() {
		return essenceurl;
	}

	public void setEssenceurl(String essenceurl) {
		this.essenceurl = essenceurl;
	}

	public List<LiveItemEntity> getReportlist() {
		return reportlist;
	}

	public void setReportlist(List<LiveItemEntity> reportlist) {
		this.reportlist = reportlist;
	}

	private List<LiveItemEntity> reportlist;

	/**
	 * This is the only String field here with a default. It starts as "0", so a reader sees "0"
	 * rather than null when no value was set.
	 */
	private String isopendanm = "0";

	public String getIsopendanm() {
		return isopendanm;
	}

	public void setIsopendanm(String isopendanm) {
		this.isopendanm = isopendanm;
	}

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	private String topic;

	public String getTopic() {
		return topic;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	private String summary;

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	private String commentstatus;

	public String getCommentstatus() {
		return commentstatus;
	}

	public void setCommentstatus(String commentstatus) {
		this.commentstatus = commentstatus;
	}

	/**
	 * commentcount is text, so it must be parsed before any arithmetic. Integer.parseInt throws on
	 * a null or non-numeric value.
	 */
	private String commentcount;

	public String getCommentcount() {
		return commentcount;
	}

	public void setCommentcount(String commentcount) {
		this.commentcount = commentcount;
	}

	private String releasedate;

	public String getReleasedate() {
		return releasedate;
	}

	public void setReleasedate(String releasedate) {
		this.releasedate = releasedate;
	}

	private String shareurl;

	public String getShareurl() {
		return shareurl;
	}

	public void setShareurl(String shareurl) {
		this.shareurl = shareurl;
	}

	/**
	 * newstype is a String here but an int in LiveItemEntity and MyLiveItemEntity, so the same
	 * code is "2" in this class and 2 in those.
	 */
	private String newstype;

	public String getNewstype() {
		return newstype;
	}

	public void setNewstype(String newstype) {
		this.newstype = newstype;
	}

	private String smallimagehref;

	public String getSmallimagehref() {
		return smallimagehref;
	}

	public void setSmallimagehref(String smallimagehref) {
		this.smallimagehref = smallimagehref;
	}

	private String subheading;

	public String getSubheading() {
		return subheading;
	}

	public void setSubheading(String subheading) {
		this.subheading = subheading;
	}

}
