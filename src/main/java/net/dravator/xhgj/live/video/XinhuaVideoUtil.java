/*
 * Two window styles for playback, normal and full screen.
 */
package net.dravator.xhgj.live.video;

public class XinhuaVideoUtil {
	public static enum PlayerWinStyle {
		NORMAL, FULL
	}
	
}
