/*
 * Saved-news record mapped to the CollectionNewsModel table through the com.ab.db.orm annotations,
 * with each field in a column of its own name. _id is the key column. The other fields hold a news
 * id, a type code, up to three image URLs, flags, gallery data, a link, a title, a category name,
 * a video URL, a date and a share URL, all as text. No code here checks codes or flags, and
 * because they are strings, any test on them must compare text.
 */
package net.dravator.xhgj.live.entity;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Table;

/**
 * The ORM reads the table and column names from these annotations, so renaming one changes the
 * stored schema, not only the Java field.
 */
@Table(name = "CollectionNewsModel")
public class CollectionNewsModel {
	/**
	 * As an int, _id reads 0 until it is set or loaded.
	 */
	@Id
	@Column(name = "_id")
	private int _id;
	@Column(name = "newsId")
	private String newsId;
	/**
	 * Type codes are stored as strings, so a check must compare against "1" and not against the
	 * number 1.
	 */
	@Column(name = "newsType")
	private String newsType; // 0 普通 1 专题 2 高端访谈 3 直播 4 关注 5系列报道列表 6系列报道内容 7国内视频 8邮箱
	@Column(name = "imageUrlOne")
	private String imageUrlOne;
	@Column(name = "imageUrlTwo")
	private String imageUrlTwo;
	@Column(name = "imageUrlThree")
	private String imageUrlThree;
	/**
	 * The flags are text, so the value must be compared as a string.
	 */
	@Column(name = "allowAsk")
	private String allowAsk;// ture 开启直播问政 false 不开启直播问政
	@Column(name = "comment")
	private String comment;// ture 开启评论 false 不开启评论
	@Column(name = "groupedCategoryId")
	private String groupedCategoryId;// 图集父id
	@Column(name = "imgTxt")
	private String imgTxt;// 图集描述
	@Column(name = "linkurl")
	private String linkurl; // 外链
	@Column(name = "newsMark")
	private String newsMark;// 直播文章标题
	@Column(name = "newstag")
	private String newstag;// 文章具体类型：直播 1 报名截至 2进行中 3 结束 高端访谈 1 报名截至 2进行中 3结束
	@Column(name = "opentype")
	private String opentype;// 打开方式 0 原生 1外链
	@Column(name = "showtype")
	private String showtype;// 展示方式 多专题 0 自动点击 1 不点击
	@Column(name = "topic")
	private String topic;// 标题
	@Column(name = "catename")
	private String catename;
	@Column(name = "videoUrl")
	private String videoUrl;//视频地址
	/**
	 * date is free text; no format is enforced here.
	 */
	@Column(name = "date")
	private String date;
	@Column(name = "shareUrl")
	private String shareUrl;
	
	public String getNewsId() {
		return newsId;
	}

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * Accessor names keep the field's underscore, so this one is get_id.
	 */
	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public String getNewsType() {
		return newsType;
	}

	public void setNewsType(String newsType) {
		this.newsType = newsType;
	}

	public String getImageUrlOne() {
		return imageUrlOne;
	}

	public void setImageUrlOne(String imageUrlOne) {
		this.imageUrlOne = imageUrlOne;
	}

	public String getImageUrlTwo() {
		return imageUrlTwo;
	}

	public void setImageUrlTwo(String imageUrlTwo) {
		this.imageUrlTwo = imageUrlTwo;
	}

	public String getImageUrlThree() {
		return imageUrlThree;
	}

	public void setImageUrlThree(String imageUrlThree) {
		this.imageUrlThree = imageUrlThree;
	}

	public String getAllowAsk() {
		return allowAsk;
	}

	public void setAllowAsk(String allowAsk) {
		this.allowAsk = allowAsk;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getGroupedCategoryId() {
		return groupedCategoryId;
	}

	public void setGroupedCategoryId(String groupedCategoryId) {
		this.groupedCategoryId = groupedCategoryId;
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

	public String getOpentype() {
		return opentype;
	}

	public void setOpentype(String opentype) {
		this.opentype = opentype;
	}

	public String getShowtype() {
		return showtype;
	}

	public void setShowtype(String showtype) {
		this.showtype = showtype;
	}

	public String getTopic() {
		return topic;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public String getCatename() {
		return catename;
	}

	public void setCatename(String catename) {
		this.catename = catename;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

}
