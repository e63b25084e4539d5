/*
 * Fetches subscription, navigation and column data for the news channels. It posts params through
 * the inherited webRequest to named endpoints and parses the JSON with GsonTools into result
 * wrappers. Most read methods share one cache pattern through CacheJsonAction: when online they
 * try the short-lived entry first, then make the request and store both copies, but only for a
 * non-empty reply; when offline they read the long-lived copy. Entries are keyed by the params
 * string alone, not by the endpoint, so two endpoints called with identical params share an entry.
 * Write methods send only when online and never cache, and the BaseRequestParamters overloads hand
 * everything to HttpDac.
 */
package net.dravator.xhgj.live.webservice.response;

import android.text.TextUtils;

import java.util.List;

import net.dravator.xhgj.data.GsonTools;
import net.dravator.xhgj.live.action.base.BaseElementEntity;
import net.dravator.xhgj.live.entity.BaseRequestParamters;
import net.dravator.xhgj.live.entity.ColumnNewsListEntity;
import net.dravator.xhgj.live.entity.LatticeChildEntity;
import net.dravator.xhgj.live.entity.MainJiaoDianChildListEntity;
import net.dravator.xhgj.live.entity.NavChildEntity;
import net.dravator.xhgj.live.entity.NavIndexEntity;
import net.dravator.xhgj.live.entity.OrderEntity;
import net.dravator.xhgj.live.entity.ResultModelList;
import net.dravator.xhgj.live.entity.base.BaseListEntity;
import net.dravator.xhgj.live.entity.base.ResultModel;
import net.dravator.xhgj.live.webservice.WebBaseResponse;
import net.dravator.xhgj.live.webservice.dac.HttpDac;
import net.dravator.xhgj.live.webservice.sysconfig.CacheJsonAction;
import net.dravator.xhgj.network.NetWork;

public class NewsChannelResponse extends WebBaseResponse {

    /**
     * Uses the "attention" endpoint and unwraps the BaseListEntity. It returns the inner list only
     * when the parse gives a non-null wrapper in success state, and null otherwise.
     */
    public List<MainJiaoDianChildListEntity> getDingZhiList(String params) {
        CacheJsonAction cacheNewsAction = new CacheJsonAction();
        String json = "";
        if (NetWork.getNetworkStatus()) {
            json = cacheNewsAction.getCacheJson(params);
            if (TextUtils.isEmpty(json)) {
                json = webRequest.doPost_V2("attention", params);
                if (!TextUtils.isEmpty(json)) {
                    cacheNewsAction.cacheJson(params, json);
                }
            }
        } else {
            json = cacheNewsAction.getCacheNoInterent(params);
        }
        BaseListEntity<MainJiaoDianChildListEntity> ble = GsonTools.getObject(json, BaseListEntity.class, MainJiaoDianChildListEntity.class);
        if (ble != null && ble.isSuccState()) {
            return ble.getData();
        }
        return null;
    }

    /**
     * 订阅导航频道列表
     */
    public ResultModel<NavIndexEntity> getNavEntity(BaseRequestParamters params) {
        // Delegates to HttpDac with NavIndexEntity as the target type; no local cache is read or
        // written here.
        return HttpDac.requestData(params, NavIndexEntity.class);
    }

    /**
     * Unlike the other read methods, this one goes to the network first and only falls back to the
     * long-lived copy. It returns the parsed object as is, with no isSuccState filter.
     */
    public NavIndexEntity getNavEntity(String params) {
        CacheJsonAction cacheNewsAction = new CacheJsonAction();
        String json = "";
        if (NetWork.getNetworkStatus()) {
            // always request fresh data, falling back to the offline cache
            json = webRequest.doPost_V2("nav", params);
            if (!TextUtils.isEmpty(json)) {
                cacheNewsAction.cacheJson(params, json);
            } else {
                json = cacheNewsAction.getCacheNoInterent(params);
            }
        } else {
            json = cacheNewsAction.getCacheNoInterent(params);
        }
        NavIndexEntity entity = GsonTools.getObject(json, NavIndexEntity.class);

        return entity;
    }

    /**
     * 获取订阅频道版本信息
     */
    public BaseElementEntity<String> getNavVersion(String params) {

        // Same cache-first flow as getDingZhiList, against "checkocsversion". A version reply
        // cached under params is served again until that short-lived entry expires.
        CacheJsonAction cacheNewsAction = new CacheJsonAction();
        String json = "";
        if (NetWork.getNetworkStatus()) {
            json = cacheNewsAction.getCacheJson(params);
            if (TextUtils.isEmpty(json)) {
                json = webRequest.doPost_V2("checkocsversion", params);
                if (!TextUtils.isEmpty(json)) {
                    cacheNewsAction.cacheJson(params, json);
                }
            }
        } else {
            json = cacheNewsAction.getCacheNoInterent(params);
        }
        BaseElementEntity<String> entity = GsonTools.getObject(json, BaseElementEntity.class, String.class);
        if (entity == null || !entity.isSuccState()) {
            entity = null;
        }
        return entity;
    }

    /**
     * Offline, no request is made and json stays empty before parsing. The entity is kept only
     * when it is non-null and in success state.
     */
    public BaseElementEntity<String> submitDeleteChannel(String params) {
        String json = "";
        if (NetWork.getNetworkStatus()) {
            json = webRequest.doPost_V2("user/cancelcolumn", params);
        }
        BaseElementEntity<String> entity;

        entity = GsonTools.getObject(json, BaseElementEntity.class, String.class);
        if (entity == null || !entity.isSuccState()) {
            entity = null;
        }
        return entity;
    }

    /**
     * Same send-then-check flow as submitDeleteChannel, posting to "user/savecolumns"; nothing is
     * cached for this write.
     */
    public BaseElementEntity<String> saveColumns(String params) {
        String json = "";
        if (NetWork.getNetworkStatus()) {
            json = webRequest.doPost_V2("user/savecolumns", params);
        }
        BaseElementEntity<String> entity = GsonTools.getObject(json, BaseElementEntity.class, String.class);
        if (entity == null || !entity.isSuccState()) {
            entity = null;
        }
        return entity;
    }

    /**
     * Offline, this returns null without parsing. Online, the parsed entity is returned with no
     * success check.
     */
    public BaseElementEntity<NavChildEntity> orderNavColumn(String params) {
        BaseElementEntity entity = null;
        if (NetWork.getNetworkStatus()) {
            String json = webRequest.doPost_V2("orderlistcate", params);
            entity = GsonTools.getObject(json, BaseElementEntity.class, NavChildEntity.class);
        }
        return entity;
    }

    /**
     * Delegates to HttpDac with NavChildEntity as the target type.
     */
    public ResultModel<NavChildEntity> orderColumns(BaseRequestParamters params) {
        return HttpDac.requestData(params, NavChildEntity.class);
    }

    public ResultModelList<OrderEntity> getDingYueList(String params) {
        CacheJsonAction cacheNewsAction = new CacheJsonAction();
        String json = "";
        if (NetWork.getNetworkStatus()) {
            json = cacheNewsAction.getCacheJson(params);
            if (TextUtils.isEmpty(json)) {
                // The request body is always empty; params serves only as the cache key for this
                // reply.
                json = webRequest.doPost_V2("user/userlattice", "");
                // Set before cacheJson, so the short-lived entry is stored with time 0 while the
                // long-lived copy keeps its own fixed value.
                cacheNewsAction.setDefaultTime(0);
                if (!TextUtils.isEmpty(json)) {
                    cacheNewsAction.cacheJson(params, json);
                }
            }
        } else {
            json = cacheNewsAction.getCacheNoInterent(params);
        }
        ResultModelList<OrderEntity> ble = GsonTools.getObject(json, ResultModelList.class, OrderEntity.class);
        if (ble == null || !ble.isSuccState()) {
            ble = null;
        }
        return ble;
    }

    /**
     * 取栏目内容新闻
     */
    public ResultModel<ColumnNewsListEntity> getColumnNewsList(String params) {
        // Cache-first flow against "core/columnnewslist". The ResultModel is returned only when
        // non-null and in success state.
        CacheJsonAction cacheNewsAction = new CacheJsonAction();
        String json = "";
        if (NetWork.getNetworkStatus()) {
            json = cacheNewsAction.getCacheJson(params);
            if (TextUtils.isEmpty(json)) {
                json = webRequest.doPost_V2("core/columnnewslist", params);
                if (!TextUtils.isEmpty(json)) {
                    cacheNewsAction.cacheJson(params, json);
                }
            }
        } else {
            json = cacheNewsAction.getCacheNoInterent(params);
        }
        ResultModel<ColumnNewsListEntity> entity = GsonTools.getObject(json, ResultModel.class, ColumnNewsListEntity.class);
        if (entity == null || !entity.isSuccState()) {
            entity = null;
        }
        return entity;
    }

    /**
     * 获取福格子栏目列表
     */
    public ResultModelList<LatticeChildEntity> getLatticelistEntity(String params) {
        CacheJsonAction cacheNewsAction = new CacheJsonAction();
        String json = "";
        if (NetWork.getNetworkStatus()) {
            json = cacheNewsAction.getCacheJson(params);
            if (TextUtils.isEmpty(json)) {
                // As in getDingYueList, an empty body is posted and params is used only as the
                // cache key.
                json = webRequest.doPost_V2("core/latticelist", "");
                if (!TextUtils.isEmpty(json)) {
                    cacheNewsAction.cacheJson(params, json);
                }
            }
        } else {
            json = cacheNewsAction.getCacheNoInterent(params);
        }
        ResultModelList<LatticeChildEntity> ble = GsonTools.getObject(json, ResultModelList.class, LatticeChildEntity.class);
        if (ble == null || !ble.isSuccState()) {
            ble = null;
        }
        return ble;
    }

}
