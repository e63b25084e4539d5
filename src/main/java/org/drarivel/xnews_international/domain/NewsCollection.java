/*
 * A Collection subtype that carries the saved News article.
 */
package org.drarivel.xnews_international.domain;

/**
 * 收藏新闻实体类
 */
public class NewsCollection extends Collection {

	private News news;

	public News getNews() {
		return news;
	}

	public void setNews(News news) {
		this.news = news;
	}

}
