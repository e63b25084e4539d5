/*
 * Generic response whose data holds one T next to whatever BaseEntity adds, e.g. read with
 * GsonTools.getObject(json, BaseElementEntity.class, X.class).
 */
package net.dravator.xhgj.live.action.base;

import net.dravator.xhgj.live.entity.base.BaseEntity;

/**
 * 单个对象返回数据，data 为 T
 */
public class BaseElementEntity<T> extends BaseEntity {
	private T data;

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}
}
