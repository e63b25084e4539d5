/*
 * One item of the scrolling news ticker: the text to show plus the column name and id it belongs
 * to. groupedCategoryId is a string here, while ColumnEntity.id is an int.
 */
package net.dravator.xhgj.bean;

/**
 * 快讯滚动条
 */
public class Marquee {
	private String content; // 滚动内容
	private String categoryName; // 栏目名称
	private String groupedCategoryId; // 栏目id

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getGroupedCategoryId() {
		return groupedCategoryId;
	}

	public void setGroupedCategoryId(String groupedCategoryId) {
		this.groupedCategoryId = groupedCategoryId;
	}
}
