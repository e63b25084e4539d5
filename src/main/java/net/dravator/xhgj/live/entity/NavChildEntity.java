/*
 * Holds one navigation column as a mutable Serializable bean with no logic: ids, names, a type and
 * URL as text, parent links, images and several flags. Most strings start as "", but
 * unselectThumb, basecode and backgroundimage start null. examine defaults to "0", and the int and
 * boolean fields start at 0 or false.
 */
package net.dravator.xhgj.live.entity;

import java.io.Serializable;

public class NavChildEntity implements Serializable {
	private String id = "";
	private String name = "";
	private String columntype = "";
	private String url = "";

	/**
	 * parentid and parentname are plain text with empty defaults. Nothing here checks that they
	 * name an existing column.
	 */
	private String parentid = "";

	public String getParentname() {
		return parentname;
	}

	public void setParentname(String parentname) {
		this.parentname = parentname;
	}

	/** 自己添加字段 */
	private String examine = "0"; // '0'表示不需要检查Token; '1'表示需检查Token;

	public String getExamine() {
		return examine;
	}

	public void setExamine(String examine) {
		this.examine = examine;
	}

	private String parentname = "";

	public String getHasorder() {
		return hasorder;
	}

	public void setHasorder(String hasorder) {
		this.hasorder = hasorder;
	}

	private String hasorder = "";

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getColumntype() {
		return columntype;
	}

	public void setColumntype(String columntype) {
		this.columntype = columntype;
	}

	public String getParentid() {
		return parentid;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUnselectThumb() {
		return unselectThumb;
	}

	public void setUnselectThumb(String unselectThumb) {
		this.unselectThumb = unselectThumb;
	}

	/**
	 * This is one of the three String fields with no initializer, so getUnselectThumb returns
	 * null, not "", until it is set.
	 */
	private String unselectThumb;

	private String basecode;

	public String getBasecode() {
		return basecode;
	}

	public void setBasecode(String basecode) {
		this.basecode = basecode;
	}

	/**
	 * 自己定义类型
	 */
	private int myType = 0;

	public int getMyType() {
		return myType;
	}

	public void setMyType(int myType) {
		this.myType = myType;
	}

	private String backgroundimage;

	public String getBackgroundimage() {
		return backgroundimage;
	}

	public void setBackgroundimage(String backgroundimage) {
		this.backgroundimage = backgroundimage;
	}

	/**
	 * The boolean accessors use the is prefix (isInCurrentArea, isNeedToChannel), which bean tools
	 * read as the properties inCurrentArea and needToChannel. Both values start false.
	 */
	public boolean isInCurrentArea() {
		return inCurrentArea;
	}

	public void setInCurrentArea(boolean inCurrentArea) {
		this.inCurrentArea = inCurrentArea;
	}

	public boolean isNeedToChannel() {
		return needToChannel;
	}

	public void setNeedToChannel(boolean needToChannel) {
		this.needToChannel = needToChannel;
	}

	public int getAreaDegree() {
		return areaDegree;
	}

	public void setAreaDegree(int areaDegree) {
		this.areaDegree = areaDegree;
	}

	private boolean inCurrentArea;
	private boolean needToChannel;
	private int areaDegree;

	public int getIsRecommand() {
		return isRecommand;
	}

	public void setIsRecommand(int isRecommand) {
		this.isRecommand = isRecommand;
	}

	/**
	 * isRecommand is stored as given. The setter does not limit it to the two values in the
	 * comment.
	 */
	private int isRecommand;// #0 不推荐 1 推荐

}
