/*
 * Records every request that the comment list and report screens send, then asserts on the
 * recorded parameters. The server is a loopback HttpServer started once per class, and it
 * publishes its base URL through the news.server system property before any test launches a
 * screen. Query and form-body parameters are flattened into one map per request. The handler
 * thread appends to requests and the test thread scans it, so both hold its lock. Comment-list
 * calls get a generated JSON page that overlaps the previous one, so the test can check that
 * repeated rows are dropped.
 */
package org.drarivel.xnews_international;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.drarivel.xnews_international.ui.CommentsListActivity;
import org.drarivel.xnews_international.ui.ReportdetailsActivity;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.NewsServer;

/**
 * What the older version's comment list and report screens put on the wire, seen by a recording
 * server on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class OldJobsRulesTest {

	private static HttpServer server;
	/**
	 * Shared by the handler thread and the test thread, in arrival order. Each map holds "path"
	 * plus every decoded parameter.
	 */
	private static final List<Map<String, String>> requests = new ArrayList<Map<String, String>>();

	@BeforeClass
	public static void startServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws java.io.IOException {
				Map<String, String> q = new LinkedHashMap<String, String>();
				q.put("path", ex.getRequestURI().getPath());
				// The query is parsed first and the body second, so a key present in both keeps
				// the body's value.
				form(ex.getRequestURI().getRawQuery(), q);
				form(new String(NewsServer.readAll(ex.getRequestBody()), StandardCharsets.UTF_8), q);
				synchronized (requests) {
					requests.add(q);
				}
				// Every path other than the comment list gets this success reply.
				String body = "{\"status\":\"success\",\"msg\":\"ok\"}";
				if (q.get("path").equals("/cnews/comment_list.do")) {
					// 20 from offset 0, then one repeat and two new ones
					StringBuilder b = new StringBuilder("[");
					int start = Integer.parseInt(q.get("startcid"));
					// With startcid 0 the page is cids 0..19 (20 rows). With startcid 20 it runs
					// from 19 to 22, that is cids 19, 20 and 21: 19 repeats the first page and two
					// rows are new.
					int from = start == 0 ? 0 : start - 1;
					int to = start == 0 ? 20 : start + 2;
					for (int i = from; i < to; i++) {
						// The comma goes before every element except the first, which keeps the
						// array valid.
						b.append(i > from ? "," : "").append("{\"cid\":\"").append(i).append("\",\"content\":\"评论")
								.append(i).append("\",\"ipaddress\":\"192.0.2.1\"}");
					}
					body = b.append("]").toString();
				}
				NewsServer.send(ex, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
			}
		});
		server.start();
		// The trailing slash lets request paths be appended directly.
		System.setProperty("news.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	/**
	 * Splits on '&' and URL-decodes each key and value as UTF-8. A null or empty text adds
	 * nothing. Pairs without '=' or with an empty key (eq <= 0) are skipped, so "a=1&b" yields
	 * only a. A repeated key keeps its last value.
	 */
	static void form(String text, Map<String, String> q) throws java.io.UnsupportedEncodingException {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String kv : text.split("&")) {
			int eq = kv.indexOf('=');
			if (eq > 0) {
				q.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
			}
		}
	}

	/**
	 * Copies the matching requests under the lock, in the order they arrived, so the caller can
	 * iterate without racing the handler.
	 */
	static List<Map<String, String>> sent(String path) {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		synchronized (requests) {
			for (Map<String, String> q : requests) {
				if (q.get("path").equals(path)) {
					out.add(q);
				}
			}
		}
		return out;
	}

	@Test
	public void commentsAskTwentyFromAnOffsetAndDropRepeats() throws Exception {
		Intent extras = new Intent().putExtra("articleid", "20008");
		Activity a = OldJobsTest.start(CommentsListActivity.class, extras);
		ListView list = (ListView) a.findViewById(org.drarivel.xnews_international.R.id.listviewComments);
		assertEquals(20, OldJobsTest.comments(list).size());
		OldJobsTest.more(list);
		OldJobsTest.idle(a);
		List<String> rows = OldJobsTest.comments(list);
		// 20 first-page rows plus cids 20 and 21; the repeated cid 19 is not shown twice, so index
		// 21 holds cid 21's content.
		assertEquals(22, rows.size());
		assertEquals("评论21", rows.get(21));
		List<Map<String, String>> asked = sent("/cnews/comment_list.do");
		assertEquals(2, asked.size());
		assertEquals("20008", asked.get(0).get("articleid"));
		assertEquals("0", asked.get(0).get("startcid"));
		assertEquals("20", asked.get(0).get("number"));
		// The second page is requested from startcid 20.
		assertEquals("20", asked.get(1).get("startcid"));
	}

	@Test
	public void aReportPostsItsFields() throws Exception {
		Activity a = OldJobsTest.start(ReportdetailsActivity.class, null);
		((EditText) a.findViewById(R.id.editTextReportTitle_ReprotD)).setText("街头火情");
		((EditText) a.findViewById(R.id.editTextReportContent_ReprotD)).setText("路口一辆车起火");
		((EditText) a.findViewById(R.id.editTextUserID_ReprotD)).setText("小王");
		a.findViewById(R.id.iBtnSendReport_ReprotD).performClick();
		OldJobsTest.idle(a);
		List<Map<String, String>> posted = sent("/rnew_reportNoFile.do");
		assertEquals(1, posted.size());
		Map<String, String> r = posted.get(0);
		assertEquals("小王", r.get("user_name"));
		assertEquals("街头火情", r.get("news_title"));
		assertEquals("路口一辆车起火", r.get("news_des"));
		assertEquals("4", r.get("client_id"));
		assertEquals("XhgjAndroid", r.get("client_des"));
		// The message argument shows the actual value if the prefix check fails.
		assertTrue(r.get("client_mark"), r.get("client_mark").startsWith("app"));
		// Sending the report closes the screen.
		assertTrue(a.isFinishing());
	}
}
