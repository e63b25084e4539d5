/*
 * Holds one process-wide page number in a static field, starting at 0, that every caller reads and
 * writes.
 */
package net.dravator.xhgj.live;

/**
 * 当前页面configuration实体类
 */
public class ViewCfg {
	// 当前页码
	private static int curPage = 0;

	public static int getCurPage() {
		return curPage;
	}

	public static void setCurPage(int curPage) {
		ViewCfg.curPage = curPage;
	}
}
