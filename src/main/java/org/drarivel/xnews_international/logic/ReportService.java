/*
 * Thin service layer for user reports. Each method passes its arguments to the ReportDao method of
 * the same name and returns that result unchanged. Success flags, null results and list contents
 * are therefore decided entirely by the DAO.
 */
package org.drarivel.xnews_international.logic;

import android.content.Context;

import java.util.List;

import org.drarivel.xnews_international.dao.ReportDao;
import org.drarivel.xnews_international.domain.Pager;
import org.drarivel.xnews_international.domain.Report;

/**
 * @descption 提交用户上报信息
 */
public class ReportService {
	private ReportDao reportDao;
	private Context context;

	public ReportService(Context context) {
		this.context = context;
		// The DAO is built once per service from the same Context, so every call on one instance
		// reuses it.
		reportDao = new ReportDao(context);
	}

	/* 添加上报信息 */
	public boolean addReport(Report report) {
		return reportDao.addReport(report);
	}

	/** 删除所有数据 */
	public boolean deleteAllReport() {
		return reportDao.deleteAllReport();
	}

	/** 根据ReportId删除 */
	public boolean deleteReportByID(String r_id) {
		return reportDao.deleteReportByID(r_id);
	}

	/* 更新数据 */
	public boolean updateReport(Report report) {
		return reportDao.updateReport(report);
	}

	/* 根据R_id查询一条上报信息 */
	public Report getReport(String r_id) {
		return reportDao.getReport(r_id);
	}

	/* 查询所有的上报信息 */
	public List<Report> getReportList() {
		return reportDao.getReportList();
	}

	/** 查询给定条数的上报信息列表 */
	public List<Report> getReportByPage(Pager pager) {
		// Page size and offset come from the Pager as given; this layer adds no bounds checks.
		return reportDao.getReportByPage(pager);
	}

	/** 根据上报信息类型Id查询上报信息列表 */
	public List<Report> getReportListByRID(String r_id) {
		return reportDao.getReportListByRID(r_id);
	}
}
