/*
 * Extends Collection with one related Column, held by plain get and set methods.
 */
package org.drarivel.xnews_international.domain;

/**
 * 收藏专题实体类
 * 
 */
public class TopicCollection extends Collection {
	// 相关栏目
	private Column column;

	public void setColumn(Column column) {
		this.column = column;
	}

	public Column getColumn() {
		return column;
	}
}
