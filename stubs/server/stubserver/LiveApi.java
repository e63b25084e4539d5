/*
 * Part of the stand-in news server (stubs/server), which stands in for the live module's back
 * ends: the v400 interface (POSTs to WebParams.SERVER_V2 + path, JSON or form body; replies
 * {"state": "success", "message": ..., "data": ...}), the article store (GET
 * news/loaddetailer?docid= and the detail body it points to, wrapped as JSONP) and the live
 * cloud stream dispatch (GET liveplay? / replay?, answered in the dispatch framing: Base64 of
 * {"main": stream url} with three filler characters put in at index 3).
 */
package stubserver;

import net.dravator.xhgj.data.HttpParams;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import static stubserver.Store.lng;
import static stubserver.Store.m;
import static stubserver.Store.str;

@SuppressWarnings("unchecked")
final class LiveApi {

    /**
     * Shared data: news, columns, lives, reports, comments and per-user subscription and
     * collection sets, read and changed by the handlers below.
     */
    private final Store s;
    /**
     * Used to reuse its action handlers for the article body, comment lists and complaints, and
     * its helpers for report comments.
     */
    private final XhgjApi xhgj;

    LiveApi(Store s, XhgjApi xhgj) {
        this.s = s;
        this.xhgj = xhgj;
    }

    /**
     * Every reply carries both state and status: success pairs with "1" here, and fail pairs with
     * "0" and null data.
     */
    static Map<String, Object> ok(Object data, String message) {
        return m("state", "success", "message", message, "status", "1", "data", data);
    }

    static Map<String, Object> fail(String message) {
        return m("state", "fail", "message", message, "status", "0", "data", null);
    }

    /** path: the part after "v400/" */
    Object handle(String path, Map<String, String> p) {
        // Dispatches on the path after "v400/"; an unknown path is answered with fail naming the
        // path, not with an exception.
        switch (path) {
            case "articleinfonew":
                return article(p);
            case "core/ordercolumn":
                return orderColumn(p);
            case "live/spotlist":
                return spotList(p);
            case "comment/addComment":
            case "comment/anyNewscomment":
                return addComment(p);
            case "live/comment":
            case "user/commentlist":
                return comments(p);
            case "comment/addCommentInform":
                return inform(p);
            case "live/reportdetail":
                return reportDetail(p);
            case "live/getreportinfo":
                return reportInfo(p);
            case "user/collectionnews":
                return collect(p);
            case "user/userCollection":
                return collection(p);
            case "user/upUserCollection":
                return upCollection(p);
            // These two are acknowledged with empty success data and leave the store unchanged.
            case "user/regshare":
            case "live/updatejob":
                return ok("", "");
            default:
                return fail("未知的接口: " + path);
        }
    }

    /** net.dravator.xhgj.live.entity.NewsEntity */
    Map<String, Object> liveNews(Map<String, Object> n) {
        // Maps a store news record, whose keys are camelCase, onto the lowercase keys of the live
        // news entity; ids and types go through str, detailurl and shareurl are the same
        // detailHref, the column fields are empty strings when columnOf finds none, and comment is
        // the current count as a long.
        Map<String, Object> col = s.columnOf(n);
        Object id = n.get("id");
        return m("id", str(id), "topic", n.get("topic"), "summary", n.get("summary"),
                "newstype", str(n.get("newsType")), "showtype", str(n.get("showType")),
                "newsmark", n.get("newsMark"), "releasedate", n.get("releaseDate"),
                "imglist", n.get("imgList"), "detailImg", n.get("homeThumb"),
                "detailurl", XhgjApi.detailHref(id), "shareurl", XhgjApi.detailHref(id),
                "linkurl", str(n.get("linkUrl")), "videourl", str(n.get("videoUrl")),
                "columnid", col == null ? "" : str(col.get("id")), "columnname", col == null ? "" : col.get("name"),
                "groupedcategoryid", col == null ? "" : str(col.get("id")),
                "comment", (long) s.commentCount(str(id)), "pvs", n.get("clickCount"), "commentStatus", "1");
    }

    private Object article(Map<String, String> p) {
        // The docid is read with lng; an id not in newsById answers fail instead of a body.
        Map<String, Object> n = s.newsById.get(lng(p.get("docid")));
        if (n == null) {
            return fail("新闻不存在");
        }
        // The body comes from XhgjApi's news-detail action, of which only the data map is kept;
        // showpic is passed on as given.
        Map<String, Object> detail = (Map<String, Object>) ((Map<String, Object>) xhgj.handle(strMap(
                "action", HttpParams.NEWSDETAILACTION, "docid", str(p.get("docid")),
                "showpic", str(p.get("showpic"))))).get("data");
        List<Object> relation = new ArrayList<Object>();
        Map<String, Object> col = s.columnOf(n);
        if (col != null) {
            // Collects at most three other news of the same column in newsOfColumn order; the
            // article itself is skipped by reference, not by id.
            for (Map<String, Object> r : s.newsOfColumn(lng(col.get("id")))) {
                if (r != n && relation.size() < 3) {
                    relation.add(liveNews(r));
                }
            }
        }
        Map<String, Object> publicParams = m();
        // Echoes back only the client parameters present in the request; absent ones are left out,
        // not written as null.
        for (String k : new String[]{"clientId", "address", "province", "clientNet", "clientApp", "clientBundleID",
                "clientDate", "clientDev", "clientHeight", "clientWidth", "clientType", "clientVer", "clientLatitude",
                "clientLongitude", "clientMarket", "clientModel", "clientOS", "clientPrison", "clientLable",
                "clientToken", "userID"}) {
            if (p.containsKey(k)) {
                publicParams.put(k, p.get(k));
            }
        }
        if (str(detail.get("linkurl")).isEmpty()) {
            // the in-app browser (WapInFragment) opens linkurl: the article's own page unless it links out
            detail.put("linkurl", XhgjApi.detailHref(n.get("id")));
        }
        // Built from ok so state, message and status match every other reply, then data is
        // replaced by the article keys; recommend and relation hold the same list, and askinfo is
        // always empty.
        Map<String, Object> r = ok(null, "");
        r.remove("data");
        r.put("news", detail);
        r.put("publicparams", publicParams);
        r.put("recommend", relation);
        r.put("relation", relation);
        r.put("askinfo", new ArrayList<Object>());
        return r;
    }

    static Map<String, String> strMap(String... kv) {
        Map<String, String> out = new java.util.LinkedHashMap<String, String>();
        // Reads the arguments as key, value pairs; an odd last key has no value and is dropped, so
        // strMap("a", "1", "b") gives {a=1}.
        for (int i = 0; i + 1 < kv.length; i += 2) {
            out.put(kv[i], kv[i + 1]);
        }
        return out;
    }

    private Object orderColumn(Map<String, String> p) {
        String id = str(p.get("columnId"));
        Map<String, Object> col = s.column(lng(id));
        if (col == null) {
            return fail("栏目不存在");
        }
        // Only opType "0" unsubscribes; any other value, a missing one included, subscribes.
        boolean order = !"0".equals(p.get("opType"));
        if (order) {
            s.ordersOf(str(p.get("userID"))).add(id);
        } else {
            s.ordersOf(str(p.get("userID"))).remove(id);
        }
        return ok(m("id", id, "name", col.get("name"), "columntype", col.get("type"),
                "parentid", str(col.get("parentid")), "hasorder", order ? "1" : "0",
                "unselectThumb", col.get("unselectThumb")), order ? "订阅成功" : "已取消订阅");
    }

    private Object spotList(Map<String, String> p) {
        List<Object> scenes = new ArrayList<Object>();
        // One page of lives chosen by the pn parameter, but ordernum counts all lives, not just
        // the page.
        for (Map<String, Object> l : XhgjApi.page(s.lives, XhgjApi.pageNo(p, "pn"))) {
            scenes.add(m("id", str(l.get("id")), "topic", l.get("topic"), "summary", l.get("summary"),
                    "newstype", str(l.get("newstype")), "releasedate", l.get("releasedate"),
                    "scenestate", str(l.get("scenestate")), "imglist", java.util.Collections.singletonList(l.get("middleImageHref")),
                    "detailImg", l.get("middleImageHref"), "shareurl", l.get("shareurl")));
        }
        return ok(m("ordernum", (long) s.lives.size(), "ordertopiclist", new ArrayList<Object>(), "scenelist", scenes), "");
    }

    private Object addComment(Map<String, String> p) {
        String docid = XhgjApi.docid(p);
        // The doc id comes from XhgjApi.docid and falls back to the id parameter; a missing id or
        // blank content fails before anything is stored.
        if (docid.isEmpty()) {
            docid = str(p.get("id"));
        }
        String text = str(p.get("content")).trim();
        if (docid.isEmpty() || text.isEmpty()) {
            return fail("评论内容不能为空");
        }
        Map<String, Object> user = s.accountById(str(p.get("userID")));
        // A known userID supplies its uiName and head image; otherwise the request's userName and
        // a default head are used, and an empty or literal "null" name becomes 网友.
        String name = user != null ? str(user.get("uiName")) : str(p.get("userName"));
        if (name.isEmpty() || "null".equals(name)) {
            name = "网友";
        }
        // docType is preferred over doctype; the long is narrowed to int for addComment.
        long doctype = p.containsKey("docType") ? lng(p.get("docType")) : lng(p.get("doctype"));
        s.addComment(docid, (int) doctype, name, user == null ? "/img/head_default.png" : str(user.get("uiHeadImage")),
                text, lng(p.get("pcomId")));
        return ok("", "评论成功");
    }

    private Object comments(Map<String, String> p) {
        // Delegates to XhgjApi's live comment action with currpage fixed at "1", so paging rests
        // on lastcommid and loadtype, and rewraps just its data.
        Map<String, Object> r = (Map<String, Object>) xhgj.handle(strMap("action", HttpParams.V7_ACTION_LIVE_COMMENT,
                "docid", str(p.get("docid")), "lastcommid", str(p.get("lastcommid")), "loadtype", str(p.get("loadtype")),
                "currpage", "1"));
        return ok(r.get("data"), "");
    }

    private Object inform(Map<String, String> p) {
        Map<String, Object> r = (Map<String, Object>) xhgj.handle(strMap("action", XhgjApi.ACTION_COMPLAIN,
                "docId", XhgjApi.docid(p), "commentId", str(p.get("commentId")),
                "informContent", str(p.get("informContent")), "userID", str(p.get("userID"))));
        // XhgjApi signals success with status "1"; any other status is turned into fail carrying
        // its message.
        return "1".equals(r.get("status")) ? ok("", "举报成功") : fail(str(r.get("message")));
    }

    private Object reportDetail(Map<String, String> p) {
        // A non-empty reportid wins over docid; reportInfo below uses a different order.
        String rid = p.containsKey("reportid") && !str(p.get("reportid")).isEmpty() ? p.get("reportid") : p.get("docid");
        Map<String, Object> r = s.reportById.get(lng(rid));
        if (r == null) {
            return fail("报道不存在");
        }
        // Each report found in reportById must have a live in reportLive, since the live's fields
        // are read below without a null check.
        Map<String, Object> live = s.liveById.get(s.reportLive.get(lng(rid)));
        List<Object> comments = new ArrayList<Object>();
        for (Map<String, Object> c : xhgj.topComments(str(r.get("id")))) {
            comments.add(xhgj.reportComment(c, true));
        }
        // shareurl appends the report id to the live's share url, so a live shareurl S and report
        // 42 give S?report=42; the ask, external-source and linkurl fields are fixed values.
        Map<String, Object> e = m("id", str(r.get("id")), "livetype", r.get("livetype"), "content", r.get("content"),
                "nickname", r.get("nickname"), "userhead", r.get("reporticon"), "releasedate", r.get("releasedate"),
                "imglist", r.get("imglist"), "mediaurl", r.get("mediaurl"), "medialength", r.get("medialength"),
                "livestream", r.get("livestream"), "livestate", str(r.get("livestate")), "nsaddress", r.get("nsaddress"),
                "commentnum", (long) s.commentCount(str(r.get("id"))), "commentstatus", str(live.get("commentstatus")),
                "commentlist", comments, "shareurl", live.get("shareurl") + "?report=" + r.get("id"),
                "topic", live.get("topic"), "newsid", str(live.get("id")), "newstype", str(live.get("newstype")),
                "externalsource", "0", "allowask", "0", "asknum", 0L, "linkurl", "");
        return ok(e, "");
    }

    private Object reportInfo(Map<String, String> p) {
        String rid = str(p.get("id"));
        // The id parameter comes first; when it is empty, reportid is used if the key is present,
        // even with an empty value, and docid only otherwise.
        if (rid.isEmpty()) {
            rid = p.containsKey("reportid") ? str(p.get("reportid")) : str(p.get("docid"));
        }
        Map<String, Object> r = s.reportById.get(lng(rid));
        if (r == null) {
            return fail("报道不存在");
        }
        Map<String, Object> live = s.liveById.get(s.reportLive.get(lng(rid)));
        // Unlike reportDetail, medialength is sent as a string, newsid and newstype are not passed
        // through str, and no comments are included.
        return ok(m("id", str(r.get("id")), "livetype", r.get("livetype"), "livestate", str(r.get("livestate")),
                "livestream", r.get("livestream"), "mediaurl", r.get("mediaurl"), "medialength", str(r.get("medialength")),
                "content", r.get("content"), "nickname", r.get("nickname"), "reporticon", r.get("reporticon"),
                "releasedate", r.get("releasedate"), "imglist", r.get("imglist"), "nsaddress", r.get("nsaddress"),
                "newsid", live.get("id"), "newstype", live.get("newstype"), "topic", live.get("topic"),
                "isstick", r.get("isstick"), "shareurl", live.get("shareurl") + "?report=" + r.get("id")), "");
    }

    private Object collect(Map<String, String> p) {
        long id = lng(p.get("newsid"));
        if (s.newsById.get(id) == null) {
            return fail("新闻不存在");
        }
        // operateType 1 收藏, otherwise 取消收藏
        if ("1".equals(str(p.get("operateType")))) {
            s.collectionOf(str(p.get("userID"))).add(id);
            return ok("", "收藏成功");
        }
        // Removing an id that is not in the collection still answers success.
        s.collectionOf(str(p.get("userID"))).remove(id);
        return ok("", "已取消收藏");
    }

    private Object collection(Map<String, String> p) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        // The ids are copied into a list and walked from the end, so the reply reverses the order
        // collectionOf iterates in before it is paged by pn.
        List<Long> ids = new ArrayList<Long>(s.collectionOf(str(p.get("userID"))));
        for (int i = ids.size() - 1; i >= 0; i--) {
            list.add(s.newsById.get(ids.get(i)));
        }
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> n : XhgjApi.page(list, XhgjApi.pageNo(p, "pn"))) {
            out.add(liveNews(n));
        }
        return ok(out, "");
    }

    private Object upCollection(Map<String, String> p) {
        // idList: the ids collected on the device, "1,2,3" or a JSON array
        for (String id : str(p.get("idList")).replaceAll("[\\[\\]\" ]", "").split(",")) {
            if (s.newsById.containsKey(lng(id))) {
                s.collectionOf(str(p.get("userID"))).add(lng(id));
            }
        }
        // The reply is success whatever number of ids was actually added.
        return ok("", "同步成功");
    }

    // ---------------- article store (news/loaddetailer) ----------------

    Object loadDetailer(Map<String, String> p) {
        Map<String, Object> n = s.newsById.get(lng(p.get("docid")));
        long now = System.currentTimeMillis();
        if (n == null) {
            // An unknown docid answers storestate 4 with the parsed id; a found one answers
            // storestate 1 below.
            return m("storestate", 4L, "docid", lng(p.get("docid")), "timestamp", now);
        }
        long cv = s.commentCount(str(n.get("id")));
        // pv and pvs both carry clickCount, cv and cvs the comment count; ts is the same moment as
        // timestamp in whole seconds, so 12345 ms gives ts 12.
        return m("storestate", 1L, "docid", n.get("id"), "url", "/news/detail/" + n.get("id") + ".js",
                "pv", n.get("clickCount"), "pvs", n.get("clickCount"), "cv", cv, "cvs", cv, "ts", now / 1000, "timestamp", now);
    }

    /** The detail body: NewsDetailEntity_v4 as JSONP. */
    String detailBody(long id) {
        Map<String, Object> n = s.newsById.get(id);
        if (n == null) {
            // An unknown id gives null rather than an error body.
            return null;
        }
        Map<String, Object> col = s.columnOf(n);
        StringBuilder html = new StringBuilder();
        // Each body paragraph is HTML-escaped with Media.esc and wrapped in its own p element, so
        // content holds plain-text paragraphs only.
        for (Object para : (List<Object>) n.get("body")) {
            html.append("<p>").append(Media.esc(str(para))).append("</p>");
        }
        List<Object> related = new ArrayList<Object>();
        if (col != null) {
            // Related news are chosen as in article: at most three others from the same column,
            // skipped by reference.
            for (Map<String, Object> r : s.newsOfColumn(lng(col.get("id")))) {
                if (r != n && related.size() < 3) {
                    related.add(liveNews(r));
                }
            }
        }
        Map<String, Object> e = m("id", n.get("id"), "topic", n.get("topic"), "summary", n.get("summary"),
                "groupedcategoryid", col == null ? 0L : col.get("id"), "newsmark", n.get("newsMark"),
                "linkurl", str(n.get("linkUrl")), "newstype", n.get("newsType"), "showtype", n.get("showType"),
                "opentype", 0L, "releasedate", n.get("releaseDate"), "videourl", str(n.get("videoUrl")),
                "content", html.toString(), "docSource", "国际新闻", "isDisplayImage", 1L, "commentStatus", 1L,
                "detailurl", XhgjApi.detailHref(n.get("id")), "catename", col == null ? "" : col.get("name"),
                "imglist", n.get("imgList"), "clicks", n.get("clickCount"), "shareurl", XhgjApi.detailHref(n.get("id")),
                "photolist", n.get("photolist") == null ? new ArrayList<Object>() : n.get("photolist"),
                "relatenews", related, "columnnames", col == null ? "" : col.get("name"),
                "recommentcolumnid", col == null ? 0L : col.get("id"), "iscollection", 0L);
        // The reply is JavaScript, not JSON: the entity is the single argument of a detailCallback
        // call, ending in a semicolon.
        return "detailCallback(" + Json.write(e) + ");";
    }

    // ---------------- stream dispatch ----------------

    /** replay: the recorded file of stream sn; live: its m3u8 playlist. base ends with '/'. */
    static String dispatch(boolean replay, Map<String, String> p, String base) {
        // Every character outside letters, digits, underscore, dot and hyphen becomes an
        // underscore, so "a/b c" gives "a_b_c" and no slash reaches the path; an empty sn gives an
        // empty reply.
        String sn = str(p.get("sn")).replaceAll("[^A-Za-z0-9_.-]", "_");
        if (sn.isEmpty()) {
            return "";
        }
        // With base B, sn cam1 and replay false this is B followed by media/cam1.m3u8; replay
        // picks .mp4 instead.
        String main = base + "media/" + sn + (replay ? ".mp4" : ".m3u8");
        String b64 = Base64.getEncoder().encodeToString(Json.write(m("main", main)).getBytes(StandardCharsets.UTF_8));
        // The three filler characters go after the first three Base64 characters, so a reader must
        // drop characters 3 to 5 before decoding; the encoded object is always far longer than
        // three characters, so substring cannot fail.
        return b64.substring(0, 3) + "x7q" + b64.substring(3);
    }
}
