/*
 * Describes one report as it appears in a list, with the same text, author, media, live and link
 * fields as ReportDetailEntity but a single LiveAskItemEntity in place of the question and comment
 * lists. Every field is set and read through plain accessors, with no checks or derived values.
 * Unlike the detail entity, commentnum and asknum are Strings here and imglist is declared as a
 * concrete ArrayList, so counts moved between the two types must be parsed or formatted.
 */
package net.dravator.xhgj.live.entity;

import java.util.ArrayList;

import net.dravator.xhgj.live.entity.bean.ReportImgBean;

public class ReportItemEntity {
	private String id;
	private int livetype;
	private String tag;
	private String content;
	private String nickname;
	private String userid;
	private String releasedate;
	private String timespan;
	/**
	 * Because it is declared as ArrayList, setImglist accepts only an ArrayList or a subclass of
	 * it, not any List.
	 */
	private ArrayList<ReportImgBean> imglist;
	private String mediaurl;
	private int medialength;
	private String livestream;
	private String livestate;
	private String externalsource;
	private String nsaddress;
	private String allowask;
	private String newsid;
	private String linkurl;
	/**
	 * The counts are held as text, so an unset count reads null rather than 0, and any arithmetic
	 * on them needs a parse first.
	 */
	private String commentnum;
	private String asknum;

	/**
	 * 头像地址
	 */
	private String userhead;

	private String shareurl;
	private String topic;
	private String newstype;

	private String commentstatus;

	/**
	 * Holds at most one question item, and reads null when none was set.
	 */
	private LiveAskItemEntity askitem;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getLivetype() {
		return livetype;
	}

	public void setLivetype(int livetype) {
		this.livetype = livetype;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getReleasedate() {
		return releasedate;
	}

	public void setReleasedate(String releasedate) {
		this.releasedate = releasedate;
	}

	public String getTimespan() {
		return timespan;
	}

	public void setTimespan(String timespan) {
		this.timespan = timespan;
	}

	public ArrayList<ReportImgBean> getImglist() {
		return imglist;
	}

	public void setImglist(ArrayList<ReportImgBean> imglist) {
		this.imglist = imglist;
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

	public String getNsaddress() {
		return nsaddress;
	}

	public void setNsaddress(String nsaddress) {
		this.nsaddress = nsaddress;
	}

	public LiveAskItemEntity getAskitem() {
		return askitem;
	}

	/**
	 * Stores the reference as given; passing null clears the item.
	 */
	public void setAskitem(LiveAskItemEntity askitem) {
		this.askitem = askitem;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public int getMedialength() {
		return medialength;
	}

	public void setMedialength(int medialength) {
		this.medialength = medialength;
	}

	public String getLivestate() {
		return livestate;
	}

	public void setLivestate(String livestate) {
		this.livestate = livestate;
	}

	public String getExternalsource() {
		return externalsource;
	}

	public void setExternalsource(String externalsource) {
		this.externalsource = externalsource;
	}

	public String getAllowask() {
		return allowask;
	}

	public void setAllowask(String allowask) {
		this.allowask = allowask;
	}

	public String getNewsid() {
		return newsid;
	}

	public void setNewsid(String newsid) {
		this.newsid = newsid;
	}

	public String getLinkurl() {
		return linkurl;
	}

	public void setLinkurl(String linkurl) {
		this.linkurl = linkurl;
	}

	public String getCommentnum() {
		return commentnum;
	}

	public void setCommentnum(String commentnum) {
		this.commentnum = commentnum;
	}

	public String getAsknum() {
		return asknum;
	}

	public void setAsknum(String asknum) {
		this.asknum = asknum;
	}

	public String getUserhead() {
		return userhead;
	}

	public void setUserhead(String userhead) {
		this.userhead = userhead;
	}

	public String getShareurl() {
		return shareurl;
	}

	public void setShareurl(String shareurl) {
		this.shareurl = shareurl;
	}

	public String getTopic() {
		return topic;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public String getNewstype() {
		return newstype;
	}

	public void setNewstype(String newstype) {
		this.newstype = newstype;
	}

	public String getCommentstatus() {
		return commentstatus;
	}

	public void setCommentstatus(String commentstatus) {
		this.commentstatus = commentstatus;
	}

}
