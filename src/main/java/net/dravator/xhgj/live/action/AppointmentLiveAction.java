/*
 * Loads the live appointment list or submits an appointment through LiveReportResponse. getList
 * and submitAppointment store the parameters and a requestType, then call execute(true).
 * doInbackground branches on requestType and passes the service result to update. Both operations
 * share requestParamter and requestType, so each call overwrites what the previous one stored.
 */
package net.dravator.xhgj.live.action;

import android.content.Context;

import net.dravator.xhgj.live.action.base.BaseAction;
import net.dravator.xhgj.live.entity.BaseRequestParamters;
import net.dravator.xhgj.live.entity.LiveAppointmentBean;
import net.dravator.xhgj.live.entity.ResultModelList;
import net.dravator.xhgj.live.entity.base.ResultModel;
import net.dravator.xhgj.live.webservice.response.LiveReportResponse;

/**
 * 提交预约
 */
public class AppointmentLiveAction extends BaseAction {
	//预约列表
	public static final int REQUEST_LIST = 0;
	//提交预约
	public static final int REQUEST_ACTION_SUBMIT = 1;

	public AppointmentLiveAction(Context context) {
		super(context);
		// response is set to a LiveReportResponse because doInbackground casts it to that type;
		// any other type would throw ClassCastException there.
		this.response = new LiveReportResponse();
	}
	public AppointmentLiveAction(Context context,BaseRequestParamters paramters) {
		this(context);
		this.requestParamter = paramters;
	}

	public void submitAppointment(BaseRequestParamters paramters) {
		this.requestType = REQUEST_ACTION_SUBMIT;
		this.requestParamter = paramters;
		execute(true);
	}

	public void getList(BaseRequestParamters paramters){
		this.requestType = REQUEST_LIST;
		this.requestParamter = paramters;
		execute(true);
	}

	private BaseRequestParamters requestParamter = null;

	private int requestType = 0;

	public int getRequestType() {
		return requestType;
	}

	public void setRequestType(int requestType) {
		this.requestType = requestType;
	}

	@Override
	protected void doInbackground() {
		//直播id
		if (requestParamter == null) {
			// With no parameters neither service is called, and update receives null, which
			// listeners have to handle.
			update(null);
			return;
		}
		// Any requestType other than REQUEST_LIST takes the submit branch, including a value set
		// through setRequestType.
		if(this.requestType == REQUEST_LIST){
			//预约列表
			ResultModelList<LiveAppointmentBean> resultModelList = ((LiveReportResponse) response)
					.getLiveAppintment(requestParamter);
			update(resultModelList);
		}else{
			//提交预约
			ResultModel<String> resultModel = ((LiveReportResponse) response)
					.submitLiveAppintment(requestParamter);
			update(resultModel);
		}

	}

}
