/*
 * Sends requests through WebRequest, keeps a copy of each non-empty reply in CacheJsonAction, and
 * parses the JSON text into a ResultModel or ResultModelList whose type parameter comes from the
 * Class argument. Requests check NetWork.getNetworkStatus() first. When offline they read the
 * cached copy instead. When a POST returns empty text they fall back to that same cached copy.
 * String overloads use the request body as the cache key, while BaseRequestParamters overloads key
 * on getActionUrl(); each call builds its own CacheJsonAction and WebRequest, so calls share no
 * state.
 */
package net.dravator.xhgj.live.webservice.dac;

import android.text.TextUtils;

import net.dravator.xhgj.data.GsonTools;
import net.dravator.xhgj.live.entity.BaseRequestParamters;
import net.dravator.xhgj.live.entity.ResultModelList;
import net.dravator.xhgj.live.entity.base.ResultModel;
import net.dravator.xhgj.live.util.Map2ObjectUtils;
import net.dravator.xhgj.live.webservice.WebRequest;
import net.dravator.xhgj.live.webservice.sysconfig.CacheJsonAction;
import net.dravator.xhgj.network.NetWork;

public class HttpDac {

	/**
	 * Shortcut for the POST form; any type other than get posts, so "post" here only has to differ
	 * from get.
	 */
	public static <T> ResultModel<T> requestData(String actoin, String jsonObject, Class clz4t) {
		return requestData(actoin, "post", jsonObject, clz4t);
	}

	/**
	 * type is lower-cased before comparing, so GET or Get also take the GET branch and every other
	 * value posts; type must not be null because toLowerCase is called on it.
	 */
	public static <T> ResultModel<T> requestData(String actoin, String type, String jsonObject, Class clz4t) {
		String result;
		CacheJsonAction cacheNewsAction = new CacheJsonAction();
		// Set to 0 before any cache access; since each call makes a fresh CacheJsonAction, the
		// setting never carries over to another request.
		cacheNewsAction.setDefaultTime(0);
		WebRequest webRequest = new WebRequest();
		if (NetWork.getNetworkStatus()) {
			if (type.toLowerCase().equals("get")) {
				// The GET branch neither writes the cache nor falls back to it, so an empty GET
				// reply goes to the parser unchanged.
				result = webRequest.get(actoin, jsonObject);
			} else {
				result = webRequest.doPost_V2(actoin, jsonObject);
				if (!TextUtils.isEmpty(result)) {
					// The body string alone is the cache key, so two different actions posted with
					// the same body share one cached entry.
					cacheNewsAction.cacheJson(jsonObject, result);
				} else {
					result = cacheNewsAction.getCacheNoInterent(jsonObject);
				}
			}

		} else {
			result = cacheNewsAction.getCacheNoInterent(jsonObject);
		}
		// ResultModel.class is the outer type and clz4t fills T; for example String.class yields
		// ResultModel<String>.
		ResultModel<T> result_model = GsonTools.getObject(result, ResultModel.class, clz4t);

		return result_model;
	}

	public static <T> ResultModel<T> requestData(BaseRequestParamters requestParamters, Class clz4t) {
		return requestData(requestParamters, clz4t, "post");
	}

	/**
	 * A null request object returns null before any network or cache work; for GET its fields
	 * become arguments via Map2ObjectUtils.objectToMap, for POST the object is passed whole to
	 * doPost.
	 */
	public static <T> ResultModel<T> requestData(BaseRequestParamters requestParamters, Class clz4t, String type) {
		String result;
		if (requestParamters == null) {
			return null;
		} else {
			CacheJsonAction cacheNewsAction = new CacheJsonAction();
			cacheNewsAction.setDefaultTime(0);
			WebRequest webRequest = new WebRequest();
			if (NetWork.getNetworkStatus()) {
				if (type.toLowerCase().equals("get")) {
					result = webRequest.get(requestParamters.getActionUrl(),
							Map2ObjectUtils.objectToMap(requestParamters));
				} else {
					result = webRequest.doPost(requestParamters);
				}
				if (!TextUtils.isEmpty(result)) {
					// Keyed by getActionUrl(), not by parameter values, so requests to one URL
					// with different parameters write to the same entry, and offline reads cannot
					// tell them apart.
					cacheNewsAction.cacheJson(requestParamters.getActionUrl(), result);
				} else {
					result = cacheNewsAction.getCacheNoInterent(requestParamters.getActionUrl());
				}

			} else {
				result = cacheNewsAction.getCacheNoInterent(requestParamters.getActionUrl());
			}
			ResultModel<T> result_model = GsonTools.getObject(result, ResultModel.class, clz4t);

			return result_model;
		}

	}

	/**
	 * List counterpart of the parameter-object requestData, always posting; clz4t fills T of
	 * ResultModelList<T>, and a null request object returns null.
	 */
	public static <T> ResultModelList<T> requestDatalist(BaseRequestParamters requestParamters, Class clz4t) {
		String result;
		if (requestParamters == null) {
			return null;
		} else {
			CacheJsonAction cacheNewsAction = new CacheJsonAction();
			cacheNewsAction.setDefaultTime(0);
			WebRequest webRequest = new WebRequest();
			if (NetWork.getNetworkStatus()) {
				result = webRequest.doPost(requestParamters);
				if (!TextUtils.isEmpty(result)) {
					cacheNewsAction.cacheJson(requestParamters.getActionUrl(), result);
				} else {
					result = cacheNewsAction.getCacheNoInterent(requestParamters.getActionUrl());
				}
			} else {
				result = cacheNewsAction.getCacheNoInterent(requestParamters.getActionUrl());
			}
			ResultModelList<T> result_model = GsonTools.getObject(result, ResultModelList.class, clz4t);

			return result_model;
		}

	}

	/**
	 * List counterpart of the string requestData, always posting and caching by the body string
	 * exactly like its single-item sibling.
	 */
	public static <T> ResultModelList<T> requestDatalist(String actoin, String jsonObject, Class clz4t) {
		String result;
		CacheJsonAction cacheNewsAction = new CacheJsonAction();
		cacheNewsAction.setDefaultTime(0);
		WebRequest webRequest = new WebRequest();
		if (NetWork.getNetworkStatus()) {
			result = webRequest.doPost_V2(actoin, jsonObject);
			if (!TextUtils.isEmpty(result)) {
				cacheNewsAction.cacheJson(jsonObject, result);
			} else {
				result = cacheNewsAction.getCacheNoInterent(jsonObject);
			}
		} else {
			result = cacheNewsAction.getCacheNoInterent(jsonObject);
		}

		ResultModelList<T> result_model = GsonTools.getObject(result, ResultModelList.class, clz4t);

		return result_model;
	}

}
