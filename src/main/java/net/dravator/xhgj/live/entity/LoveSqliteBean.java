/*
 * ORM-mapped row that records a like in a local SQLite table. Each field is bound by annotation to
 * a column of the same name, and _id is the primary key.
 */
package net.dravator.xhgj.live.entity;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Table;

/**
 * 本地点赞记录，LoveSqliteBean 表
 */
@Table(name = "LoveSqliteBean")
public class LoveSqliteBean {
	/**
	 * This class gives _id no getter or setter, so application code can't read it through this
	 * type.
	 */
	@Id
	@Column(name = "_id")
	private int _id;
	@Column(name = "docId")
	private String docId;// 文档id
	/**
	 * An int code with no range check here; 0 when unset.
	 */
	@Column(name = "docType")
	private int docType;// 文档类型
	@Column(name = "deviceId")
	private String deviceId;// 设备标识
	@Column(name = "userId")
	private long userId;// 用户id，未登录为0
	/**
	 * Stored as a long like userId; 0 when setCommentId is never called.
	 */
	@Column(name = "commentId")
	private long commentId;// 评论id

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

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public long getCommentId() {
		return commentId;
	}

	public void setCommentId(long commentId) {
		this.commentId = commentId;
	}
}
