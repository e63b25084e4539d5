/*
 * Comment-list request that adds a document id and a document type to
 * MyCommentListRequestParamter; the type starts at 0.
 */
package net.dravator.xhgj.live.entity;

/**
 * 评论列表请求参数
 * 
 */
public class CommentListRequestParamter extends MyCommentListRequestParamter {
	public CommentListRequestParamter(String actionUrl) {
		super(actionUrl);
	}

	private String docid; // 新闻ID
	private int doctype = 0;// 0
							// 音乐、新闻、抽奖、专题、邮箱、直播、普通竞猜、对赌竞猜、非新闻普通竞猜、非新闻对赌竞猜

	public String getDocid() {
		return docid;
	}

	public void setDocid(String docid) {
		this.docid = docid;
	}

	public int getDoctype() {
		return doctype;
	}

	public void setDoctype(int doctype) {
		this.doctype = doctype;
	}
}
