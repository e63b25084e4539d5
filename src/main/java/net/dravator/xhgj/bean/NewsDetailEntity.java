/*
 * Full detail of one news item, Serializable so the whole detail can be passed on as one object.
 * Besides title, summary and type codes it carries three image collections: imgList of plain
 * addresses, photolist of Photo gallery items and contentImgList of Photo items from the body.
 * Counters and several page, share and link addresses complete it, all set by reference through
 * plain setters.
 */
package net.dravator.xhgj.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 新闻详情
 */
@SuppressWarnings("serial")
public class NewsDetailEntity implements Serializable {
	/**
	 * long here, while PushMessageEntity.docId holds a news id as a string, so a conversion sits
	 * between them.
	 */
	private long id; // 新闻id
	private String topic; // 标题
	private String summary; // 摘要
	private int newsType; // 新闻类型
	private int showType; // 显示类型
	private String newsMark; // 标签
	/**
	 * Java serialization also needs each list object itself to be Serializable; imgList and
	 * contentImgList are ArrayList, but photolist is typed List, so whatever list is set there
	 * must be Serializable too or writing throws NotSerializableException.
	 */
	private ArrayList<String> imgList; // 图片
	/**
	 * detailHref and mobileHtmlUrl are two separate page addresses; which one is opened is left to
	 * the caller.
	 */
	private String detailHref; // 正文网页地址
	private String detailImg; // 详情图
	private int isMultiImg; // 1 多图
	private String mobileHtmlUrl; // 手机网页地址
	private String shareurl; // 分享地址
	private List<Photo> photolist; // 图集
	private ArrayList<Photo> contentImgList; // 正文图片
	/**
	 * Same pair of fields as Marquee, with the column id kept as a string.
	 */
	private String categoryName; // 栏目名称
	private String groupedCategoryId; // 栏目id
	/**
	 * Counts come from the server; nothing here updates them after a like or a comment.
	 */
	private int commentCount; // 评论数
	private int goodNum; // 点赞数
	private String linkurl; // 外链地址
	/**
	 * A string code, unlike AdvEntity.isOut, which is an int.
	 */
	private String opentype; // 打开方式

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

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public int getNewsType() {
		return newsType;
	}

	public void setNewsType(int newsType) {
		this.newsType = newsType;
	}

	public int getShowType() {
		return showType;
	}

	public void setShowType(int showType) {
		this.showType = showType;
	}

	public String getNewsMark() {
		return newsMark;
	}

	public void setNewsMark(String newsMark) {
		this.newsMark = newsMark;
	}

	public ArrayList<String> getImgList() {
		return imgList;
	}

	public void setImgList(ArrayList<String> imgList) {
		this.imgList = imgList;
	}

	public String getDetailHref() {
		return detailHref;
	}

	public void setDetailHref(String detailHref) {
		this.detailHref = detailHref;
	}

	public String getDetailImg() {
		return detailImg;
	}

	public void setDetailImg(String detailImg) {
		this.detailImg = detailImg;
	}

	public int getIsMultiImg() {
		return isMultiImg;
	}

	public void setIsMultiImg(int isMultiImg) {
		this.isMultiImg = isMultiImg;
	}

	public String getMobileHtmlUrl() {
		return mobileHtmlUrl;
	}

	public void setMobileHtmlUrl(String mobileHtmlUrl) {
		this.mobileHtmlUrl = mobileHtmlUrl;
	}

	public String getShareurl() {
		return shareurl;
	}

	public void setShareurl(String shareurl) {
		this.shareurl = shareurl;
	}

	public List<Photo> getPhotolist() {
		return photolist;
	}

	public void setPhotolist(List<Photo> photolist) {
		this.photolist = photolist;
	}

	public ArrayList<Photo> getContentImgList() {
		return contentImgList;
	}

	public void setContentImgList(ArrayList<Photo> contentImgList) {
		this.contentImgList = contentImgList;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getGroupedCategoryId() {
		return groupedCategoryId;
	}

	public void setGroupedCategoryId(String groupedCategoryId) {
		this.groupedCategoryId = groupedCategoryId;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public int getGoodNum() {
		return goodNum;
	}

	public void setGoodNum(int goodNum) {
		this.goodNum = goodNum;
	}

	public String getLinkurl() {
		return linkurl;
	}

	public void setLinkurl(String linkurl) {
		this.linkurl = linkurl;
	}

	public String getOpentype() {
		return opentype;
	}

	public void setOpentype(String opentype) {
		this.opentype = opentype;
	}
}
