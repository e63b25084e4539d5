/*
 * Part of the stand-in news server (stubs/server), which stands in for the app's news back end:
 * the current version's data interface, one POST address (HttpParams.getServerUrl(), path
 * "/xhgj/api") whose form field "action" names the call (HttpParams.ACTION_* and the live
 * module's "20020" complain / "30010" like). Replies are {"status": "1", "data": ...}; a failed
 * call answers status "0" with the reason in "message" (and in "data" where data is text).
 */
package stubserver;

import net.dravator.xhgj.data.HttpParams;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import static stubserver.Store.lng;
import static stubserver.Store.m;
import static stubserver.Store.str;

@SuppressWarnings("unchecked")
final class XhgjApi {

    /** The action codes of the live module's comment screen that HttpParams has no name for. */
    static final String ACTION_COMPLAIN = "20020";
    static final String ACTION_LIKE = "30010";

    private final Store s;

    XhgjApi(Store s) {
        this.s = s;
    }

    Object handle(Map<String, String> p) {
        String action = str(p.get("action"));
        switch (action) {
            case HttpParams.ACTION_INIT:
                return ok(s.init);
            case HttpParams.ACTION_ADV:
                return adv(p);
            case HttpParams.V7_ACTION_ADINFO:
                return ok(s.ads.get("v7"));
            case HttpParams.ACTION_TAB:
                return tab(p);
            case HttpParams.ACTION_NEWSLIST:
                return ok(newsList(page(s.newsOfColumn(lng(p.get("latticeid"))), p)));
            case HttpParams.ACTION_NEWSLIST_TOP:
                return top(p);
            case HttpParams.NEWSDETAILACTION:
                return detail(p);
            case HttpParams.COMMENTLISTACTION:
                return commentList(p);
            case HttpParams.SUBCOMMENTACTION:
                return subComment(p);
            case HttpParams.PRAISEACTION:
                return praise(p);
            case HttpParams.SEARCHACTION:
                return ok(newsList(page(s.search(str(p.get("keyword"))), p)));
            case HttpParams.SEARCHHOTACTION:
                return hot();
            case HttpParams.SubAction:
                return subject(p);
            case HttpParams.RankAction:
                return rank();
            case HttpParams.ACTION_PUSHMESSAGE:
                return ok(page(s.push, p));
            case HttpParams.LOGINACTION:
                return login(p);
            case HttpParams.REGISTERACTION:
                return register(p);
            case HttpParams.MODIFYPWDACTION:
                return modifyPwd(p);
            case HttpParams.FINDPWDACTION:
                return findPwd(p);
            case HttpParams.NICKNAMEMODIFYACTION:
                return nickname(p);
            case HttpParams.USERHEADACTION:
                return userHead(p);
            case HttpParams.V7_ACTION_THIRDLOGIN:
                return thirdLogin(p);
            case HttpParams.ACTION_SUGGESS:
                return suggest(p);
            case HttpParams.ACTION_UPDATE:
                return update(p);
            case HttpParams.V7_ACTION_NEWLIVE_LIST:
                return liveList(p);
            case HttpParams.V7_ACTION_NEWLIVE_DETAIL:
                return liveDetail(p);
            case HttpParams.V7_ACTION_RELATIVE:
                return relative(p);
            case HttpParams.V7_ACTION_REVIEW:
                return review(p);
            case HttpParams.V7_ACTION_LIVE_COMMENT:
                return liveComments(p);
            case ACTION_COMPLAIN:
                return complain(p);
            case ACTION_LIKE:
                return like(p);
            default:
                if (p.containsKey("actionid")) {
                    // 行为统计 (BeHaviorUtils): recorded nowhere, answered
                    return ok("");
                }
                return fail("未知的请求: " + action);
        }
    }

    // ---------------- envelopes ----------------

    static Map<String, Object> ok(Object data) {
        return m("status", HttpParams.STATE_SUCCESS, "state", "success", "message", "", "data", data);
    }

    /** A failed call whose data is text (StatusEntity). */
    static Map<String, Object> fail(String message) {
        return m("status", "0", "state", "fail", "message", message, "data", message);
    }

    /** A failed call whose data is an object (UserStatusEntity): no data. */
    static Map<String, Object> failNoData(String message) {
        return m("status", "0", "state", "fail", "message", message);
    }

    static int pageNo(Map<String, String> p, String key) {
        int n = (int) lng(p.get(key));
        return n < 1 ? 1 : n;
    }

    /** The currpage-th page (1-based) of LOAD_PAGE_SIZE; a short page means no more. */
    static <T> List<T> page(List<T> all, Map<String, String> p) {
        return page(all, pageNo(p, "currpage"));
    }

    static <T> List<T> page(List<T> all, int page) {
        int from = (page - 1) * HttpParams.LOAD_PAGE_SIZE;
        if (from >= all.size()) {
            return new ArrayList<T>();
        }
        return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + HttpParams.LOAD_PAGE_SIZE)));
    }

    // ---------------- beans ----------------

    static String detailHref(Object id) {
        return "/page/news/" + id + ".html";
    }

    /** net.dravator.xhgj.bean.NewsEntity */
    Map<String, Object> newsEntity(Map<String, Object> n) {
        Map<String, Object> col = s.columnOf(n);
        Object id = n.get("id");
        Map<String, Object> e = m(
                "id", id,
                "topic", n.get("topic"),
                "summary", n.get("summary"),
                "homeThumb", n.get("homeThumb"),
                "showType", n.get("showType"),
                "newsType", n.get("newsType"),
                "newsMark", n.get("newsMark"),
                "linkUrl", str(n.get("linkUrl")),
                "detailHref", detailHref(id),
                "mobileHtmlUrl", detailHref(id),
                "releaseDate", n.get("releaseDate"),
                "clickCount", n.get("clickCount"),
                "strClicks", str(n.get("clickCount")),
                "commentCount", (long) s.commentCount(str(id)),
                "imgList", n.get("imgList"),
                "isMultiImg", n.get("isMultiImg"),
                "relid", n.containsKey("relid") ? n.get("relid") : 0L,
                "groupedCategoryId", col == null ? 0L : col.get("id"),
                "columnnames", col == null ? "" : col.get("name"),
                "themeColumnName", col == null ? "" : col.get("name"));
        if (n.get("videoUrl") != null) {
            e.put("videoUrl", n.get("videoUrl"));
            e.put("medialength", str(n.get("medialength")));
        }
        if (n.get("photolist") != null) {
            e.put("photolist", n.get("photolist"));
        }
        if (n.get("liveid") != null) {
            Map<String, Object> live = s.liveById.get(lng(n.get("liveid")));
            if (live != null) {
                List<Map<String, Object>> reports = sortedReports(live, 1);
                List<Object> dr = new ArrayList<Object>();
                if (!reports.isEmpty()) {
                    dr.add(report(live, reports.get(0)));
                }
                e.put("data_report", dr);
                e.put("reportname", live.get("reportname"));
                e.put("scenestate", live.get("scenestate"));
                e.put("isDisplayImage", live.get("isDisplayImage"));
                e.put("middleImageHref", live.get("middleImageHref"));
            }
        }
        return e;
    }

    List<Object> newsList(List<Map<String, Object>> list) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> n : list) {
            out.add(newsEntity(n));
        }
        return out;
    }

    /** net.dravator.xhgj.bean.LiveReportEntity */
    static Map<String, Object> report(Map<String, Object> live, Map<String, Object> r) {
        Map<String, Object> e = m("newsid", live.get("id"), "topic", live.get("topic"), "title", live.get("topic"),
                "shareurl", "/page/live/" + live.get("id") + ".html?report=" + r.get("id"),
                "showtype", 2L, "verifystate", 1L, "allowask", 0L, "externalsource", 0L);
        e.putAll(r);
        return e;
    }

    /** sorttype 1: newest first, 2: oldest first; stuck (isstick) reports lead either way. */
    static List<Map<String, Object>> sortedReports(Map<String, Object> live, final long sorttype) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>((List<Map<String, Object>>) live.get("reports"));
        Collections.sort(out, new Comparator<Map<String, Object>>() {
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                int stick = Long.compare(lng(b.get("isstick")), lng(a.get("isstick")));
                if (stick != 0) {
                    return stick;
                }
                int c = str(a.get("releasedate")).compareTo(str(b.get("releasedate")));
                return sorttype == 2 ? c : -c;
            }
        });
        return out;
    }

    /** net.dravator.xhgj.bean.ReportCommentEntity, with its replies in floor */
    Map<String, Object> reportComment(Map<String, Object> c, boolean withFloor) {
        Map<String, Object> e = m("id", c.get("id"), "docid", str(c.get("docid")), "comment", c.get("comment"),
                "commentdate", c.get("date"), "nickname", c.get("nickname"), "photourl", c.get("photourl"),
                "good", c.get("good"), "tag", 0L, "isClassic", lng(c.get("good")) >= 10 ? 1L : 0L);
        if (withFloor) {
            List<Object> floor = new ArrayList<Object>();
            for (Map<String, Object> r : s.comments) {
                if (lng(r.get("pcomId")) == lng(c.get("id"))) {
                    floor.add(reportComment(r, false));
                }
            }
            e.put("floor", floor);
            e.put("floorAll", floor);
            e.put("floorNumber", (long) floor.size());
        }
        return e;
    }

    /** top-level comments of a document, newest first */
    List<Map<String, Object>> topComments(String docid) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : s.commentsOf(docid)) {
            if (lng(c.get("pcomId")) == 0) {
                out.add(c);
            }
        }
        return out;
    }

    // ---------------- actions ----------------

    private Object adv(Map<String, String> p) {
        List<Object> out = new ArrayList<Object>();
        String position = str(p.get("position"));
        for (Map<String, Object> a : (List<Map<String, Object>>) s.ads.get("launch")) {
            if (position.isEmpty() || position.equals(str(a.get("position")))) {
                out.add(a);
            }
        }
        return ok(out);
    }

    private Object tab(Map<String, String> p) {
        String parent = p.containsKey("parentid") ? p.get("parentid") : p.get("latticeid");
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> c : page(s.childColumns(lng(parent)), p)) {
            out.add(m("id", c.get("id"), "name", c.get("name"), "type", c.get("type"), "unselectThumb", c.get("unselectThumb")));
        }
        return ok(out);
    }

    private Object top(Map<String, String> p) {
        long latticeid = lng(p.get("latticeid"));
        List<Map<String, Object>> tops = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> n : s.newsOfColumn(latticeid)) {
            if (lng(n.get("isTop")) == 1) {
                tops.add(n);
            }
        }
        Map<String, Object> r = ok(newsList(page(tops, p)));
        Object mq = s.marquee.get(String.valueOf(latticeid));
        if (mq != null) {
            r.put("Marquee", mq);
        }
        return r;
    }

    private Object detail(Map<String, String> p) {
        Map<String, Object> n = s.newsById.get(lng(p.get("docid")));
        if (n == null) {
            return fail("新闻不存在");
        }
        n.put("clickCount", lng(n.get("clickCount")) + 1);
        Map<String, Object> col = s.columnOf(n);
        Object id = n.get("id");
        List<Object> contentImgs = new ArrayList<Object>();
        for (Object img : (List<Object>) n.get("imgList")) {
            contentImgs.add(m("src", img, "descriptor", ""));
        }
        List<Object> imgs = (List<Object>) n.get("imgList");
        return ok(m("id", id,
                "topic", n.get("topic"),
                "summary", n.get("summary"),
                "newsType", n.get("newsType"),
                "showType", n.get("showType"),
                "newsMark", n.get("newsMark"),
                "imgList", imgs,
                "detailHref", detailHref(id) + "?showpic=" + str(p.get("showpic")),
                "detailImg", imgs.isEmpty() ? "" : imgs.get(0),
                "isMultiImg", n.get("isMultiImg"),
                "mobileHtmlUrl", detailHref(id),
                "shareurl", detailHref(id),
                "photolist", n.get("photolist") != null ? n.get("photolist") : contentImgs,
                "contentImgList", contentImgs,
                "categoryName", col == null ? "" : col.get("name"),
                "groupedCategoryId", col == null ? "" : str(col.get("id")),
                "commentCount", (long) s.commentCount(str(id)),
                "goodNum", n.get("goodNum"),
                "linkurl", str(n.get("linkUrl")),
                "opentype", "0"));
    }

    private Object commentList(Map<String, String> p) {
        String docid = docid(p);
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> c : page(s.commentsOf(docid), p)) {
            out.add(m("uiName", c.get("nickname"), "timestamp", c.get("date"), "comment", c.get("comment")));
        }
        return ok(out);
    }

    /** docId (news screens) or docid (live screens) */
    static String docid(Map<String, String> p) {
        String d = p.get("docId");
        if (d == null || d.isEmpty()) {
            d = p.get("docid");
        }
        return str(d);
    }

    private Object subComment(Map<String, String> p) {
        String docid = docid(p);
        String text = str(p.get("comment")).trim();
        if (docid.isEmpty() || text.isEmpty()) {
            return fail("评论内容不能为空");
        }
        Map<String, Object> user = s.accountById(str(p.get("userID")));
        s.addComment(docid, (int) lng(p.get("doctype")), user == null ? "网友" : str(user.get("uiName")),
                user == null ? "/img/head_default.png" : str(user.get("uiHeadImage")), text, lng(p.get("pcomId")));
        return ok("评论成功");
    }

    private Object praise(Map<String, String> p) {
        Map<String, Object> n = s.newsById.get(lng(docid(p)));
        if (n == null) {
            return fail("新闻不存在");
        }
        long good = lng(n.get("goodNum")) + ("1".equals(p.get("ctype")) ? -1 : 1);
        n.put("goodNum", Math.max(0, good));
        return ok(str(n.get("goodNum")));
    }

    private Object hot() {
        List<Object> out = new ArrayList<Object>();
        for (Object w : s.hotwords) {
            out.add(m("hotWord", w));
        }
        return ok(out);
    }

    private Object subject(Map<String, String> p) {
        Map<String, Object> t = s.topic(lng(p.get("themeid")));
        if (t == null) {
            return fail("专题不存在");
        }
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Object id : (List<Object>) t.get("news")) {
            Map<String, Object> n = s.newsById.get(lng(id));
            if (n != null) {
                list.add(n);
            }
        }
        Map<String, Object> r = ok(newsList(list));
        r.put("name", t.get("name"));
        r.put("memo", t.get("memo"));
        return r;
    }

    private Object rank() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>(s.news);
        Collections.sort(list, new Comparator<Map<String, Object>>() {
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Long.compare(lng(b.get("clickCount")), lng(a.get("clickCount")));
            }
        });
        List<Object> out = new ArrayList<Object>();
        for (int i = 0; i < list.size() && i < s.rank.size(); i++) {
            Map<String, Object> e = newsEntity(list.get(i));
            e.put("rankNum", (long) i + 1);
            out.add(e);
        }
        return ok(out);
    }

    // ---------------- accounts ----------------

    /** The password as sent: DES (DESUtils, key HttpParams.PWD_KEY), Base64; null if it doesn't decrypt. */
    static String decryptPwd(String sent) {
        if (sent == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(HttpParams.PWD_KEY.getBytes(StandardCharsets.UTF_8))));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(sent.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** net.dravator.xhgj.bean.UserEntity */
    static Map<String, Object> user(Map<String, Object> a) {
        return m("id", a.get("id"), "uiAccount", a.get("uiAccount"), "uiName", a.get("uiName"),
                "uiPhone", a.get("uiPhone"), "uiEmail", a.get("uiEmail"), "uiSex", a.get("uiSex"),
                "uiSignature", a.get("uiSignature"), "uiHeadImage", a.get("uiHeadImage"));
    }

    private Object login(Map<String, String> p) {
        Map<String, Object> a = s.account(str(p.get("account")).trim());
        String pwd = decryptPwd(p.get("pwd"));
        if (a == null || pwd == null || !pwd.equals(a.get("pwd"))) {
            return failNoData("账号或密码错误");
        }
        return ok(user(a));
    }

    private Object register(Map<String, String> p) {
        String account = str(p.get("account")).trim();
        String name = str(p.get("uiName")).trim();
        String pwd = decryptPwd(p.get("pwd"));
        if (account.isEmpty() || pwd == null || pwd.isEmpty()) {
            return failNoData("账号或密码无效");
        }
        if (s.account(account) != null) {
            return failNoData("该账号已注册");
        }
        return ok(user(s.addAccount(account, name.isEmpty() ? account : name, pwd)));
    }

    private Map<String, Object> currentUser(Map<String, String> p) {
        return s.accountById(str(p.get("userID")));
    }

    private Object modifyPwd(Map<String, String> p) {
        Map<String, Object> a = currentUser(p);
        if (a == null) {
            return fail("请先登录");
        }
        String old = decryptPwd(p.get("oldpwd"));
        String pwd = decryptPwd(p.get("pwd"));
        String confirm = decryptPwd(p.get("confirmpwd"));
        if (old == null || !old.equals(a.get("pwd"))) {
            return fail("原密码错误");
        }
        if (pwd == null || pwd.isEmpty() || !pwd.equals(confirm)) {
            return fail("两次输入的新密码不一致");
        }
        a.put("pwd", pwd);
        return ok("密码修改成功");
    }

    private Object findPwd(Map<String, String> p) {
        if (s.account(str(p.get("email")).trim()) == null) {
            return fail("该邮箱未注册");
        }
        return ok("重置密码的邮件已发送");
    }

    private Object nickname(Map<String, String> p) {
        Map<String, Object> a = currentUser(p);
        String name = str(p.get("uiName")).trim();
        if (a == null) {
            return fail("请先登录");
        }
        if (name.isEmpty()) {
            return fail("昵称不能为空");
        }
        a.put("uiName", name);
        return ok(name);
    }

    private Object userHead(Map<String, String> p) {
        Map<String, Object> a = currentUser(p);
        if (a == null) {
            return fail("请先登录");
        }
        byte[] img;
        try {
            img = Base64.getMimeDecoder().decode(str(p.get("headimage")).trim());
        } catch (IllegalArgumentException e) {
            return fail("图片无效");
        }
        if (img.length == 0) {
            return fail("图片无效");
        }
        String path = "/img/upload/head" + a.get("id") + "_" + System.currentTimeMillis() + ".jpg";
        s.uploads.put(path, img);
        a.put("uiHeadImage", path);
        return ok(path);
    }

    private Object thirdLogin(Map<String, String> p) {
        String key = "third:" + str(p.get("UserStatus")) + ":" + str(p.get("publickey"));
        if (str(p.get("publickey")).isEmpty()) {
            return failNoData("授权信息无效");
        }
        Map<String, Object> a = s.account(key);
        if (a == null) {
            String name = str(p.get("nickname")).trim();
            a = s.addAccount(key, name.isEmpty() ? "网友" : name, "");
        }
        return ok(user(a));
    }

    private Object suggest(Map<String, String> p) {
        String content = str(p.get("content")).trim();
        if (content.isEmpty()) {
            return fail("内容不能为空");
        }
        s.suggestions.add(m("userID", str(p.get("userID")), "content", content, "date", Store.now()));
        return ok("感谢您的反馈");
    }

    // ---------------- update ----------------

    static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long u = i < x.length ? lng(x[i].replaceAll("[^0-9]", "")) : 0;
            long v = i < y.length ? lng(y[i].replaceAll("[^0-9]", "")) : 0;
            if (u != v) {
                return Long.compare(u, v);
            }
        }
        return 0;
    }

    private Object update(Map<String, String> p) {
        Map<String, Object> v = s.version;
        String client = str(p.get("clientVer"));
        String state = "0";
        if (!client.isEmpty() && compareVersion(client, str(v.get("minVer"))) < 0) {
            state = "2";
        } else if (!client.isEmpty() && compareVersion(client, str(v.get("viUpdateCode"))) < 0) {
            state = "1";
        }
        Map<String, Object> e = m("id", v.get("id"), "viTitle", v.get("viTitle"), "viContent", v.get("viContent"),
                "viAppUrl", v.get("viAppUrl"), "viUpdateState", state, "viVerCode", v.get("viVerCode"),
                "viUpdateCode", v.get("viUpdateCode"), "viMarket", v.get("viMarket"),
                "viUpdateType", v.get("viUpdateType"), "viLength", String.valueOf(Media.apk().length));
        List<Object> list = new ArrayList<Object>();
        list.add(e);
        return ok(list);
    }

    // ---------------- live (v7 actions) ----------------

    private Object liveList(Map<String, String> p) {
        String channel = p.containsKey("channel") ? p.get("channel") : "205";
        List<Map<String, Object>> lives = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> l : s.lives) {
            if (channel.isEmpty() || channel.equals(str(l.get("channel")))) {
                lives.add(l);
            }
        }
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> l : page(lives, p)) {
            List<Map<String, Object>> reports = sortedReports(l, 1);
            List<Object> dr = new ArrayList<Object>();
            if (!reports.isEmpty()) {
                dr.add(report(l, reports.get(0)));
            }
            out.add(m("id", l.get("id"), "newstype", l.get("newstype"), "sceneEmotion", 0L, "showtype", 6000L,
                    "scenestate", l.get("scenestate"), "topic", l.get("topic"), "releasedate", l.get("releasedate"),
                    "summary", l.get("summary"), "reportname", l.get("reportname"), "data_report", dr,
                    "isDisplayImage", l.get("isDisplayImage"), "middleImageHref", l.get("middleImageHref")));
        }
        return ok(out);
    }

    private Object liveDetail(Map<String, String> p) {
        Map<String, Object> l = s.liveById.get(lng(p.get("docid")));
        if (l == null) {
            return failNoData("现场不存在");
        }
        long sorttype = lng(p.get("sorttype")) == 2 ? 2 : 1;
        List<Object> reports = new ArrayList<Object>();
        for (Map<String, Object> r : page(sortedReports(l, sorttype), p)) {
            reports.add(report(l, r));
        }
        return ok(m("id", l.get("id"), "topic", l.get("topic"), "releasedate", l.get("releasedate"),
                "scenestate", l.get("scenestate"), "commentstatus", l.get("commentstatus"),
                "commentcount", (long) s.commentCount(str(l.get("id"))), "summary", l.get("summary"),
                "shareurl", l.get("shareurl"), "smallImageHref", l.get("smallImageHref"),
                "essenceid", 0L, "essenceurl", "", "tablist", l.get("tablist"), "linelist", l.get("linelist"),
                "reportlist", reports));
    }

    private Object relative(Map<String, String> p) {
        Map<String, Object> l = s.liveById.get(lng(p.get("docid")));
        List<Map<String, Object>> rel = new ArrayList<Map<String, Object>>();
        if (l != null) {
            for (Object id : (List<Object>) l.get("relative")) {
                Map<String, Object> r = s.liveById.get(lng(id));
                if (r != null) {
                    rel.add(r);
                }
            }
        }
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> r : page(rel, p)) {
            out.add(m("id", str(r.get("id")), "newstype", str(r.get("newstype")), "sceneemotion", 0L,
                    "commentcount", (long) s.commentCount(str(r.get("id"))), "imageurl", r.get("middleImageHref"),
                    "releasedate", r.get("releasedate"), "topic", r.get("topic")));
        }
        return ok(out);
    }

    private Object review(Map<String, String> p) {
        Map<String, Object> l = s.liveById.get(lng(p.get("docid")));
        List<Map<String, Object>> items = l == null ? new ArrayList<Map<String, Object>>()
                : (List<Map<String, Object>>) l.get("review");
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> v : page(items, p)) {
            Map<String, Object> n = s.newsById.get(lng(v.get("newsid")));
            Map<String, Object> e = m("id", str(v.get("newsid")), "newstype", "1001", "sceneemotion", 0L,
                    "commentcount", (long) s.commentCount(str(v.get("newsid"))),
                    "releasedate", n == null ? "" : n.get("releaseDate"));
            e.putAll(v);
            out.add(e);
        }
        return ok(out);
    }

    private Object liveComments(Map<String, String> p) {
        List<Map<String, Object>> all = topComments(str(p.get("docid")));
        List<Map<String, Object>> list;
        long last = lng(p.get("lastcommid"));
        if ("1".equals(p.get("loadtype")) && last > 0) {
            // 上拉加载: the comments older than the last one shown
            List<Map<String, Object>> older = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> c : all) {
                if (lng(c.get("id")) < last) {
                    older.add(c);
                }
            }
            list = page(older, 1);
            all = older;
        } else {
            list = page(all, p);
        }
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> c : list) {
            out.add(reportComment(c, true));
        }
        Map<String, Object> r = ok(out);
        r.put("hasmore", all.size() > list.size() && list.size() == HttpParams.LOAD_PAGE_SIZE ? 1L : 0L);
        return r;
    }

    private Object complain(Map<String, String> p) {
        if (s.comment(lng(p.get("commentId"))) == null) {
            return fail("评论不存在");
        }
        s.complaints.add(m("docid", docid(p), "commentId", str(p.get("commentId")),
                "informContent", str(p.get("informContent")), "userID", str(p.get("userID")), "date", Store.now()));
        return ok("举报成功");
    }

    private Object like(Map<String, String> p) {
        Map<String, Object> c = s.comment(lng(p.get("commentId")));
        if (c == null) {
            return fail("评论不存在");
        }
        long good = lng(c.get("good")) + ("1".equals(p.get("ctype")) ? -1 : 1);
        c.put("good", Math.max(0, good));
        return ok(str(c.get("good")));
    }
}
