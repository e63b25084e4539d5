/*
 * Request parameters for one report's detail: the constructor hands the action url to
 * BaseRequestParamters and stores docid and reportid, while isview is changed only through its
 * setter.
 */
package net.dravator.xhgj.live.entity;

public class ReportDetailRequestParamter extends BaseRequestParamters {
	private String docid;
	private String reportid;
	/**
	 * Starts at 0 for every new instance; setIsview accepts any int.
	 */
	private int isview = 0;

	public ReportDetailRequestParamter(String _actionUrl, String docid,
			String reportid) {
		super(_actionUrl);
		this.docid = docid;
		this.reportid = reportid;
	}

	public String getDocid() {
		return docid;
	}

	public void setDocid(String docid) {
		this.docid = docid;
	}

	public String getReportid() {
		return reportid;
	}

	public void setReportid(String reportid) {
		this.reportid = reportid;
	}

	public int getIsview() {
		return isview;
	}

	public void setIsview(int isview) {
		this.isview = isview;
	}

}
