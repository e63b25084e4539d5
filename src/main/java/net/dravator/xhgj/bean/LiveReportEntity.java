/*
 * Serializable data holder for one item of live-report content: the posting user, the text, media
 * and stream addresses, share and link addresses, several int display codes and a list of image
 * entries. Nearly every field is private behind a plain getter and setter that store and return
 * values unchanged. There are no range checks, so the int codes keep whatever value the caller
 * gives. Because @SuppressWarnings("serial") stands in for an explicit serialVersionUID, the JVM
 * derives one from the class shape, and changing the fields changes it.
 */
package net.dravator.xhgj.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @Description 直播进度温馨提示，温馨提示和取消互问互答
 */
@SuppressWarnings("serial")
public class LiveReportEntity implements Serializable{
	/**
	 * Public but also wrapped by getNewsid and setNewsid; direct writes and the setter touch the
	 * same field.
	 */
	public long newsid;

	public long getNewsid() {
		return newsid;
	}

	public void setNewsid(long newsid) {
		this.newsid = newsid;
	}

	private String nickname;	// 网友昵称（发表用户）
	private String reporticon;	// 网友头像（发表用户）
	private String releasedate;	// 发布时间
	private long userId;		// 对应User的Id
	
	private long id;			// 对应LiveReport的Id
	private String topic;	// 话题
	private String title;
	
	/*
	 * 0:htm显示10W1答  
	 * 1:显示10W1答、提出问题和分享 、
	 * 2:显示邀请分享  
	 * 3:显示提出问题、邀请分享
	 */
	private int livetype;	

	//是否置顶（=1则显示）
	private int isstick;

	/**
	 * The setter sits above its field in the source, which Java allows for instance members and
	 * which has no effect at run time.
	 */
	public void setVerifystate(int verifystate) {
		this.verifystate = verifystate;
	}
	private int verifystate;
	
	// 是否能提问
	private int allowask;
	/**
	 * Its getter, getAllowask, stands further down the class; an entity that was never set reports
	 * 0.
	 */
	public void setAllowask(int allowask) {
		this.allowask = allowask;
	}

	//1：只显示温馨提示，2：普通内容直播，3：口播，4：图集（显示3个图集），5：网络调查（只显示邀请分享），6：提出问题和邀请分享，7：显示I'm here，8：直播点击事件
	private int showtype;	
	private String content;		//内容
	private String subheading;	//标题
	
	//媒体资源地址，如果有只显示图片就显示
	private String mediaurl;
	//0只是图片 ，1是语音，2视频  ,只针对图片和录音
	private int externalsource;	

	//直播流地址，如果有话，头部就嵌入播放器
	private String livestream;
	//直播时长，单位为秒
	private long medialength;

	//直播状态（0=直播，1=结束）
	private int livestate;
	
	private String linkurl;
	
	//分享地址
	private String shareurl;
	
	/**
	 * setImglist stores the caller's list reference and getImglist returns it, so later changes to
	 * that list show through this entity; it is null until set.
	 */
	private List<ReportImgEntity> imglist;
	
	private String videohref;
	 private String summary;
	 
	 /**
	  * Public with no accessors, so only direct field access reads or writes it.
	  */
	 public String externaldource;			//微信标题，微信icon
	 private long essenid;
	 private String essenceurl;
	 private String essenceshareurl;

	 
	 private String nsaddress;
	
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getLivetype() {
		return livetype;
	}

	public void setLivetype(int livetype) {
		this.livetype = livetype;
	}

	public int getShowtype() {
		return showtype;
	}

	public void setShowtype(int showtype) {
		this.showtype = showtype;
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

	public void setImglist(List<ReportImgEntity> imglist) {
		this.imglist = imglist;
	}

	public String getMediaurl() {
		return mediaurl;
	}

	public void setMediaurl(String mediaurl) {
		this.mediaurl = mediaurl;
	}

	public long getMedialength() {
		return medialength;
	}

	/**
	 * Takes an int although the field is long, so the value is widened (90 becomes 90L), and
	 * lengths above Integer.MAX_VALUE seconds cannot be passed through this setter.
	 */
	public void setMedialength(int medialength) {
		this.medialength = medialength;
	}

	public String getLivestream() {
		return livestream;
	}

	public void setLivestream(String livestream) {
		this.livestream = livestream;
	}

	/**
	 * A never-set entity reports 0, which the field's own scheme reads as live rather than ended.
	 */
	public int getLivestate() {
		return livestate;
	}

	public void setLivestate(int livestate) {
		this.livestate = livestate;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTopic() {
		return topic;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getReporticon() {
		return reporticon;
	}

	public void setReporticon(String reporticon) {
		this.reporticon = reporticon;
	}

	/**
	 * Returns 0 until set, which by the field's rule means the item is not pinned to the top.
	 */
	public int getIsstick() {
		return isstick;
	}
	
	public void setIsstick(int isstick) {
		this.isstick = isstick;
	}

	public int getVerifystate() {
		return verifystate;
	}

	public String getVideohref() {
		return videohref;
	}
	public void setVideohref(String videohref) {
		this.videohref = videohref;
	}
	public String getNsaddress() {
		return nsaddress;
	}
	public void setNsaddress(String nsaddress) {
		this.nsaddress = nsaddress;
	}
	public int getExternalsource() {
		return externalsource;
	}
	public void setExternalsource(int externalsource) {
		this.externalsource = externalsource;
	}
	public int getAllowask() {
		return allowask;
	}
	public String getSubheading() {
		return subheading;
	}
	public void setSubheading(String subheading) {
		this.subheading = subheading;
	}
	public String getLinkurl() {
		return linkurl;
	}
	public void setLinkurl(String linkurl) {
		this.linkurl = linkurl;
	}
	public String getShareurl() {
		return shareurl;
	}
	public void setShareurl(String shareurl) {
		this.shareurl = shareurl;
	}
	public List<ReportImgEntity> getImglist() {
		return imglist;
	}
	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public long getEssenid() {
		return essenid;
	}
	public void setEssenid(long essenid) {
		this.essenid = essenid;
	}
	public String getEssenceurl() {
		return essenceurl;
	}
	public void setEssenceurl(String essenceurl) {
		this.essenceurl = essenceurl;
	}
	public String getEssenceshareurl() {
		return essenceshareurl;
	}
	public void setEssenceshareurl(String essenceshareurl) {
		this.essenceshareurl = essenceshareurl;
	}

}
