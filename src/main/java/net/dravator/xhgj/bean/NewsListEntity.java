/*
 * Response wrapper with a page of news items as NewsEntity objects.
 */
package net.dravator.xhgj.bean;

import java.util.ArrayList;

/**
 * 新闻列表
 */
public class NewsListEntity {
	private ArrayList<NewsEntity> data;

	public ArrayList<NewsEntity> getData() {
		return data;
	}

	public void setData(ArrayList<NewsEntity> data) {
		this.data = data;
	}
}
