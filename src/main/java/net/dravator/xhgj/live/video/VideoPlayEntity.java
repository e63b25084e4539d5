/*
 * Extends the shared play entity with two extra settings: a window play style and a boolean flag,
 * each with a getter and a setter.
 */
package net.dravator.xhgj.live.video;

/**
 * 现场播放器的播放实体：同 net.dravator.xfg.entity.VideoPlayEntity，另有窗口样式和是否交给360播放器。
 */
public class VideoPlayEntity extends net.dravator.xfg.entity.VideoPlayEntity {

	/**
	 * Defaults to NORMAL, so the style is non-null unless setWinPlayStyle is given null.
	 */
	private MediaVideoView.WIN_PLAY_STYLE winPlayStyle = MediaVideoView.WIN_PLAY_STYLE.NORMAL;
	/**
	 * Off unless set explicitly.
	 */
	private boolean recBy360 = false;

	public MediaVideoView.WIN_PLAY_STYLE getWinPlayStyle() {
		return winPlayStyle;
	}

	public void setWinPlayStyle(MediaVideoView.WIN_PLAY_STYLE winPlayStyle) {
		this.winPlayStyle = winPlayStyle;
	}

	public boolean isRecBy360() {
		return recBy360;
	}

	public void setRecBy360(boolean recBy360) {
		this.recBy360 = recBy360;
	}
}
