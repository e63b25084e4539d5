/*
 * Fetches the meetings or schedule items related to a live item through LiveReportResponse. The
 * parameters can only be set through the two-argument constructor. doInbackground needs them: it
 * passes null to update when they are missing, and otherwise passes the service's result list.
 */
package net.dravator.xhgj.live.action;

import android.content.Context;

import net.dravator.xhgj.live.action.base.BaseAction;
import net.dravator.xhgj.live.entity.ResultModelList;
import net.dravator.xhgj.live.entity.SubLiveRequestParamter;
import net.dravator.xhgj.live.entity.SubRelativeLiveBean;
import net.dravator.xhgj.live.webservice.response.LiveReportResponse;

/**
 * 相关会议或日程
 */
public class SubLiveAction extends BaseAction {
	public SubLiveAction(Context context ,SubLiveRequestParamter requestParamter) {
		// Chains to the one-argument constructor first, so response is set before the parameters
		// are stored.
		this(context);
		this.requestParamter = requestParamter;
	}

	public SubLiveAction(Context context) {
		super(context);
		this.response = new LiveReportResponse();
	}

	private SubLiveRequestParamter requestParamter = null;

	@Override
	protected void doInbackground() {
		//直播id
		if (requestParamter == null) {
			update(null);
			return;
		}
		//直播对应的实体
		ResultModelList<SubRelativeLiveBean> resultModelList = ((LiveReportResponse) response)
				.getRelativeLives(requestParamter);
		update(resultModelList);
	}

}
