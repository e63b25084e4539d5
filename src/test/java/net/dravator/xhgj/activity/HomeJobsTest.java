/*
 * Robolectric tests for the home screen, news lists, search, ranking, topic, push history,
 * services, world areas and the column editor and picker, run against a local news server started
 * once for the class. Screens are opened by name through StartRunner with a 20 s limit, and
 * results are read as the shown texts: texts walks the view tree depth-first and keeps only
 * visible, non-empty TextViews, so assertions match what a user would see. homePage reaches the
 * HomePageFragment through the main fragment container, and clickItem clicks a list row by adapter
 * position. Several tests store the English language setting before opening home, since the
 * marquee, the column editor and the side-menu grid are checked in that mode.
 */
package net.dravator.xhgj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import net.dravator.xhgj.StartRunner;
import net.dravator.xhgj.application.UIApplication;
import net.dravator.xhgj.bean.ColumnEntity;
import net.dravator.xhgj.data.HttpParams;
import net.dravator.xhgj.file.SharedPreferencesBase;
import net.dravator.xhgj.file.SharedPreferencesKey;
import net.dravator.xhgj.fragment.HomePageFragment;
import net.dravator.xhgj.fragment.NewsFragment;
import net.dravator.xhgj.fragment.UIMainFragmentView;
import net.dravator.xhgj.live.fragment.NewsLiveFragment;

import org.drarivel.xnews_international.R;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import stubserver.NewsServer;

/**
 * Home and the news lists, against the stand-in server: the home tabs with a column's list, the
 * search, the ranking, a topic, the push history, the services and the column picker.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

	/**
	 * Set before the first test and stopped after the last; its address is published under
	 * news.server.
	 */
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

	static Activity open(String screen, String extras) throws Exception {
		// A longer limit than the article tests, since home loads several lists.
		return StartRunner.follow(StartRunner.launch(StartRunner.intentFor(screen, extras)), 20000);
	}

	/** The texts of the shown text views, in layout order. */
	static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		collect(view, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		// A view is skipped with its whole subtree unless it and all its ancestors are visible.
		if (!view.isShown()) {
			return;
		}
		// Empty texts are dropped so placeholders don't pad the list.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	static List<String> texts(Activity a) {
		return texts(a.getWindow().getDecorView());
	}

	static HomePageFragment homePage(Activity home) {
		// The cast assumes the main container currently holds the home page; other tabs would
		// throw ClassCastException.
		return (HomePageFragment) ((UIMainFragmentView) home.findViewById(R.id.mainFragmentView)).getCurrentFragment();
	}

	static void clickItem(AdapterView<?> list, int position) {
		// getChildAt takes an on-screen index, so the first visible position is subtracted; a row
		// scrolled out of view yields a null child.
		View child = list.getChildAt(position - list.getFirstVisiblePosition());
		// performItemClick runs the list's item listener with the row's adapter id, as a tap
		// would.
		list.performItemClick(child, position, list.getAdapter().getItemId(position));
	}

	@Test
	public void homeShowsOneTabPerColumnAndTheHomeColumnsList() throws Exception {
		Activity home = open("FragmentHomeActivity", "");
		// 121 home column first, 205 live column titled 现场, the rest by name
		View strip = (View) homePage(home).getTabTVNavigation();
		// Tab order: the home column first, then the live column, then the rest.
		assertEquals("[首页, 现场, 国际, 财经, 科技, 视频]", texts(strip).toString());
		List<ColumnEntity> columns = UIApplication.getInstance().getColumnsLocal();
		// The local column list has six entries, the first with id 101.
		assertEquals(6, columns.size());
		assertEquals(101, columns.get(0).getId());

		int news = 0;
		int live = 0;
		// The pager may not have created every page, so only one news list is required, while
		// exactly one live fragment must exist.
		for (Fragment f : ((android.support.v4.app.FragmentActivity) home).getSupportFragmentManager().getFragments()) {
			news += f instanceof NewsFragment ? 1 : 0;
			live += f instanceof NewsLiveFragment ? 1 : 0;
		}
		assertTrue(news >= 1);
		assertEquals(1, live);

		// the home column's list: banner of top news plus the list rows from the server
		NewsFragment list = homePage(home).getCurrentFragment();
		assertNotNull(list);
		List<String> listTexts = texts(list.getView());
		assertTrue(listTexts.toString(), listTexts.contains("亚太经合组织领导人非正式会议开幕"));
		assertTrue(listTexts.toString(), listTexts.contains("我国成功发射两颗北斗导航卫星"));
		// The banner pager is shown on the home column's list.
		assertEquals(View.VISIBLE, list.getView().findViewById(R.id.viewPager).getVisibility());
	}

	@Test
	public void searchShowsHotWordsAndFindsNewsByKeyword() throws Exception {
		Activity search = open("SearchActivity", "");
		List<String> shown = texts(search);
		// Hot words from the server appear before any search.
		assertTrue(shown.toString(), shown.contains("北斗") && shown.contains("APEC"));

		((EditText) search.findViewById(R.id.etSearch)).setText("北斗");
		search.findViewById(R.id.btnSearch).performClick();
		// follow returns the result screen that the search started.
		Activity result = StartRunner.follow(search, 20000);
		assertTrue(result instanceof SearchResultActivity);
		assertEquals("北斗", result.getIntent().getStringExtra("keyword"));
		assertTrue(texts(result).toString(), texts(result).contains("我国成功发射两颗北斗导航卫星"));
		// A news item without the keyword is absent, so results are filtered, not the full list.
		assertTrue(texts(result).toString(), !texts(result).contains("国际油价小幅回落"));
	}

	@Test
	public void rankShowsTheHotList() throws Exception {
		Activity rank = open("RankActivity", "");
		List<String> shown = texts(rank);
		assertTrue(shown.toString(), shown.contains("我国成功发射两颗北斗导航卫星"));
		assertTrue(shown.toString(), shown.contains("火星探测器传回最新图像"));
	}

	@Test
	public void subjectShowsTheTopicAndItsNews() throws Exception {
		// in touch mode, as on a phone, the list keeps its (not selectable) head rows on top
		androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
		Activity subject = open("SubjectActivity", "themeId=501");
		List<String> shown = texts(subject);
		assertTrue(shown.toString(), shown.contains("聚焦气候变化大会"));
		assertTrue(shown.toString(), shown.contains("量子通信干线正式开通"));
	}

	@Test
	public void pushHistoryShowsMessagesAndOpensATopic() throws Exception {
		Activity push = open("PushMessageActivity", "");
		List<String> shown = texts(push);
		assertTrue(shown.toString(), shown.contains("专题：聚焦气候变化大会"));
		assertTrue(shown.toString(), shown.contains("2017-11-06 09:10:00"));

		AdapterView<?> list = (AdapterView<?>) push.findViewById(R.id.listView);
		// Header rows count as positions, so headers + 1 is the second message; tapping it opens
		// its topic.
		int headers = ((android.widget.ListView) list).getHeaderViewsCount();
		clickItem(list, headers + 1);
		Intent next = shadowOf(push).getNextStartedActivity();
		assertEquals(SubjectActivity.class.getName(), next.getComponent().getClassName());
		// The topic id arrives as the string "501".
		assertEquals("501", next.getStringExtra("themeId"));
	}

	@Test
	public void sideMenuOpensTheServicesOfInit() throws Exception {
		Activity home = open("FragmentHomeActivity", "");
		home.findViewById(R.id.llServiceLayout).performClick();
		Activity services = StartRunner.follow(home, 20000);
		assertTrue(services instanceof ServiceActivity);
		List<String> shown = texts(services);
		assertTrue(shown.toString(), shown.contains("天气"));
		assertTrue(shown.toString(), shown.contains("世界时钟"));
		assertTrue(shown.toString(), shown.contains("汇率"));
	}

	@Test
	public void outsideChineseTheMarqueeOpensTheFlashList() throws Exception {
		// Stored before launch so home builds its English-mode layout.
		SharedPreferencesBase.getInstance(RuntimeEnvironment.getApplication()).saveParams(SharedPreferencesKey.LanguageType,
				HttpParams.LanguageEnglish);
		Activity home = open("FragmentHomeActivity", "");
		NewsFragment list = homePage(home).getCurrentFragment();
		TextView marquee = (TextView) list.getView().findViewById(R.id.tvMarquee);
		assertTrue(marquee.isShown());
		assertEquals("欢迎使用国际新闻客户端", marquee.getText().toString());

		marquee.performClick();
		Activity flash = StartRunner.follow(home, 20000);
		assertTrue(flash instanceof NewsFlashActivity);
		// The flash list opens for the first column, id 101.
		assertEquals("101", flash.getIntent().getStringExtra("latticeId"));
		assertTrue(texts(flash).toString(), texts(flash).contains("亚太经合组织领导人非正式会议开幕"));
	}

	@Test
	public void outsideChineseTheColumnEditorRemovesAMenuColumn() throws Exception {
		SharedPreferencesBase prefs = SharedPreferencesBase.getInstance(RuntimeEnvironment.getApplication());
		prefs.saveParams(SharedPreferencesKey.LanguageType, HttpParams.LanguageEnglish);
		Activity home = open("FragmentHomeActivity", "");
		home.findViewById(R.id.ibLeftTopCancel).performClick();
		ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(ColumnEditActivity.class.getName(), request.intent.getComponent().getClassName());

		Activity editor = StartRunner.follow(StartRunner.launch(request.intent), 3000);
		// Position 2 is the third column, 103; taking it out puts it into the unadded list.
		clickItem((AdapterView<?>) editor.findViewById(R.id.lvColumns), 2);
		editor.findViewById(R.id.btnRight).performClick();
		// The editor finishes with result code 10.
		assertEquals(10, shadowOf(editor).getResultCode());
		assertEquals("[\"103\"]", prefs.getStrParams("leftListMenuUnAdded"));
		// The remaining five keep their order, saved as a JSON array of string ids.
		assertEquals("[\"101\",\"102\",\"104\",\"105\",\"106\"]", prefs.getStrParams("leftListMenu"));

		// The result is fed back to home by hand; after rebuilding, its pager has five pages and
		// index 2 now holds 财经.
		shadowOf(home).receiveResult(request.intent, 10, null);
		StartRunner.follow(home, 10000);
		android.support.v4.view.PagerAdapter pages =
				((android.support.v4.view.ViewPager) homePage(home).getView().findViewById(R.id.viewPager)).getAdapter();
		assertEquals(5, pages.getCount());
		assertEquals("财经", String.valueOf(pages.getPageTitle(2)));
	}

	@Test
	public void outsideChineseACancelledMenuReorderIsNotKept() throws Exception {
		SharedPreferencesBase prefs = SharedPreferencesBase.getInstance(RuntimeEnvironment.getApplication());
		prefs.saveParams(SharedPreferencesKey.LanguageType, HttpParams.LanguageEnglish);
		FragmentHomeActivity home = (FragmentHomeActivity) open("FragmentHomeActivity", "");
		home.menu.showMenu();
		StartRunner.follow(home, 1000);
		AdapterView<?> columns = (AdapterView<?>) home.findViewById(R.id.dgridview);
		// The id of the first column before editing, kept to compare after the cancel.
		String first = ((net.dravator.xhgj.bean.ColumnEntity) columns.getAdapter().getItem(0)).getId() + "";
		home.findViewById(R.id.ibLeftTopEdit).performClick();
		// a drag puts the second column first, then the edit is cancelled
		((org.askerov.dynamicgid.BaseDynamicGridAdapter) columns.getAdapter()).reorderItems(0, 1);
		home.findViewById(R.id.ibLeftTopCancel).performClick();
		StartRunner.follow(home, 1000);
		assertEquals(first, ((net.dravator.xhgj.bean.ColumnEntity) columns.getAdapter().getItem(0)).getId() + "");
		// After the cancel the old order holds both in the grid and in the saved menu list.
		assertTrue(prefs.getStrParams("leftListMenu"), prefs.getStrParams("leftListMenu").startsWith("[\"" + first + "\""));
	}

	@Test
	public void outsideChineseTheLastMenuColumnClosesTheMenu() throws Exception {
		SharedPreferencesBase.getInstance(RuntimeEnvironment.getApplication()).saveParams(SharedPreferencesKey.LanguageType,
				HttpParams.LanguageEnglish);
		FragmentHomeActivity home = (FragmentHomeActivity) open("FragmentHomeActivity", "");
		home.menu.showMenu();
		StartRunner.follow(home, 1000);
		AdapterView<?> columns = (AdapterView<?>) home.findViewById(R.id.dgridview);
		// The last grid position; tapping it must close the menu and select the pager page at the
		// same index.
		int last = columns.getCount() - 1;
		clickItem(columns, last);
		StartRunner.follow(home, 1000);
		assertFalse(home.menu.isMenuShowing());
		assertEquals(last, ((android.support.v4.view.ViewPager) homePage(home).getView().findViewById(R.id.viewPager)).getCurrentItem());
	}

	@Test
	public void bottomBarWeiboOpensTheInAppBrowser() throws Exception {
		Activity home = open("FragmentHomeActivity", "");
		home.findViewById(R.id.llHomeWeiChatLayout).performClick();
		Activity wap = StartRunner.follow(home, 10000);
		assertTrue(wap instanceof WapDetailActivity);
		android.webkit.WebView web = (android.webkit.WebView) wap.findViewById(R.id.localWebView);
		// the address with the client parameters appended
		String url = shadowOf(web).getLastLoadedUrl();
		// The address starts with the server's newsapp path and carries clientApp among the
		// appended parameters.
		assertTrue(url, url.startsWith(server.url() + "newsapp?") && url.contains("clientApp="));
	}

	@Test
	public void worldNewsShowsTheAreasOfInit() throws Exception {
		// the start screen stores the init data (area ids) that the world screen reads
		StartRunner.launch(StartRunner.intentFor("LoadActivity", ""));
		for (int i = 0; i < 100 && UIApplication.getInstance().getInitEntity() == null; i++) {
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			Thread.sleep(50);
		}
		// Drops the start screen's pending launches so they are not followed afterwards.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		Activity world = open("FrameActivity", "");
		List<String> shown = texts(world);
		assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("亚洲", "欧洲", "美洲")));
	}

	@Test
	public void columnPickerJumpsToThePickedTab() throws Exception {
		Activity home = open("FragmentHomeActivity", "");
		home.findViewById(R.id.colum_display).performClick();
		ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(DynamicColumnActivity.class.getName(), request.intent.getComponent().getClassName());

		Activity picker = StartRunner.follow(StartRunner.launch(request.intent), 3000);
		assertTrue(texts(picker).toString(), texts(picker).contains("财经"));
		// Position 3 in the picker's grid.
		clickItem((AdapterView<?>) picker.findViewById(R.id.dynamicGrid), 3);
		assertTrue(picker.isFinishing());
		assertEquals(2, shadowOf(picker).getResultCode());
		// The picker returns result code 2 with the picked position in the position extra.
		assertEquals(3, shadowOf(picker).getResultIntent().getIntExtra("position", -1));

		shadowOf(home).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		// Fed back to home by hand, the result makes page 3 the current one.
		assertEquals(3, homePage(home).currentPage());
	}
}
