/*
 * Serializable news item mapped for the ab ORM: each field marked @Column names its column through
 * the annotation, while the rest carry no column name. Most fields are protected or private behind
 * plain accessors that store and return values unchanged. Several public fields (rankNum,
 * groupedCategoryId, IsNewScene, isDisplayImage, data_report, essenceshareurl) can also be set
 * directly. List fields hold the caller's reference, and a new instance starts with null lists,
 * null strings and 0 in every numeric field except langugeType.
 */
package net.dravator.xhgj.bean;

import com.ab.db.orm.annotation.Column;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 新闻实体类
 */
@SuppressWarnings("serial")
public class NewsEntity implements Serializable {

	public int rankNum;

	public int groupedCategoryId;

	public String essenceshareurl;

	/**
	 * Public, capitalized and without accessors, so it is set and read only by direct field
	 * access.
	 */
	public int IsNewScene; // 是否作为图片展示

	public int isDisplayImage; // 是否需要显示右图

	protected String middleImageHref; // 右图地址

	/**
	 * Public list of live-report entries with no accessors; whoever assigns it shares the same
	 * list object with this entity.
	 */
	public List<LiveReportEntity> data_report; // 定制首页中显示的互动内容

	@Column(name = "columnnames")
	private String columnnames; // 特别策划使用

	/**
	 * A new instance reports 0, which under the rule above marks a single image that shows a play
	 * mark.
	 */
	protected int scenestate; // 单图显示（1：没有播放图 0：有播放标）

	@Column(name = "videoUrl")
	private String videoUrl; // 视频地址

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	@Column(name = "id")
	protected long id;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	/* 0简体，1繁体通过 */
	protected int langugeType = 1;

	/**
	 * Returns 1 unless changed, because the field starts at 1 rather than Java's default 0; by its
	 * note, 1 is the traditional-script choice.
	 */
	public int getLangugeType() {
		return langugeType;
	}

	public void setLangugeType(int langugeType) {
		this.langugeType = langugeType;
	}

	@Column(name = "topic")
	protected String topic;
	@Column(name = "summary")
	protected String summary;
	@Column(name = "homeThumb")
	protected String homeThumb;
	@Column(name = "showType")
	protected int showType;
	@Column(name = "newsType")
	protected int newsType;
	@Column(name = "newsMark")
	protected String newsMark;
	@Column(name = "linkUrl")
	protected String linkUrl;
	@Column(name = "releaseDate")
	protected String releaseDate;
	/**
	 * clickCount and commentCount have no accessors, so only this package and subclasses reach
	 * them directly; strClicks is a separate String field, and nothing here derives it from
	 * clickCount.
	 */
	@Column(name = "clickCount")
	protected long clickCount;

	/* 当一条新闻时，代表一种类型，所以需要有个标识来区分 */
	@Column(name = "relid")
	protected int relid;
	@Column(name = "strClicks")
	protected String strClicks;

	public String getStrClicks() {
		return strClicks;
	}

	public void setStrClicks(String strClicks) {
		this.strClicks = strClicks;
	}

	@Column(name = "commentCount")
	protected long commentCount;
	@Column(name = "imgList")
	protected ArrayList<String> imgList;
	protected String collectionDate;
	@Column(name = "mobileHtmlUrl")
	protected String mobileHtmlUrl;
	@Column(name = "detailHref")
	protected String detailHref;

	public String getDetailHref() {
		return detailHref;
	}

	public void setDetailHref(String detailHref) {
		this.detailHref = detailHref;
	}

	@Column(name = "isMultiImg")
	protected int isMultiImg;
	@Column(name = "themeColumnName")
	protected String themeColumnName;

	public String getThemeColumnName() {
		return themeColumnName;
	}

	public void setThemeColumnName(String themeColumnName) {
		this.themeColumnName = themeColumnName;
	}

	public int getRelid() {
		return relid;
	}

	public void setRelid(int relid) {
		this.relid = relid;
	}

	/**
	 * A String here, unlike the long length in LiveReportEntity, so any arithmetic on it needs
	 * parsing first.
	 */
	protected String medialength;

	public String getCollectionDate() {
		return collectionDate;
	}

	public void setCollectionDate(String collectionDate) {
		this.collectionDate = collectionDate;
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

	public String getHomeThumb() {
		return homeThumb;
	}

	public void setHomeThumb(String homeThumb) {
		this.homeThumb = homeThumb;
	}

	public int getShowType() {
		return showType;
	}

	public void setShowType(int showType) {
		this.showType = showType;
	}

	public int getNewsType() {
		return newsType;
	}

	public void setNewsType(int newsType) {
		this.newsType = newsType;
	}

	public String getNewsMark() {
		return newsMark;
	}

	public void setNewsMark(String newsMark) {
		this.newsMark = newsMark;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getReleaseDate() {
		return releaseDate;
	}

	public void setReleaseDate(String releaseDate) {
		this.releaseDate = releaseDate;
	}

	public ArrayList<String> getImgList() {
		return imgList;
	}

	/**
	 * Stores the caller's ArrayList itself, so later changes to that list show through getImgList.
	 */
	public void setImgList(ArrayList<String> imgList) {
		this.imgList = imgList;
	}

	public String getMobileHtmlUrl() {
		return mobileHtmlUrl;
	}

	public void setMobileHtmlUrl(String mobileHtmlUrl) {
		this.mobileHtmlUrl = mobileHtmlUrl;
	}

	public int getIsMultiImg() {
		return isMultiImg;
	}

	public void setIsMultiImg(int isMultiImg) {
		this.isMultiImg = isMultiImg;
	}

	public String getColumnnames() {
		return columnnames;
	}

	public void setColumnnames(String columnnames) {
		this.columnnames = columnnames;
	}

	public String getEssenceshareurl() {
		return essenceshareurl;
	}

	public void setEssenceshareurl(String essenceshareurl) {
		this.essenceshareurl = essenceshareurl;
	}

	public int getScenestate() {
		return scenestate;
	}

	public void setScenestate(int scenestate) {
		this.scenestate = scenestate;
	}

	protected String reportname; // 互动标题

	public String getReportname() {
		return reportname;
	}

	public void setReportname(String reportname) {
		this.reportname = reportname;
	}

	public String getMedialength() {
		return medialength;
	}

	public void setMedialength(String medialength) {
		this.medialength = medialength;
	}

	public int getIsDisplayImage() {
		return isDisplayImage;
	}

	public void setIsDisplayImage(int isDisplayImage) {
		this.isDisplayImage = isDisplayImage;
	}

	public String getMiddleImageHref() {
		return middleImageHref;
	}

	public void setMiddleImageHref(String middleImageHref) {
		this.middleImageHref = middleImageHref;
	}

	public List<Photo> getPhotolist() {
		return photolist;
	}

	public void setPhotolist(List<Photo> photolist) {
		this.photolist = photolist;
	}

	/**
	 * Declared after its accessors, which Java allows; it is null until setPhotolist is called and
	 * then shares the caller's list.
	 */
	private List<Photo> photolist;

}
