package net.dravator.xhgj.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The update APK is fetched by DownRunnable into the named file and reported as complete.
 */
@RunWith(RobolectricTestRunner.class)
public class DownRunnableTest {

	@Test
	public void apkIsDownloadedIntoTheNamedFile() throws Exception {
		final byte[] apk = new byte[300 * 1024];
		new Random(7).nextBytes(apk);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/app/xhgj-401.apk", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws java.io.IOException {
				ex.sendResponseHeaders(200, apk.length);
				OutputStream out = ex.getResponseBody();
				out.write(apk);
				out.close();
			}
		});
		server.start();
		try {
			File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "apk/401.apk");
			final int[] calls = new int[3]; // success, update, error
			DownRunnable down = new DownRunnable("http://127.0.0.1:" + server.getAddress().getPort()
					+ "/app/xhgj-401.apk", target.getPath(), new DownRunnable.DownCallBack() {
				public void success() { calls[0]++; }
				public void update(String downTips, int position) { calls[1]++; }
				public void cancel() { }
				public void error(int resId) { calls[2]++; }
			});
			down.start();
			down.join(20000);
			assertEquals(1, calls[0]);
			assertEquals(0, calls[2]);
			assertTrue(calls[1] >= 1);
			assertArrayEquals(apk, Files.readAllBytes(target.toPath()));
		} finally {
			server.stop(0);
		}
	}
}
