/*
 * Client calls for live reports: overviews, state updates, details, scene posts, appointment and
 * review lists. Most methods are one-line delegations to HttpDac. HttpDac posts the
 * BaseRequestParamters subclass, caches the reply by action URL and parses it with the given
 * payload class. Three methods use the inherited webRequest directly: updateLiveJob drops the
 * reply, submitXianChang parses it unchecked, and getNewsLive adds its own cache fallback and
 * success filter.
 */
package net.dravator.xhgj.live.webservice.response;

import android.text.TextUtils;

import net.dravator.xhgj.data.GsonTools;
import net.dravator.xhgj.live.action.base.BaseElementEntity;
import net.dravator.xhgj.live.entity.BaseRequestParamters;
import net.dravator.xhgj.live.entity.LiveAppointmentBean;
import net.dravator.xhgj.live.entity.LiveItemEntity;
import net.dravator.xhgj.live.entity.LiveMainEntity;
import net.dravator.xhgj.live.entity.LiveStateUpdateRequestParamter;
import net.dravator.xhgj.live.entity.MyLiveItemEntity;
import net.dravator.xhgj.live.entity.NewsLiveDetailEntity;
import net.dravator.xhgj.live.entity.ReportAddRequestParamter;
import net.dravator.xhgj.live.entity.ReportDetailEntity;
import net.dravator.xhgj.live.entity.ResultModelList;
import net.dravator.xhgj.live.entity.SubRelativeLiveBean;
import net.dravator.xhgj.live.entity.VideoReviewBean;
import net.dravator.xhgj.live.entity.base.ResultModel;
import net.dravator.xhgj.live.webservice.WebBaseResponse;
import net.dravator.xhgj.live.webservice.dac.HttpDac;
import net.dravator.xhgj.live.webservice.sysconfig.CacheJsonAction;
import net.dravator.xhgj.network.NetWork;

public class LiveReportResponse extends WebBaseResponse {

	public ResultModel<LiveMainEntity> requestGaiLan(BaseRequestParamters requestParamters) {
		// Parsed as ResultModel<LiveMainEntity>; a null request object yields null without any
		// request.
		return HttpDac.requestData(requestParamters, LiveMainEntity.class);
	}

	/**
	 * 结束直播 获取直播地址 暂停直播 其实也是更新状态。
	 * 
	 * @param requestParamter
	 * @return
	 */
	public ResultModel<String> updateLieState(LiveStateUpdateRequestParamter requestParamter) {
		// Any BaseRequestParamters subclass is accepted, so this state-update object is passed
		// whole to doPost.
		return HttpDac.requestData(requestParamter, String.class);
	}

	public ResultModel<LiveItemEntity> getVideoReportState(BaseRequestParamters baseRequestParamters) {
		// The explicit "post" matches what the two-argument overload passes, so this behaves like
		// the other delegations.
		return HttpDac.requestData(baseRequestParamters, LiveItemEntity.class, "post");

	}

	public void updateLiveJob(String jsonObject) {

		// The argument becomes the objkey value, so abc is sent as objkey=abc; the reply is
		// dropped, so failures are silent.
		webRequest.doPost_V2("live/updatejob", "objkey=" + jsonObject);
	}

	/**
	 * 视频在线直播详情
	 * 
	 * @param requestParamters
	 * @return
	 */
	public ResultModel<ReportDetailEntity> getLiveReportDetail(BaseRequestParamters requestParamters) {
		return HttpDac.requestData(requestParamters, ReportDetailEntity.class);
	}

	/**
	 * 提交见告
	 * 
	 * @param jsonObject
	 * @return
	 */
	public BaseElementEntity<String> submitXianChang(String jsonObject) {
		String result;
		// No network check, cache or success filter: whatever comes back is parsed as
		// BaseElementEntity<String> and handed to the caller.
		result = webRequest.doPost_V2("live/addscene", jsonObject);
		BaseElementEntity<String> bse = GsonTools.getObject(result, BaseElementEntity.class, String.class);
		return bse;

	}

	public ResultModel<Integer> submitReport(ReportAddRequestParamter requestParamter) {
		// The reply is parsed as ResultModel<Integer>, with the usual HttpDac caching by action
		// URL.
		return HttpDac.requestData(requestParamter, Integer.class);
	}

	/**
	 * 获取现场直播详细信息
	 * 
	 * @param jsonObject
	 * @return
	 */
	public NewsLiveDetailEntity getNewsLive(String jsonObject, boolean push) {
		String result;
		CacheJsonAction cacheNewsAction = new CacheJsonAction();
		// push forces the lives request even when NetWork reports offline; an empty reply falls
		// back to the copy cached under the same body.
		if (NetWork.getNetworkStatus() || push) {
			result = webRequest.doPost_V2("lives", jsonObject);
			if (!TextUtils.isEmpty(result)) {
				// The cache time changes only when a fresh reply is written; fallback reads use
				// the instance's default.
				cacheNewsAction.setDefaultTime(3600 * 12);

				cacheNewsAction.cacheJson(jsonObject, result);
			} else {
				result = cacheNewsAction.getCacheNoInterent(jsonObject);
			}
		} else {
			result = cacheNewsAction.getCacheNoInterent(jsonObject);
		}
		NewsLiveDetailEntity result_model = GsonTools.getObject(result, NewsLiveDetailEntity.class);
		// Null unless the parse produced an entity whose getState() equals success exactly; equals
		// is case-sensitive, so Success would also yield null.
		if (result_model == null || !result_model.getState().equals("success")) {
			result_model = null;
		}
		return result_model;
	}

	/**
	 * 我参与的 我关注的 请求 我发布的 暂时就只用这一个
	 * 
	 * @param requestParamters
	 * @return
	 */
	public ResultModelList<MyLiveItemEntity> getMyLiveList(BaseRequestParamters requestParamters) {
		// Parsed into ResultModelList<MyLiveItemEntity>; which list comes back depends only on the
		// fields of requestParamters.
		return HttpDac.requestDatalist(requestParamters, MyLiveItemEntity.class);
	}

	public ResultModelList<SubRelativeLiveBean> getRelativeLives(BaseRequestParamters requestParamters) {
		return HttpDac.requestDatalist(requestParamters, SubRelativeLiveBean.class);
	}

	public ResultModelList<LiveAppointmentBean> getLiveAppintment(BaseRequestParamters requestParamters) {
		// Offline, this returns the reply cached under the action URL, regardless of which
		// parameters produced it.
		return HttpDac.requestDatalist(requestParamters, LiveAppointmentBean.class);
	}

	public ResultModel<String> submitLiveAppintment(BaseRequestParamters requestParamters) {
		return HttpDac.requestData(requestParamters, String.class);
	}

	/**
	 * 获取视频在线回顾
	 * 
	 * @param requestParamters
	 * @return
	 */
	public ResultModelList<VideoReviewBean> getReportVideoReviews(BaseRequestParamters requestParamters) {
		// Same POST-and-cache path as the other list calls, with each entry parsed as
		// VideoReviewBean.
		return HttpDac.requestDatalist(requestParamters, VideoReviewBean.class);
	}
}
