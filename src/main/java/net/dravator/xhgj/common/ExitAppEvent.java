/*
 * Keeps the time of the last back press in a static field shared by every caller and compares each
 * call's clock against it.
 */
package net.dravator.xhgj.common;

import net.dravator.xhgj.view.ToastView;

import org.drarivel.xnews_international.R;

/**
 * 两次返回键退出程序：第一次提示，2秒内再按一次才退出。
 */
public class ExitAppEvent {

	private static final long EXIT_INTERVAL = 2000;
	private static long lastPressTime = 0;

	/**
	 * @return true 表示可以退出
	 */
	public static boolean exit() {
		long now = System.currentTimeMillis();
		// E.g. presses at 1000 and 2500 ms: the gap of 1500 is not above 2000, so the second call
		// returns true.
		if (now - lastPressTime > EXIT_INTERVAL) {
			lastPressTime = now;
			ToastView.showToast(R.string.exit);
			return false;
		}
		// Reset so that a third quick press starts over with the toast instead of exiting again.
		lastPressTime = 0;
		return true;
	}
}
