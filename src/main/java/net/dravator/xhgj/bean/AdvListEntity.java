/*
 * Response wrapper holding the list of launch ads in its data field.
 */
package net.dravator.xhgj.bean;

import java.util.List;

/**
 * 启动广告列表
 */
public class AdvListEntity {
	private List<AdvEntity> data;

	public List<AdvEntity> getData() {
		return data;
	}

	public void setData(List<AdvEntity> data) {
		this.data = data;
	}
}
