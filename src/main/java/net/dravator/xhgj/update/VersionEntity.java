/*
 * Plain data holder for the update information the server returns: each field is a String with a
 * matching getter and setter, and nothing is validated, converted or defaulted, so unset fields
 * read as null and numeric-looking values such as the version code or length must be parsed by
 * callers.
 */
package net.dravator.xhgj.update;

/**
 * 实体类，用于存放服务器返回的APK版本信息等
 */
public class VersionEntity {
	/**
	 * 升级时所需的标题
	 */
	private String viTitle;
	/**
	 * 返回的更新内容
	 */
	private String viContent;
	/**
	 * 返回更新的APK地址
	 */
	private String viAppUrl;
	/**
	 * 更新状态
	 */
	private String viUpdateState;
	/**
	 * APK版本号
	 */
	private String viVerCode;
	/**
	 * APK更新编码
	 */
	private String viUpdateCode;
	/**
	 * 应用市场标识
	 */
	private String viMarket;
	/**
	 * 升级提醒形式
	 */
	private String viUpdateType;
	/**
	 * Kept as text like every other field, so any size arithmetic needs parsing first and must
	 * handle null.
	 */
	private String viLength;	
	/**
	 * Has accessors like the rest but sits outside the documented fields; it is stored and
	 * returned unchanged.
	 */
	private String id;	
	

	public String getId() {
		return id;
	}



	public void setId(String id) {
		this.id = id;
	}



	public String getViTitle() {
		return viTitle;
	}



	public void setViTitle(String viTitle) {
		this.viTitle = viTitle;
	}



	public String getViContent() {
		return viContent;
	}



	public void setViContent(String viContent) {
		this.viContent = viContent;
	}



	public String getViAppUrl() {
		return viAppUrl;
	}



	public void setViAppUrl(String viAppUrl) {
		this.viAppUrl = viAppUrl;
	}



	public String getViUpdateState() {
		return viUpdateState;
	}



	public void setViUpdateState(String viUpdateState) {
		this.viUpdateState = viUpdateState;
	}



	public String getViVerCode() {
		return viVerCode;
	}



	public void setViVerCode(String viVerCode) {
		this.viVerCode = viVerCode;
	}



	public String getViUpdateCode() {
		return viUpdateCode;
	}



	public void setViUpdateCode(String viUpdateCode) {
		this.viUpdateCode = viUpdateCode;
	}



	public String getViMarket() {
		return viMarket;
	}



	public void setViMarket(String viMarket) {
		this.viMarket = viMarket;
	}



	public String getViUpdateType() {
		return viUpdateType;
	}



	public void setViUpdateType(String viUpdateType) {
		this.viUpdateType = viUpdateType;
	}



	public String getViLength() {
		return viLength;
	}



	public void setViLength(String viLength) {
		this.viLength = viLength;
	}



	
}
