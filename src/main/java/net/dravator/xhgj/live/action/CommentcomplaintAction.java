/*
 * Sends a complaint about a comment through InterActResponse. commentcomplaint stores the
 * parameters and calls execute(true). doInbackground hands them to the service and passes the
 * returned ResultModel to update.
 */
package net.dravator.xhgj.live.action;

import android.content.Context;

import net.dravator.xhgj.live.action.base.BaseAction;
import net.dravator.xhgj.live.entity.BaseRequestParamters;
import net.dravator.xhgj.live.entity.ComplaintRequestParamter;
import net.dravator.xhgj.live.entity.base.ResultModel;
import net.dravator.xhgj.live.webservice.response.InterActResponse;

public class CommentcomplaintAction extends BaseAction
{
    public CommentcomplaintAction(Context context)
    {
        super(context);
        // response must be an InterActResponse because doInbackground casts it to that type.
        this.response = new InterActResponse();
    }

    public void commentcomplaint(ComplaintRequestParamter complaintRequestParamter)
    {
        baseRequestParamters = complaintRequestParamter;
        execute(true);
    }

    //当前请求的消息
    private BaseRequestParamters baseRequestParamters = null;

    @Override
    protected void doInbackground()
    {
        ResultModel<String> statusModel = ((InterActResponse) response).commentcomplaint(baseRequestParamters);
        update(statusModel);
    }
}
