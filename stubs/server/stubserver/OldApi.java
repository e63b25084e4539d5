/*
 * Part of the stand-in news server (stubs/server), which stands in for the older version's back
 * ends (org.drarivel.xnews_international.wdt.Configuration's hosts; news.server gives them all
 * this server's address, so routing is by path):
 *   GET  /mobile/config/cv_internationalandroid.json           client info (ClientInformation)
 *   GET  /mobile/columns/topviews_newinternational_v3.json     CN topviews with columns (SuperTopView)
 *   GET  /mobile/columns/topviews_newinternational_en.json     EN topviews
 *   GET  /ShowMobile?objectnum=2&colcatcode=&topview=[&articleid=]   news list {"newslist":[...]},
 *        newest first, 20 a page, older than articleid when given
 *   GET  /ShowMobile?objectnum=3&contenturi=&topview=&articleid=    content of one article, by kind
 *        (M multiphotos, P photo fields, V video fields, T text only)
 *   GET  /cnews/comment_list.do?articleid=&startcid=&number=...     comments, newest first, from
 *        offset startcid, number (20) a page
 *   POST /comment_save.do            articleid, userid, refcid, content, clientid -> {status, msg}
 *   POST /rnew_reportNoFile.do       user_name, news_title, news_des, client_* -> {status, msg}
 *   POST /rnew_report.do             the same as multipart/form-data with one file -> {status, msg}
 * Data: the "old" key of news-data.json; saved comments and reports are kept in memory.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Store.lng;
import static stubserver.Store.m;
import static stubserver.Store.str;

@SuppressWarnings("unchecked")
final class OldApi {

    private static final String CLIENT_INFO = "/mobile/config/cv_internationalandroid.json";
    private static final String COLUMNS_CN = "/mobile/columns/topviews_newinternational_v3.json";
    private static final String COLUMNS_EN = "/mobile/columns/topviews_newinternational_en.json";
    private static final String SHOW_MOBILE = "/ShowMobile";
    private static final String COMMENT_LIST = "/cnews/comment_list.do";
    private static final String COMMENT_SAVE = "/comment_save.do";
    private static final String REPORT = "/rnew_report.do";
    private static final String REPORT_NO_FILE = "/rnew_reportNoFile.do";

    /** news list page size (the screens page the stored list by Pager's 20) */
    private static final int PAGE = 20;

    private static final Comparator<Map<String, Object>> NEWEST_FIRST = new Comparator<Map<String, Object>>() {
        public int compare(Map<String, Object> a, Map<String, Object> b) {
            int c = str(b.get("pubtime")).compareTo(str(a.get("pubtime")));
            return c != 0 ? c : Long.compare(lng(b.get("articleid")), lng(a.get("articleid")));
        }
    };

    private final Store s;
    private final Map<String, Object> d;
    private final List<Map<String, Object>> news;
    private final List<Map<String, Object>> comments;
    /** column code -> topview, from both languages' topviews */
    private final Map<String, Long> topviewOf = new LinkedHashMap<String, Long>();
    private final List<Map<String, Object>> reports = new ArrayList<Map<String, Object>>();
    private long nextCid = 1;

    OldApi(Store s) {
        this.s = s;
        this.d = s.old;
        this.news = (List<Map<String, Object>>) d.get("news");
        this.comments = (List<Map<String, Object>>) d.get("comments");
        for (Object lan : ((Map<String, Object>) d.get("topviews")).values()) {
            for (Map<String, Object> tv : (List<Map<String, Object>>) lan) {
                for (Map<String, Object> c : (List<Map<String, Object>>) tv.get("columns")) {
                    topviewOf.put(str(c.get("colcatcode")), lng(tv.get("topview")));
                }
            }
        }
        // newest first, as the lists go out
        Collections.sort(news, NEWEST_FIRST);
        for (Map<String, Object> c : comments) {
            nextCid = Math.max(nextCid, lng(c.get("cid")) + 1);
        }
    }

    static boolean owns(String path) {
        return path.equals(CLIENT_INFO) || path.equals(COLUMNS_CN) || path.equals(COLUMNS_EN)
                || path.equals(SHOW_MOBILE) || path.equals(COMMENT_LIST) || path.equals(COMMENT_SAVE)
                || path.equals(REPORT) || path.equals(REPORT_NO_FILE);
    }

    /** The reply (sent as JSON) to a request on one of owns()' paths; q holds the query's fields. */
    Object handle(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        byte[] body = NewsServer.readAll(ex.getRequestBody());
        String type = str(ex.getRequestHeaders().getFirst("Content-Type"));
        Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
        if (type.startsWith("multipart/form-data")) {
            multipart(body, type, q, files);
        } else if (body.length > 0) {
            NewsServer.parseForm(new String(body, StandardCharsets.UTF_8), q);
        }
        String ip = ex.getRemoteAddress().getAddress().getHostAddress();
        synchronized (s) {
            if (path.equals(CLIENT_INFO)) {
                return d.get("client");
            } else if (path.equals(COLUMNS_CN) || path.equals(COLUMNS_EN)) {
                Map<String, Object> tv = (Map<String, Object>) d.get("topviews");
                return m("topviews", tv.get(path.equals(COLUMNS_EN) ? "en" : "cn"));
            } else if (path.equals(SHOW_MOBILE)) {
                String objectnum = str(q.get("objectnum"));
                if (objectnum.equals("2")) {
                    return m("newslist", newsList(q));
                } else if (objectnum.equals("3")) {
                    return content(q);
                }
                return fail("未知的objectnum: " + objectnum);
            } else if (path.equals(COMMENT_LIST)) {
                return commentList(q);
            } else if (path.equals(COMMENT_SAVE)) {
                return commentSave(q, ip);
            }
            return report(q, files, path.equals(REPORT));
        }
    }

    // ---------------- news ----------------

    private List<Map<String, Object>> newsList(Map<String, String> q) {
        String code = str(q.get("colcatcode"));
        String topview = str(q.get("topview")).trim();
        List<Map<String, Object>> col = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> n : news) {
            String c = str(n.get("colcatcode"));
            if (c.equals(code) && (topview.isEmpty() || topview.equals(String.valueOf(topviewOf.get(c))))) {
                col.add(n);
            }
        }
        // older than articleid: after it in the newest-first order (an unknown id: nothing older)
        int from = 0;
        String after = str(q.get("articleid"));
        if (!after.isEmpty()) {
            Map<String, Object> anchor = article(after);
            from = col.size();
            for (int i = 0; anchor != null && i < col.size(); i++) {
                if (NEWEST_FIRST.compare(anchor, col.get(i)) < 0) {
                    from = i;
                    break;
                }
            }
        }
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (int i = from; i < col.size() && out.size() < PAGE; i++) {
            Map<String, Object> n = col.get(i);
            out.add(m("articleid", n.get("articleid"), "title", n.get("title"), "abstract", str(n.get("abstract")),
                    "thumburi", n.get("thumb"), "colcatcode", n.get("colcatcode"), "ruleid", "1",
                    "contenturi", contentUri(n), "prop", n.get("prop"),
                    "pubtime", retime(str(n.get("pubtime")), "yyyyMMdd HH:mm:ss"), "topview", topviewOf.get(str(n.get("colcatcode")))));
        }
        return out;
    }

    private static String contentUri(Map<String, Object> n) {
        return "content/" + str(n.get("articleid")) + ".js";
    }

    private Map<String, Object> article(String id) {
        for (Map<String, Object> n : news) {
            if (str(n.get("articleid")).equals(id)) {
                return n;
            }
        }
        return null;
    }

    private Object content(Map<String, String> q) {
        Map<String, Object> n = article(str(q.get("articleid")));
        if (n == null) {
            for (Map<String, Object> o : news) {
                if (contentUri(o).equals(q.get("contenturi"))) {
                    n = o;
                    break;
                }
            }
        }
        if (n == null) {
            return fail("文章不存在");
        }
        StringBuilder text = new StringBuilder();
        for (Object p : (List<Object>) n.get("body")) {
            if (text.length() > 0) {
                text.append("\r\n");
            }
            text.append(p);
        }
        Map<String, Object> c = m("articleid", n.get("articleid"), "title", n.get("title"), "content", text.toString(),
                "author", n.get("author"), "pubtime", n.get("pubtime"), "thumburl", n.get("thumb"));
        String prop = str(n.get("prop"));
        if (prop.equals("M")) {
            Map<String, Object> photos = new LinkedHashMap<String, Object>();
            int k = 1;
            for (Object u : (List<Object>) n.get("photos")) {
                photos.put(String.valueOf(k++), u);
            }
            c.put("multiphotos", photos);
        } else if (prop.equals("P")) {
            c.put("thumburi", n.get("thumb"));
            c.put("photourl", n.get("photo"));
            c.put("photouri", n.get("photo"));
            c.put("photobigurl", n.get("photo"));
            c.put("photobiguri", n.get("photo"));
        } else if (prop.equals("V")) {
            c.put("thumburi", n.get("thumb"));
            c.put("timelenth", n.get("timelenth"));
            c.put("videourl", n.get("video"));
        }
        return c;
    }

    // ---------------- comments ----------------

    private List<Object> commentList(Map<String, String> q) {
        String article = str(q.get("articleid"));
        int start = (int) Math.max(0, lng(q.get("startcid")));
        int number = (int) lng(q.get("number"));
        if (number <= 0) {
            number = PAGE;
        }
        List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : comments) {
            if (str(c.get("articleid")).equals(article)) {
                all.add(c);
            }
        }
        Collections.sort(all, new Comparator<Map<String, Object>>() {
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                int c = str(b.get("posttime")).compareTo(str(a.get("posttime")));
                return c != 0 ? c : Long.compare(lng(b.get("cid")), lng(a.get("cid")));
            }
        });
        List<Object> out = new ArrayList<Object>();
        for (int i = start; i < all.size() && out.size() < number; i++) {
            Map<String, Object> c = new LinkedHashMap<String, Object>(all.get(i));
            c.put("posttime", postTime(str(c.get("posttime"))));
            out.add(c);
        }
        return out;
    }

    private Object commentSave(Map<String, String> q, String ip) {
        String article = str(q.get("articleid"));
        String text = str(q.get("content")).trim();
        if (article(article) == null) {
            return fail("文章不存在");
        }
        if (text.isEmpty()) {
            return fail("评论内容不能为空");
        }
        Map<String, Object> c = m("cid", String.valueOf(nextCid++), "articleid", article,
                "userid", q.containsKey("userid") ? q.get("userid") : "-1",
                "refcid", q.containsKey("refcid") ? q.get("refcid") : "-1", "deviceinfo", "Android",
                "likethis", 0L, "unlike", 0L, "content", text, "ipaddress", ip, "verified", 1L,
                "clientid", lng(q.get("clientid")), "posttime", Store.now());
        comments.add(c);
        return ok("评论成功");
    }

    /** A java.util.Date as the old server's JSON wrote it. */
    private static Map<String, Object> postTime(String text) {
        Date t = parse(text, "yyyy-MM-dd HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        cal.setTime(t);
        return m("year", (long) (cal.get(Calendar.YEAR) - 1900), "month", (long) cal.get(Calendar.MONTH),
                "date", (long) cal.get(Calendar.DAY_OF_MONTH), "day", (long) (cal.get(Calendar.DAY_OF_WEEK) - 1),
                "hours", (long) cal.get(Calendar.HOUR_OF_DAY), "minutes", (long) cal.get(Calendar.MINUTE),
                "seconds", (long) cal.get(Calendar.SECOND), "time", t.getTime(),
                "timezoneOffset", (long) (-(cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET)) / 60000),
                "nanos", 0L);
    }

    // ---------------- reports ----------------

    private Object report(Map<String, String> q, Map<String, byte[]> files, boolean withFile) {
        String title = str(q.get("news_title")).trim();
        String des = str(q.get("news_des")).trim();
        if (title.isEmpty()) {
            return fail("标题不能为空");
        }
        if (des.isEmpty()) {
            return fail("内容不能为空");
        }
        String fileName = "";
        long size = 0;
        if (withFile) {
            if (files.isEmpty()) {
                return fail("没有附件");
            }
            Map.Entry<String, byte[]> f = files.entrySet().iterator().next();
            fileName = f.getKey();
            size = f.getValue().length;
            // an uploaded picture can be looked at under /img/
            s.uploads.put("/img/report" + (reports.size() + 1) + "_" + fileName.replaceAll("[^A-Za-z0-9._-]", "_"), f.getValue());
        }
        reports.add(m("id", (long) (reports.size() + 1), "user_name", str(q.get("user_name")), "news_title", title,
                "news_des", des, "client_id", str(q.get("client_id")), "client_des", str(q.get("client_des")),
                "client_mark", str(q.get("client_mark")), "news_filename", fileName, "size", size, "news_time", Store.now()));
        return ok("上传成功");
    }

    /** Fields into q, file parts (by file name) into files. */
    private static void multipart(byte[] body, String type, Map<String, String> q, Map<String, byte[]> files) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = type.substring(b + 9).trim();
        if (boundary.startsWith("\"")) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int end = next - 2; // the CRLF before the delimiter
            byte[] data = new byte[Math.max(0, end - (headEnd + 4))];
            System.arraycopy(body, headEnd + 4, data, 0, data.length);
            String name = attr(head, "name");
            String fileName = attr(head, "filename");
            if (fileName != null) {
                files.put(fileName.isEmpty() ? "file" : fileName, data);
            } else if (name != null && !q.containsKey(name)) {
                q.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf("; " + key + "=\"");
        if (i < 0) {
            return null;
        }
        i += key.length() + 4;
        int e = head.indexOf('"', i);
        return e < 0 ? null : head.substring(i, e);
    }

    private static int indexOf(byte[] a, byte[] p, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - p.length; i++) {
            for (int k = 0; k < p.length; k++) {
                if (a[i + k] != p[k]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---------------- helpers ----------------

    private static Map<String, Object> ok(String msg) {
        return m("status", "success", "msg", msg);
    }

    private static Map<String, Object> fail(String msg) {
        return m("status", "fail", "msg", msg);
    }

    private static Date parse(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            return new Date();
        }
    }

    /** "yyyy-MM-dd HH:mm:ss" from the data in another pattern */
    private static String retime(String text, String pattern) {
        return new SimpleDateFormat(pattern).format(parse(text, "yyyy-MM-dd HH:mm:ss"));
    }
}
