/*
 * Holds one live entry from a personal list as a mutable bean with plain getters and setters and
 * no logic. Its id, newstype, opentype and operationid are ints, while livestate and
 * livestate_color are text.
 */
package net.dravator.xhgj.live.entity;

public class MyLiveItemEntity {

	/**
	 * 直播标识
	 */
	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * 主题
	 */
	private String topic;

	public String getTopic() {
		return topic;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	/**
	 * 直播类型
	 */
	private int newstype;

	public int getNewstype() {
		return newstype;
	}

	public void setNewstype(int newstype) {
		this.newstype = newstype;
	}

	/**
	 * 直播方式
	 */
	public int getOpentype() {
		return opentype;
	}

	public void setOpentype(int opentype) {
		this.opentype = opentype;
	}

	/**
	 * 直播简介
	 * 
	 */
	private String summary;

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	/**
	 * Declared after its getter and setter, which Java allows. opentype reads 0 until setOpentype
	 * runs.
	 */
	private int opentype;

	/**
	 * 1:直播 2:预告 3： 报名
	 */
	private String livestate;

	/**
	 * Because livestate is a String, the state codes in the comment above must be compared as
	 * text, for example "2" rather than the int 2.
	 */
	public String getLivestate() {
		return livestate;
	}

	public void setLivestate(String livestate) {
		this.livestate = livestate;
	}

	private String livestate_color;

	public String getLivestate_color() {
		return livestate_color;
	}

	public void setLivestate_color(String livestate_color) {
		this.livestate_color = livestate_color;
	}

	private String releasedate;

	public String getReleasedate() {
		return releasedate;
	}

	public void setReleasedate(String releasedate) {
		this.releasedate = releasedate;
	}

	private String nsaddress;

	public String getNsaddress() {
		return nsaddress;
	}

	public void setNsaddress(String nsaddress) {
		this.nsaddress = nsaddress;
	}

	/**
	 * 权限
	 */
	private int operationid;

	/**
	 * operationid is an int here but a String in LiveItemEntity, so moving a value between the two
	 * needs a conversion.
	 */
	public int getOperationid() {
		return operationid;
	}

	public void setOperationid(int operationid) {
		this.operationid = operationid;
	}

}
