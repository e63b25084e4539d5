/*
 * Holds one recommended item as a plain bean of Strings plus one ArrayList, each with a get and
 * set pair and no logic. Many of its fields mirror NewsEntity but differ in type or letter case,
 * so values cannot be copied across by matching names or types without conversion. It is not
 * Serializable, unlike NewsEntity, and every field starts null.
 */
package net.dravator.xhgj.live.entity;

import java.util.ArrayList;

/**
 * 猜你喜欢实体类
 */
public class RecommendEntity {
	private String id;
	private String newstype;
	private String linkurl;
	/**
	 * Spelled newsMark here but newsmark in NewsEntity; newsChannel, groupedCategoryId, allowAsk
	 * and releaseDate differ from their NewsEntity fields only by letter case in the same way.
	 */
	private String newsMark;
	private String newsChannel;
	private String opentype;
	private String groupedCategoryId;
	/**
	 * delconfirmtxt and delresulttxt have no matching field in NewsEntity.
	 */
	private String delconfirmtxt;
	private String delresulttxt;
	private String allowAsk;
	private String newstag;
	private String imgTxt;
	private String relid;

	/**
	 * showtype, topic, summary and uiName match NewsEntity in both name and type, so these copy
	 * across directly.
	 */
	private String showtype;
	private String releaseDate;
	private String topic;
	private String summary;
	/**
	 * A String here but an int in NewsEntity, so moving it across needs parsing; Integer.parseInt
	 * would throw NumberFormatException on null or on non-numeric text such as "12k".
	 */
	private String comment;
	private String uiName;
	private String catename;
	/**
	 * Also a String, whereas NewsEntity's reportId is an int, so an unset value reads null here
	 * but 0 there.
	 */
	private String reportid;

	/**
	 * Null until set; setImglist keeps the caller's list reference, so changes through either side
	 * affect the same list.
	 */
	private ArrayList<String> imglist;

	private String detailurl;
	private String uiHeadImage;

	public String getAllowAsk() {
		return allowAsk;
	}
	public void setAllowAsk(String allowAsk) {
		this.allowAsk = allowAsk;
	}
	public String getCatename() {
		return catename;
	}
	public void setCatename(String catename) {
		this.catename = catename;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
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
	public String getDetailurl() {
		return detailurl;
	}
	public void setDetailurl(String detailurl) {
		this.detailurl = detailurl;
	}
	public String getGroupedCategoryId() {
		return groupedCategoryId;
	}
	public void setGroupedCategoryId(String groupedCategoryId) {
		this.groupedCategoryId = groupedCategoryId;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public ArrayList<String> getImglist() {
		return imglist;
	}
	public void setImglist(ArrayList<String> imglist) {
		this.imglist = imglist;
	}
	public String getImgTxt() {
		return imgTxt;
	}
	public void setImgTxt(String imgTxt) {
		this.imgTxt = imgTxt;
	}
	public String getLinkurl() {
		return linkurl;
	}
	public void setLinkurl(String linkurl) {
		this.linkurl = linkurl;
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
	public String getNewstype() {
		return newstype;
	}
	public void setNewstype(String newstype) {
		this.newstype = newstype;
	}
	public String getOpentype() {
		return opentype;
	}
	public void setOpentype(String opentype) {
		this.opentype = opentype;
	}
	public String getReleaseDate() {
		return releaseDate;
	}
	public void setReleaseDate(String releaseDate) {
		this.releaseDate = releaseDate;
	}
	public String getRelid() {
		return relid;
	}
	public void setRelid(String relid) {
		this.relid = relid;
	}
	public String getReportid() {
		return reportid;
	}
	public void setReportid(String reportid) {
		this.reportid = reportid;
	}
	public String getShowtype() {
		return showtype;
	}
	public void setShowtype(String showtype) {
		this.showtype = showtype;
	}
	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public String getTopic() {
		return topic;
	}
	public void setTopic(String topic) {
		this.topic = topic;
	}
	public String getUiHeadImage() {
		return uiHeadImage;
	}
	public void setUiHeadImage(String uiHeadImage) {
		this.uiHeadImage = uiHeadImage;
	}
	public String getUiName() {
		return uiName;
	}
	public void setUiName(String uiName) {
		this.uiName = uiName;
	}

}
