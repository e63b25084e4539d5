/*
 * Checks the live module's JSON request path end to end against an HttpServer on a free loopback
 * port. The server keeps the last parsed JSON body for each request path. It answers
 * /v400/live/comment with a success envelope listing comment ids 5 down to 1, at most two per page
 * and only ids below the lastcommid cursor; any other path gets an error envelope. startServer
 * points news.server at this server before the tests read WebParams, and stopServer puts the
 * earlier value back. Each test checks both the body the app sent and the result it parsed.
 */
package net.dravator.xhgj.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import net.dravator.xhgj.bean.ReportCommentEntity;
import net.dravator.xhgj.live.action.ReportCommentAction;
import net.dravator.xhgj.live.action.base.BaseAction;
import net.dravator.xhgj.live.entity.CommentListRequestParamter;
import net.dravator.xhgj.live.entity.ResultModelList;
import net.dravator.xhgj.live.webservice.WebParams;
import net.dravator.xhgj.live.webservice.response.InterActResponse;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.NewsServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Live protocol: a bean request goes out as one JSON object to news.server + "v400/" + path, and
 * the {"state","message","data"} reply lands in ResultModelList; comment pages follow lastcommid.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRequestTest {

	private static HttpServer server;
	private static String base;
	/**
	 * The news.server value in force before this class ran, or null if none was set, so stopServer
	 * can restore it.
	 */
	private static String given;
	/** last JSON body per path */
	private static final Map<String, JsonObject> received = new ConcurrentHashMap<String, JsonObject>();

	@BeforeClass
	public static void startServer() throws IOException {
		// Port 0 lets the system pick a free port; the real port is read back into base once the
		// server has started.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				String path = ex.getRequestURI().getPath();
				JsonObject body = new Gson().fromJson(new String(NewsServer.readAll(ex.getRequestBody()), "UTF-8"), JsonObject.class);
				// Only the newest body per path is kept, so a second request to the same path
				// overwrites the first; the paging test relies on this to read its second cursor.
				received.put(path, body);
				String reply;
				if (path.equals("/v400/live/comment")) {
					// comments 5..1, newest first, two a page; a page starts below lastcommid
					int last = Integer.parseInt(body.get("lastcommid").getAsString());
					StringBuilder list = new StringBuilder();
					int n = 0;
					// Trace: lastcommid 0 yields ids 5 and 4, lastcommid 4 yields 3 and 2, and
					// lastcommid 2 yields only 1, because n stops the loop after two items.
					for (int id = 5; id >= 1 && n < 2; id--) {
						if (last == 0 || id < last) {
							// The comma goes before every item except the first, so the array
							// stays valid JSON.
							list.append(n++ == 0 ? "" : ",").append("{\"id\":").append(id)
									.append(",\"nickname\":\"u").append(id).append("\",\"comment\":\"c").append(id).append("\"}");
						}
					}
					reply = "{\"state\":\"success\",\"message\":\"\",\"data\":[" + list + "]}";
				} else {
					reply = "{\"state\":\"error\",\"message\":\"no such path\"}";
				}
				// Status is 200 even for the error envelope, so failure shows only in the state
				// field.
				NewsServer.send(ex, 200, "application/json; charset=utf-8", reply.getBytes("UTF-8"));
			}
		});
		server.start();
		// base ends in a slash so that base + "v400/" matches the address the client builds.
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		given = System.getProperty("news.server");
		// This must happen before any test touches WebParams, because its address is fixed when
		// that class is first loaded.
		System.setProperty("news.server", base);
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
		if (given == null) {
			System.clearProperty("news.server");
		} else {
			System.setProperty("news.server", given);
		}
	}

	/** Runs the action's work and its listener (posted to the main looper). */
	private static void await(BaseAction action, Runnable start) throws InterruptedException {
		// A one-element array lets the anonymous listener set a flag the enclosing method can
		// still read.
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
		// The work starts only after the listener is attached, so its completion cannot be missed.
		start.run();
		// The loop polls for up to 10 seconds, sleeping 10 ms each round and draining the
		// Robolectric main looper. The listener is posted there, so without idle() done would
		// never turn true.
		long end = System.currentTimeMillis() + 10000;
		while (!done[0] && System.currentTimeMillis() < end) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Fails the test if the 10-second limit ran out before onPostExecute.
		assertTrue("action finished", done[0]);
	}

	/**
	 * Fails early with a clear address mismatch if WebParams was loaded with another news.server,
	 * which would send requests away from this server.
	 */
	private static void assumeServerAddress() {
		// WebParams reads news.server once per class loader (each test class runs in a JVM of its own)
		assertEquals(base + "v400/", WebParams.SERVER_V2);
	}

	@SuppressWarnings("unchecked")
	@Test
	public void commentListPagesByLastCommentId() throws Exception {
		assumeServerAddress();
		final ReportCommentAction action = new ReportCommentAction(RuntimeEnvironment.getApplication());
		final CommentListRequestParamter p = new CommentListRequestParamter("live/comment");
		p.setDocid("77");
		p.setDoctype(1);
		p.setLoadtype(1);
		Runnable load = new Runnable() {
			@Override
			public void run() {
				action.getCommentList(p);
			}
		};

		await(action, load);
		JsonObject body = received.get("/v400/live/comment");
		assertEquals("77", body.get("docid").getAsString());
		assertEquals(1, body.get("doctype").getAsInt());
		// The test never sets lastcommid, yet the first request must carry "0".
		assertEquals("0", body.get("lastcommid").getAsString());
		assertEquals(1, body.get("loadtype").getAsInt());
		// getData holds the parsed result of the action's latest request; the cast is unchecked
		// because the action stores it untyped.
		ResultModelList<ReportCommentEntity> page1 = (ResultModelList<ReportCommentEntity>) action.getData();
		assertTrue(page1.isSuccState());
		assertEquals(2, page1.getData().size());
		assertEquals(5, page1.getData().get(0).getId());
		assertEquals(4, page1.getData().get(1).getId());

		// as ReportDetailActivity does: the last id becomes the cursor of the next page
		p.setLastcommid("" + page1.getData().get(1).getId());
		// The same action and parameter object are reused; only the cursor has changed.
		await(action, load);
		assertEquals("4", received.get("/v400/live/comment").get("lastcommid").getAsString());
		ResultModelList<ReportCommentEntity> page2 = (ResultModelList<ReportCommentEntity>) action.getData();
		assertEquals(2, page2.getData().size());
		assertEquals(3, page2.getData().get(0).getId());
		assertEquals(2, page2.getData().get(1).getId());
	}

	@Test
	public void anArticleCommentReachesTheServerAsTyped() throws Exception {
		assumeServerAddress();
		// an '&' in the text must not split the fields, and the text is not sent percent-encoded
		new InterActResponse().submitComment("77", "好看&精彩", 1, 0);
		JsonObject body = received.get("/v400/comment/addComment");
		// The text must arrive unchanged, with the ampersand and the non-ASCII characters intact.
		assertEquals("好看&精彩", body.get("content").getAsString());
		assertEquals("77", body.get("id").getAsString());
	}
}
