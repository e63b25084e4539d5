/*
 * Request parameters for submitting a comment: the target document and its int type, the text, an
 * optional live id, the user, and the id of the comment being answered. Each field starts at the
 * Java default (null strings, numeric 0) until its setter runs, so an unset pcomId already marks a
 * direct comment and an unset docType is 0.
 */
package net.dravator.xhgj.live.entity;

/**
 * 评论提交请求参数
 */
public class CommentAddRequestParamter extends BaseRequestParamters {
	private String docId;// 文档id
	private int docType;// 文档类型 0新闻 1报道 2现场
	private String content;// 评论内容
	private String liveId;// 现场id
	private String userName;
	private String userId;
	/**
	 * A long id; the default 0 applies whenever setPcomId is never called.
	 */
	private long pcomId;// 回复的评论id，0为直接评论

	public CommentAddRequestParamter(String actionUrl) {
		super(actionUrl);
	}

	public String getDocId() {
		return docId;
	}

	public void setDocId(String docId) {
		this.docId = docId;
	}

	public int getDocType() {
		return docType;
	}

	public void setDocType(int docType) {
		this.docType = docType;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getLiveId() {
		return liveId;
	}

	public void setLiveId(String liveId) {
		this.liveId = liveId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public long getPcomId() {
		return pcomId;
	}

	public void setPcomId(long pcomId) {
		this.pcomId = pcomId;
	}
}
