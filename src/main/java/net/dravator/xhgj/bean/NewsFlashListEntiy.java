/*
 * Response wrapper with the news-flash items, reusing NewsEntity for each item.
 */
package net.dravator.xhgj.bean;

import java.util.ArrayList;

/**
 * 快讯列表
 */
public class NewsFlashListEntiy {
	private ArrayList<NewsEntity> data;

	public ArrayList<NewsEntity> getData() {
		return data;
	}

	public void setData(ArrayList<NewsEntity> data) {
		this.data = data;
	}
}
