/*
 * Drives the home screen and the screens around it under Robolectric, against a stub news server
 * started once for the class whose address is published in the news.server system property. Each
 * test opens a screen through HomeJobsTest.open or StartRunner and acts on its views as a user
 * would, through clicks, synthetic touches or direct WebViewClient calls. It then checks the
 * started intents, result intents, the columns stored on the UIApplication singleton, or the
 * visible texts. StartRunner.follow is called after every step that starts or reloads a screen, so
 * the queued work has settled before anything is asserted.
 */
package net.dravator.xhgj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.webkit.WebView;

import net.dravator.xfg.videolibs.VideoLocal;
import net.dravator.xhgj.StartRunner;
import net.dravator.xhgj.application.UIApplication;
import net.dravator.xhgj.bean.ColumnEntity;
import net.dravator.xhgj.fragment.NewsFragment;

import org.drarivel.xnews_international.R;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;

import stubserver.NewsServer;

/**
 * More of home: reordering the columns, inline video rows, the side menu entries, app links in
 * the in-app browser and the bottom bar's scene tab.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeMoreJobsTest {

	/**
	 * One stub server is shared by every test in the class, so anything a test changes on it stays
	 * changed for the others.
	 */
	private static NewsServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// Port 0 lets the system pick a free port, so the real address is only known through
		// server.url() afterwards.
		server = NewsServer.start(0);
		// Set before any test opens a screen, since the screens find the stub only through this
		// property.
		System.setProperty("news.server", server.url());
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/**
	 * Sends one MotionEvent aimed at the centre of view at. getLeft and getTop are relative to
	 * at's parent, so at must be a direct child of v. For example, a cell at left 200 with width
	 * 100 gives x = 250.
	 */
	private static void touch(View v, int action, View at) {
		long now = SystemClock.uptimeMillis();
		MotionEvent ev = MotionEvent.obtain(now, now, action, at.getLeft() + at.getWidth() / 2f,
				at.getTop() + at.getHeight() / 2f, 0);
		v.dispatchTouchEvent(ev);
		// obtain takes the event from a pool, so it is handed back once dispatched and must not be
		// used again.
		ev.recycle();
	}

	@Test
	public void columnPickerReorderReturnsTheNewOrderAndTabsFollow() throws Exception {
		Activity home = HomeJobsTest.open("FragmentHomeActivity", "");
		home.findViewById(R.id.colum_display).performClick();
		// The request is kept so that the picker's result can later be handed back to home with
		// the same intent.
		ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
		Activity picker = StartRunner.follow(StartRunner.launch(request.intent), 3000);
		AdapterView<?> grid = (AdapterView<?>) picker.findViewById(R.id.dynamicGrid);

		// a long press starts edit mode; then 国际 is dragged onto the first cell
		grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(2), 2, 2);
		View first = grid.getChildAt(0);
		View third = grid.getChildAt(2);
		// DOWN on the third cell, then MOVE and UP on the first, so the grid sees one drag from
		// position 2 to position 0.
		touch(grid, MotionEvent.ACTION_DOWN, third);
		touch(grid, MotionEvent.ACTION_MOVE, first);
		touch(grid, MotionEvent.ACTION_UP, first);
		// btnRight ends the editing and finishes the picker with its result.
		picker.findViewById(R.id.btnRight).performClick();

		// The result code is 1 rather than RESULT_OK, and the same code is fed back to home below.
		assertEquals(1, shadowOf(picker).getResultCode());
		Intent result = shadowOf(picker).getResultIntent();
		@SuppressWarnings("unchecked")
		List<ColumnEntity> columns = (List<ColumnEntity>) result.getSerializableExtra("columnsList");
		// 103 is the dragged column, and it must come first both in the returned list and in the
		// copy kept on the application.
		assertEquals(103, columns.get(0).getId());
		assertEquals(103, UIApplication.getInstance().getColumnsLocal().get(0).getId());

		// Robolectric does not route the result back by itself, so it is delivered by hand; follow
		// then lets home rebuild its tabs.
		shadowOf(home).receiveResult(request.intent, 1, result);
		StartRunner.follow(home, 5000);
		// The dragged column comes first and the others keep their relative order.
		assertEquals("[国际, 首页, 现场, 财经, 科技, 视频]",
				HomeJobsTest.texts((View) HomeJobsTest.homePage(home).getTabTVNavigation()).toString());
	}

	/** The first row of the list showing the big video row, its play view clicked. */
	private static VideoLocal playVideoRow(Activity screen, ListView list) throws Exception {
		// at stays -1 until the first item with show type 5006 is found; the loop condition then
		// stops the scan at that first match.
		int at = -1;
		for (int i = 0; i < list.getAdapter().getCount() && at < 0; i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof net.dravator.xhgj.bean.NewsEntity
					&& ((net.dravator.xhgj.bean.NewsEntity) item).getShowType() == 5006) {
				at = i;
			}
		}
		// Fails here if the adapter holds no such row.
		assertTrue(at >= 0);
		// setSelection brings the row into the laid-out range, and follow lets layout run so that
		// the row has a child view.
		list.setSelection(at);
		StartRunner.follow(screen, 1000);
		// A ListView only has children for its visible rows, so the adapter position is turned
		// into a child index: row 7 with first visible position 5 is child 2.
		View row = list.getChildAt(at - list.getFirstVisiblePosition());
		row.findViewById(R.id.ivNewsBigpicture).performClick();
		ViewGroup box = (ViewGroup) row.findViewById(R.id.rllVideoBigImg);
		// The player is looked for as the last child of the video box after the click.
		View player = box.getChildAt(box.getChildCount() - 1);
		assertTrue(String.valueOf(player), player instanceof VideoLocal);
		return (VideoLocal) player;
	}

	@Test
	public void videoRowsPlayInlineInTheNewsListAndTheRanking() throws Exception {
		// the shadow media player needs to be told what each address holds
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(98000, 0));
		Activity home = HomeJobsTest.open("FragmentHomeActivity", "");
		// Page 5 is the sixth tab, which in the tab order these tests expect is 视频.
		HomeJobsTest.homePage(home).setCurrentPage(5);
		StartRunner.follow(home, 10000);
		// The fragment is read after follow so that it is the one now shown for page 5.
		NewsFragment videos = HomeJobsTest.homePage(home).getCurrentFragment();
		playVideoRow(home, (ListView) videos.getView().findViewById(R.id.mListView));

		Activity rank = HomeJobsTest.open("RankActivity", "");
		// The same helper is used on the ranking screen, whose list has a different id.
		playVideoRow(rank, (ListView) rank.findViewById(R.id.listView));
	}

	@Test
	public void sideMenuEntriesOpenTheirScreens() throws Exception {
		Activity home = HomeJobsTest.open("FragmentHomeActivity", "");
		// entries and screens are parallel arrays, so index i of one belongs to index i of the
		// other.
		int[] entries = { R.id.llCollectLayout, R.id.llPushMessageLayout, R.id.llSetLayout, R.id.llSearchLayout };
		Class<?>[] screens = { CollectionPagerActivity.class, PushMessageActivity.class, SettingActivity.class,
				SearchActivity.class };
		for (int i = 0; i < entries.length; i++) {
			home.findViewById(entries[i]).performClick();
			Intent next = shadowOf(home).getNextStartedActivity();
			// The intent's target is checked first, then the screen it actually launches.
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			Activity opened = StartRunner.follow(StartRunner.launch(next), 5000);
			assertTrue(String.valueOf(opened), screens[i].isInstance(opened));
		}
	}

	@Test
	public void appLinksInTheBrowserOpenTheArticleAndTheTopic() throws Exception {
		// The browser is opened on the stub's newsapp page through the linkUrl extra.
		Activity wap = HomeJobsTest.open("WapDetailActivity", "linkUrl=" + server.url() + "newsapp");
		WebView web = (WebView) wap.findViewById(R.id.localWebView);
		// The client is called directly with an app-scheme link, the way the WebView would call it
		// when the page navigates.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "xhgj://news/10001");
		Intent article = shadowOf(wap).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
		// The id after news/ arrives as the docId extra; it is read as a Serializable, so a String
		// stored there also passes.
		assertEquals("10001", article.getSerializableExtra("docId"));

		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "xhgj://themes/501");
		// The themes link is followed through to the screen it opens, which must show the topic's
		// title sent by the stub.
		Activity topic = StartRunner.follow(wap, 10000);
		assertTrue(String.valueOf(topic), topic instanceof SubjectActivity);
		assertTrue(HomeJobsTest.texts(topic).toString(), HomeJobsTest.texts(topic).contains("量子通信干线正式开通"));
	}

	@Test
	public void bottomBarSceneTabShowsTheLivePage() throws Exception {
		Activity home = HomeJobsTest.open("FragmentHomeActivity", "");
		// Home starts on page 0.
		assertEquals(0, HomeJobsTest.homePage(home).currentPage());
		home.findViewById(R.id.llHOmeSceneLayout).performClick();
		StartRunner.follow(home, 5000);
		assertEquals(1, HomeJobsTest.homePage(home).currentPage());
		// The scene tab both moves the pager to page 1 and records position 1 on the application.
		assertEquals(1, UIApplication.getInstance().getSceneColumnPosition());
	}

	@Test
	public void columnPickerRulesEmptyStoreAndTapsWhileEditing() throws Exception {
		// opened before any column is stored: an empty grid, no crash
		Activity empty = StartRunner.follow(StartRunner.launch(StartRunner.intentFor("DynamicColumnActivity", "")), 3000);
		// The grid has a count of 0.
		assertEquals(0, ((AdapterView<?>) empty.findViewById(R.id.dynamicGrid)).getCount());

		Activity home = HomeJobsTest.open("FragmentHomeActivity", "");
		home.findViewById(R.id.colum_display).performClick();
		Activity picker = StartRunner.follow(StartRunner.launch(shadowOf(home).getNextStartedActivityForResult().intent), 3000);
		AdapterView<?> grid = (AdapterView<?>) picker.findViewById(R.id.dynamicGrid);
		// The long press on cell 1 enters edit mode, which is what makes btnRight visible.
		grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(1), 1, 1);
		assertEquals(View.VISIBLE, picker.findViewById(R.id.btnRight).getVisibility());
		// while editing a tap picks nothing
		HomeJobsTest.clickItem(grid, 3);
		// The picker is still open, which shows the tap neither picked a column nor finished the
		// screen.
		assertTrue(!picker.isFinishing());
	}

	@Test
	public void theSameVideoRowClickedAgainKeepsOnePlayer() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(98000, 0));
		Activity rank = HomeJobsTest.open("RankActivity", "");
		ListView list = (ListView) rank.findViewById(R.id.listView);
		VideoLocal player = playVideoRow(rank, list);
		VideoLocal again = playVideoRow(rank, list);
		// This compares identity: the second click must reuse the same player object.
		assertTrue(player == again);
		ViewGroup box = (ViewGroup) again.getParent();
		int players = 0;
		// Counts the VideoLocal children of the player's parent; exactly one means the second
		// click added no extra player.
		for (int i = 0; i < box.getChildCount(); i++) {
			players += box.getChildAt(i) instanceof VideoLocal ? 1 : 0;
		}
		assertEquals(1, players);
	}

	@Test
	public void otherBrowserLinksFollowTheirBranch() throws Exception {
		Activity wap = HomeJobsTest.open("WapDetailActivity", "linkUrl=" + server.url() + "newsapp");
		WebView web = (WebView) wap.findViewById(R.id.localWebView);
		// Everything after light/ is a full address, which must become the linkUrl of a new
		// WapDetailActivity.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "xhgj://light/" + server.url() + "page");
		Intent light = shadowOf(wap).getNextStartedActivity();
		assertEquals(WapDetailActivity.class.getName(), light.getComponent().getClassName());
		assertEquals(server.url() + "page", light.getStringExtra("linkUrl"));

		// The index link goes back to home.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "xhgj://index");
		assertEquals(FragmentHomeActivity.class.getName(),
				shadowOf(wap).getNextStartedActivity().getComponent().getClassName());

		// a plain address stays in the page
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.url() + "other");
		// A plain http address is loaded in the same WebView.
		assertEquals(server.url() + "other", shadowOf(web).getLastLoadedUrl());
		// null means nothing was queued, because the earlier calls already took their own intents
		// off the queue.
		assertEquals(null, shadowOf(wap).getNextStartedActivity());
	}
}
