package net.dravator.xhgj.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTTransmitMessage;

import java.nio.charset.Charset;
import java.util.List;

import net.dravator.xhgj.StartRunner;
import net.dravator.xhgj.activity.LoadActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.NewsServer;

/**
 * A push of each newsType posts a notification; its intent opens LoadActivity, which
 * PushSkipToActivityUtil sends on to the screen of that type, showing the pushed item.
 */
@RunWith(RobolectricTestRunner.class)
public class PushRoutingTest {

	private static NewsServer server;
	private Application app;

	@BeforeClass
	public static void startServer() throws Exception {
		server = NewsServer.start(0);
		System.setProperty("news.server", server.url());
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		PushNotificationTest.registerService(app);
	}

	/** Pushes the payload, opens its notification and returns the intent LoadActivity starts. */
	private Intent tapPush(int newsType, int docid) throws Exception {
		String json = "{\"alert\":\"推送\",\"docid\":" + docid + ",\"ptime\":\"2017-11-05 20:00\",\"newsType\":" + newsType + "}";
		PushManager.getInstance().sendTransmitMessage(app,
				new GTTransmitMessage(json.getBytes(Charset.defaultCharset())));
		PushNotificationTest.handleNextStartedService(app);
		List<Notification> all = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
		Intent open = shadowOf(all.get(all.size() - 1).contentIntent).getSavedIntent();
		Activity load = StartRunner.launch(open);
		assertTrue(load instanceof LoadActivity);
		assertTrue(load.isFinishing());
		Intent next = shadowOf(app).getNextStartedActivity();
		assertNotNull(next);
		return next;
	}

	private String texts(Activity activity) {
		StringBuilder sb = new StringBuilder();
		collect(activity.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	private void collect(View view, StringBuilder sb) {
		if (view instanceof TextView) {
			sb.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), sb);
			}
		}
	}

	private android.webkit.WebView webView(View v) {
		if (v instanceof android.webkit.WebView) {
			return (android.webkit.WebView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				android.webkit.WebView w = webView(((ViewGroup) v).getChildAt(i));
				if (w != null) {
					return w;
				}
			}
		}
		return null;
	}

	/** Opens the push and returns the screen it rests on, after checking its class. */
	private Activity opens(int newsType, int docid, String screen) throws Exception {
		Intent next = tapPush(newsType, docid);
		assertEquals(screen, next.getComponent().getClassName());
		Activity shown = StartRunner.follow(StartRunner.launch(next), 20000);
		assertEquals(screen, shown.getClass().getName());
		return shown;
	}

	/** An article's page is the server's page of the pushed docid. */
	private void opensArticle(int newsType, int docid) throws Exception {
		Activity shown = opens(newsType, docid, "net.dravator.xhgj.activity.NewsDetailActivity");
		String url = shadowOf(webView(shown.getWindow().getDecorView())).getLastLoadedUrl();
		assertTrue(url, url.contains("/page/news/" + docid + ".html"));
	}

	@Test
	public void eachNewsTypeOpensItsScreen() throws Exception {
		opensArticle(1001, 10004);
		opensArticle(1002, 10009);
		opensArticle(1004, 10025);
		// 专题 501 lists its news
		assertTrue(texts(opens(1003, 501, "net.dravator.xhgj.activity.SubjectActivity")).contains("量子通信干线正式开通"));
		assertTrue(texts(opens(1008, 3001, "net.dravator.xhgj.live.activity.GaiLanActivity_ImgTxt_v400"))
				.contains("进博会开幕式图文直播"));
		assertTrue(texts(opens(1009, 3002, "net.dravator.xhgj.live.activity.GaiLanActivity_Live_v400"))
				.contains("气候变化大会视频直播"));
		// newsType 0 (首页): LoadActivity again, this time without the push extra, so on to the start
		Intent home = tapPush(0, 0);
		assertEquals(LoadActivity.class.getName(), home.getComponent().getClassName());
		assertTrue(!home.getBooleanExtra("push", false));
		StartRunner.launch(home);
		assertEquals("net.dravator.xhgj.activity.AdActivity",
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// a type without a screen of its own (1005, an outside ad) goes back to the start too
		assertEquals(LoadActivity.class.getName(), tapPush(1005, 0).getComponent().getClassName());
	}
}
