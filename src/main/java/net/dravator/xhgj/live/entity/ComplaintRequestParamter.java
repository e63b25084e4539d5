/*
 * Request parameters for reporting a comment: the document and comment ids, the report text, and
 * an int report type. Each value is set through its setter after construction with the action URL.
 */
package net.dravator.xhgj.live.entity;

/**
 * 评论举报请求参数
 */
public class ComplaintRequestParamter extends BaseRequestParamters {
	private String docId;// 文档id
	private String commentId;// 被举报的评论id
	private String informContent;// 举报内容
	/**
	 * 0 when setType is never called; this class does no range check.
	 */
	private int type;// 举报类型

	public ComplaintRequestParamter(String actionUrl) {
		super(actionUrl);
	}

	public String getDocId() {
		return docId;
	}

	public void setDocId(String docId) {
		this.docId = docId;
	}

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public String getInformContent() {
		return informContent;
	}

	public void setInformContent(String informContent) {
		this.informContent = informContent;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
