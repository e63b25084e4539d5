/*
 * One row of the live-scene list. Most fields are public so list code can read them directly, yet
 * each also has a getter and setter; only isDisplayImage and middleImageHref are private and
 * reached through accessors alone. newstype, scenestate and sceneEmotion are integer codes whose
 * known values sit beside each field.
 */
package net.dravator.xhgj.bean;

import java.util.List;

/**
 * 现场列表项（字段公开，列表直接读取）
 */
public class LiveEntity {
	/**
	 * long, matching LiveDetailEntity.id.
	 */
	public long id; // 现场id
	public int newstype; // 1008 图文直播 1009 视频直播
	public int sceneEmotion; // 1 负面
	public int showtype; // 显示类型
	public int scenestate; // 现场状态 2 预告 3 回顾
	public String topic; // 标题
	/**
	 * releasedate is text, not a parsed time.
	 */
	public String releasedate; // 时间
	public String summary; // 摘要
	public String reportname; // 报道者
	/**
	 * Reports nested in the row use LiveReportEntity, the same type as
	 * LiveDetailEntity.reportlist.
	 */
	public List<LiveReportEntity> data_report; // 报道
	/**
	 * 1 asks for the large picture; middleImageHref holds the picture address.
	 */
	private int isDisplayImage; // 1 显示大图
	private String middleImageHref; // 图片

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getNewstype() {
		return newstype;
	}

	public void setNewstype(int newstype) {
		this.newstype = newstype;
	}

	public int getSceneEmotion() {
		return sceneEmotion;
	}

	public void setSceneEmotion(int sceneEmotion) {
		this.sceneEmotion = sceneEmotion;
	}

	public int getShowtype() {
		return showtype;
	}

	public void setShowtype(int showtype) {
		this.showtype = showtype;
	}

	public int getScenestate() {
		return scenestate;
	}

	public void setScenestate(int scenestate) {
		this.scenestate = scenestate;
	}

	public String getTopic() {
		return topic;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public String getReleasedate() {
		return releasedate;
	}

	public void setReleasedate(String releasedate) {
		this.releasedate = releasedate;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getReportname() {
		return reportname;
	}

	public void setReportname(String reportname) {
		this.reportname = reportname;
	}

	public List<LiveReportEntity> getData_report() {
		return data_report;
	}

	public void setData_report(List<LiveReportEntity> data_report) {
		this.data_report = data_report;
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
}
