/*
 * Response wrapper whose data field holds the list of VideoReviewBean items. It is null until set.
 */
package net.dravator.xhgj.live.entity;

import java.util.List;

/**
 * 视频回顾列表返回数据
 */
public class VideoReviewResponseEntity {
	private List<VideoReviewBean> data;

	public List<VideoReviewBean> getData() {
		return data;
	}

	public void setData(List<VideoReviewBean> data) {
		this.data = data;
	}
}
