/*
 * Holds one news item as a plain mutable bean: every field is private and read or written only
 * through its matching get and set pair, with no validation, conversion or derived values between
 * them. NewsMainEntity keeps these items in its data_scroll and data_topic lists and as the
 * element type of its BaseListEntity list, so an instance is filled through setters and later read
 * back the same way. Since the class is Serializable and its fields are only Strings, ints and
 * ArrayLists of String, the whole item can go through Java serialization, list contents included.
 */
package net.dravator.xhgj.live.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Defines no equals or hashCode, so two instances with the same id are still unequal, and a
 * HashSet or a list contains check treats them as different; deduplication has to compare getId()
 * values itself.
 */
public class NewsEntity implements Serializable {
    /**
     * Starts as "0" instead of null, so getId() on a fresh instance returns "0"; only setId(null)
     * makes it null.
     */
    private String id = "0";
    private String newsmark;
    private String linkurl;
    private String newstype;
    private String showtype;
    private String opentype;


    private String newstag;

    private String allowask;
    private String imgTxt;
    private String relid;
    private String newschannel;

    /**
     * Reads topic, which is declared below these accessors; member order has no effect in Java, so
     * the field can be moved next to the others without changing behaviour.
     */
    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    private String topic;
    private String newschannelname;


    /**
     * Like id, defaults to "0" while every other String field here starts null, so a reader cannot
     * tell an explicit "0" from a value that was never set.
     */
    private String sceneemotion="0";
    private String releasedate;
    private String scenestate;
    private String videourl;
    private String summary;
    private String groupedcategoryid;

    private String recommend;
    private String detailurl;

    private String detailImg;
    /**
     * Null until setImglist runs; the setter stores the caller's list itself and the getter
     * returns that same instance, so adding or removing through either reference changes this
     * item, and callers must check for null before iterating.
     */
    private ArrayList<String> imglist;

    /**
     * comment, pvs and medialength are ints that default to 0, so a value never set reads the same
     * as a real 0, whereas commentCount below is a String that reads null when unset.
     */
    private int comment;
    private int pvs;
    private int medialength;

    private String columnid;
    private String columnname;
    private String columntype;

    /**
     * homeshow and isTop are ints too and read 0 until set; any value is stored as given, with no
     * range check.
     */
    private int homeshow;
    private int isTop;
    private String shareurl;
    private String uiName;
    private String uiHeadImage;
    private String speechAuthor;
    private String commentCount;
    private String isListenNews;
    private String commentStatus;

    /**
     * Start of the report fields; reportId is the only int among them, so an unset reportId reads
     * 0 while the String members and reportImglist read null.
     */
    private String reportName;
    private String reportContent;
    private String reportLiveType;
    private int reportId;
    private String reportReleasedate;
    /**
     * Shares the caller's list the same way imglist does, so the two lists are independent of each
     * other but not of whoever passed them in.
     */
    private ArrayList<String> reportImglist;
    private String reportMediaurl;
    private String reportMedialength;
    private String reportLivestream;
    private String reportLivestate;
    private String reportLivestateColor;
    private String topicother;

    public String getAllowask() {
        return allowask;
    }

    public void setAllowask(String allowask) {
        this.allowask = allowask;
    }

    public String getTopicother() {
        return topicother;
    }

    public void setTopicother(String topicother) {
        this.topicother = topicother;
    }

    public int getPvs() {
        return pvs;
    }

    public void setPvs(int pvs) {
        this.pvs = pvs;
    }

    public String getImgTxt() {
        return imgTxt;
    }

    public void setImgTxt(String imgTxt) {
        this.imgTxt = imgTxt;
    }

    public String getId() {
        return id;
    }

    /**
     * Overwrites the "0" default with whatever is passed, null included; nothing here restores the
     * default later.
     */
    public void setId(String id) {
        this.id = id;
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

    public String getNewstag() {
        return newstag;
    }

    public void setNewstag(String newstag) {
        this.newstag = newstag;
    }

    public String getRelid() {
        return relid;
    }

    public void setRelid(String relid) {
        this.relid = relid;
    }

    public String getNewschannel() {
        return newschannel;
    }

    public void setNewschannel(String newschannel) {
        this.newschannel = newschannel;
    }

    public String getNewschannelname() {
        return newschannelname;
    }

    public void setNewschannelname(String newschannelname) {
        this.newschannelname = newschannelname;
    }

    public String getSceneemotion() {
        return sceneemotion;
    }

    /**
     * As with setId, null replaces the "0" default and stays.
     */
    public void setSceneemotion(String sceneemotion) {
        this.sceneemotion = sceneemotion;
    }

    public String getReleasedate() {
        return releasedate;
    }

    public void setReleasedate(String releasedate) {
        this.releasedate = releasedate;
    }

    public String getScenestate() {
        return scenestate;
    }

    public void setScenestate(String scenestate) {
        this.scenestate = scenestate;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getGroupedcategoryid() {
        return groupedcategoryid;
    }

    public void setGroupedcategoryid(String groupedcategoryid) {
        this.groupedcategoryid = groupedcategoryid;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }


    public String getDetailurl() {
        return detailurl;
    }

    public void setDetailurl(String detailurl) {
        this.detailurl = detailurl;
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

    /**
     * Stores the reference, not a copy: later changes to the passed list show up in getImglist().
     */
    public void setImglist(ArrayList<String> imglist) {
        this.imglist = imglist;
    }

    public int getComment() {
        return comment;
    }

    /**
     * Takes an int, so a count arriving as text must be parsed first; setCommentCount takes a
     * String separately and neither setter updates the other.
     */
    public void setComment(int comment) {
        this.comment = comment;
    }

    public int getMedialength() {
        return medialength;
    }

    public void setMedialength(int medialength) {
        this.medialength = medialength;
    }

    public String getColumnid() {
        return columnid;
    }

    public void setColumnid(String columnid) {
        this.columnid = columnid;
    }

    public String getColumnname() {
        return columnname;
    }

    public void setColumnname(String columnname) {
        this.columnname = columnname;
    }

    public String getColumntype() {
        return columntype;
    }

    public void setColumntype(String columntype) {
        this.columntype = columntype;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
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

    public String getSpeechAuthor() {
        return speechAuthor;
    }

    public void setSpeechAuthor(String speechAuthor) {
        this.speechAuthor = speechAuthor;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getIsListenNews() {
        return isListenNews;
    }

    public void setIsListenNews(String isListenNews) {
        this.isListenNews = isListenNews;
    }

    public String getCommentStatus() {
        return commentStatus;
    }

    public void setCommentStatus(String commentStatus) {
        this.commentStatus = commentStatus;
    }

    public int getReportId() {
        return reportId;
    }

    /**
     * Takes an int, while every other report setter takes a String, reportMedialength included,
     * even though medialength above is an int.
     */
    public void setReportId(int reportId) {
        this.reportId = reportId;
    }

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public String getReportLiveType() {
        return reportLiveType;
    }

    public void setReportLiveType(String reportLiveType) {
        this.reportLiveType = reportLiveType;
    }

    public String getReportContent() {
        return reportContent;
    }

    public void setReportContent(String reportContent) {
        this.reportContent = reportContent;
    }

    public String getReportReleasedate() {
        return reportReleasedate;
    }

    public void setReportReleasedate(String reportReleasedate) {
        this.reportReleasedate = reportReleasedate;
    }

    public ArrayList<String> getReportImglist() {
        return reportImglist;
    }

    public void setReportImglist(ArrayList<String> reportImglist) {
        this.reportImglist = reportImglist;
    }

    public String getReportMediaurl() {
        return reportMediaurl;
    }

    public void setReportMediaurl(String reportMediaurl) {
        this.reportMediaurl = reportMediaurl;
    }

    public String getReportMedialength() {
        return reportMedialength;
    }

    public void setReportMedialength(String reportMedialength) {
        this.reportMedialength = reportMedialength;
    }

    public String getReportLivestream() {
        return reportLivestream;
    }

    public void setReportLivestream(String reportLivestream) {
        this.reportLivestream = reportLivestream;
    }

    public String getReportLivestate() {
        return reportLivestate;
    }

    public void setReportLivestate(String reportLivestate) {
        this.reportLivestate = reportLivestate;
    }

    public String getReportLivestateColor() {
        return reportLivestateColor;
    }

    public void setReportLivestateColor(String reportLivestateColor) {
        this.reportLivestateColor = reportLivestateColor;
    }

    public int getHomeshow() {
        return homeshow;
    }

    public void setHomeshow(int homeshow) {
        this.homeshow = homeshow;
    }

    /**
     * Declared after the accessors, apart from the field block; it is still an instance field,
     * neither static nor transient, so it is serialized with the rest and starts null.
     */
    private String catename;

    public String getCatename() {
        return catename;
    }

    public void setCatename(String catename) {
        this.catename = catename;
    }
}
