/*
 * Base class for server responses that holds the state and message strings. Subclasses such as
 * BaseListEntity add the data field.
 */
package net.dravator.xhgj.live.entity.base;

import java.io.Serializable;

/**
 * 服务器返回基类：{"state":"success","message":"...","data":...}
 */
public class BaseEntity implements Serializable {
	private String state;
	private String message;

	/**
	 * 请求成功时 state 为 "success"
	 */
	public boolean isSuccState() {
		// Calling equals on the literal means a null state yields false instead of throwing. The
		// match is case-sensitive.
		return "success".equals(state);
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
