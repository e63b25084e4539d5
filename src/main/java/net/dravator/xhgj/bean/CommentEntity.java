/*
 * One comment as plain data: nickname, time and text. timestamp is kept as a string, so any
 * formatting or parsing happens in the caller.
 */
package net.dravator.xhgj.bean;

/**
 * 评论
 */
public class CommentEntity {
	private String uiName; // 昵称
	private String timestamp; // 时间
	private String comment; // 内容

	public String getUiName() {
		return uiName;
	}

	public void setUiName(String uiName) {
		this.uiName = uiName;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}
}
