/*
 * Base holder for an article: id, title, body text, author, publish time and thumbnail URL, with
 * plain getters and setters and no checks.
 */
package org.drarivel.xnews_international.domain;

import java.util.Date;

/**
 * <p>文稿内容基类</p>
 */
public class Content {

	private String articleid;
	private String title;
	private String content;
	private String author;
	/**
	 * A Date here, while the News table in SQLiteHelper stores pubtime as TEXT.
	 */
	private Date pubtime;
	private String thumburl;

	public String getArticleid() {
		return articleid;
	}

	public void setArticleid(String articleid) {
		this.articleid = articleid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public Date getPubtime() {
		return pubtime;
	}

	public void setPubtime(Date pubtime) {
		this.pubtime = pubtime;
	}

	public String getThumburl() {
		return thumburl;
	}

	public void setThumburl(String thumburl) {
		this.thumburl = thumburl;
	}

}
