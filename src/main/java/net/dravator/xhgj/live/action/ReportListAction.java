/*
 * Loads pages of the live overview list through LiveReportResponse. getImgTxtList stores the
 * parameters and calls execute. doInbackground requests that page and passes the ResultModel to
 * update.
 */
package net.dravator.xhgj.live.action;

import android.content.Context;

import net.dravator.xhgj.live.action.base.BaseAction;
import net.dravator.xhgj.live.entity.BaseRequestParamters;
import net.dravator.xhgj.live.entity.LiveMainEntity;
import net.dravator.xhgj.live.entity.ReportListRequestParamter;
import net.dravator.xhgj.live.entity.base.ResultModel;
import net.dravator.xhgj.live.webservice.response.LiveReportResponse;

/**
 * 直播概览列表
 */
public class ReportListAction extends BaseAction {

	public ReportListAction(Context context) {
		super(context);
		this.response = new LiveReportResponse();
	}


	/**
	 * 直播 概览列表，分页
	 *
	 * @param requestParamters
	 */
	public void getImgTxtList(ReportListRequestParamter requestParamters) {
		this.requestParamters  = requestParamters;
		// Page 1 gives execute(true), and page 2 or later gives false. A null argument throws here
		// before execute is reached.
		execute(this.requestParamters.getPn() == 1 );
	}


	private BaseRequestParamters requestParamters = null;

	@Override
	protected void doInbackground() {
		ResultModel<LiveMainEntity> listEntity = ((LiveReportResponse)response).requestGaiLan(requestParamters);
		update(listEntity);
	}
}
