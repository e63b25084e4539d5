/*
 * Loads one page of the live spot list from the live/spotlist endpoint through HttpDac. setParams
 * must be given a non-null NavChildEntity first; otherwise doInbackground skips the request and
 * passes null to update. load stores the recommend flag and calls execute with its refresh flag.
 */
package net.dravator.xhgj.live.action;

import android.content.Context;

import net.dravator.xhgj.live.action.base.BaseAction;
import net.dravator.xhgj.live.entity.BaseRequestParamters;
import net.dravator.xhgj.live.entity.NavChildEntity;
import net.dravator.xhgj.live.entity.SceneMianEntity;
import net.dravator.xhgj.live.entity.base.ResultModel;
import net.dravator.xhgj.live.webservice.dac.HttpDac;
import net.dravator.xhgj.live.webservice.response.CommNewsResponse;

/**
 * 新闻列表
 */
public class NewsListAction extends BaseAction
{
	public NewsListAction(Context context)
	{
		super(context);
		this.response = new CommNewsResponse();
	}

	/**
	 * @param isRefresh
	 */
	public void load(boolean isRefresh,boolean _isRecommend)
	{
		isRecommend = _isRecommend;
		execute(isRefresh);
	}

	public void setParams(NavChildEntity navChildEntity){
		this.entity = navChildEntity;
	}

	private int hasTop = 0 ;

	public void setRecommendHasTop( int top){
		this.hasTop = top;
	}

	private NavChildEntity entity;

	private boolean isRecommend;

	@Override
	public void doInbackground()
	{
		if(entity != null){
			BaseRequestParamters paramters = new BaseRequestParamters("live/spotlist");
			// The page number comes from getCurrentPage in the base class and paging is enabled,
			// so each run asks for one page.
			paramters.setPn(getCurrentPage());
			paramters.setPage(true);
			paramters.setChannel("xinhuaguoji");
			paramters.setAddCommArgs(false);
			// The response is parsed as a single SceneMianEntity, and the whole ResultModel goes
			// to update.
			ResultModel<SceneMianEntity> main = HttpDac.requestData(paramters, SceneMianEntity.class);
			update(main);
		}else{
			update(null);
		}
	}
}
