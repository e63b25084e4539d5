/*
 * Bean for one news item in a list: article id, title, abstract, thumbnail, column code, rule id,
 * content path, publish time and a focus-image flag. The news property is stored as a String, with
 * enum overloads that write the constant name and parse it back.
 */
package org.drarivel.xnews_international.domain;

import java.util.Date;

/**
 *<p>FileName : News.java</p>
 *<p>Package : org.drarivel.xnews_international.domain</p>
 */
public class News {

	private String articleid;
	/**标题*/
	private String title;
	/**摘要*/
	private String abstractword;
	/**缩略图*/
	private String thumburi;
	/**栏目代码**/
	private String colcatcode;
	/** 规则id */
	private String ruleid;
	/**文件路径*/
	private String contenturi;
	/**新闻属性*/
	private String prop;
	/**发布时间*/
	private Date pubtime;
	/** 是否可作为焦点图 */
	private int topview;

	public News() {
		super();
	}

	public String getAbstractword() {
		return abstractword;
	}

	public void setAbstractword(String abstractword) {
		this.abstractword = abstractword;
	}

	public String getArticleid() {
		return articleid;
	}

	public void setArticleid(String articleid) {
		this.articleid = articleid;
	}

	public String getColcatcode() {
		return colcatcode;
	}

	public void setColcatcode(String colcatcode) {
		this.colcatcode = colcatcode;
	}

	public String getContenturi() {
		return contenturi;
	}

	public void setContenturi(String contenturi) {
		this.contenturi = contenturi;
	}

	public String getProp() {
		return prop;
	}

	public void setProp(String prop) {
		this.prop = prop;
	}

	public Date getPubtime() {
		return pubtime;
	}

	public void setPubtime(Date pubtime) {
		this.pubtime = pubtime;
	}

	public String getRuleid() {
		return ruleid;
	}

	public void setRuleid(String ruleid) {
		this.ruleid = ruleid;
	}


	public String getThumburi() {
		return thumburi;
	}

	public void setThumburi(String thumburi) {
		this.thumburi = thumburi;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getTopview() {
		return topview;
	}

	public void setTopview(int topview) {
		this.topview = topview;
	}

	/**
	 * Stores the constant name via toString, e.g. NewsProperty.P becomes "P", which getPropEnum
	 * can parse back; a null argument throws NullPointerException.
	 */
	public void setProp(Enums.NewsProperty prop) {
		this.prop = prop.toString();
	}

	/**
	 * valueOf throws NullPointerException while prop is unset, and IllegalArgumentException for
	 * any text other than exactly M, P, G, T or V, such as "p".
	 */
	public Enums.NewsProperty getPropEnum() {
		return Enums.NewsProperty.valueOf(prop);
	}
}
