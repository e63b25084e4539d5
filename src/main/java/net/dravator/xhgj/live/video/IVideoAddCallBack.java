/*
 * Lets a caller add one video entity or remove all videos.
 */
package net.dravator.xhgj.live.video;

public interface IVideoAddCallBack {
	public void addVideo(VideoPlayEntity _videoEntity);
	public abstract void removeAllVideo();
}
