/*
 * Exercises LiveCloudDispatch against a local HttpServer that logs each raw path and query. The
 * server answers /liveplay with a Base64 JSON payload that has three extra characters spliced in
 * after the third character, and every other path with 404 and no body. One test checks that a
 * live dispatch resolves to the address inside the payload and that its query carries channel,
 * token, stream name, stream type, delay and an MD5 signature. The other checks the refusal codes
 * for bad arguments, and that a failing replay is retried and then reported without an address.
 * The shared requests list is cleared at the start of each test.
 */
package net.dravator.xhgj.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.qihoo.livecloud.tools.LiveCloudDispatch;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The stream dispatch the video room goes through (LiveCloudDispatch): the signed GET to
 * news.server + "liveplay?" / "replay?", the framed Base64 answer turned into the play address,
 * and the requests it refuses or that fail.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveDispatchTest {

	private static HttpServer server;
	/**
	 * Written on the server's handler thread and read by the test thread, hence the synchronized
	 * block around add.
	 */
	private static final List<String> requests = new ArrayList<String>();

	@BeforeClass
	public static void startServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				synchronized (requests) {
					// The raw, still-encoded query is kept so that query() does its own decoding.
					requests.add(ex.getRequestURI().getRawPath() + "?" + ex.getRequestURI().getRawQuery());
				}
				byte[] body;
				int status = 200;
				if (ex.getRequestURI().getPath().equals("/liveplay")) {
					// dispatch framing: Base64 of {"main": address} with 3 filler characters after the 3rd
					String b64 = Base64.getEncoder().encodeToString("{\"main\":\"http://127.0.0.1/media/s.m3u8\"}".getBytes("UTF-8"));
					// "abc" is inserted at index 3, so the client must drop characters 3 to 5
					// before Base64-decoding the rest.
					body = (b64.substring(0, 3) + "abc" + b64.substring(3)).getBytes("UTF-8");
				} else {
					status = 404;
					body = new byte[0];
				}
				// A length of -1 tells HttpServer that the 404 reply has no body.
				ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
				OutputStream out = ex.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
		System.setProperty("news.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	private static Map<String, String> query(String request) throws Exception {
		Map<String, String> m = new HashMap<String, String>();
		// The text after the first '?' is split at '&' and each pair at its first '='. Every pair
		// must therefore contain '=', and a repeated key keeps its last value.
		for (String kv : request.substring(request.indexOf('?') + 1).split("&")) {
			int eq = kv.indexOf('=');
			m.put(kv.substring(0, eq), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
		}
		return m;
	}

	private static String md5(String s) throws Exception {
		byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
		// The digest is read as an unsigned BigInteger and padded to 32 lowercase hex digits, so
		// leading zero bytes are kept.
		return String.format("%032x", new BigInteger(1, d));
	}

	/** dispatches and waits for the callback; returns the address it gave */
	private static String[] dispatch(LiveCloudDispatch d, int urlType, String sn) throws Exception {
		// "(none)" marks a callback that never ran, which keeps that case apart from the null a
		// failed dispatch passes.
		final String[] got = {"(none)"};
		final CountDownLatch done = new CountDownLatch(1);
		d.setOnDisPatchCallBack(new LiveCloudDispatch.OnDisPatchCallBack() {
			@Override
			public void onCallBack(String pUrl, int errCode, int retryTimes) {
				got[0] = pUrl;
				done.countDown();
			}

			@Override
			public void onReTryBack(String pUrl, int errCode, int retryTimes) {
			}
		});
		// The return value 1 means the dispatch was accepted; the address arrives later through
		// onCallBack. The last argument is the ts value that goes into the signature.
		assertEquals(1, d.doDispatch(urlType, sn, "sid1", "rtmp", false, "1500000000"));
		// Twenty seconds leaves room for the three attempts of the failing replay case.
		assertTrue("dispatch called back", done.await(20, TimeUnit.SECONDS));
		return got;
	}

	@Test
	public void liveDispatchIsSignedAndGivesThePlayAddress() throws Exception {
		requests.clear();
		LiveCloudDispatch d = new LiveCloudDispatch("live_news", "tok", 60);
		assertEquals("http://127.0.0.1/media/s.m3u8", dispatch(d, 1, "_XHS_live3001")[0]);

		assertEquals(1, requests.size());
		assertTrue(requests.get(0), requests.get(0).startsWith("/liveplay?"));
		Map<String, String> q = query(requests.get(0));
		assertEquals("live_news", q.get("channel"));
		assertEquals("tok", q.get("_usign"));
		assertEquals("_XHS_live3001", q.get("sn"));
		assertEquals("rtmp", q.get("stype"));
		assertEquals("60", q.get("_delay"));
		// The signed string joins key + "__" + value for channel, r, sid, sn, stype and ts in
		// alphabetical key order. r is taken from the sent query because the client generates it.
		// Since sn itself starts with an underscore, its part reads "sn___XHS_live3001".
		String sign = "channel__live_news" + "r__" + q.get("r") + "sid__sid1" + "sn___XHS_live3001"
				+ "stype__rtmp" + "ts__1500000000";
		// The client's hex may be upper case, so it is lowercased before comparing.
		assertEquals(md5(sign), q.get("_sign").toLowerCase());
	}

	@Test
	public void refusedRequestsAreNotSentAndAFailedOneGivesNoAddress() throws Exception {
		requests.clear();
		// An empty token is refused with 0 before any other check.
		assertEquals(0, new LiveCloudDispatch("live_news", "", 0).doDispatch(1, "sn", "sid", "rtmp", false, "1"));
		LiveCloudDispatch d = new LiveCloudDispatch("live_news", "tok", 0);
		// The refusal codes are -1 for url type 3, -2 for an empty stream name, -3 for an empty
		// sid and -4 for stream type "flv".
		assertEquals(-1, d.doDispatch(3, "sn", "sid", "rtmp", false, "1"));
		assertEquals(-2, d.doDispatch(1, "", "sid", "rtmp", false, "1"));
		assertEquals(-3, d.doDispatch(1, "sn", "", "rtmp", false, "1"));
		assertEquals(-4, d.doDispatch(1, "sn", "sid", "flv", false, "1"));
		// No refused call may reach the server.
		assertEquals(0, requests.size());

		// the replay address answers 404: three tries, then the callback without an address
		assertNull(dispatch(d, 2, "rec1")[0]);
		// Each 404 counts as one attempt, so the log holds exactly three replay requests.
		assertEquals(3, requests.size());
		assertTrue(requests.get(0).startsWith("/replay?"));
	}
}
