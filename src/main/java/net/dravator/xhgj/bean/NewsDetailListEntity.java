/*
 * Response wrapper whose data field holds one news detail.
 */
package net.dravator.xhgj.bean;

/**
 * 新闻详情返回数据
 */
public class NewsDetailListEntity {
	private NewsDetailEntity data;

	public NewsDetailEntity getData() {
		return data;
	}

	public void setData(NewsDetailEntity data) {
		this.data = data;
	}
}
