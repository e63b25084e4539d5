/*
 * Callback for adding one video entity to a page and for removing all of them.
 */
package net.dravator.xhgj.video;

import net.dravator.xfg.entity.VideoPlayEntity;

/**
 * 详情页视频的添加与移除（与live.video.IVideoAddCallBack同形，使用xfg的VideoPlayEntity）
 */
public interface IVideoAddCallBack {
	public void addVideo(VideoPlayEntity entity);

	public void removeAllVideo();
}
