/*
 * Carries the full detail of one report: its text, author, timing, media, live-stream and link
 * fields, plus the lists of images, questions and comments attached to it. Every member is a
 * private field with a plain getter and setter, so the object is filled field by field and read
 * back as stored, with no derived values. It shares most field names with ReportItemEntity, but
 * here commentnum and asknum are ints and the question data is a whole list of ReportAskItemEntity
 * rather than a single item.
 */
package net.dravator.xhgj.live.entity;

import java.util.List;
import net.dravator.xhgj.bean.ReportCommentEntity;

import net.dravator.xhgj.live.entity.bean.ReportImgBean;

public class ReportDetailEntity {
	private String id;
	private int livetype;
	private String tag;
	private String content;
	private String nickname;
	private String userid;
	private String releasedate;
	private String timespan;
	/**
	 * The list fields start as null, not empty, so a caller must check for null before iterating
	 * imglist, asklist or commentlist.
	 */
	private List<ReportImgBean> imglist;
	private String mediaurl;
	/**
	 * medialength, livetype, commentnum and asknum are ints and read 0 when never set; the other
	 * scalar fields are Strings and read null.
	 */
	private int medialength;
	private String livestream;
	private String livestate;
	private String externalsource;
	private String nsaddress;
	/**
	 * allowask and livestate are kept as Strings, not booleans or ints, and this class does not
	 * interpret their values.
	 */
	private String allowask;
	private String newsid;
	private String linkurl;
	/**
	 * The counts are stored apart from the lists; nothing here keeps commentnum equal to the size
	 * of commentlist or asknum equal to the size of asklist.
	 */
	private int commentnum;
	private int asknum;

	/**
	 * 头像地址
	 */
	private String userhead;

	private String shareurl;
	private String topic;
	private String newstype;

	private String commentstatus;

	private List<ReportAskItemEntity> asklist;
	/**
	 * Although it is written fully qualified, this is the same ReportCommentEntity type that is
	 * imported at the top of the file.
	 */
	private List<net.dravator.xhgj.bean.ReportCommentEntity> commentlist;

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

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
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

	public List<ReportImgBean> getImglist() {
		return imglist;
	}

	/**
	 * Stores the caller's list reference itself, so later changes to that list show through
	 * getImglist.
	 */
	public void setImglist(List<ReportImgBean> imglist) {
		this.imglist = imglist;
	}

	public String getMediaurl() {
		return mediaurl;
	}

	public void setMediaurl(String mediaurl) {
		this.mediaurl = mediaurl;
	}

	public int getMedialength() {
		return medialength;
	}

	public void setMedialength(int medialength) {
		this.medialength = medialength;
	}

	public String getLivestream() {
		return livestream;
	}

	public void setLivestream(String livestream) {
		this.livestream = livestream;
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

	public String getNsaddress() {
		return nsaddress;
	}

	public void setNsaddress(String nsaddress) {
		this.nsaddress = nsaddress;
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

	public int getCommentnum() {
		return commentnum;
	}

	public void setCommentnum(int commentnum) {
		this.commentnum = commentnum;
	}

	public int getAsknum() {
		return asknum;
	}

	public void setAsknum(int asknum) {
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

	public List<ReportAskItemEntity> getAsklist() {
		return asklist;
	}

	public void setAsklist(List<ReportAskItemEntity> asklist) {
		this.asklist = asklist;
	}

	public List<net.dravator.xhgj.bean.ReportCommentEntity> getCommentlist() {
		return commentlist;
	}

	public void setCommentlist(List<net.dravator.xhgj.bean.ReportCommentEntity> commentlist) {
		this.commentlist = commentlist;
	}
}
