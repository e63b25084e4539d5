/*
 * Page window for list queries: start row, page size and total count, all plain ints with no range
 * checks.
 */
package org.drarivel.xnews_international.domain;

/**
 * 分页信息：起始行、每页条数、总条数
 */
public class Pager {

	private static final int DEFAULT_PAGE_SIZE = 20;

	private int startIndex;

	private int pageSize;

	/**
	 * Left at 0 by getDefault(); it has to be set separately once the total is known.
	 */
	private int totalNum;

	/**
	 * 第一页，每页20条
	 */
	public static Pager getDefault() {
		Pager pager = new Pager();
		pager.setStartIndex(0);
		pager.setPageSize(DEFAULT_PAGE_SIZE);
		return pager;
	}

	public int getStartIndex() {
		return startIndex;
	}

	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getTotalNum() {
		return totalNum;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}
}
