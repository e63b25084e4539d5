package net.dravator.xfg.utils;

public class SimpleDate {

	/**
	 * 毫秒转成 "分:秒", 如 83000 得 "01:23"; 负数按 0 算
	 */
	public static String getTime(int ms) {
		int totalSeconds = ms > 0 ? ms / 1000 : 0;
		int minutes = totalSeconds / 60;
		int seconds = totalSeconds % 60;
		return String.format("%02d:%02d", minutes, seconds);
	}
}
