/*
 * Holds one comment's author, text, date, parent id and level, plus a mutable list of nested
 * comments exposed through getFloor. The five-argument constructor makes a top-level entry with
 * NULL_PARENT and level 1, while the seven-argument one takes parent and level from the caller.
 */
package net.dravator.ui;

import java.util.ArrayList;
import java.util.List;

public class Comment {

	/**
	 * Zero marks an entry with no parent, which getParentId returns for every comment built by the
	 * short constructor.
	 */
	public static final long NULL_PARENT = 0L;

	private long pcomid;
	private long userid;
	private long id;

	private String comment;
	private String nickname;
	private String commentdate;

	private int level;

	/**
	 * getFloor hands out this list itself, so callers add nested comments by mutating it.
	 */
	private List<Comment> floor = new ArrayList<Comment>();

	public Comment(long userid, long id, String comment, String nickname,
			String date) {
		this.userid = userid;
		this.id = id;
		this.comment = comment;
		this.nickname = nickname;
		this.commentdate = date;
		this.pcomid = NULL_PARENT;

		this.level = 1;

	}

	public Comment(long parent_id, long user_id, long ID, String comment,String nickname,
			String date, int level) {
		this.pcomid = parent_id;
		this.userid = user_id;
		this.id = ID;
		this.comment = comment;
		this.nickname = nickname;
		this.commentdate = date;
		this.level = level;

	}

	public long getParentId() {
		return this.pcomid;
	}

	public long getUserId() {
		return this.userid;
	}

	public long getId() {
		return this.id;

	}

	public String getContent() {
		return this.comment;
	}

	public String getUserName() {
		return this.nickname;
	}

	public String getDate() {
		return this.commentdate;
	}

	public int getFloorNum() {
		return this.level;
	}

	/**
	 * 楼中楼
	 */
	public List<Comment> getFloor() {
		return this.floor;
	}

}
