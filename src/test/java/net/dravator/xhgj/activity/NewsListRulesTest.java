/*
 * Checks the rules the news lists and search rest on, under Robolectric against a stub news server
 * shared by the class. A short second page ends paging, earlier replies are shown when the server
 * can't be reached, a saved column order survives a reload, and an empty keyword starts no search.
 * Tests reach home and its current NewsFragment through the HomeJobsTest helpers and count rows
 * with the local helper. One test points news.server at a closed port, so the property is reset
 * after every test.
 */
package net.dravator.xhgj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import net.dravator.xhgj.StartRunner;
import net.dravator.xhgj.application.UIApplication;
import net.dravator.xhgj.bean.ColumnEntity;
import net.dravator.xhgj.fragment.NewsFragment;
import net.dravator.xhgj.view.AbPullToRefreshView;

import org.drarivel.xnews_international.R;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.NewsServer;

/**
 * Rules the news lists rest on: paging stops on a short page, the cache answers when the server
 * is down, the saved column order is kept, an empty search keyword is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsListRulesTest {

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

	@After
	public void serverBack() {
		// Puts back the stub's address after each test, because the server-down test points the
		// property at a closed port.
		System.setProperty("news.server", server.url());
	}

	private static int rows(NewsFragment list) {
		ListView lv = (ListView) list.getView().findViewById(R.id.mListView);
		// The adapter count includes header and footer views, so they are subtracted. For example,
		// 20 news rows plus one header and one footer give a count of 22 but 20 rows.
		return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	@Test
	public void loadMoreStopsOnAShortPage() throws Exception {
		Activity home = HomeJobsTest.open("FragmentHomeActivity", "");
		NewsFragment list = HomeJobsTest.homePage(home).getCurrentFragment();
		AbPullToRefreshView pull = (AbPullToRefreshView) list.getView().findViewById(R.id.mPullRefreshView);
		// the home column has 22 news: a full first page of 20 leaves the footer on
		assertEquals(20, rows(list));
		assertEquals(View.VISIBLE, pull.getFooterView().getVisibility());

		// The footer callback is called directly, as if the list had been pulled up.
		list.onFooterLoad(pull);
		StartRunner.follow(home, 10000);
		// 22 rows is the first page of 20 plus a short page of 2, and that short page is what
		// hides the footer.
		assertEquals(22, rows(list));
		assertEquals(View.GONE, pull.getFooterView().getVisibility());
		assertTrue(HomeJobsTest.texts(list.getView()).toString(),
				HomeJobsTest.texts(list.getView()).contains("亚太经合组织领导人非正式会议开幕"));
	}

	@Test
	public void cachedRepliesAnswerWhenTheServerIsDown() throws Exception {
		// The first open, with the server up, fills the cache that the second open relies on.
		HomeJobsTest.open("FragmentHomeActivity", "");
		// the server goes away: a closed loopback port
		System.setProperty("news.server", "http://127.0.0.1:9/");
		Activity again = HomeJobsTest.open("FragmentHomeActivity", "");
		// With the server gone, the tabs still come back in the server's order, taken from the
		// cache.
		assertEquals("[首页, 现场, 国际, 财经, 科技, 视频]",
				HomeJobsTest.texts((View) HomeJobsTest.homePage(again).getTabTVNavigation()).toString());
		NewsFragment list = HomeJobsTest.homePage(again).getCurrentFragment();
		assertEquals(20, rows(list));
		assertTrue(HomeJobsTest.texts(list.getView()).contains("我国成功发射两颗北斗导航卫星"));
	}

	@Test
	public void savedColumnOrderIsKept() throws Exception {
		ArrayList<ColumnEntity> saved = new ArrayList<ColumnEntity>();
		// Only two columns are saved, with ids 103 and 101.
		for (int id : new int[] { 103, 101 }) {
			ColumnEntity c = new ColumnEntity();
			c.setId(id);
			saved.add(c);
		}
		// Stored before home opens, so that home merges the saved list with the server's.
		UIApplication.getInstance().setColumnsLocal(saved);
		Activity home = HomeJobsTest.open("FragmentHomeActivity", "");
		// saved columns first in saved order, the others back at their server index or appended
		assertEquals("[国际, 现场, 首页, 财经, 科技, 视频]",
				HomeJobsTest.texts((View) HomeJobsTest.homePage(home).getTabTVNavigation()).toString());
		List<ColumnEntity> kept = UIApplication.getInstance().getColumnsLocal();
		assertEquals(103, kept.get(0).getId());
		// 6 means the two saved columns plus the server's other four, none of them duplicated.
		assertEquals(6, kept.size());
	}

	@Test
	public void anEmptySearchKeywordIsRefused() throws Exception {
		Activity search = HomeJobsTest.open("SearchActivity", "");
		// The button is clicked while the keyword field is still empty.
		search.findViewById(R.id.btnSearch).performClick();
		// Checked on the application, so no screen at all may have been started.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		TextView toast = (TextView) ShadowToast.getLatestToast().getView();
		// The refusal is a toast whose text is the search_hit string.
		assertEquals(search.getString(R.string.search_hit), toast.getText().toString());
	}
}
