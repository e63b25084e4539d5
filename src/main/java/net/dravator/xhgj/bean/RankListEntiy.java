/*
 * Response wrapper for ranking lists, reusing NewsEntity for each ranked item.
 */
package net.dravator.xhgj.bean;

import java.util.ArrayList;

/**
 * 排行列表
 */
public class RankListEntiy {
	private ArrayList<NewsEntity> data;

	public ArrayList<NewsEntity> getData() {
		return data;
	}

	public void setData(ArrayList<NewsEntity> data) {
		this.data = data;
	}
}
