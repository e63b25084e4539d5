/*
 * Extends BaseRequestParamters, passing the action URL to its constructor, and adds two paging
 * values: lastcommid, a String starting at "0", and loadtype, an int starting at 0.
 */
package net.dravator.xhgj.live.entity;

/**
 * 用户评论
 */
public class MyCommentListRequestParamter extends BaseRequestParamters {

	String lastcommid = "0";
	private int loadtype = 0;

	public MyCommentListRequestParamter(String _actionUrl) {
		super(_actionUrl);
	}

	public String getLastcommid() {
		return lastcommid;
	}

	public void setLastcommid(String lastcommid) {
		this.lastcommid = lastcommid;
	}

	public int getLoadtype() {
		return loadtype;
	}

	public void setLoadtype(int loadtype) {
		this.loadtype = loadtype;
	}

}
