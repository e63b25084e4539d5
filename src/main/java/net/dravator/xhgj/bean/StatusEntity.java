/*
 * Holds an operation's result as two strings, a status and a data message, each with a getter and
 * setter.
 */
package net.dravator.xhgj.bean;

/**
 * 操作状态
 */
public class StatusEntity {
	private String status; // 状态
	private String data; // 信息

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
