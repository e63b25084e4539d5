/*
 * Tracks a 1-based page number and a page size of 20 unless set otherwise. A page that returned at
 * least the page size counts as having a next page.
 */
package net.dravator.xhgj.live.action.base;

public class PageAction {

	private int PAGESIZE = 20;
	private int currentPage = 1;

	public  boolean hasNextPage(int size) {
		return size >= PAGESIZE;
	}
	public  void  resertCurrentPage(){
		currentPage=1;
	}
	public  void  nextPage(){
		currentPage++;
	}
	public int getCurrentPage() {
		return currentPage;
	}
	public void setPAGESIZE(int pAGESIZE) {
		PAGESIZE = pAGESIZE;
	}

}
