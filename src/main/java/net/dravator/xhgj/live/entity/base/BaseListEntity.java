/*
 * Generic response whose data is a List of T, added to the state and message inherited from
 * BaseEntity.
 */
package net.dravator.xhgj.live.entity.base;

import java.util.List;

/**
 * 列表型返回数据，data 为列表
 */
public class BaseListEntity<T> extends BaseEntity {
	private List<T> data;

	public List<T> getData() {
		return data;
	}

	public void setData(List<T> data) {
		this.data = data;
	}
}
