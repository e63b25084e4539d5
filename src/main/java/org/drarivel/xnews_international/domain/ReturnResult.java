/*
 * Holds a server reply's status and message as strings; the fields are public and also have
 * accessors.
 */
package org.drarivel.xnews_international.domain;

/**
 * 服务器返回结果 {status, msg}
 */
public class ReturnResult {

	public String status;

	public String msg;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
