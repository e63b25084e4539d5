/*
 * Holds one entry of a live listing as a mutable bean with no logic. Each value sits in a private
 * field that is reached only through a matching getter and setter, and nothing is validated or
 * derived. Most values are kept as text, including the states, the media length and the release
 * date. isstick, livetype, newsid and newstype are ints. Nested data is one LiveAskItemEntity and
 * a list of ReportImgBean, and both are null until set. Because the class is Serializable, default
 * Java serialization writes these nested objects along with the rest.
 */
package net.dravator.xhgj.live.entity;

import java.io.Serializable;
import java.util.ArrayList;

import net.dravator.xhgj.live.entity.bean.ReportImgBean;

/**
 * 直播列表Item
 */
public class LiveItemEntity implements Serializable {
	/**
	 * Null until setLinkurl runs. isstick is the only field with an initializer, so every other
	 * String and object field starts as null and every other int as 0.
	 */
	private String linkurl;
	/**
	 * The explicit 0 matches the default an int field gets anyway, so getIsstick returns 0 until
	 * setIsstick stores another value.
	 */
	private int isstick = 0;

	
	public String getLinkurl() {
		return linkurl;
	}

	public void setLinkurl(String linkurl) {
		this.linkurl = linkurl;
	}

	public int getIsstick() {
		return isstick;
	}

	public void setIsstick(int isstick) {
		this.isstick = isstick;
	}

	/**
	 * The shareurl field these accessors use is declared further down the class. Java allows a
	 * method to refer to a field declared after it.
	 */
	public String getShareurl() {
		return shareurl;
	}

	public void setShareurl(String shareurl) {
		this.shareurl = shareurl;
	}

	/**
	 * 简介
	 */
	private String subheading;

	public String getSubheading() {
		return subheading;
	}

	public void setSubheading(String subheading) {
		this.subheading = subheading;
	}

	private String topic;

	public String getTopic() {
		return topic;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	private int livetype;

	/**
	 * 类型
	 */
	public int getLivetype() {
		return livetype;
	}

	public void setLivetype(int livetype) {
		this.livetype = livetype;
	}

	/**
	 * 节点图标
	 * 
	 */
	private String reporticon;

	/**
	 * newsid and newstype are ints here, while LiveMainEntity keeps its newstype as a String, so a
	 * value copied between the two needs a conversion.
	 */
	private int newsid;

	public int getNewsid() {
		return newsid;
	}

	public void setNewsid(int newsid) {
		this.newsid = newsid;
	}

	public int getNewstype() {
		return newstype;
	}

	public void setNewstype(int newstype) {
		this.newstype = newstype;
	}

	private int newstype;

	/**
	 * verifystate is text rather than a boolean or an int, so callers compare strings. Null means
	 * it was never set.
	 */
	public String getVerifystate() {
		return verifystate;
	}

	public void setVerifystate(String verifystate) {
		this.verifystate = verifystate;
	}

	/**
	 * 是否已经审核通过
	 */
	private String verifystate;

	public String getReporticon() {
		return reporticon;
	}

	public void setReporticon(String reporticon) {
		this.reporticon = reporticon;
	}

	/**
	 * 是否允许提问的状态
	 */
	private String allowask;

	public String getAllowask() {
		return allowask;
	}

	public void setAllowask(String allowask) {
		this.allowask = allowask;
	}

	/**
	 * 外部播放
	 */
	private String externalsource;

	public String getExternalsource() {
		return externalsource;
	}

	public void setExternalsource(String externalsource) {
		this.externalsource = externalsource;
	}

	/**
	 * 事件状态
	 */
	private String livestate;

	public String getLivestate() {
		return livestate;
	}

	public void setLivestate(String livestate) {
		this.livestate = livestate;
	}

	/**
	 * 视频时长
	 */
	private String medialength;

	public String getMedialength() {
		return medialength;
	}

	public void setMedialength(String medialength) {
		this.medialength = medialength;
	}

	/**
	 * 用户用户Id
	 */
	private String userid;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	/**
	 * Returns the stored question object itself, not a copy, so changes a caller makes to it are
	 * seen through this item. Returns null if none was set.
	 */
	public LiveAskItemEntity getAskitem() {
		return askitem;
	}

	public void setAskitem(LiveAskItemEntity askitem) {
		this.askitem = askitem;
	}

	/**
	 * 提问
	 */
	private LiveAskItemEntity askitem;

	/**
	 * 节点地址
	 */
	private String nsaddress;

	public String getNsaddress() {
		return nsaddress;
	}

	public void setNsaddress(String nsaddress) {
		this.nsaddress = nsaddress;
	}

	/**
	 * 直播文字
	 */
	private String content;

	private String nickname;

	private String releasedate;

	private String timespan;

	public String getOperationid() {
		return operationid;
	}

	public void setOperationid(String operationid) {
		this.operationid = operationid;
	}

	/**
	 * 权限
	 */
	private String operationid;

	private String shareurl;

	/**
	 * 对应附件列表
	 */
	private ArrayList<ReportImgBean> imglist;

	/**
	 * 媒体内容
	 */
	private String mediaurl;

	public String getMediaurl() {
		return mediaurl;
	}

	public void setMediaurl(String mediaurl) {
		this.mediaurl = mediaurl;
	}

	/**
	 * 直播流地址 stream
	 */
	private String livestream;

	public String getLivestream() {
		return livestream;
	}

	public void setLivestream(String livestream) {
		this.livestream = livestream;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	private String tag;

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

	/**
	 * Returns the list object held by this item, so adding or removing images through it changes
	 * the item directly. Returns null until setImglist runs.
	 */
	public ArrayList<ReportImgBean> getImglist() {
		return imglist;
	}

	public void setImglist(ArrayList<ReportImgBean> imglist) {
		this.imglist = imglist;
	}

}
