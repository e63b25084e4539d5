/*
 * Response wrapper carrying the comment list in its data field.
 */
package net.dravator.xhgj.bean;

import java.util.ArrayList;

/**
 * 评论列表
 */
public class CommentListEntity {
	private ArrayList<CommentEntity> data;

	public ArrayList<CommentEntity> getData() {
		return data;
	}

	public void setData(ArrayList<CommentEntity> data) {
		this.data = data;
	}
}
