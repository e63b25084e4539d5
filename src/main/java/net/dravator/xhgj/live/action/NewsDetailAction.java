/*
 * Loads one news item's detail through CommNewsResponse. loadNewsDetail stores the id and the push
 * flag, then calls execute(true). doInbackground builds a query string from the id and the app's
 * flow mode and passes the resulting entity to update.
 */
package net.dravator.xhgj.live.action;

import android.content.Context;

import net.dravator.xhgj.application.UIApplication;
import net.dravator.xhgj.live.action.base.BaseAction;
import net.dravator.xhgj.live.entity.NewsDetailMainEntity;
import net.dravator.xhgj.live.webservice.response.CommNewsResponse;

/**
 * 新闻详情
 */
public class NewsDetailAction extends BaseAction
{
	public NewsDetailAction(Context context)
	{
		super(context);
		this.response = new CommNewsResponse();
	}

	public void loadNewsDetail(String id,boolean _isPush){
		this.id = id;
		this.isPush = _isPush;
		execute(true);
	}

	private String id;

	private boolean isPush = false;

	@Override
	public void doInbackground()
	{
		boolean isflow = UIApplication.getInstance().isFlowMode();
		// Flow mode maps to showpic=1 and normal mode to 0. For id 42 in flow mode the query is
		// docid=42&showpic=1.
		int mode = 0;
		if (isflow)
		{
			mode = 1;
		}
		else
		{
			mode = 0;
		}
		NewsDetailMainEntity entity = ((CommNewsResponse) response).getNewsDetail("docid=" + id + "&showpic="+mode,isPush);
		update(entity);
	}
}
