/*
 * Wraps a list of SubRelativeLiveBean items in a single data field, with a getter and setter.
 */
package net.dravator.xhgj.bean;

import java.util.List;
import net.dravator.xhgj.live.entity.SubRelativeLiveBean;

/**
 * 相关现场/回顾返回数据
 */
public class SubRelativeLiveResponseEntity {
	private List<SubRelativeLiveBean> data;

	public List<SubRelativeLiveBean> getData() {
		return data;
	}

	public void setData(List<SubRelativeLiveBean> data) {
		this.data = data;
	}
}
