/*
 * Robolectric tests that drive the app's article screens against a local news server, started once
 * for the class on a free port and published through the news.server system property. Each test
 * launches a screen by name with key=value extras, taps its views and lets StartRunner.follow run
 * the queued work up to a time limit. It then checks the outcome in one or more places: view
 * texts, stored preferences, the collection database, what Robolectric's shadows recorded (loaded
 * URLs, logs, toasts, dialogs, result intents), or the server's own record read back through
 * serverComments. The nested StartRunnerTexts flattens a view tree into text so rows and screens
 * can be searched by content.
 */
package net.dravator.xhgj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import net.dravator.xhgj.StartRunner;
import net.dravator.xhgj.db.CollectionDao;
import net.dravator.xhgj.file.SharedPreferencesBase;
import net.dravator.xhgj.fragment.NewsDetailFragment;

import org.drarivel.xnews_international.R;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import stubserver.NewsServer;

/**
 * The article jobs against the stand-in server: open an article, praise it, write a comment,
 * collect and un-collect it, the favourites list, share, the comment screen and the photo pager.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleJobsTest {

	/**
	 * Shared by every test in the class: set in startServer before the first test runs and stopped
	 * once after the last.
	 */
	private static NewsServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// Port 0 lets the system pick a free port, so url() is the only reliable way to learn the
		// address.
		server = NewsServer.start(0);
		// Set before any test launches a screen, so every screen opened afterwards sees the same
		// address.
		System.setProperty("news.server", server.url());
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	private static Activity open(String screen, String extras) throws Exception {
		// follow returns the activity it ends on, which can be one the launched screen started,
		// and gives up after 8000 ms.
		return StartRunner.follow(StartRunner.launch(StartRunner.intentFor(screen, extras)), 8000);
	}

	private static String text(Activity a, int id) {
		// The cast assumes the id names a TextView; an id missing from the layout throws
		// NullPointerException here.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** What the server now holds for the document, through its own comment list action. */
	private static String serverComments(String docid) throws Exception {
		// server.url() is joined directly to the path, so it must end with a slash; setDoOutput
		// makes this a POST.
		HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "xhgj/api").openConnection();
		c.setDoOutput(true);
		OutputStream out = c.getOutputStream();
		// The docid is URL-encoded and the body sent as UTF-8; the raw response comes back as
		// text, and callers only search it for substrings.
		out.write(("action=20001&currpage=1&docid=" + URLEncoder.encode(docid, "UTF-8")).getBytes("UTF-8"));
		out.close();
		return new String(NewsServer.readAll(c.getInputStream()), "UTF-8");
	}

	private static NewsDetailFragment findFragment(Activity a) {
		// Returns the first NewsDetailFragment the support manager holds, or null, which makes
		// callers fail with NullPointerException on getWebView.
		for (Object f : ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager().getFragments()) {
			if (f instanceof NewsDetailFragment) {
				return (NewsDetailFragment) f;
			}
		}
		return null;
	}

	@Test
	public void openArticleShowsTheServersDetailAndLoadsItsPage() throws Exception {
		Activity a = open("NewsDetailActivity", "docId=10004");
		// The title, the comment count on btnRight ("1") and the praise count ("0") all come from
		// the server's detail for 10004.
		assertEquals("科技", text(a, R.id.tvTitle));
		assertEquals("1", text(a, R.id.btnRight));
		assertEquals("0", text(a, R.id.tvDing));
		String url = shadowOf(findFragment(a).getWebView()).getLastLoadedUrl();
		// The page address carries showpic=0 and ends in fontSize=0, the defaults with nothing
		// stored.
		assertTrue(url, url.contains("/page/news/10004.html?showpic=0&"));
		assertTrue(url, url.endsWith("&fontSize=0"));
	}

	@Test
	public void fontButtonStoresTheSizeAndTellsThePage() throws Exception {
		Activity a = open("NewsDetailActivity", "docId=10007");
		a.findViewById(R.id.ibtnFont).performClick();
		// no size stored counts as normal (2); one tap makes it big (3)
		assertEquals(3, SharedPreferencesBase.getInstance(a).getIntParams("font_size"));
		// The new size reaches the already loaded page as a javascript: call instead of a reload.
		assertEquals("javascript:fontSize(3)", shadowOf(findFragment(a).getWebView()).getLastLoadedUrl());
	}

	@Test
	@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
	public void imageZoomShowsAndReturnsTheImagesWidthAndHeight() throws Exception {
		// A real 30×20 PNG in the cache dir; NATIVE graphics mode lets the app decode it and read
		// true dimensions.
		java.io.File png = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "zoom.png");
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(30, 20,
				java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
		Activity a = open("ImageZoomActivity", "filePath=" + png.getAbsolutePath());
		assertTrue(text(a, R.id.TV_Info), text(a, R.id.TV_Info).endsWith("[30 x 20]"));
		a.findViewById(R.id.IB_Function).performClick();
		// The function button finishes with a result intent carrying the decoded width and height.
		Intent result = shadowOf(a).getResultIntent();
		assertEquals(30, result.getIntExtra("width", 0));
		assertEquals(20, result.getIntExtra("height", 0));
	}

	@Test
	public void praiseCountsUpAndStoresThePraisedFlag() throws Exception {
		Activity a = open("NewsDetailActivity", "docId=10002");
		a.findViewById(R.id.ibtnDing).performClick();
		// Lets the praise request and its reply run before the count and flag are read.
		StartRunner.follow(a, 3000);
		assertEquals("1", text(a, R.id.tvDing));
		// The praised flag is stored under the docId itself as key.
		assertTrue(SharedPreferencesBase.getInstance(a).getBooleanParams("10002"));
		// a second tap undoes it (ctype 1)
		a.findViewById(R.id.ibtnDing).performClick();
		StartRunner.follow(a, 3000);
		assertEquals("0", text(a, R.id.tvDing));
		assertFalse(SharedPreferencesBase.getInstance(a).getBooleanParams("10002"));
	}

	@Test
	public void writtenCommentReachesTheServerAndRaisesTheCount() throws Exception {
		Activity a = open("NewsDetailActivity", "docId=10006");
		// 10006 starts with no comments, so "1" later can only come from this post.
		assertEquals("0", text(a, R.id.btnRight));
		a.findViewById(R.id.ibtnInput).performClick();
		View input = a.findViewById(R.id.uiCommentView);
		((EditText) input.findViewById(R.id.etComment)).setText("好消息，继续关注");
		input.findViewById(R.id.ibtnRight).performClick();
		StartRunner.follow(a, 3000);
		// the commentsChange+docId broadcast moved the count on
		assertEquals("1", text(a, R.id.btnRight));
		// Checked on the server, not just the screen, so the post really went out.
		assertTrue(serverComments("10006").contains("好消息，继续关注"));

		// an article whose detail did not load takes a comment too
		Activity missing = open("NewsDetailActivity", "docId=99999");
		missing.findViewById(R.id.ibtnInput).performClick();
		input = missing.findViewById(R.id.uiCommentView);
		((EditText) input.findViewById(R.id.etComment)).setText("先说两句");
		input.findViewById(R.id.ibtnRight).performClick();
		StartRunner.follow(missing, 3000);
		assertTrue(serverComments("99999").contains("先说两句"));
	}

	@Test
	public void collectStoresTheArticleAndTheFavouritesListShowsAndDeletesIt() throws Exception {
		Activity a = open("NewsDetailActivity", "docId=10003");
		// A DAO on the same context reads the same database the activity writes.
		CollectionDao dao = new CollectionDao(a);
		assertFalse(dao.findById("10003"));
		a.findViewById(R.id.ibtnCollection).performClick();
		StartRunner.follow(a, 2000);
		assertTrue(dao.findById("10003"));
		// a second tap un-collects
		a.findViewById(R.id.ibtnCollection).performClick();
		StartRunner.follow(a, 2000);
		assertFalse(dao.findById("10003"));
		a.findViewById(R.id.ibtnCollection).performClick();
		StartRunner.follow(a, 2000);
		// Collect, un-collect, collect leaves exactly one row: repeated toggling never duplicates.
		assertEquals(1, dao.findAll().size());

		Activity fav = open("CollectionPagerActivity", "");
		ListView list = (ListView) fav.findViewById(R.id.listView);
		assertEquals(1, list.getAdapter().getCount());
		// getView with a null convertView builds a fresh row, so it reflects the adapter's current
		// state.
		View row = list.getAdapter().getView(0, null, list);
		assertTrue(StartRunnerTexts.of(row).contains("全球股市普遍上涨 科技股领涨"));
		String when = ((TextView) row.findViewById(R.id.tvViewNum)).getText().toString();
		// The time is formatted month-day hour:minute after the label and two spaces, e.g. "收藏于
		// 11-06 09:10".
		assertTrue(when, when.matches("收藏于  \\d\\d-\\d\\d \\d\\d:\\d\\d"));
		// edit, then delete the row
		fav.findViewById(R.id.btnRight).performClick();
		row = list.getAdapter().getView(0, null, list);
		row.findViewById(R.id.delete).performClick();
		StartRunner.follow(fav, 2000);
		assertEquals(0, list.getAdapter().getCount());
		// Deleting a row also removes the database entry, not just the list item.
		assertFalse(dao.findById("10003"));
	}

	@Test
	public void collectingAgainFromAReopenedArticleKeepsOneRowAndUncollects() throws Exception {
		Activity a = open("NewsDetailActivity", "docId=10008");
		CollectionDao dao = new CollectionDao(a);
		a.findViewById(R.id.ibtnCollection).performClick();
		StartRunner.follow(a, 2000);
		// the reopened article looks its state up (findById), so a second tap there never adds a
		// second row: it takes the one there away
		Activity again = open("NewsDetailActivity", "docId=10008");
		again.findViewById(R.id.ibtnCollection).performClick();
		StartRunner.follow(again, 2000);
		int rows = 0;
		// Only rows with id 10008 are counted, so other rows in the table don't affect the result.
		for (net.dravator.xhgj.bean.CollectionSaveEnttiy e : dao.findAll()) {
			if ("10008".equals(e.getId())) {
				rows++;
			}
		}
		assertEquals(0, rows);
	}

	@Test
	public void shareHandsTheTitleTextAndLinkToTheShareListener() throws Exception {
		Activity a = open("NewsDetailActivity", "docId=10001");
		// Clears earlier log entries so only this share's messages are read.
		ShadowLog.clear();
		a.findViewById(R.id.ibtnShare).performClick();
		View share = a.findViewById(R.id.uiShareView);
		share.findViewById(R.id.shareWechat).performClick();
		StartRunner.follow(a, 2000);
		String log = "";
		// All ShareAction messages are joined so the title, the text and the link can be found
		// whichever message holds them.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ShareAction")) {
			log += item.msg;
		}
		assertTrue(log, log.contains("WEIXIN: 亚太经合组织领导人非正式会议开幕"));
		assertTrue(log, log.contains("分享自\"示例资讯\"客户端"));
		assertTrue(log, log.contains("/page/news/10001.html"));
		// the success dialog with the recommendations opened
		assertNotNull(org.robolectric.shadows.ShadowDialog.getLatestDialog());
		assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void commentScreenListsThePagePostsAndRefusesAnEmptyComment() throws Exception {
		Activity a = open("CommentActivity", "docId=10001");
		ListView list = (ListView) a.findViewById(R.id.listView);
		// At least two rows, so the count still holds if more comments have been added.
		assertTrue(list.getAdapter().getCount() >= 2);
		assertTrue(StartRunnerTexts.of(a.getWindow().getDecorView()).contains("期待会议取得积极成果。"));

		a.findViewById(R.id.ibtnInput).performClick();
		View input = a.findViewById(R.id.uiCommentView);
		// Send is tapped with the field left empty.
		input.findViewById(R.id.ibtnRight).performClick();
		StartRunner.follow(a, 1000);
		// an empty comment is refused on the spot and never sent
		assertEquals("评论内容不能为空",
				((TextView) org.robolectric.shadows.ShadowToast.getLatestToast().getView()).getText().toString());
		// Searches the server's JSON for an empty comment field to show nothing blank was stored.
		assertFalse(serverComments("10001").contains("\"comment\":\"\""));

		((EditText) input.findViewById(R.id.etComment)).setText("合作共赢");
		input.findViewById(R.id.ibtnRight).performClick();
		StartRunner.follow(a, 3000);
		assertTrue(serverComments("10001").contains("合作共赢"));
		// The new comment also shows up in the screen's list without reopening it.
		assertTrue(StartRunnerTexts.of(a.getWindow().getDecorView()).contains("合作共赢"));
	}

	@Test
	public void photoPagerShowsTheAtlasAndSavesTheCurrentPhoto() throws Exception {
		Activity a = open("PhotoListActivity", "docId=10009");
		// The top-right count starts at "0" for this atlas.
		assertEquals("0", text(a, R.id.ibtnRight));
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) a
				.findViewById(R.id.prictureBrowseViewPager);
		// The atlas for 10009 has three photos, one page each.
		assertEquals(3, pager.getAdapter().getCount());
		// a device with its storage mounted
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		a.findViewById(R.id.ibtnDownload).performClick();
		StartRunner.follow(a, 3000);
		// the current (first) photo is written to the download folder (the gallery entry that follows
		// needs the device's media store)
		assertTrue(new java.io.File(net.dravator.xhgj.utils.FilePathUtil.DOWNLOAD_PIC_CACHE + "atlas10009a.png").length() > 0);
	}

	/** Serves one PNG holding a QR code of text on a loopback port; returns its address. */
	private static String qrImage(String text) throws Exception {
		// Encodes the text into a 200×200 QR bit matrix.
		com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter().encode(text,
				com.google.zxing.BarcodeFormat.QR_CODE, 200, 200);
		java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(200, 200,
				java.awt.image.BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 200; y++) {
			for (int x = 0; x < 200; x++) {
				// Dark modules become black pixels, all others white.
				img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xffffff);
			}
		}
		final ByteArrayOutputStream png = new ByteArrayOutputStream();
		javax.imageio.ImageIO.write(img, "png", png);
		// Bound to loopback with a free port; backlog 0 means the system default.
		final com.sun.net.httpserver.HttpServer http = com.sun.net.httpserver.HttpServer.create(
				new java.net.InetSocketAddress(java.net.InetAddress.getByName("127.0.0.1"), 0), 0);
		http.createContext("/", new com.sun.net.httpserver.HttpHandler() {
			public void handle(com.sun.net.httpserver.HttpExchange ex) throws java.io.IOException {
				// Every request, whatever its path, gets the same PNG with its exact length.
				ex.sendResponseHeaders(200, png.size());
				ex.getResponseBody().write(png.toByteArray());
				ex.close();
			}
		});
		http.start();
		// The context is "/", so the qr.png path is only for the address's look.
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/qr.png";
	}

	private static void longPressImage(Activity a, String imageUrl) throws Exception {
		android.webkit.WebView web = findFragment(a).getWebView();
		// Sets the hit test to an image with this URL, which is what the long-click listener
		// inspects.
		shadowOf(web).setHitTestResult(org.robolectric.shadows.ShadowWebView.createHitTestResult(
				android.webkit.WebView.HitTestResult.IMAGE_TYPE, imageUrl));
		// WebView hands performLongClick to its engine, so the app's long-click listener is run
		shadowOf(web).getOnLongClickListener().onLongClick(web);
		// Polls up to 50 rounds of 100 ms, idling the main looper each time, until either an
		// activity start or a toast appears.
		for (int i = 0; i < 50 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null
				&& org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == null; i++) {
			shadowOf(android.os.Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}
	}

	@Test
	@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
	public void longPressOnAnImageOpensTheLinkItsQrCodeHoldsOrSaysNoneFound() throws Exception {
		Activity a = open("NewsDetailActivity", "docId=10002");
		// Drops earlier start requests so the next one read can only come from the long press.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		longPressImage(a, qrImage("http://127.0.0.1:9/promo"));
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(WapDetailActivity.class.getName(), next.getComponent().getClassName());
		// The decoded QR text is passed on unchanged as linkUrl.
		assertEquals("http://127.0.0.1:9/promo", next.getStringExtra("linkUrl"));

		// Text that is not a link leads to the no-code toast instead of a new screen.
		longPressImage(a, qrImage("plain words"));
		assertEquals("未能识别出二维码!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}

	/** The visible texts under a view. */
	static final class StartRunnerTexts {
		/**
		 * Texts come one per line in depth-first order, hidden views included.
		 */
		static String of(View v) {
			StringBuilder sb = new StringBuilder();
			collect(v, sb);
			return sb.toString();
		}

		private static void collect(View v, StringBuilder sb) {
			// TextView is tested first, so buttons and other TextView subclasses add their text
			// too.
			if (v instanceof TextView) {
				sb.append(((TextView) v).getText()).append('\n');
			}
			if (v instanceof android.view.ViewGroup) {
				android.view.ViewGroup g = (android.view.ViewGroup) v;
				for (int i = 0; i < g.getChildCount(); i++) {
					collect(g.getChildAt(i), sb);
				}
			}
		}
	}
}
