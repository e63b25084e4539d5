/*
 * Pairs a list of AdvItemBean entries with a list of VideoItemBean entries. Both fields are
 * package-private, so classes in this package can read or replace them without the accessors.
 */
package net.dravator.xhgj.live.entity;

import java.util.List;

public class VideoListBean {

	List<AdvItemBean> advlist;
	List<VideoItemBean> videolist;

	public List<AdvItemBean> getAdvlist() {
		return advlist;
	}

	public void setAdvlist(List<AdvItemBean> advlist) {
		this.advlist = advlist;
	}

	public List<VideoItemBean> getVideolist() {
		return videolist;
	}

	public void setVideolist(List<VideoItemBean> videolist) {
		this.videolist = videolist;
	}

}
