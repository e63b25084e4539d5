/*
 * Robolectric tests of the older version's screens against the stub news server, built on
 * OldJobsTest's helpers. They cover paging a column list and opening an article from its second
 * page, and binding a Tencent, Kaixin or Renren account by feeding the sign-in WebView its
 * redirect. They also share an article to the bound site and check the splash screen's update
 * dialog. The update test edits the server's stored client version through reflection and puts it
 * back afterwards.
 */
package org.drarivel.xnews_international;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.drarivel.xnews_international.domain.NewsMetaDataToShow;
import org.drarivel.xnews_international.ui.KaixinShareActivity;
import org.drarivel.xnews_international.ui.NewsDetails2Activity;
import org.drarivel.xnews_international.ui.RenrenShareActivity;
import org.drarivel.xnews_international.ui.ShareBindActivity;
import org.drarivel.xnews_international.ui.SplashScreenActivity;
import org.drarivel.xnews_international.ui.TenxunShareActivity;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import net.dravator.xhgj.StartRunner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.NewsServer;

/**
 * More of the older version's jobs: an article from a column's second page, the Tencent, Kaixin
 * and Renren bind and share screens, the splash's update offer.
 */
@RunWith(RobolectricTestRunner.class)
public class OldJobsMoreTest {

	private static NewsServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = NewsServer.start(0);
		System.setProperty("news.server", server.url());
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Test
	public void articleFromTheSecondPageOpens() throws Exception {
		Activity sub = OldJobsTest.columns();
		ListView list = (ListView) sub.findViewById(R.id.listViewNews);
		OldJobsTest.more(list);
		OldJobsTest.idle(sub);
		List<String> titles = OldJobsTest.rows(list);
		// After more() loads the next page, the list is expected to hold 24 rows; row 23, the last
		// one, comes from that second page.
		assertEquals(24, titles.size());
		Activity detail = OldJobsTest.clickRow(list, 23);
		assertEquals(NewsDetails2Activity.class, detail.getClass());
		// The title bound to the page's "metaDataBindedToJS" interface must be the clicked row's
		// title, so the detail screen shows that row's article.
		NewsMetaDataToShow meta = (NewsMetaDataToShow) shadowOf((WebView) detail.findViewById(R.id.webViewContent))
				.getJavascriptInterface("metaDataBindedToJS");
		assertEquals(titles.get(23), meta.getTitle());
	}

	/** The sign-in page's redirect, as the authorize screen's WebView sees it start. */
	static void redirect(View root, String url) {
		WebView web = (WebView) OldJobsTest.withClass(root, WebView.class);
		// Calls the client's onPageStarted directly with the redirect URL, so the screen handles
		// the redirect as if the sign-in page had moved there, with no page loaded.
		shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
	}

	/** The bound label of a site on a fresh bind screen. */
	static String label(int button) throws Exception {
		// A new bind screen is started so the label reflects the binding saved by an earlier step,
		// not the state of an old screen.
		Activity bind = OldJobsTest.start(ShareBindActivity.class, null);
		return ((TextView) bind.findViewById(button)).getText().toString();
	}

	/** An article's share menu item, then the share screen's send button. */
	static Activity share(int item, Class<?> screen) throws Exception {
		OldJobsTest.start(SplashScreenActivity.class, null);
		Activity detail = OldJobsTest.openArticle("20020", "201");
		// The menu item id selects the site: the callers pass 2 for Tencent, 3 for Kaixin and 4
		// for Renren.
		detail.onContextItemSelected(new RoboMenuItem(item));
		Activity shared = OldJobsTest.idle(detail);
		assertEquals(screen, shared.getClass());
		shared.findViewById(R.id.btnSend).performClick();
		OldJobsTest.idle(shared);
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		// A share counts as sent when the toast reads "分享成功" and the share screen is finishing.
		assertTrue(shared.isFinishing());
		return shared;
	}

	@Test
	public void tencentBindThenShare() throws Exception {
		Activity bind = OldJobsTest.start(ShareBindActivity.class, null);
		bind.findViewById(R.id.btnBindTencent_bind).performClick();
		Activity auth = StartRunner.launch(shadowOf(bind).getNextStartedActivity());
		redirect(auth.findViewById(R.id.linearLayoutContainer),
				"http://open.t.qq.com/#access_token=qq1&expires_in=3600&openid=o1&openkey=k1");
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
		assertTrue(auth.isFinishing());
		assertEquals("已绑定", label(R.id.btnBindTencent_bind));
		share(2, TenxunShareActivity.class);
	}

	@Test
	public void kaixinBindThenShare() throws Exception {
		Activity bind = OldJobsTest.start(ShareBindActivity.class, null);
		bind.findViewById(R.id.btnBindKaixin).performClick();
		// Kaixin's authorize screen is started for a result, so the bind screen only relabels once
		// that result is fed back with receiveResult; Tencent and Renren are checked on a fresh
		// bind screen instead.
		Intent intent = shadowOf(bind).getNextStartedActivityForResult().intent;
		Activity auth = StartRunner.launch(intent);
		// Kaixin's sign-in WebView sits in a dialog, so the WebView is searched for from the
		// dialog's decor view rather than from the activity.
		Dialog dialog = ShadowDialog.getLatestDialog();
		redirect(dialog.getWindow().getDecorView(),
				"http://www.kaixin001.com/oauth_success.html#access_token=kx1&refresh_token=r1&expires_in=3600");
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
		assertTrue(auth.isFinishing());
		shadowOf(bind).receiveResult(intent, Activity.RESULT_OK, null);
		assertEquals("已绑定", ((TextView) bind.findViewById(R.id.btnBindKaixin)).getText().toString());
		share(3, KaixinShareActivity.class);
	}

	@Test
	public void renrenBindThenShare() throws Exception {
		Activity bind = OldJobsTest.start(ShareBindActivity.class, null);
		bind.findViewById(R.id.btnBindRenren).performClick();
		Activity auth = StartRunner.launch(shadowOf(bind).getNextStartedActivity());
		redirect(auth.findViewById(R.id.linearLayoutContainer),
				"http://graph.renren.com/oauth/login_success.html#access_token=rr1&expires_in=3600");
		// The Renren bind needs a further idle of the authorize screen before its toast and finish
		// show.
		OldJobsTest.idle(auth);
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
		assertTrue(auth.isFinishing());
		assertEquals("已绑定", label(R.id.btnBindRenren));
		share(4, RenrenShareActivity.class);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void splashOffersTheUpdateWhenTheServerVersionIsNewer() throws Exception {
		// Reaches the server's "store" object and its "old" map by reflection to change the
		// "client" entry's version. put returns the old value, which the finally block restores so
		// that later tests see the original.
		Field f = NewsServer.class.getDeclaredField("store");
		f.setAccessible(true);
		Object store = f.get(server);
		Field old = store.getClass().getDeclaredField("old");
		old.setAccessible(true);
		Map<String, Object> client = (Map<String, Object>) ((Map<String, Object>) old.get(store)).get("client");
		Object version = client.put("version", "9.9");
		try {
			Activity splash = OldJobsTest.start(SplashScreenActivity.class, null);
			// With a newer server version the app stays on the splash screen and shows the offer.
			assertEquals(SplashScreenActivity.class, splash.getClass());
			AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
			assertTrue(offer.isShowing());
			assertEquals("版本更新", shadowOf(offer).getTitle().toString());
			assertEquals("发现新版本，是否现在更新？", shadowOf(offer).getMessage().toString());
			// versions compare part by part: 1.0.1 is newer than the app's 1.0
			offer.dismiss();
			client.put("version", "1.0.1");
			OldJobsTest.start(SplashScreenActivity.class, null);
			AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
			// again != offer makes sure the second splash raised a new dialog, rather than the
			// dismissed one still being the latest.
			assertTrue(again != offer && again.isShowing());
			assertEquals("版本更新", shadowOf(again).getTitle().toString());
		} finally {
			client.put("version", version);
		}
	}
}
