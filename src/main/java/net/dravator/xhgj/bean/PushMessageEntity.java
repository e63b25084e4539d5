/*
 * One push notification: news type, news id, short summary and send time. docId and sendTime are
 * strings, so opening the news or sorting by time needs conversion by the caller.
 */
package net.dravator.xhgj.bean;

/**
 * 推送消息
 */
public class PushMessageEntity {
	private int type; // 新闻类型
	private String docId; // 新闻id
	private String abs; // 摘要
	private String sendTime; // 推送时间

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getDocId() {
		return docId;
	}

	public void setDocId(String docId) {
		this.docId = docId;
	}

	public String getAbs() {
		return abs;
	}

	public void setAbs(String abs) {
		this.abs = abs;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}
}
