/*
 * Carries a news article's detail in typed form and can be written through Java serialization,
 * since the class implements Serializable. Ids, flags, counts and type codes are ints, which read
 * 0 whenever a source never sets them, while text, URLs and dates stay strings that read null.
 * Fields have package access, so code in this package can read and write them directly as well as
 * through the getter and setter pairs, which store and return values unchanged. Related news,
 * images and photos are held as lists kept by reference.
 */
package net.dravator.xhgj.live.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializing an instance also writes every list it holds, so the elements of relatenews,
 * contentimglist and photolist must themselves be serializable or writing fails with
 * NotSerializableException.
 */
public class NewsDetailEntity_v4 implements Serializable {
	int id;
	String topic;
	int groupedcategoryid;
	String summary;
	String newsmark;
	String linkurl;
	int newstype;
	int showtype;
	/**
	 * Because an unset int reads 0, an instance built without this value reports 0, the
	 * list-access case in the note, not a separate unknown state.
	 */
	int opentype;//0:从列表访问 1:从微信分享出来的
	String newstag;
	int allowask;
	String imgtxt;
	int relid;
	/**
	 * Camel-cased unlike relid and the other ids, so its accessors are getReportId and
	 * setReportId.
	 */
	int reportId;
	int newschannel;
	/**
	 * Dates here are plain strings with no parsing or format check; releasedate and createDate are
	 * stored exactly as given.
	 */
	String releasedate;
	String videourl;
	String content;
	String docSource;
	int isDisplayImage;//是否显示图片
	/**
	 * Defaults to 0, so an instance whose value was never set reports the comments-forbidden code
	 * listed; values outside 0 to 3 are stored as given.
	 */
	int commentStatus;//0禁止评论1允许评论2仅标记不允许提交3只显示后台共享评论
	String createDate;
	int columntype;//标题背景类别
	String detailurl;
	String catename;
	String delconfirmtxt;
	String delresulttxt;
	String uiName;
	String uid;
	String uiHeadImage;
	String detailImg;
	ArrayList<String> imglist;
	String comment;
	String headbgcolor;//标题背景颜色
	int clicks;
	/**
	 * Declared without a type argument, so it accepts elements of any type and getPhotolist hands
	 * back a raw list whose elements a caller must cast, unlike contentimglist, which is typed to
	 * Photo.
	 */
	ArrayList photolist;//List
	ArrayList<Photo> contentimglist;//List
	String shareurl;
	ArrayList<NewsEntity> relatenews;
	/**
	 * An unset value reads 0, the closed state in the note.
	 */
	int isListenNews;//听新闻能力 0关闭1平移到情景模式时触发
	int verifystate;
	/**
	 * Reads 0 when never set, a value outside the codes 1 to 3 listed in the note.
	 */
	int type;//1图集2专题3已阅未阅标记
	int badnum;//新闻无图标记
	String columnnames;
	String newschannelname;
	String bannerurl;
	String admsource;
	String speechAuthor;
	/**
	 * The explicit 0 is the value an unassigned int field would have anyway.
	 */
	int iscollection = 0;
	/**
	 * An int id that reads 0 until set, like the other numeric ids here.
	 */
	int recommentcolumnid;//猜你喜欢id

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTopic() {
		return topic;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public int getGroupedcategoryid() {
		return groupedcategoryid;
	}

	public void setGroupedcategoryid(int groupedcategoryid) {
		this.groupedcategoryid = groupedcategoryid;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getNewsmark() {
		return newsmark;
	}

	public void setNewsmark(String newsmark) {
		this.newsmark = newsmark;
	}

	public String getLinkurl() {
		return linkurl;
	}

	public void setLinkurl(String linkurl) {
		this.linkurl = linkurl;
	}

	public int getNewstype() {
		return newstype;
	}

	public void setNewstype(int newstype) {
		this.newstype = newstype;
	}

	public int getShowtype() {
		return showtype;
	}

	public void setShowtype(int showtype) {
		this.showtype = showtype;
	}

	public int getOpentype() {
		return opentype;
	}

	public void setOpentype(int opentype) {
		this.opentype = opentype;
	}

	public String getNewstag() {
		return newstag;
	}

	public void setNewstag(String newstag) {
		this.newstag = newstag;
	}

	public int getAllowask() {
		return allowask;
	}

	public void setAllowask(int allowask) {
		this.allowask = allowask;
	}

	public String getImgtxt() {
		return imgtxt;
	}

	public void setImgtxt(String imgtxt) {
		this.imgtxt = imgtxt;
	}

	public int getRelid() {
		return relid;
	}

	public void setRelid(int relid) {
		this.relid = relid;
	}

	public int getReportId() {
		return reportId;
	}

	public void setReportId(int reportId) {
		this.reportId = reportId;
	}

	public int getNewschannel() {
		return newschannel;
	}

	public void setNewschannel(int newschannel) {
		this.newschannel = newschannel;
	}

	public String getReleasedate() {
		return releasedate;
	}

	public void setReleasedate(String releasedate) {
		this.releasedate = releasedate;
	}

	public String getVideourl() {
		return videourl;
	}

	public void setVideourl(String videourl) {
		this.videourl = videourl;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDocSource() {
		return docSource;
	}

	public void setDocSource(String docSource) {
		this.docSource = docSource;
	}

	/**
	 * Returns the int flag, 0 when never set; the meaning of other values is not defined in this
	 * class.
	 */
	public int getIsDisplayImage() {
		return isDisplayImage;
	}

	public void setIsDisplayImage(int isDisplayImage) {
		this.isDisplayImage = isDisplayImage;
	}

	public int getCommentStatus() {
		return commentStatus;
	}

	public void setCommentStatus(int commentStatus) {
		this.commentStatus = commentStatus;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public int getColumntype() {
		return columntype;
	}

	public void setColumntype(int columntype) {
		this.columntype = columntype;
	}

	public String getDetailurl() {
		return detailurl;
	}

	public void setDetailurl(String detailurl) {
		this.detailurl = detailurl;
	}

	public String getCatename() {
		return catename;
	}

	public void setCatename(String catename) {
		this.catename = catename;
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

	public String getUiName() {
		return uiName;
	}

	public void setUiName(String uiName) {
		this.uiName = uiName;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUiHeadImage() {
		return uiHeadImage;
	}

	public void setUiHeadImage(String uiHeadImage) {
		this.uiHeadImage = uiHeadImage;
	}

	public String getDetailImg() {
		return detailImg;
	}

	public void setDetailImg(String detailImg) {
		this.detailImg = detailImg;
	}

	public ArrayList<String> getImglist() {
		return imglist;
	}

	public void setImglist(ArrayList<String> imglist) {
		this.imglist = imglist;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getHeadbgcolor() {
		return headbgcolor;
	}

	public void setHeadbgcolor(String headbgcolor) {
		this.headbgcolor = headbgcolor;
	}

	/**
	 * Returns the stored count as given; nothing in this class increments it.
	 */
	public int getClicks() {
		return clicks;
	}

	public void setClicks(int clicks) {
		this.clicks = clicks;
	}

	public ArrayList getPhotolist() {
		return photolist;
	}

	public void setPhotolist(ArrayList photolist) {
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

	/**
	 * Returns the stored list itself, or null if setRelatenews was never called, so a caller
	 * iterating it must handle null.
	 */
	public ArrayList<NewsEntity> getRelatenews() {
		return relatenews;
	}

	/**
	 * Keeps the caller's list by reference; later changes to it show through getRelatenews.
	 */
	public void setRelatenews(ArrayList<NewsEntity> relatenews) {
		this.relatenews = relatenews;
	}

	public int getIsListenNews() {
		return isListenNews;
	}

	public void setIsListenNews(int isListenNews) {
		this.isListenNews = isListenNews;
	}

	public int getVerifystate() {
		return verifystate;
	}

	public void setVerifystate(int verifystate) {
		this.verifystate = verifystate;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getBadnum() {
		return badnum;
	}

	public void setBadnum(int badnum) {
		this.badnum = badnum;
	}

	public String getColumnnames() {
		return columnnames;
	}

	public void setColumnnames(String columnnames) {
		this.columnnames = columnnames;
	}

	public String getNewschannelname() {
		return newschannelname;
	}

	public void setNewschannelname(String newschannelname) {
		this.newschannelname = newschannelname;
	}

	public String getBannerurl() {
		return bannerurl;
	}

	public void setBannerurl(String bannerurl) {
		this.bannerurl = bannerurl;
	}

	public String getAdmsource() {
		return admsource;
	}

	public void setAdmsource(String admsource) {
		this.admsource = admsource;
	}

	public String getSpeechAuthor() {
		return speechAuthor;
	}

	public void setSpeechAuthor(String speechAuthor) {
		this.speechAuthor = speechAuthor;
	}

	public int getIscollection() {
		return iscollection;
	}

	public void setIscollection(int iscollection) {
		this.iscollection = iscollection;
	}

	public int getRecommentcolumnid() {
		return recommentcolumnid;
	}

	public void setRecommentcolumnid(int recommentcolumnid) {
		this.recommentcolumnid = recommentcolumnid;
	}

}
