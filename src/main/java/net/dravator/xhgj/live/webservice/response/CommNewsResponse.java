/*
 * Fetches the news index list and article details, with a local JSON cache beside the network and
 * a success filter on the parsed entities. Both methods return null when the parse yields null or
 * the entity does not report success. The index list prefers a cached copy even when online.
 * Details always try the network when they can and use the cache only as a fallback.
 */
package net.dravator.xhgj.live.webservice.response;

import android.text.TextUtils;

import net.dravator.xhgj.data.GsonTools;
import net.dravator.xhgj.live.entity.NewsDetailMainEntity;
import net.dravator.xhgj.live.entity.NewsMainEntity;
import net.dravator.xhgj.live.webservice.WebBaseResponse;
import net.dravator.xhgj.live.webservice.sysconfig.CacheJsonAction;
import net.dravator.xhgj.network.NetWork;

public class CommNewsResponse extends WebBaseResponse {

	public NewsMainEntity getIndexNewsList(String cid, int position, String ctype, String selids) {
		String result;
		CacheJsonAction cacheNewsAction = new CacheJsonAction();
		cacheNewsAction.setDefaultTime(30);
		// Query-style body that is also the cache key; cid 5, position 2, ctype news, selids 9
		// gives cid=5&pn=2&ctype=news&selids=9.
		String jsonObject = "cid=" + cid + "&pn=" + position + "&ctype=" + ctype+"&selids="+selids;
		if (NetWork.getNetworkStatus()) {
			// Online, a body returned by getCacheJson wins and indexlist is only requested when it
			// is empty; an empty network reply is not cached and is parsed as is.
			result = cacheNewsAction.getCacheJson(jsonObject);
			if (TextUtils.isEmpty(result)) {
				result = webRequest.doPost_V2("indexlist", jsonObject);
				if (!TextUtils.isEmpty(result)) {
					cacheNewsAction.cacheJson(jsonObject, result);
				}
			}
		} else {
			result = cacheNewsAction.getCacheNoInterent(jsonObject);
		}
		NewsMainEntity result_model = GsonTools.getObject(result, NewsMainEntity.class);
		if (result_model == null || !result_model.isSuccState()) {
			result_model = null;
		}
		return result_model;
	}

	public NewsDetailMainEntity getNewsDetail(String jsonObject, boolean push) {
		String result;
		CacheJsonAction cacheNewsAction = new CacheJsonAction();
		// push forces the network attempt even when NetWork reports no connection; an empty reply
		// is then replaced by the copy cached under the same body.
		if (NetWork.getNetworkStatus() || push) {
			result = webRequest.doPost_V2("articleinfonew", jsonObject);
			if (!TextUtils.isEmpty(result)) {
				// The cache time is raised only on the write path, after a non-empty reply; the
				// fallback reads keep the instance's default.
				cacheNewsAction.setDefaultTime(3600 * 12);
				cacheNewsAction.cacheJson(jsonObject, result);
			} else {
				result = cacheNewsAction.getCacheNoInterent(jsonObject);
			}
		} else {
			result = cacheNewsAction.getCacheNoInterent(jsonObject);
		}
		NewsDetailMainEntity result_model = GsonTools.getObject(result, NewsDetailMainEntity.class);
		if (result_model == null || !result_model.getState().equals("success")) {
			result_model = null;
		}
		return result_model;
	}

}
