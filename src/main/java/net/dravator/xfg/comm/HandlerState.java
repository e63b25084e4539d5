package net.dravator.xfg.comm;

/**
 * Handler message codes; 2 is not assigned.
 */
public interface HandlerState {
	/**
	 * 播放完成
	 */
	int COMPLETE = 0;
	/**
	 * 播放更新状态,时间显示
	 */
	int UPDATEUI = 1;

	/**
	 * 隐藏全部
	 */
	int HIDEALL = 3;

	/**
	 * 显示消息
	 */
	int TIPS = 4;

	/**
	 * 隐藏视频锁的操作
	 */
	int HIDEBAR = 5;
}
