// Stand-in for the qihoo livecloud SDK's LiveCloudConfig (the SDK is not available here):
// a plain holder of the play/publish settings the player, recorder and stats read.
package com.qihoo.livecloud.tools;

public class LiveCloudConfig {

	private String uid;
	private String cid;
	private String ver;
	private String bid;
	private String token;
	private String ts;
	private String rid;
	private String sid;
	private String type;
	private String url;
	private String bkup = "";
	private String uri = "";
	private int ibMode = 0;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getVer() {
		return ver;
	}

	public void setVer(String ver) {
		this.ver = ver;
	}

	public String getBid() {
		return bid;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getTs() {
		return ts;
	}

	public void setTs(String ts) {
		this.ts = ts;
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getBkup() {
		return bkup;
	}

	public String getUri() {
		return uri;
	}

	public int getIbMode() {
		return ibMode;
	}
}
