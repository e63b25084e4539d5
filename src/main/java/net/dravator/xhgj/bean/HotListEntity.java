/*
 * Response wrapper carrying the list of search hot words in data.
 */
package net.dravator.xhgj.bean;

import java.util.ArrayList;

/**
 * 搜索热词列表
 */
public class HotListEntity {
	private ArrayList<HotEntity> data;

	public ArrayList<HotEntity> getData() {
		return data;
	}

	public void setData(ArrayList<HotEntity> data) {
		this.data = data;
	}
}
