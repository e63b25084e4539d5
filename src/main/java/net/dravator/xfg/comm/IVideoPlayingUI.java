package net.dravator.xfg.comm;

/**
 * video当播放完成，或者报错停止的时候，call方法
 *
 */
public interface IVideoPlayingUI {

	/**
	 * 加载失败的时候回调
	 *
	 * @param type
	 *            0：播放失败需要显示点击继续按钮 1：需要再加载的提示进度条
	 */
	void error(int type, int errorType);

	/**
	 * 播放完成.
	 */
	void complete();

	/**
	 * 更新播放画面ui
	 *
	 * @param state
	 *            OPEN_VIEW_STATE：显示播放器画面 CLOSE_VIEW_STATE:隐藏播放器画面
	 */
	void updatePlayUI(int state);

	/**
	 * Unlike error, this only switches the loading state by its flag.
	 */
	void loading(boolean flag);

	/**
	 * 更新缓存时间
	 */
	void upateBuffering(int time);

	/**
	 * 根据画面比例，改变视频尺寸
	 *
	 * @param splite
	 */
	void selfAdaption(float splite);
}
