/*
 * One comment in a thread, able to hold replies of its own type. floor keeps a shortened reply
 * list in which a null entry stands for the 'more' item, while floorAll keeps every reply;
 * floorNumber and missFloorDivider only steer how the floor is drawn. Being Serializable, any
 * lists set here must be Serializable as well.
 */
package net.dravator.xhgj.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 评论
 */
@SuppressWarnings("serial")
public class ReportCommentEntity implements Serializable {
	/**
	 * id is an int while docid is a string.
	 */
	private int id; // 评论id
	private String docid; // 文章id
	private String comment; // 评论内容
	private String commentdate; // 评论时间
	private String nickname; // 昵称
	private String photourl; // 头像
	private int good; // 点赞数
	/**
	 * Changing tag does not touch good; both must be updated together to keep the count right.
	 */
	private int tag; // 点赞状态 0 未赞 1 已赞
	private int isClassic; // 1 精彩评论
	/**
	 * Anything walking floor has to handle null entries.
	 */
	private List<ReportCommentEntity> floor; // 回复（省略显示，null 项表示“更多”）
	private List<ReportCommentEntity> floorAll; // 回复（全部）
	private int floorNumber; // 楼层
	private boolean missFloorDivider; // 不显示楼层分隔线

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getDocid() {
		return docid;
	}

	public void setDocid(String docid) {
		this.docid = docid;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getCommentdate() {
		return commentdate;
	}

	public void setCommentdate(String commentdate) {
		this.commentdate = commentdate;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getPhotourl() {
		return photourl;
	}

	public void setPhotourl(String photourl) {
		this.photourl = photourl;
	}

	public int getGood() {
		return good;
	}

	public void setGood(int good) {
		this.good = good;
	}

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public int getIsClassic() {
		return isClassic;
	}

	public void setIsClassic(int isClassic) {
		this.isClassic = isClassic;
	}

	/**
	 * Returned by reference, so editing the list changes this comment's stored replies.
	 */
	public List<ReportCommentEntity> getFloor() {
		return floor;
	}

	public void setFloor(List<ReportCommentEntity> floor) {
		this.floor = floor;
	}

	public List<ReportCommentEntity> getFloorAll() {
		return floorAll;
	}

	public void setFloorAll(List<ReportCommentEntity> floorAll) {
		this.floorAll = floorAll;
	}

	public int getFloorNumber() {
		return floorNumber;
	}

	public void setFloorNumber(int floorNumber) {
		this.floorNumber = floorNumber;
	}

	public boolean isMissFloorDivider() {
		return missFloorDivider;
	}

	public void setMissFloorDivider(boolean missFloorDivider) {
		this.missFloorDivider = missFloorDivider;
	}
}
