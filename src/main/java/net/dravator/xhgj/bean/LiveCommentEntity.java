/*
 * Holds one page of live comments: the ReportCommentEntity list plus a hasmore flag.
 */
package net.dravator.xhgj.bean;

import java.util.List;

/**
 * 现场评论列表
 */
public class LiveCommentEntity {
	private List<ReportCommentEntity> data;
	private int hasmore; // 1 还有更多

	/**
	 * Returns the stored list itself, which is null until setData is called.
	 */
	public List<ReportCommentEntity> getData() {
		return data;
	}

	public void setData(List<ReportCommentEntity> data) {
		this.data = data;
	}

	public int getHasmore() {
		return hasmore;
	}

	public void setHasmore(int hasmore) {
		this.hasmore = hasmore;
	}
}
