/*
 * Keeps a page number that starts at 1, together with a page size whose default is
 * HttpParams.LOAD_PAGE_SIZE.
 */
package net.dravator.xhgj.action;

import net.dravator.xhgj.data.HttpParams;

/***
 * 下一页 重置当前也
 */
public class PageAction {

    private int currentPage = 1;
    private int PAGESIZE = HttpParams.LOAD_PAGE_SIZE;

    /**
     * 判断是否有下一页
     *
     * @param count 当前返回的数据量
     */
    public boolean hasNextPage(int count) {
        // With a size of 20, a count of 20 means more pages and 19 means none; a full last page
        // therefore leads to one more empty request.
        return count >= PAGESIZE;
    }

    public void resertCurrentPage() {
        currentPage = 1;
    }

    public void nextPage() {
        currentPage++;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setPAGESIZE(int pAGESIZE) {
        PAGESIZE = pAGESIZE;
    }


}
