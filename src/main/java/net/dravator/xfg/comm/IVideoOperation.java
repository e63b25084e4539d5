package net.dravator.xfg.comm;

/**
 * Player controls; keyBack receives the current orientation flag.
 */
public interface IVideoOperation {

	/**
	 * 控制播放和暂停状态
	 */
	void stateChange();

	/**
	 * 拖动滚动条
	 * 
	 * @param progress
	 *            滚动的时间
	 */
	void seekTo(int progress);

	/**
	 * 返回操作
	 */
	void keyBack(boolean oritentation);
}
