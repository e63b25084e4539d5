/*
 * Holds the data for one list item as a mutable bean: every value is a private field with a plain
 * getter and setter, and nothing is computed. Unlike most of the neighbouring entities, it does
 * not implement Serializable. Every String field starts as an empty string and both int fields
 * start at 0, so a fresh instance returns no null from its getters until a setter stores one.
 */
package net.dravator.xhgj.live.entity;

/**
 * Data of Item
 */
public class MainJiaoDianChildListEntity {

	/**
	 * The empty-string defaults let callers test with isEmpty() or compare directly without a null
	 * check, as long as no setter is handed null.
	 */
	private String showData = "";
	private String groupedCategoryId = "";
	private String topic = "";
	private String smallImageHref = "";
	private String homeThumb = "";
	private String releaseDate = "";
	/**
	 * commentCount and goodNum are numbers held as text. Integer.parseInt throws on the default ""
	 * value, so check for empty before converting.
	 */
	private String commentCount = "";
	private String showType = "";
	private String isAttention = "";
	private String groupedCategoryName = "";
	private String latticeId = "";
	private String showUrl = "";
	private String sTitle = "";
	private String linkUrl = "";
	private String newsType = "";
	private String newsTag = "";
	private String imgType = "";
	/**
	 * openType, imgType, showType and newsType are free text, and no set of allowed values is
	 * defined or checked here.
	 */
	private String openType = "";
	private String goodNum = "";
	private String summary = "";
	private String commentStatus = "";
	/**
	 * defaultKey and endofList are the only int fields. Both start at 0 and are stored exactly as
	 * given, with no range check.
	 */
	private int defaultKey = 0;
	private String docSource = "";
	private int endofList = 0;

	public String getDocSource() {
		return docSource;
	}

	public void setDocSource(String docSource) {
		this.docSource = docSource;
	}

	public int getEndofList() {
		return endofList;
	}

	public void setEndofList(int endofList) {
		this.endofList = endofList;
	}

	public int getDefaultKey() {
		return defaultKey;
	}

	public void setDefaultKey(int defaultKey) {
		this.defaultKey = defaultKey;
	}

	public String getCommentStatus() {
		return commentStatus;
	}

	public void setCommentStatus(String commentStatus) {
		this.commentStatus = commentStatus;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getGoodNum() {
		return goodNum;
	}

	public void setGoodNum(String goodNum) {
		this.goodNum = goodNum;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getNewsType() {
		return newsType;
	}

	public void setNewsType(String newsType) {
		this.newsType = newsType;
	}

	public String getNewsTag() {
		return newsTag;
	}

	public void setNewsTag(String newsTag) {
		this.newsTag = newsTag;
	}

	public String getImgType() {
		return imgType;
	}

	public void setImgType(String imgType) {
		this.imgType = imgType;
	}

	public String getOpenType() {
		return openType;
	}

	public void setOpenType(String openType) {
		this.openType = openType;
	}

	/**
	 * The accessor names keep the field's lowercase s (getsTitle and setsTitle), so callers must
	 * use that spelling. A JavaBeans introspector reports the property as sTitle.
	 */
	public String getsTitle() {
		return sTitle;
	}

	public void setsTitle(String sTitle) {
		this.sTitle = sTitle;
	}

	public String getShowUrl() {
		return showUrl;
	}

	public void setShowUrl(String showUrl) {
		this.showUrl = showUrl;
	}

	public String getLatticeId() {
		return latticeId;
	}

	public void setLatticeId(String latticeId) {
		this.latticeId = latticeId;
	}

	public String getGroupedCategoryName() {
		return groupedCategoryName;
	}

	public void setGroupedCategoryName(String groupedCategoryName) {
		this.groupedCategoryName = groupedCategoryName;
	}

	public String getShowType() {
		return showType;
	}

	public void setShowType(String showType) {
		this.showType = showType;
	}

	public String getIsAttention() {
		return isAttention;
	}

	public void setIsAttention(String isAttention) {
		this.isAttention = isAttention;
	}

	public String getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}

	public String getReleaseDate() {
		return releaseDate;
	}

	public void setReleaseDate(String releaseDate) {
		this.releaseDate = releaseDate;
	}

	public String getHomeThumb() {
		return homeThumb;
	}

	public void setHomeThumb(String homeThumb) {
		this.homeThumb = homeThumb;
	}

	public String getSmallImageHref() {
		return smallImageHref;
	}

	public void setSmallImageHref(String smallImageHref) {
		this.smallImageHref = smallImageHref;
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

	/**
	 * showData starts as "" like the other strings. setShowData stores whatever it is given,
	 * including null, which would then reach callers of getShowData.
	 */
	public String getShowData() {
		return showData;
	}

	public void setShowData(String showData) {
		this.showData = showData;
	}

}
