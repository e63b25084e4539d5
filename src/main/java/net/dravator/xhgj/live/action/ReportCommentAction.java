/*
 * Lists report comments and sends a new one through InterActResponse. getCommentList and
 * sendComment store their parameters in separate fields, set doType and call execute.
 * doInbackground branches on doType and passes the service result to update.
 */
package net.dravator.xhgj.live.action;

import android.content.Context;

import net.dravator.xhgj.live.action.base.BaseAction;
import net.dravator.xhgj.live.entity.BaseRequestParamters;
import net.dravator.xhgj.live.entity.CommentAddRequestParamter;
import net.dravator.xhgj.live.entity.MyCommentListRequestParamter;
import net.dravator.xhgj.bean.ReportCommentEntity;
import net.dravator.xhgj.live.entity.ResultModelList;
import net.dravator.xhgj.live.entity.base.ResultModel;
import net.dravator.xhgj.live.webservice.response.InterActResponse;

public class ReportCommentAction extends BaseAction
{
	public ReportCommentAction(Context context)
	{
		super(context);
		this.response = new InterActResponse();
	}

	public void getCommentList(MyCommentListRequestParamter requestParamter){
		this.requestParamter = requestParamter;
		this.doType = COMMON_LIST_TYPE;
		// The list request passes false to execute, while sending passes true.
		execute(false);
	}
	private int doType = 0;
	/**
	 * These codes are instance fields rather than static ones, so callers compare getDoType
	 * against a particular action's field, for example action.COMMON_LIST_TYPE, which is 1.
	 */
	public int COMMON_LIST_TYPE = 1;
	public int COMMON_SEND_TYPE = 2;
	public void sendComment(CommentAddRequestParamter requestParamter){
		this.addBean = requestParamter;
		this.doType = COMMON_SEND_TYPE;
		execute(true);
	}
	private BaseRequestParamters requestParamter = null;
	private BaseRequestParamters addBean = null;

	public int getDoType()
	{
		return doType;
	}

	@Override
	protected void doInbackground() {
		// doType starts at 0, which matches neither code, so a run before either public method is
		// called updates nothing.
		if( doType == COMMON_LIST_TYPE){
			ResultModelList<ReportCommentEntity> resultModelList = ((InterActResponse) response)
					.getReportComment(requestParamter);
			update(resultModelList);
		}else if(doType == COMMON_SEND_TYPE){
			ResultModel<String> statusModel = ((InterActResponse) response)
					.commentAdd(addBean);
			update(statusModel);
		}
	}

}
