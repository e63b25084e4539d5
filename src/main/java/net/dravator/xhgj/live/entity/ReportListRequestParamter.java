/*
 * Request parameters for a report list: the constructor passes only the action url to
 * BaseRequestParamters, so docid stays null until setDocid is called, while sorttype and isview
 * start at 2 and 0.
 */
package net.dravator.xhgj.live.entity;

public class ReportListRequestParamter extends BaseRequestParamters {
	private String docid;
	/**
	 * Starts at 2 unless setSorttype changes it; the setter accepts any int.
	 */
	private int sorttype = 2;
	private int isview = 0;
	public ReportListRequestParamter(String _actionUrl) {
		super(_actionUrl);
	}
	public String getDocid() {
		return docid;
	}
	public void setDocid(String docid) {
		this.docid = docid;
	}
	public int getSorttype() {
		return sorttype;
	}
	public void setSorttype(int sorttype) {
		this.sorttype = sorttype;
	}
	public int getIsview() {
		return isview;
	}
	public void setIsview(int isview) {
		this.isview = isview;
	}
	
	

}
