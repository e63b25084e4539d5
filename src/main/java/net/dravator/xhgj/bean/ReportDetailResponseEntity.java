/*
 * Wraps one report detail payload together with a status string.
 */
package net.dravator.xhgj.bean;

/**
 * @Description 现场报道详细返回数据
 */
public class ReportDetailResponseEntity {
	public ReportDetailEntity data;
	public String status;
}
