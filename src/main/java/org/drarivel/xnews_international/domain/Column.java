/*
 * Holds one news column with its code, Chinese and English names, sequence number, type, topview
 * value, selected and unselected strings, and language, through plain getters and setters. Its
 * fields match the columns of the Columns table in SQLiteHelper, whose key is colcatcode plus
 * language, so the same code may appear once per language.
 */
package org.drarivel.xnews_international.domain;

/**
 * 栏目实体类
 */
public class Column {

	private String colcatcode;
	private String cnname;
	private String enname;
	private int seqnum;
	/**
	 * Held as an enum here, while the Columns table keeps type as TEXT.
	 */
	private Enums.ColumnType type;
	private int topview;
	private String selected;
	private String unselected;
	/**
	 * Held as an enum here, while the Columns table keeps language as TEXT.
	 */
	private Enums.Language language;

	public String getColcatcode() {
		return colcatcode;
	}

	public void setColcatcode(String colcatcode) {
		this.colcatcode = colcatcode;
	}

	public String getCnname() {
		return cnname;
	}

	public void setCnname(String cnname) {
		this.cnname = cnname;
	}

	public String getEnname() {
		return enname;
	}

	public void setEnname(String enname) {
		this.enname = enname;
	}

	public int getSeqnum() {
		return seqnum;
	}

	public void setSeqnum(int seqnum) {
		this.seqnum = seqnum;
	}

	public Enums.ColumnType getType() {
		return type;
	}

	public void setType(Enums.ColumnType type) {
		this.type = type;
	}

	public int getTopview() {
		return topview;
	}

	public void setTopview(int topview) {
		this.topview = topview;
	}

	public String getSelected() {
		return selected;
	}

	public void setSelected(String selected) {
		this.selected = selected;
	}

	public String getUnselected() {
		return unselected;
	}

	public void setUnselected(String unselected) {
		this.unselected = unselected;
	}

	public Enums.Language getLanguage() {
		return language;
	}

	public void setLanguage(Enums.Language language) {
		this.language = language;
	}

}
