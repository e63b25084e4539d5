/*
 * Further live-room tests under Robolectric against a NewsServer on a free port, with a WebView
 * shadow that records every URL passed to loadUrl. storeField reads the server's private store by
 * reflection, so tests can check what the server kept and add rows to its live data. Rows that
 * tests add are removed in finally blocks, so the next test sees the original data again. Tests
 * cover complaining about a comment from the comment list and from the video room's chat, the
 * report list's sort toggle, link rows, paging and posting from the room. They also cover the news
 * detail page: its script feed run in Rhino, its custom-scheme links, column ordering, the frame
 * page and the error page.
 */
package net.dravator.xhgj.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static net.dravator.xhgj.live.activity.LiveJobsTest.commentsOf;
import static net.dravator.xhgj.live.activity.LiveJobsTest.find;
import static net.dravator.xhgj.live.activity.LiveJobsTest.room;
import static net.dravator.xhgj.live.activity.LiveJobsTest.root;
import static net.dravator.xhgj.live.activity.LiveJobsTest.texts;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import net.dravator.xhgj.StartRunner;
import net.dravator.xhgj.file.SharedPreferencesBase;
import net.dravator.xhgj.live.adapter.ReportListAdapter;
import net.dravator.xhgj.live.fragment.GaiLanReportFragment;

import org.drarivel.xnews_international.R;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.NewsServer;

/**
 * More live-room jobs against the stand-in server: complaining about a comment, the picture-text
 * room's sort toggle, paging and comment post, the report comment screen, the live detail page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp", shadows = LiveRoomJobsTest.LoggingWebView.class)
public class LiveRoomJobsTest {

	/** the web engine, noting every address the page is given (scripts included) */
	@org.robolectric.annotation.Implements(android.webkit.WebView.class)
	public static class LoggingWebView extends org.robolectric.shadows.ShadowWebView {
		/**
		 * The list is static and never cleared, so it gathers URLs across all tests in the class;
		 * readers take the last match. CopyOnWriteArrayList lets tests iterate it while loads are
		 * added.
		 */
		static final List<String> loaded = new java.util.concurrent.CopyOnWriteArrayList<String>();

		@Override
		@org.robolectric.annotation.Implementation
		protected void loadUrl(String url) {
			// The URL is recorded before delegating, so the base shadow still tracks
			// getLastLoadedUrl.
			loaded.add(url);
			super.loadUrl(url);
		}
	}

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

	@Before
	public void deviceId() {
		SharedPreferencesBase.getInstance(RuntimeEnvironment.getApplication()).saveParams("imei", "860000000000001");
	}

	/** the stand-in server's store (its data as it stands now) */
	@SuppressWarnings("unchecked")
	private static <T> T storeField(String name) throws Exception {
		// The first step reaches NewsServer's store field and the second a named field of the
		// store's class. The returned object is the one the server holds, so changes to it reach
		// the server.
		Field f = NewsServer.class.getDeclaredField("store");
		f.setAccessible(true);
		Object store = f.get(server);
		Field g = store.getClass().getDeclaredField(name);
		g.setAccessible(true);
		return (T) g.get(store);
	}

	private static GaiLanReportFragment reportsOf(FragmentActivity a) {
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			if (f instanceof GaiLanReportFragment) {
				return (GaiLanReportFragment) f;
			}
		}
		throw new AssertionError("no GaiLanReportFragment");
	}

	/** the contents of the report rows in list order */
	private static List<String> reportRows(GaiLanReportFragment f) {
		// The adapter's items are read rather than the row views, so rows scrolled out of view
		// still count.
		ListAdapter adapter = f.getmListView().getAdapter();
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			// (the first row is the room's summary header)
			if (item instanceof net.dravator.xhgj.bean.LiveReportEntity && ((net.dravator.xhgj.bean.LiveReportEntity) item).getContent() != null) {
				out.add(((net.dravator.xhgj.bean.LiveReportEntity) item).getContent());
			}
		}
		return out;
	}

	/** taps the row of the comment, picks the report in its menu and sends the reason */
	private static void complain(Activity a, View input, String comment, String reason) throws Exception {
		// The first ExpandableListView is used, and only its currently laid-out child views are
		// searched; the last matching child wins.
		ExpandableListView list = find(root(a), ExpandableListView.class, new ArrayList<ExpandableListView>()).get(0);
		int row = -1;
		for (int i = 0; i < list.getChildCount(); i++) {
			if (texts(list.getChildAt(i)).contains(comment)) {
				row = i;
			}
		}
		assertTrue(row >= 0);
		// A child index is turned into an adapter position by adding the first visible position.
		list.performItemClick(list.getChildAt(row), list.getFirstVisiblePosition() + row, 0);
		// The row tap opens a popup window; its report entry makes the comment input take a
		// reason, which the send button then submits as a complaint.
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		popup.findViewById(R.id.rlReportWrapper).performClick();
		((EditText) input.findViewById(R.id.etComment)).setText(reason);
		input.findViewById(R.id.ibtnRight).performClick();
		StartRunner.follow(a, 6000);
	}

	@Test
	public void aCommentIsComplainedAboutAndTheServerKeepsIt() throws Exception {
		CommentFragmentActivity a = (CommentFragmentActivity) commentsOf("3001");
		complain(a, a.uiCommentView, "现场气氛很热烈。", "内容不实");

		List<Map<String, Object>> complaints = storeField("complaints");
		// The video-room test removes its own complaints afterwards, so exactly one complaint
		// holds in either test order.
		assertEquals(1, complaints.size());
		assertEquals("3001", complaints.get(0).get("docid"));
		assertEquals("4", complaints.get(0).get("commentId"));
		assertEquals("内容不实", complaints.get(0).get("informContent"));
		// the alert said so (it hides again after a while)
		String said = "";
		for (TextView t : find(root(a), TextView.class, new ArrayList<TextView>())) {
			// The alert text may be spread over several views; all of them are joined with
			// separators before the check.
			if (t.getId() == R.id.tvAlertTxt) {
				said += t.getText() + "|";
			}
		}
		assertTrue(said, said.contains("举报成功"));
	}

	@Test
	public void theVideoRoomsChatReportsACommentWithoutPostingTheReason() throws Exception {
		GaiLanActivity_Live_v400 a = (GaiLanActivity_Live_v400) StartRunner.follow(StartRunner.launch(room(GaiLanActivity_Live_v400.class, "3001", "1009")), 8000);
		// the chat tab
		((net.dravator.xhgj.view.UITabViewPager) a.findViewById(R.id.reportBodyViewPager)).setCurrentItem(1);
		StartRunner.follow(a, 5000);
		List<Map<String, Object>> complaints = storeField("complaints");
		// The count before this test lets the finally block remove only what this test added, even
		// when an assertion fails.
		int before = complaints.size();
		try {
			complain(a, a.uiCommentView, "现场气氛很热烈。", "与直播无关");
			assertEquals(before + 1, complaints.size());
			assertEquals("4", complaints.get(before).get("commentId"));
			assertEquals("与直播无关", complaints.get(before).get("informContent"));
			// The reason must reach the complaint store but must not show up as a comment in the
			// list.
			assertTrue(!texts(root(commentsOf("3001"))).contains("与直播无关"));
		} finally {
			complaints.subList(before, complaints.size()).clear();
		}
	}

	@Test
	public void theSortToggleReordersTheReports() throws Exception {
		FragmentActivity a = (FragmentActivity) StartRunner.follow(StartRunner.launch(room(GaiLanActivity_ImgTxt_v400.class, "3001", "1008")), 8000);
		GaiLanReportFragment f = reportsOf(a);
		// newest first; the stuck report leads either way
		assertEquals("[开幕式即将开始，各国嘉宾陆续入场。, 现场视频：展馆全景。, 开幕式正式开始，会场座无虚席。]", reportRows(f).toString());
		TextView order = (TextView) a.findViewById(R.id.tvOrderBy);
		order.performClick();
		StartRunner.follow(a, 6000);
		// After one tap the label changes and the two unstuck reports swap; a second tap restores
		// the first order.
		assertEquals("倒序浏览", order.getText().toString());
		assertEquals("[开幕式即将开始，各国嘉宾陆续入场。, 开幕式正式开始，会场座无虚席。, 现场视频：展馆全景。]", reportRows(f).toString());
		order.performClick();
		StartRunner.follow(a, 6000);
		assertEquals("正序浏览", order.getText().toString());
		assertEquals("现场视频：展馆全景。", reportRows(f).get(1));
	}

	@Test
	public void aLinkRowOpensItsPageInTheInAppBrowser() throws Exception {
		// Live 3001's reports as the server stores them, with ids kept as Long values.
		List<Map<String, Object>> reports = (List<Map<String, Object>>) this.<Map<Long, Map<String, Object>>>storeField("liveById").get(3001L).get("reports");
		// The second report serves as a template so the new row carries every field the client
		// reads; then its id, type 6007, content and link are overwritten.
		Map<String, Object> link = new LinkedHashMap<String, Object>(reports.get(1));
		link.put("id", 30019L);
		link.put("livetype", 6007L);
		link.put("content", "专题页面");
		link.put("linkurl", server.url() + "page/news/10001.html");
		reports.add(link);
		try {
			FragmentActivity a = (FragmentActivity) StartRunner.follow(StartRunner.launch(room(GaiLanActivity_ImgTxt_v400.class, "3001", "1008")), 8000);
			AdapterView<?> list = reportsOf(a).getmListView();
			int row = -1;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				Object item = list.getAdapter().getItem(i);
				if (item instanceof net.dravator.xhgj.bean.LiveReportEntity && ((net.dravator.xhgj.bean.LiveReportEntity) item).getLivetype() == 6007) {
					row = i;
				}
			}
			assertTrue(row >= 0);
			// Earlier started activities are cleared, so the next one is the one this click
			// starts.
			shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
			list.performItemClick(null, row, 0);
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(WapInActivity.class.getName(), next.getComponent().getClassName());
			assertEquals(server.url() + "page/news/10001.html",
					((net.dravator.xhgj.live.entity.FragmentParamEntity) next.getSerializableExtra("entity")).getEntity());
		} finally {
			// The same map object is removed, so the store is back to its original rows.
			reports.remove(link);
		}
	}

	@Test
	public void loadMoreAppendsTheNextPage() throws Exception {
		List<Map<String, Object>> reports = (List<Map<String, Object>>) this.<Map<Long, Map<String, Object>>>storeField("liveById").get(3001L).get("reports");
		// The loop adds ids 31000 to 31019, released 11:00 to 11:19. The last one is the newest,
		// so it follows the stuck report at index 1.
		for (int i = 0; i < 20; i++) {
			Map<String, Object> r = new LinkedHashMap<String, Object>(reports.get(1));
			r.put("id", 31000L + i);
			r.put("content", "快讯" + i);
			r.put("releasedate", String.format("2017-11-11 11:%02d:00", i));
			reports.add(r);
		}
		try {
			pageThrough();
		} finally {
			// Only the first three reports are kept, which drops every row the loop added.
			reports.subList(3, reports.size()).clear();
		}
	}

	private void pageThrough() throws Exception {
		FragmentActivity a = (FragmentActivity) StartRunner.follow(StartRunner.launch(room(GaiLanActivity_ImgTxt_v400.class, "3001", "1008")), 8000);
		GaiLanReportFragment f = reportsOf(a);
		List<String> first = reportRows(f);
		// The first page holds 20 rows. The footer load adds the remaining 3, so there are 23 rows
		// and the oldest original report comes last at index 22.
		assertEquals(20, first.size());
		assertEquals("快讯19", first.get(1));
		// the pull-up at the list's end
		f.onFooterLoad((net.dravator.xhgj.view.AbPullToRefreshView) f.getView().findViewById(R.id.mPullRefreshView));
		StartRunner.follow(a, 6000);
		List<String> all = reportRows(f);
		assertEquals(23, all.size());
		assertEquals(first, all.subList(0, 20));
		assertEquals("开幕式正式开始，会场座无虚席。", all.get(22));
	}

	@Test
	public void theRoomPostsACommentUnderItsDocid() throws Exception {
		Activity a = StartRunner.follow(StartRunner.launch(room(GaiLanActivity_ImgTxt_v400.class, "3001", "1008")), 8000);
		TextView count = (TextView) a.findViewById(R.id.tvCommentNum);
		String before = count.getText().toString().trim();
		// Tapping the comment area opens the input used below.
		a.findViewById(R.id.llCommentsWrapper).performClick();
		View input = a.findViewById(R.id.uiCommentView);
		((EditText) input.findViewById(R.id.etComment)).setText("图文直播很及时");
		input.findViewById(R.id.ibtnRight).performClick();
		StartRunner.follow(a, 6000);
		// The room's comment count must rise by exactly one after the post.
		assertEquals(String.valueOf(Integer.parseInt(before) + 1), count.getText().toString().trim());
		assertTrue(texts(root(commentsOf("3001"))).contains("图文直播很及时"));
	}

	/** the live detail page of news 10001 as its starter opens it, with the page's script loaded */
	private static Activity detailPage() throws Exception {
		return detailPage("10001");
	}

	private static Activity detailPage(String id) throws Exception {
		Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		net.dravator.xhgj.live.entity.NewsEntity news = new net.dravator.xhgj.live.entity.NewsEntity();
		news.setId(id);
		android.os.Bundle bundle = new android.os.Bundle();
		bundle.putString("id", id);
		bundle.putString("title", "亚太经合组织领导人非正式会议开幕");
		bundle.putSerializable("newsEntity", news);
		NewsDetailActivity.launcher(host, NewsDetailActivity.class, bundle);
		// The launcher only queues the intent; it is picked up from the host's shadow and
		// launched.
		Activity a = StartRunner.follow(StartRunner.launch(shadowOf(host).getNextStartedActivity()), 6000);
		android.webkit.WebView web = (android.webkit.WebView) a.findViewById(R.id.localWebView);
		// The page is the local asset, with the article id in its docid query.
		assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith("file:///android_asset/detail/detail/index.html?docid=" + id));
		// the page has loaded (the web engine reports it)
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		return StartRunner.follow(a, 6000);
	}

	@Test
	public void theDetailPageFeedsTheArticleToThePage() throws Exception {
		Activity a = detailPage();
		android.webkit.WebView web = (android.webkit.WebView) a.findViewById(R.id.localWebView);
		String js = "";
		// The last getAndroidData call recorded wins.
		for (String url : LoggingWebView.loaded) {
			if (url.startsWith("javascript:getAndroidData(")) {
				js = url;
			}
		}
		assertTrue(js, js.contains("亚太经合组织领导人非正式会议开幕"));
		assertTrue(js, js.contains("/news/detail/10001.js"));
		// the page itself shows the title it is handed: its inline script and the call, run in
		// Rhino against a fake document
		java.io.InputStream in = RuntimeEnvironment.getApplication().getAssets().open("detail/detail/index.html");
		String html = new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
		in.close();
		// Only the first inline script is taken; adding 8 skips the "<script>" tag itself.
		String script = html.substring(html.indexOf("<script>") + 8, html.indexOf("</script>"));
		org.mozilla.javascript.Context cx = org.mozilla.javascript.Context.enter();
		try {
			// Level -1 makes Rhino interpret the script instead of compiling it to classes.
			cx.setOptimizationLevel(-1);
			org.mozilla.javascript.Scriptable scope = cx.initStandardObjects();
			// The setup defines location with docid and fontsize=2. getElementById creates each
			// element on first lookup and then returns the same object, so its style and text can
			// be read back.
			cx.evaluateString(scope, "var els = {}, location = {search: '?docid=10001&fontsize=2'},"
					+ " document = {getElementById: function (id) { return els[id] || (els[id] = {style: {}}); }};", "fake", 1, null);
			cx.evaluateString(scope, script, "index.html", 1, null);
			// A fontsize of 2 in the query must give the content 18px.
			assertEquals("18px", String.valueOf(cx.evaluateString(scope, "els.content.style.fontSize", "q", 1, null)));
			// The recorded call runs with its "javascript:" prefix stripped.
			cx.evaluateString(scope, js.substring("javascript:".length()), "call", 1, null);
			assertEquals("亚太经合组织领导人非正式会议开幕",
					String.valueOf(cx.evaluateString(scope, "els.title.textContent", "q", 1, null)));
		} finally {
			org.mozilla.javascript.Context.exit();
		}
	}

	@Test
	public void aPhotoLinkInTheDetailPageOpensTheArticlesPhotos() throws Exception {
		Activity a = detailPage();
		android.webkit.WebView web = (android.webkit.WebView) a.findViewById(R.id.localWebView);
		// The custom-scheme link is handed straight to the client's URL hook, which opens the
		// article's photos with its title as topic.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "xhpfm://photo/0");
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(net.dravator.xhgj.activity.PhotoListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("亚太经合组织领导人非正式会议开幕", next.getStringExtra("topic"));
	}

	@Test
	public void thePageOrdersAColumn() throws Exception {
		Activity a = detailPage();
		android.webkit.WebView web = (android.webkit.WebView) a.findViewById(R.id.localWebView);
		// The order request must call orderChannel back on the page with the column's name, and
		// the server must keep column 103 among its orders.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "xhpfm://newsorder=103");
		StartRunner.follow(a, 6000);
		String js = shadowOf(web).getLastLoadedUrl();
		assertTrue(js, js.startsWith("javascript:orderChannel("));
		assertTrue(js, js.contains("国际"));
		Map<String, ?> orders = storeField("orders");
		assertTrue(String.valueOf(orders), String.valueOf(orders).contains("103"));
	}

	@Test
	public void thePageOpensAColumnListInTheFrame() throws Exception {
		Activity a = detailPage();
		android.webkit.WebView web = (android.webkit.WebView) a.findViewById(R.id.localWebView);
		// cname is percent-encoded in the link; the frame must show it decoded.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "xhpfm://newslist?cid=103&ctype=4003&cname=%E5%9B%BD%E9%99%85");
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(FrameActivity.class.getName(), next.getComponent().getClassName());
		Activity frame = StartRunner.follow(StartRunner.launch(next), 8000);
		String shown = texts(root(frame));
		assertTrue(shown, shown.contains("国际"));
		assertTrue(shown, shown.contains("欧盟峰会讨论难民安置新方案"));
	}

	@Test
	public void theFrameShowsAnArticleGivenOnlyItsId() throws Exception {
		net.dravator.xhgj.live.entity.FragmentParamEntity value = new net.dravator.xhgj.live.entity.FragmentParamEntity();
		// Type 0 with only an id must make the frame load the server's article page in a
		// WapInFragment.
		value.setType(0);
		value.setId("10001");
		android.os.Bundle bundle = new android.os.Bundle();
		bundle.putString("title", "新闻");
		bundle.putSerializable("entity", value);
		Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		FrameActivity.launcher(host, bundle);
		Activity a = StartRunner.follow(StartRunner.launch(shadowOf(host).getNextStartedActivity()), 6000);
		assertTrue(texts(root(a)).contains("新闻"));
		assertTrue(((FragmentActivity) a).getSupportFragmentManager().getFragments().get(0) instanceof net.dravator.xhgj.live.fragment.WapInFragment);
		android.webkit.WebView web = find(root(a), android.webkit.WebView.class, new ArrayList<android.webkit.WebView>()).get(0);
		// If the check fails, the message lists every URL recorded so far.
		assertEquals(LoggingWebView.loaded.toString(), server.url() + "page/news/10001.html", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void anArticleTheStoreLacksShowsTheErrorPage() throws Exception {
		// Article 99999 is not in the store, so the page must switch to the error asset.
		Activity a = detailPage("99999");
		android.webkit.WebView web = (android.webkit.WebView) a.findViewById(R.id.localWebView);
		assertEquals("file:///android_asset/detail/detail/error/index.html", shadowOf(web).getLastLoadedUrl());
	}
}
