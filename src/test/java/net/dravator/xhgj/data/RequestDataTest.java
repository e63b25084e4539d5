/*
 * Exercises RequestAction end to end against a small local HttpServer; NewsServer is only borrowed
 * for its readAll and send helpers. The handler records every decoded form body, plus its request
 * path, in received. It answers the news-list action with one item whose id is 100 plus currpage
 * and whose topic echoes the page and the latticeid. A test can therefore tell from the bean it
 * gets back which page and which parameters reached the server. The class points news.server at
 * this server before the tests, and afterwards puts back the earlier value or clears the property.
 */
package net.dravator.xhgj.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import net.dravator.xhgj.action.BaseAction;
import net.dravator.xhgj.action.RequestAction;
import net.dravator.xhgj.application.UIApplication;
import net.dravator.xhgj.bean.NewsListEntity;
import net.dravator.xhgj.bean.RequestpPara;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.NewsServer;

/**
 * xhgj data layer: a RequestpPara goes out as a form POST (action, parameters, client parameters)
 * to news.server, and the {"status","data"} reply lands in the target bean; paging adds currpage.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UIApplication.class)
public class RequestDataTest {

	private static HttpServer server;
	/**
	 * Holds the news.server value found at start, or null, so that it can be restored.
	 */
	private static String given;
	/** form bodies received, in order */
	private static final List<Map<String, String>> received = new CopyOnWriteArrayList<Map<String, String>>();

	@BeforeClass
	public static void startServer() throws IOException {
		// Loopback only, on a free port; a backlog of 0 leaves the queue length to the system.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				Map<String, String> form = parse(new String(NewsServer.readAll(ex.getRequestBody()), "UTF-8"));
				// The path is stored beside the form keys, so one map answers both kinds of
				// question.
				form.put("_path", ex.getRequestURI().getPath());
				// The handler runs on the server's thread while the test thread reads the list,
				// which is why received is a copy-on-write list.
				received.add(form);
				String reply;
				String action = form.get("action");
				if (HttpParams.ACTION_NEWSLIST.equals(action)) {
					String page = form.get("currpage");
					// For example, currpage 2 with latticeid "12 & 3" gives id 102 and topic "新闻2
					// 12 & 3". A news-list request without currpage makes parseInt throw inside
					// the handler.
					reply = "{\"status\":\"1\",\"data\":[{\"id\":" + (100 + Integer.parseInt(page))
							+ ",\"topic\":\"新闻" + page + " " + form.get("latticeid") + "\"}]}";
				} else {
					// Any other action gets status 0 with a text in data.
					reply = "{\"status\":\"0\",\"data\":\"unknown action\"}";
				}
				NewsServer.send(ex, 200, "application/json; charset=utf-8", reply.getBytes("UTF-8"));
			}
		});
		server.start();
		given = System.getProperty("news.server");
		// The trailing slash is part of the address given to the app.
		System.setProperty("news.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}

	@AfterClass
	public static void stopServer() {
		// stop(0) closes at once, without waiting for open exchanges.
		server.stop(0);
		if (given == null) {
			System.clearProperty("news.server");
		} else {
			System.setProperty("news.server", given);
		}
	}

	@Before
	public void online() {
		// Cleared per test, so index 0 is always this test's first request; the network is also
		// marked as available.
		received.clear();
		UIApplication.application.setHasNetWork(true);
	}

	private static Map<String, String> parse(String body) throws IOException {
		Map<String, String> map = new HashMap<String, String>();
		// The body is split on & before decoding, so an encoded & inside a value such as "12 & 3"
		// stays in one pair. Pairs without '=' or with an empty key are dropped, and decoding
		// turns + back into a space.
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return map;
	}

	/** Runs the action (refresh or next page) and waits for its onPostExecute on the main looper. */
	private static Object run(RequestAction action, boolean isRefresh) throws InterruptedException {
		// A one-element array lets the anonymous listener set the flag.
		final boolean[] done = {false};
		action.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				done[0] = true;
			}
		});
		action.execute(isRefresh);
		// Polls for up to 10 s. Each sleep gives the background request time to run, and each idle
		// runs the onPostExecute posted to the paused main looper.
		long end = System.currentTimeMillis() + 10000;
		while (!done[0] && System.currentTimeMillis() < end) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("action finished", done[0]);
		return action.getData();
	}

	private static RequestpPara newsListPara() {
		RequestpPara para = new RequestpPara();
		para.getPara().put("action", HttpParams.ACTION_NEWSLIST);
		para.getPara().put("areatype", "0");
		// A value with spaces and & checks that form encoding survives the round trip.
		para.getPara().put("latticeid", "12 & 3");
		para.setTargetClass(NewsListEntity.class);
		// isPage makes the action add currpage to the form.
		para.isPage = true;
		return para;
	}

	@Test
	public void requestCarriesActionParamsAndPageAndReplyLandsInBean() throws Exception {
		RequestAction action = new RequestAction(UIApplication.application);
		action.setRequestpPara(newsListPara());

		NewsListEntity first = (NewsListEntity) run(action, true);
		Map<String, String> sent = received.get(0);
		assertEquals("/xhgj/api", sent.get("_path"));
		assertEquals(HttpParams.ACTION_NEWSLIST, sent.get("action"));
		assertEquals("0", sent.get("areatype"));
		assertEquals("12 & 3", sent.get("latticeid"));
		// A refresh asks for page 1.
		assertEquals("1", sent.get("currpage"));
		// clientApp comes from the client parameters, not from the para map.
		assertEquals("104", sent.get("clientApp"));
		// 101 is 100 plus page 1, so the reply reached the bean unchanged.
		assertEquals(101L, first.getData().get(0).getId());
		assertEquals("新闻1 12 & 3", first.getData().get(0).getTopic());

		// The same action asked for the next page sends currpage 2 and gets id 102 back.
		NewsListEntity second = (NewsListEntity) run(action, false);
		assertEquals("2", received.get(1).get("currpage"));
		assertEquals(102L, second.getData().get(0).getId());
	}
}
