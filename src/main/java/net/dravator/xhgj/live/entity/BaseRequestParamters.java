/*
 * Serializable request description that carries an action URL plus paging and channel settings;
 * subclasses add their own fields. A new instance adds common arguments, starts at page 1, is not
 * paged and has an empty channel until the setters change these.
 */
package net.dravator.xhgj.live.entity;

import java.io.Serializable;

public class BaseRequestParamters implements Serializable {

	public String actionUrl;
	public boolean addCommArgs = true;// 是否添加公共参数
	/**
	 * The page number starts at 1, not 0.
	 */
	public int pn = 1;
	public boolean isPage = false;
	public String channel = "";

	public BaseRequestParamters(String actionUrl) {
		this.actionUrl = actionUrl;
	}

	public String getActionUrl() {
		return actionUrl;
	}

	public int getPn() {
		return pn;
	}

	public void setPn(int pn) {
		this.pn = pn;
	}

	public boolean isPage() {
		return isPage;
	}

	public void setPage(boolean isPage) {
		this.isPage = isPage;
	}

	public void setActionUrl(String actionUrl) {
		this.actionUrl = actionUrl;
	}

	public boolean isAddCommArgs() {
		return addCommArgs;
	}

	public void setAddCommArgs(boolean addCommArgs) {
		this.addCommArgs = addCommArgs;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}
}
