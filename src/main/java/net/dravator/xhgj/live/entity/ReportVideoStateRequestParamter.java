/*
 * Request parameters that take the report id together with the action URL at construction. The
 * setter can replace the id later.
 */
package net.dravator.xhgj.live.entity;

/**
 * 获取报道状态请求参数
 */
public class ReportVideoStateRequestParamter extends BaseRequestParamters {
	private String reportid;// 报道id

	public ReportVideoStateRequestParamter(String actionUrl, String reportid) {
		super(actionUrl);
		this.reportid = reportid;
	}

	public String getReportid() {
		return reportid;
	}

	public void setReportid(String reportid) {
		this.reportid = reportid;
	}
}
