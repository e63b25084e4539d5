/*
 * Holds one news article's detail as a plain mutable object: each field is set and read only
 * through its own setter and getter, which store and return the value unchanged with no checks,
 * conversion or derived values. Values that look numeric, such as clicks, type, opentype and
 * allowAsk, are kept as strings, so any comparison or parsing is up to the caller. The lists are
 * kept by reference, so a caller that changes a list after passing it in, or after getting it
 * back, changes what this object holds.
 */
package net.dravator.xhgj.live.entity;

import java.util.ArrayList;

/**
 * 新闻详情
 * 
 */
public class NewsDetailEntity {

	private String id;
	private String topic;// title
	/**
	 * Kept as a string here, while the serializable detail class alongside stores its same-named
	 * category id as an int, so moving a value between them needs a parse or a toString.
	 */
	private String groupedCategoryId;// columnid
	private String summary;// desc
	private String newstype;// newstype
	private String docSource;// publisher
	private String isDisplayImage;// isDisplayImage
	private String admsource;// admsource 来源
	/**
	 * The upper-case field name does not change the accessor names, which stay getContent and
	 * setContent, but anything that maps by field name rather than by accessor will see the key
	 * Content.
	 */
	private String Content;// content
	/**
	 * Holds plain strings, unlike photolist and contentimglist below, which hold Photo objects;
	 * all three are null until their setters run.
	 */
	private ArrayList<String> imglist;// List< String>
	private String releaseDate;// releasedate
	private String videoUrl;// videoUrl
	private String reportid;// reportid
	private String showtype;// showtype 答疑类型
	/**
	 * Unlike the other String fields, which start as null, this one starts as an empty string, so
	 * getOpentype on a fresh instance returns "" and a caller checking only for null will not see
	 * it as unset.
	 */
	private String opentype = "";// opentype 0:从列表访问 1:从微信分享出来的
	private String allowAsk;// allowAsk是否允许答疑
	private String clicks;// clicks
	private String detailurl;// detailurl
	private String commentStatus;// commentStatus
	private String relid;// relid
	private String uiName;// uiname 答疑老师
	private String uiHeadImage;// uiheadimage这个uiHeadImage 是带域名的图片路径
	private String comment;// comment
	private ArrayList<Photo> photolist;// List
	private ArrayList<Photo> contentimglist;// List
	private String shareurl;// shareurl
	/**
	 * Stored as text, so a check against the listed values must compare strings, for example
	 * "1".equals(getType()), not numbers.
	 */
	private String type;// type (1，2，3，4)
	private String bannerurl;// bannerurl
	private String imgTxt;// imgtxt 图片文案
	private String catename;// catename
	private String newsChannel;// newsChannel
	private String newsMark;// newsMark
	private String newstag;// newstag
	private String delconfirmtxt;
	private String delresulttxt;
	private String detailImg;// detailImg
	private String newschannelname;// newschannelname
	private String linkurl;// linkurl
	private String columnnames;// columnnames
	private String homeThumb;// homethumb
	/**
	 * The explicit 0 is the same value Java gives an int field that is never assigned.
	 */
	private int iscollect = 0;
	/**
	 * As an int it reads 0 when never set, so an absent value and an explicit 0 look the same
	 * through getHasorder.
	 */
	private int hasorder; // 是否订阅

	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getAdmsource() {
		return admsource;
	}
	public void setAdmsource(String admsource) {
		this.admsource = admsource;
	}
	public String getBannerurl() {
		return bannerurl;
	}
	public void setBannerurl(String bannerurl) {
		this.bannerurl = bannerurl;
	}
	public String getClicks() {
		return clicks;
	}
	public void setClicks(String clicks) {
		this.clicks = clicks;
	}
	public String getCommentStatus() {
		return commentStatus;
	}
	public void setCommentStatus(String commentStatus) {
		this.commentStatus = commentStatus;
	}
	public String getContent() {
		return Content;
	}
	/**
	 * The field and parameter names differ only in case, so the plain assignment reaches the field
	 * without needing this.
	 */
	public void setContent(String content) {
		Content = content;
	}
	public String getDelconfirmtxt() {
		return delconfirmtxt;
	}
	public void setDelconfirmtxt(String delconfirmtxt) {
		this.delconfirmtxt = delconfirmtxt;
	}
	public String getDelresulttxt() {
		return delresulttxt;
	}
	public void setDelresulttxt(String delresulttxt) {
		this.delresulttxt = delresulttxt;
	}
	public String getDocSource() {
		return docSource;
	}
	public void setDocSource(String docSource) {
		this.docSource = docSource;
	}
	public String getIsDisplayImage() {
		return isDisplayImage;
	}
	public void setIsDisplayImage(String isDisplayImage) {
		this.isDisplayImage = isDisplayImage;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTopic() {
		return topic;
	}
	public void setTopic(String topic) {
		this.topic = topic;
	}
	public String getGroupedCategoryId() {
		return groupedCategoryId;
	}
	public void setGroupedCategoryId(String groupedCategoryId) {
		this.groupedCategoryId = groupedCategoryId;
	}
	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public ArrayList<String> getImglist() {
		return imglist;
	}
	/**
	 * Stores the caller's list itself, not a copy, and accepts null, after which getImglist
	 * returns null.
	 */
	public void setImglist(ArrayList<String> imglist) {
		this.imglist = imglist;
	}
	public String getHomeThumb() {
		return homeThumb;
	}
	public void setHomeThumb(String homeThumb) {
		this.homeThumb = homeThumb;
	}
	public String getLinkurl() {
		return linkurl;
	}
	public void setLinkurl(String linkurl) {
		this.linkurl = linkurl;
	}
	public String getNewstype() {
		return newstype;
	}
	public void setNewstype(String newstype) {
		this.newstype = newstype;
	}
	public String getShowtype() {
		return showtype;
	}
	public void setShowtype(String showtype) {
		this.showtype = showtype;
	}
	public String getOpentype() {
		return opentype;
	}
	public void setOpentype(String opentype) {
		this.opentype = opentype;
	}
	public String getAllowAsk() {
		return allowAsk;
	}
	public void setAllowAsk(String allowAsk) {
		this.allowAsk = allowAsk;
	}
	public String getReleaseDate() {
		return releaseDate;
	}
	public void setReleaseDate(String releaseDate) {
		this.releaseDate = releaseDate;
	}
	public String getVideoUrl() {
		return videoUrl;
	}
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
	public String getReportid() {
		return reportid;
	}
	public void setReportid(String reportid) {
		this.reportid = reportid;
	}
	public String getRelid() {
		return relid;
	}
	public void setRelid(String relid) {
		this.relid = relid;
	}
	public ArrayList<Photo> getPhotolist() {
		return photolist;
	}
	/**
	 * Like the other list setters, keeps the given list by reference, so later edits by the caller
	 * show through getPhotolist.
	 */
	public void setPhotolist(ArrayList<Photo> photolist) {
		this.photolist = photolist;
	}
	public ArrayList<Photo> getContentimglist() {
		return contentimglist;
	}
	public void setContentimglist(ArrayList<Photo> contentimglist) {
		this.contentimglist = contentimglist;
	}
	public String getShareurl() {
		return shareurl;
	}
	public void setShareurl(String shareurl) {
		this.shareurl = shareurl;
	}
	public String getDetailurl() {
		return detailurl;
	}
	public void setDetailurl(String detailurl) {
		this.detailurl = detailurl;
	}
	public String getUiName() {
		return uiName;
	}
	public void setUiName(String uiName) {
		this.uiName = uiName;
	}
	public String getUiHeadImage() {
		return uiHeadImage;
	}
	public void setUiHeadImage(String uiHeadImage) {
		this.uiHeadImage = uiHeadImage;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public String getImgTxt() {
		return imgTxt;
	}
	public void setImgTxt(String imgTxt) {
		this.imgTxt = imgTxt;
	}
	public String getCatename() {
		return catename;
	}
	public void setCatename(String catename) {
		this.catename = catename;
	}
	public String getNewsChannel() {
		return newsChannel;
	}
	public void setNewsChannel(String newsChannel) {
		this.newsChannel = newsChannel;
	}
	public String getNewsMark() {
		return newsMark;
	}
	public void setNewsMark(String newsMark) {
		this.newsMark = newsMark;
	}
	public String getNewstag() {
		return newstag;
	}
	public void setNewstag(String newstag) {
		this.newstag = newstag;
	}
	public String getDetailImg() {
		return detailImg;
	}
	public void setDetailImg(String detailImg) {
		this.detailImg = detailImg;
	}
	public String getNewschannelname() {
		return newschannelname;
	}
	public void setNewschannelname(String newschannelname) {
		this.newschannelname = newschannelname;
	}
	public int getHasorder() {
		return hasorder;
	}
	public void setHasorder(int hasorder) {
		this.hasorder = hasorder;
	}
	public String getColumnnames() {
		return columnnames;
	}
	public void setColumnnames(String columnnames) {
		this.columnnames = columnnames;
	}

}
