/*
 * Response wrapper holding the live-scene rows in its data list.
 */
package net.dravator.xhgj.bean;

import java.util.List;

/**
 * 现场列表
 */
public class LiveListEntity {
	private List<LiveEntity> data;

	public List<LiveEntity> getData() {
		return data;
	}

	public void setData(List<LiveEntity> data) {
		this.data = data;
	}
}
