/*
 * Response holder for v7 launch ads; each DataWrapper entry is Serializable so it can be written
 * to local storage.
 */
package net.dravator.xhgj.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 启动广告（v7）
 */
public class AdV7Entity {
	public List<DataWrapper> data;

	/**
	 * 一条启动广告，保存在本地（saveDeviceData）
	 */
	@SuppressWarnings("serial")
	public static class DataWrapper implements Serializable {
		public long advposition; // 广告位置，5007 为视频广告
		public String vodUrl; // 视频地址
		public String imgUrl; // 图片地址
		public int StaySecond; // 停留秒数
		public String hrefURL; // 链接地址
		public String title; // 标题
	}
}
