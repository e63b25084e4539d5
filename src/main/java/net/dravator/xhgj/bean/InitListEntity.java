/*
 * Wraps one InitEntity as the data of an init response.
 */
package net.dravator.xhgj.bean;

/**
 * 初始化数据
 */
public class InitListEntity {
	private InitEntity data;

	public InitEntity getData() {
		return data;
	}

	public void setData(InitEntity data) {
		this.data = data;
	}
}
