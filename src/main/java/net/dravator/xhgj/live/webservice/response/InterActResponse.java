/*
 * Client calls for comments, questions, messages and sharing. Most methods hand a
 * BaseRequestParamters to HttpDac, which posts it, caches the reply by action URL and parses it
 * into ResultModel or ResultModelList. The remaining methods call the webRequest inherited from
 * WebBaseResponse directly, with a string body, a map or a request object. These direct calls
 * differ in caching and filtering: some return null unless the parsed entity reports success,
 * others return the parsed object unchecked.
 */
package net.dravator.xhgj.live.webservice.response;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import net.dravator.xhgj.data.GsonTools;
import net.dravator.xhgj.live.action.base.BaseElementEntity;
import net.dravator.xhgj.live.entity.AskJornerListRequestParm;
import net.dravator.xhgj.live.entity.AskReplyStrEntity;
import net.dravator.xhgj.live.entity.AskResultModle;
import net.dravator.xhgj.live.entity.BaseRequestParamters;
import net.dravator.xhgj.live.entity.CommentModel;
import net.dravator.xhgj.live.entity.MessageEntity;
import net.dravator.xhgj.live.entity.MyQuestionChildEntity;
import net.dravator.xhgj.live.entity.ReportAskItemEntity;
import net.dravator.xhgj.bean.ReportCommentEntity;
import net.dravator.xhgj.live.entity.ResultModelList;
import net.dravator.xhgj.live.entity.VideoListBean;
import net.dravator.xhgj.live.entity.base.BaseListEntity;
import net.dravator.xhgj.live.entity.base.ResultModel;
import net.dravator.xhgj.live.util.LogXhs;
import net.dravator.xhgj.live.webservice.WebBaseResponse;
import net.dravator.xhgj.live.webservice.dac.HttpDac;
import net.dravator.xhgj.live.webservice.sysconfig.CacheJsonAction;
import net.dravator.xhgj.network.NetWork;

public class InterActResponse extends WebBaseResponse {

	/**
	 * 提交评论
	 */
	public BaseElementEntity<ReportCommentEntity> submitComment(String id, String content, int commtype, int doctype) {

		// The fields go in as a map, so an '&' or '=' in the content cannot split it and the text
		// reaches the server as typed. actionUrl and addCommArgs are dropped before sending.
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("actionUrl", "comment/addComment");
		args.put("addCommArgs", Boolean.TRUE);
		args.put("id", id);
		args.put("content", content);
		// The two integers travel as decimal strings, so commtype 1 is sent as "1".
		args.put("commtype", String.valueOf(commtype));
		args.put("doctype", String.valueOf(doctype));
		// No network check and no cache here; the map is posted directly and the raw reply is
		// logged before parsing.
		String result = webRequest.doPost(args);
		LogXhs.i("INFO", result);
		if (!TextUtils.isEmpty(result)) {
			BaseElementEntity<ReportCommentEntity> result_model = GsonTools.getObject(result,
					BaseElementEntity.class, ReportCommentEntity.class);
			return result_model;
		}
		// Null means the reply was empty; a non-empty reply is returned parsed, with no success
		// check.
		return null;

	}

	public BaseListEntity<CommentModel> getCommentModeList(String docid, String doctype, String loadtype,
			String lastcommid) {

		String result = "";
		// Offline, no request is made and result keeps its initial value. Body example: docid 7,
		// doctype 1, loadtype 2, lastcommid 40 gives docid=7&doctype=1&loadtype=2&lastcommid=40.
		if (NetWork.getNetworkStatus()) {
			String jsonObject = "docid=" + docid + "&doctype=" + doctype + "&loadtype=" + loadtype + "&lastcommid="
					+ lastcommid;
			result = webRequest.doPost_V2("user/commentlist", jsonObject);
		}
		BaseListEntity<CommentModel> result_model = GsonTools.getObject(result, BaseListEntity.class,
				CommentModel.class);
		// The list is returned only when it parsed and isSuccState() is true, so callers see null
		// both for a failed parse and for a non-success state.
		if (result_model == null || !result_model.isSuccState()) {
			result_model = null;
		}
		return result_model;

	}

	public ResultModel<String> submitSuggess(BaseRequestParamters requestParamters) {
		// Posts through HttpDac, which also stores the non-empty reply under the action URL and
		// serves it back when offline.
		return HttpDac.requestData(requestParamters, String.class);

	}

	/**
	 * 我要提问的提交
	 * 
	 * @param requestParamters
	 * @return
	 */
	public ResultModelList<AskReplyStrEntity> subAsk(BaseRequestParamters requestParamters) {
		return HttpDac.requestDatalist(requestParamters, AskReplyStrEntity.class);
	}

	/**
	 * 获取提问展现列表
	 * 
	 * @param requestParamters
	 * @return
	 */
	public ResultModelList<ReportAskItemEntity> getAskList(BaseRequestParamters requestParamters) {
		return HttpDac.requestDatalist(requestParamters, ReportAskItemEntity.class);
	}

	public AskResultModle askInfo(AskJornerListRequestParm requestParmater) {
		String result = "";
		if (NetWork.getNetworkStatus()) {
			// Posts only when online, and the parsed model is returned with no success filter, so
			// a failure state reaches the caller.
			result = webRequest.doPost(requestParmater);
		}
		AskResultModle result_model = GsonTools.getObject(result, AskResultModle.class);
		return result_model;

	}

	/**
	 * 获取报道评论列表
	 */
	public ResultModelList<ReportCommentEntity> getReportComment(BaseRequestParamters requestParamter) {
		// Each list entry is parsed as ReportCommentEntity; the offline fallback returns the reply
		// cached under this action URL, whatever parameters produced it.
		return HttpDac.requestDatalist(requestParamter, ReportCommentEntity.class);
	}

	/**
	 * 评论提交
	 * 
	 * @param requestParamter
	 * @return
	 */
	public ResultModel<String> commentAdd(BaseRequestParamters requestParamter) {
		return HttpDac.requestData(requestParamter, String.class);

	}

	// 举报评论
	public ResultModel<String> commentcomplaint(BaseRequestParamters requestParamter) {
		return HttpDac.requestData(requestParamter, String.class);
	}

	/**
	 * 提交我要提问
	 * 
	 * @param jsonObject
	 * @return
	 */
	public BaseElementEntity<MessageEntity> addMessage(String jsonObject) {
		String result;
		CacheJsonAction cacheNewsAction = new CacheJsonAction();
		if (NetWork.getNetworkStatus()) {
			// Unlike the HttpDac paths, an empty reply while online is not replaced by the cache;
			// offline, the reply stored for the same body is used, still subject to the success
			// check below.
			result = webRequest.doPost_V2("live/addmessage", jsonObject);
			if (!TextUtils.isEmpty(result)) {
				cacheNewsAction.cacheJson(jsonObject, result);
			}
		} else {
			result = cacheNewsAction.getCacheNoInterent(jsonObject);
		}
		BaseElementEntity<MessageEntity> result_model = GsonTools.getObject(result, BaseElementEntity.class,
				MessageEntity.class);
		if (result_model == null || !result_model.isSuccState()) {
			result_model = null;
		}

		return result_model;
	}

	/**
	 * 分享
	 * 
	 * @param jsonObject
	 */
	public void getUserShare(String jsonObject) {
		// No network check is made and the reply is discarded, so the caller gets no sign of
		// success or failure.
		webRequest.doPost_V2("user/regshare", jsonObject);
	}

	/**
	 * 获取我要提问的列表
	 * 
	 * @param jsonObject
	 * @return
	 */
	public ResultModelList<MessageEntity> getMessageList(BaseRequestParamters jsonObject) {
		// Same POST-and-cache path as the other list calls, with each entry parsed as
		// MessageEntity.
		return HttpDac.requestDatalist(jsonObject, MessageEntity.class);

	}

	public ResultModelList<MyQuestionChildEntity> getUserAskList(BaseRequestParamters jsonObject) {
		return HttpDac.requestDatalist(jsonObject, MyQuestionChildEntity.class);

	}

	public ResultModel<String> requestUserAskState(BaseRequestParamters jsonObject) {
		// The reply is parsed as ResultModel<String>; as with every HttpDac call here, a null
		// request object yields null.
		return HttpDac.requestData(jsonObject, String.class);

	}
}
