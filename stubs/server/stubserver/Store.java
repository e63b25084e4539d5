/*
 * Part of the stand-in news server (stubs/server), which stands in for the app's news back end:
 * the data the server answers from (read from news-data.json on the class path) and what the
 * requests change (accounts, comments, praise, collections, reports, feedback, head images),
 * kept in memory for the life of one server.
 */
package stubserver;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
final class Store {

    final Map<String, Object> init;
    final Map<String, Object> ads;
    final Map<String, Object> version;
    final Map<String, Object> marquee;
    final List<Map<String, Object>> columns;
    final List<Map<String, Object>> news;
    final List<Map<String, Object>> topics;
    final List<Map<String, Object>> lives;
    final List<Map<String, Object>> comments;
    final List<Map<String, Object>> push;
    final List<Map<String, Object>> accounts;
    final List<Object> rank;
    final List<Object> hotwords;
    /** the older version's data (OldApi) */
    final Map<String, Object> old;

    final Map<Long, Map<String, Object>> newsById = new HashMap<Long, Map<String, Object>>();
    final Map<Long, Map<String, Object>> liveById = new HashMap<Long, Map<String, Object>>();
    final Map<Long, Map<String, Object>> reportById = new HashMap<Long, Map<String, Object>>();
    /** report id -> id of the live it belongs to */
    final Map<Long, Long> reportLive = new HashMap<Long, Long>();

    final List<Map<String, Object>> complaints = new ArrayList<Map<String, Object>>();
    final List<Map<String, Object>> suggestions = new ArrayList<Map<String, Object>>();
    /** user id -> collected news ids, in collecting order */
    final Map<String, Set<Long>> collections = new HashMap<String, Set<Long>>();
    /** user id -> ordered (subscribed) column ids */
    final Map<String, Set<String>> orders = new HashMap<String, Set<String>>();
    /** uploaded head images by path */
    final Map<String, byte[]> uploads = new HashMap<String, byte[]>();

    private long nextCommentId = 1;
    private long nextAccountId = 1;

    private Store(Map<String, Object> d) {
        init = (Map<String, Object>) d.get("init");
        ads = (Map<String, Object>) d.get("ads");
        version = (Map<String, Object>) d.get("version");
        marquee = (Map<String, Object>) d.get("marquee");
        columns = (List<Map<String, Object>>) d.get("columns");
        news = (List<Map<String, Object>>) d.get("news");
        topics = (List<Map<String, Object>>) d.get("topics");
        lives = (List<Map<String, Object>>) d.get("lives");
        comments = (List<Map<String, Object>>) d.get("comments");
        push = (List<Map<String, Object>>) d.get("push");
        accounts = (List<Map<String, Object>>) d.get("accounts");
        rank = (List<Object>) d.get("rank");
        hotwords = (List<Object>) d.get("hotwords");
        old = (Map<String, Object>) d.get("old");
        for (Map<String, Object> n : news) {
            newsById.put(lng(n.get("id")), n);
        }
        // newest first, as the lists are shown
        Collections.sort(news, new Comparator<Map<String, Object>>() {
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return str(b.get("releaseDate")).compareTo(str(a.get("releaseDate")));
            }
        });
        for (Map<String, Object> l : lives) {
            liveById.put(lng(l.get("id")), l);
            for (Map<String, Object> r : (List<Map<String, Object>>) l.get("reports")) {
                reportById.put(lng(r.get("id")), r);
                reportLive.put(lng(r.get("id")), lng(l.get("id")));
            }
        }
        for (Map<String, Object> c : comments) {
            nextCommentId = Math.max(nextCommentId, lng(c.get("id")) + 1);
        }
        for (Map<String, Object> a : accounts) {
            nextAccountId = Math.max(nextAccountId, lng(a.get("id")) + 1);
        }
    }

    static Store load() {
        try {
            InputStream in = Store.class.getResourceAsStream("/stubserver/news-data.json");
            if (in == null) {
                throw new IllegalStateException("/stubserver/news-data.json is not on the class path");
            }
            byte[] data = NewsServer.readAll(in);
            in.close();
            return new Store((Map<String, Object>) Json.parse(new String(data, StandardCharsets.UTF_8)));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------- queries ----------------

    List<Map<String, Object>> newsOfColumn(long columnId) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> n : news) {
            for (Object c : (List<Object>) n.get("columns")) {
                if (lng(c) == columnId) {
                    out.add(n);
                    break;
                }
            }
        }
        return out;
    }

    List<Map<String, Object>> childColumns(long parentId) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : columns) {
            if (lng(c.get("parentid")) == parentId) {
                out.add(c);
            }
        }
        return out;
    }

    Map<String, Object> column(long id) {
        for (Map<String, Object> c : columns) {
            if (lng(c.get("id")) == id) {
                return c;
            }
        }
        return null;
    }

    /** The news' own column: its first column that is not the home column. */
    Map<String, Object> columnOf(Map<String, Object> n) {
        Map<String, Object> first = null;
        for (Object c : (List<Object>) n.get("columns")) {
            Map<String, Object> col = column(lng(c));
            if (col == null) {
                continue;
            }
            if (first == null) {
                first = col;
            }
            if (!"121".equals(col.get("type"))) {
                return col;
            }
        }
        return first;
    }

    List<Map<String, Object>> search(String keyword) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        String k = keyword.trim().toLowerCase();
        if (k.isEmpty()) {
            return out;
        }
        for (Map<String, Object> n : news) {
            StringBuilder text = new StringBuilder(str(n.get("topic"))).append('\n').append(str(n.get("summary")));
            for (Object p : (List<Object>) n.get("body")) {
                text.append('\n').append(p);
            }
            if (text.toString().toLowerCase().contains(k)) {
                out.add(n);
            }
        }
        return out;
    }

    Map<String, Object> topic(long id) {
        for (Map<String, Object> t : topics) {
            if (lng(t.get("id")) == id) {
                return t;
            }
        }
        return null;
    }

    // ---------------- comments ----------------

    /** Comments on one document (news, live or report id), newest first. */
    List<Map<String, Object>> commentsOf(String docid) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            if (docid.equals(str(comments.get(i).get("docid")))) {
                out.add(comments.get(i));
            }
        }
        return out;
    }

    int commentCount(String docid) {
        return commentsOf(docid).size();
    }

    Map<String, Object> comment(long id) {
        for (Map<String, Object> c : comments) {
            if (lng(c.get("id")) == id) {
                return c;
            }
        }
        return null;
    }

    Map<String, Object> addComment(String docid, int doctype, String nickname, String photourl, String text, long pcomId) {
        Map<String, Object> c = new LinkedHashMap<String, Object>();
        c.put("id", nextCommentId++);
        c.put("docid", docid);
        c.put("doctype", (long) doctype);
        c.put("nickname", nickname);
        c.put("comment", text);
        c.put("date", now());
        c.put("good", 0L);
        c.put("photourl", photourl);
        c.put("pcomId", pcomId);
        comments.add(c);
        return c;
    }

    // ---------------- accounts ----------------

    Map<String, Object> account(String account) {
        for (Map<String, Object> a : accounts) {
            if (account.equalsIgnoreCase(str(a.get("uiAccount"))) || account.equalsIgnoreCase(str(a.get("uiEmail")))) {
                return a;
            }
        }
        return null;
    }

    Map<String, Object> accountById(String id) {
        for (Map<String, Object> a : accounts) {
            if (str(a.get("id")).equals(id)) {
                return a;
            }
        }
        return null;
    }

    Map<String, Object> addAccount(String account, String name, String pwd) {
        Map<String, Object> a = new LinkedHashMap<String, Object>();
        a.put("id", nextAccountId++);
        a.put("uiAccount", account);
        a.put("uiEmail", account.contains("@") ? account : "");
        a.put("uiName", name);
        a.put("pwd", pwd);
        a.put("uiPhone", account.matches("[0-9+]+") ? account : "");
        a.put("uiSex", 0L);
        a.put("uiSignature", "");
        a.put("uiHeadImage", "/img/head_default.png");
        accounts.add(a);
        return a;
    }

    // ---------------- helpers ----------------

    static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    static String str(Object o) {
        return o == null ? "" : o.toString();
    }

    static long lng(Object o) {
        if (o instanceof Number) {
            return ((Number) o).longValue();
        }
        try {
            return (long) Double.parseDouble(str(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A map from key, value, key, value ... */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            out.put((String) kv[i], kv[i + 1]);
        }
        return out;
    }

    Set<Long> collectionOf(String user) {
        Set<Long> s = collections.get(user);
        if (s == null) {
            s = new LinkedHashSet<Long>();
            collections.put(user, s);
        }
        return s;
    }

    Set<String> ordersOf(String user) {
        Set<String> s = orders.get(user);
        if (s == null) {
            s = new LinkedHashSet<String>();
            orders.put(user, s);
        }
        return s;
    }
}
