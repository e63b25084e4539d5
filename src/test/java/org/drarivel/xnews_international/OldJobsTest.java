/*
 * Drives each screen end to end under Robolectric against NewsServer, which is started once per
 * class with its URL published as the news.server property. start launches a screen through
 * StartRunner.launch and then calls idle. idle runs the main looper, waits for background replies,
 * launches any screen that was started, and returns the last one. rows, comments, cells, texts,
 * withText and withClass read what lists, grids and view trees display. Most tests begin with
 * SplashScreenActivity, which stores the server's columns in the ColumnDao database that later
 * screens read. OldJobsRulesTest reuses start, idle, more and comments.
 */
package org.drarivel.xnews_international;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import net.dravator.xhgj.StartRunner;

import org.drarivel.xnews_international.dao.ColumnDao;
import org.drarivel.xnews_international.dao.NewsDao;
import org.drarivel.xnews_international.recevier.BootBroadcastReceiver;
import org.drarivel.xnews_international.recevier.ConnectionChangeReceiver;
import org.drarivel.xnews_international.services.NewsPushService;
import org.drarivel.xnews_international.services.OfflineDownloadService;
import org.drarivel.xnews_international.domain.Column;
import org.drarivel.xnews_international.domain.Enums;
import org.drarivel.xnews_international.domain.NewsMetaDataToShow;
import org.drarivel.xnews_international.ui.*;
import org.drarivel.xnews_international.utils.ThemeHelper;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stubserver.NewsServer;

/**
 * The older version's jobs, each from its own screen, against the stand-in server's old protocol.
 */
@RunWith(RobolectricTestRunner.class)
public class OldJobsTest {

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

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Extras are merged into an explicit intent for the screen; null means no extras. Because the
	 * result comes from idle, it may be a later screen: Splash comes back as Main2Activity.
	 */
	static Activity start(Class<? extends Activity> screen, Intent extras) throws Exception {
		Intent intent = new Intent(app(), screen);
		if (extras != null) {
			intent.putExtras(extras);
		}
		return idle(StartRunner.launch(intent));
	}

	static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		collect(view, out);
		return out;
	}

	/**
	 * Depth-first walk in child order. A view that is not VISIBLE is skipped together with its
	 * whole subtree, so hidden bars add no text.
	 */
	private static void collect(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	/** The rows' titles of a list (the adapter's rows, header and footer left out). */
	static List<String> rows(ListView list) {
		List<String> out = new ArrayList<String>();
		// Assumes the list wraps its adapter in a HeaderViewListAdapter. With 1 header, 20 rows
		// and 1 footer, the count is 22 and i runs from 1 to 20.
		HeaderViewListAdapter a = (HeaderViewListAdapter) list.getAdapter();
		for (int i = a.getHeadersCount(); i < a.getCount() - a.getFootersCount(); i++) {
			// A null convertView makes the adapter build a fresh row each time, so the result does
			// not depend on what is on screen.
			View row = a.getView(i, null, list);
			out.add(((TextView) row.findViewById(R.id.textViewTitle)).getText().toString());
		}
		return out;
	}

	/** Clicks the list's "更多" footer. */
	static void more(ListView list) {
		HeaderViewListAdapter a = (HeaderViewListAdapter) list.getAdapter();
		// Assumes the footer is the adapter's last position.
		a.getView(a.getCount() - 1, null, list).performClick();
	}

	/** StartRunner.follow with a shorter quiet time: the looper, background replies and started screens. */
	static Activity idle(Activity current) throws Exception {
		// Polls for up to 30 s. Each pass advances the looper clock by 200 ms, then sleeps 20 ms
		// of real time so background threads can post their replies. A started activity with a
		// component is launched and becomes current, which restarts the 2.5 s quiet window.
		// getNextStartedActivity removes the intent it returns, so an implicit intent (no
		// component) is consumed without being launched. Tests that inspect such an intent read it
		// before calling idle.
		long end = System.currentTimeMillis() + 30000;
		long quietSince = System.currentTimeMillis();
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			Thread.sleep(20);
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				current = StartRunner.launch(next);
				quietSince = System.currentTimeMillis();
			} else if (System.currentTimeMillis() - quietSince > 2500) {
				break;
			}
		}
		// A last pass runs anything that was posted after the loop stopped.
		shadowOf(Looper.getMainLooper()).idle();
		return current;
	}

	@Test
	public void splashStoresServerColumnsAndOpensMain() throws Exception {
		Activity a = start(SplashScreenActivity.class, null);
		assertEquals(Main2Activity.class, a.getClass());
		List<Column> columns = new ColumnDao(app()).getColumns(Enums.ColumnType.Column, Enums.Language.CN);
		List<String> names = new ArrayList<String>();
		for (Column c : columns) {
			names.add(c.getCnname());
		}
		assertTrue(names.toString(), names.contains("国际要闻") && names.contains("体育"));
		// Only CN entries of ColumnType.Column are read here, and this name must not be among
		// them.
		assertFalse(names.contains("快讯"));
	}

	@Test
	public void columnsShowServerNewsAndMore() throws Exception {
		Activity main = start(SplashScreenActivity.class, null);
		main.findViewById(R.id.textviewColumns).performClick();
		Activity sub = idle(main);
		assertEquals(Sub2Activity.class, sub.getClass());
		List<String> bar = texts(sub.findViewById(R.id.linearLayoutColumns_NewsSub));
		assertEquals("国际要闻", bar.get(0));
		assertTrue(bar.toString(), bar.contains("财经") && bar.contains("专题"));
		ListView list = (ListView) sub.findViewById(R.id.listViewNews);
		List<String> titles = rows(list);
		assertEquals(20, titles.size());
		more(list);
		idle(sub);
		// 20 rows on the first page plus 4 more. The next line checks that the first 20 are
		// unchanged, so the new rows are appended.
		assertEquals(24, rows(list).size());
		assertEquals(titles, rows(list).subList(0, 20));
	}

	/** Splash, then "栏目" on the home screen: the column screen. */
	static Activity columns() throws Exception {
		Activity main = start(SplashScreenActivity.class, null);
		main.findViewById(R.id.textviewColumns).performClick();
		return idle(main);
	}

	static Activity clickRow(ListView list, int row) throws Exception {
		// performItemClick takes adapter positions, which count headers, so row 0 maps to the
		// first item after the headers.
		int position = row + list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		// The list's context is its activity, which idle then follows to the opened screen.
		return idle((Activity) list.getContext());
	}

	@Test
	public void articleDetailShowsServerContentWithTextSizeAndComments() throws Exception {
		Activity sub = columns();
		ListView list = (ListView) sub.findViewById(R.id.listViewNews);
		String title = rows(list).get(0);
		Activity detail = clickRow(list, 0);
		assertEquals(NewsDetails2Activity.class, detail.getClass());
		assertEquals("国际要闻", ((TextView) detail.findViewById(R.id.textViewColumn_NewsD)).getText().toString());
		WebView web = (WebView) detail.findViewById(R.id.webViewContent);
		// The article is rendered by loading this asset page. Its data reaches the page through
		// the JavaScript interface registered as metaDataBindedToJS.
		assertEquals("file:///android_asset/shownews.html", shadowOf(web).getLastLoadedUrl());
		NewsMetaDataToShow meta = (NewsMetaDataToShow) shadowOf(web).getJavascriptInterface("metaDataBindedToJS");
		assertEquals(title, meta.getTitle());
		assertTrue(meta.getContent(), meta.getContent().contains("<p>"));
		int size = meta.getTextSize();
		detail.findViewById(R.id.ibtnTextSizeUp_NewsD).performClick();
		// A size change is pushed into the loaded page as a javascript: URL carrying the new size
		// from ThemeHelper, not by reloading the page.
		assertEquals("javascript:changesize(" + ThemeHelper.getTextSize(detail) + ")", shadowOf(web).getLastLoadedUrl());
		assertTrue(ThemeHelper.getTextSize(detail) > size);
		detail.findViewById(R.id.ibtnComment_NewsD).performClick();
		// This is read before any idle, because idle would launch the comment screen and consume
		// the intent.
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(CommentsListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(meta.getArticleId(), next.getStringExtra("articleid"));
	}

	@Test
	public void collectedArticleShowsInFavourites() throws Exception {
		Activity sub = columns();
		ListView list = (ListView) sub.findViewById(R.id.listViewNews);
		String title = rows(list).get(1);
		Activity detail = clickRow(list, 1);
		detail.findViewById(R.id.ibtnCollection_NewsD).performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		Activity favourites = start(CollectionsListActivity.class, null);
		List<String> shown = rows((ListView) favourites.findViewById(R.id.listViewPullDown));
		assertEquals(1, shown.size());
		// the row shortens long titles with "......"
		assertTrue(shown.get(0), title.startsWith(shown.get(0).replace("......", "")));
	}

	static List<String> comments(ListView list) {
		List<String> out = new ArrayList<String>();
		HeaderViewListAdapter a = (HeaderViewListAdapter) list.getAdapter();
		for (int i = a.getHeadersCount(); i < a.getCount() - a.getFootersCount(); i++) {
			View row = a.getView(i, null, list);
			// Reads only the text of tvAddName_CommentsL_Item from each row between the headers
			// and footers.
			out.add(((TextView) row.findViewById(R.id.tvAddName_CommentsL_Item)).getText().toString());
		}
		return out;
	}

	@Test
	public void commentsPageByTwentyAndAPostedCommentShows() throws Exception {
		Bundle extras = new Bundle();
		extras.putString("articleid", "20008");
		Activity a = start(CommentsListActivity.class, new Intent().putExtras(extras));
		ListView list = (ListView) a.findViewById(R.id.listviewComments);
		List<String> first = comments(list);
		assertEquals(20, first.size());
		more(list);
		idle(a);
		List<String> all = comments(list);
		assertEquals(22, all.size());
		// The second page adds two rows after the unchanged first 20.
		assertEquals(first, all.subList(0, 20));

		a.findViewById(R.id.btnAddPubCom_CommentsL).performClick();
		Activity write = idle(a);
		assertEquals(CommentsDetailsActivity.class, write.getClass());
		((EditText) write.findViewById(R.id.edittextContent)).setText("很好的会议");
		// After the five-character text is entered, the counter shows "  135", with two leading
		// spaces.
		assertEquals("  135", ((TextView) write.findViewById(R.id.btnTextCounter_CommentsD)).getText().toString());
		write.findViewById(R.id.ibtnAdd_CommentsD).performClick();
		idle(write);
		assertEquals("评论发表成功", ShadowToast.getTextOfLatestToast());
		assertTrue(write.isFinishing());
		// The refresh reloads the list, and the posted comment appears in the first row.
		a.findViewById(R.id.btnAddRefreshCom_CommentsL).performClick();
		idle(a);
		assertEquals("很好的会议", comments((ListView) a.findViewById(R.id.listviewComments)).get(0));
	}

	@Test
	public void emptyCommentIsRefused() throws Exception {
		Bundle extras = new Bundle();
		extras.putString("articleid", "20008");
		Activity write = start(CommentsDetailsActivity.class, new Intent().putExtras(extras));
		write.findViewById(R.id.ibtnAdd_CommentsD).performClick();
		idle(write);
		// An empty comment gets the failure toast, and the write screen stays open.
		assertEquals("评论发表失败", ShadowToast.getTextOfLatestToast());
		assertFalse(write.isFinishing());
	}

	@Test
	public void bootStartsPushServiceThatNotifiesFlashNews() throws Exception {
		start(SplashScreenActivity.class, null);
		// The receiver is called directly. The service it starts is read back from the
		// application's started-service queue.
		new BootBroadcastReceiver().onReceive(app(), new Intent(Intent.ACTION_BOOT_COMPLETED));
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(NewsPushService.class.getName(), started.getComponent().getClassName());
		// The service is built from the captured intent and started with flags 0 and startId 1.
		NewsPushService service = Robolectric.buildService(NewsPushService.class, started).create().startCommand(0, 1).get();
		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		Intent popup = null;
		// the service's first run comes 30 s after its start
		for (int i = 0; i < 450 && popup == null; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			popup = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		assertNotNull(popup);
		assertEquals(PushNewsActivity.class.getName(), popup.getComponent().getClassName());
		// the last of the flash column's list: its oldest item
		String title = "联合国安理会召开紧急会议";
		assertEquals(title, popup.getStringExtra("newsText"));
		// Notification id 0 carries the same title as the popup's extra.
		assertEquals(title, shadowOf(shadowOf(nm).getNotification(0)).getContentText().toString());
		Activity shown = StartRunner.launch(popup);
		assertEquals(title, ((TextView) shown.findViewById(R.id.tvNews_pushnews)).getText().toString());
		shown.findViewById(R.id.relativeLayoutIn).performClick();
		assertTrue(shown.isFinishing());
		// The service's timer is a field cancelled directly here, so it does not keep firing into
		// later tests.
		service.pushNewsTimer.cancel();
	}

	@Test
	public void offlineDownloadStoresListsAndContents() throws Exception {
		start(SplashScreenActivity.class, null);
		Activity favourites = start(CollectionsListActivity.class, null);
		favourites.findViewById(R.id.textviewMore).performClick();
		favourites.findViewById(R.id.textviewDownload).performClick();
		// The Download click only queues the service intent; the test builds the service itself
		// from that intent.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(OfflineDownloadService.class.getName(), started.getComponent().getClassName());
		ServiceController<OfflineDownloadService> service = Robolectric.buildService(OfflineDownloadService.class, started).create();
		// running is a static flag that reads true once the service has been created.
		assertTrue(OfflineDownloadService.running);
		NewsDao dao = new NewsDao(app());
		// half a second an article: wait for two columns' contents, then cancel
		for (int i = 0; i < 900 && (dao.getNewsContent("20020", "201") == null || dao.getNewsContent("20001", "101") == null); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Destroying the service must clear the running flag.
		service.destroy();
		assertFalse(OfflineDownloadService.running);
		assertEquals("与会各方在内罗毕就加强合作达成共识。", dao.getNewsById("20020", "201").getAbstractword());
		assertTrue(dao.getNewsContent("20020", "201").getContent().startsWith("第13次国际合作论坛在内罗毕举行。"));
		assertNotNull(dao.getNewsContent("20001", "101"));
	}

	@Test
	public void connectionChangeSetsNetStatus() {
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Arguments are the detailed state, network type, subtype 0, available true, and state.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		new ConnectionChangeReceiver().onReceive(app(), new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertEquals(Enums.NetStatus.WIFI, XinhuaInternationalApplication.getNetStatus());
		// No active network must map to NetStatus.Disable.
		shadowOf(cm).setActiveNetworkInfo(null);
		new ConnectionChangeReceiver().onReceive(app(), new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertEquals(Enums.NetStatus.Disable, XinhuaInternationalApplication.getNetStatus());
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		new ConnectionChangeReceiver().onReceive(app(), new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertEquals(Enums.NetStatus.MOBILE, XinhuaInternationalApplication.getNetStatus());
	}

	/** Splash, then "爆料" on the home screen. */
	static Activity reports() throws Exception {
		Activity main = start(SplashScreenActivity.class, null);
		main.findViewById(R.id.textviewReport).performClick();
		return idle(main);
	}

	@Test
	public void reportListsShowBestAndTasks() throws Exception {
		Activity report = reports();
		assertEquals(ReportActivity.class, report.getClass());
		ListView list = (ListView) report.findViewById(R.id.listviewReports);
		assertEquals(Arrays.asList("网友爆料：城市街头的志愿者", "网友爆料：社区里的国际文化节", "网友爆料：雨后的彩虹"), rows(list));
		// The task tab replaces the rows in the same list, not a second list.
		report.findViewById(R.id.relativeLayoutTask).performClick();
		idle(report);
		assertEquals(Arrays.asList("爆料任务：拍下你身边的环保行动", "爆料任务：记录你所在城市的夏天"), rows(list));
	}

	@Test
	public void reportWithPhotoUploads() throws Exception {
		Activity list = reports();
		list.findViewById(R.id.relativeLayoutReport).performClick();
		Activity compose = idle(list);
		assertEquals(ReportdetailsActivity.class, compose.getClass());
		((EditText) compose.findViewById(R.id.editTextReportTitle_ReprotD)).setText("街头火情");
		((EditText) compose.findViewById(R.id.editTextReportContent_ReprotD)).setText("路口一辆车起火");
		// the photo menu's "from the gallery", and the gallery's answer
		compose.onContextItemSelected(new RoboMenuItem(4));
		Intent pick = shadowOf(compose).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		File photo = new File(app().getCacheDir(), "fire.jpg");
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		// A blank 32×24 JPEG is written to the cache directory so its exact bytes can be compared
		// with what the server later serves.
		ImageIO.write(new BufferedImage(32, 24, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
		byte[] bytes = jpeg.toByteArray();
		FileOutputStream out = new FileOutputStream(photo);
		out.write(bytes);
		out.close();
		// This plays the gallery's answer, with the photo as a file URI.
		shadowOf(compose).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		// Accepting a photo opens a second screen for result, where the photo gets a title. It is
		// launched by hand, and its result is fed back to the compose screen.
		Intent manage = shadowOf(compose).getNextStartedActivityForResult().intent;
		Activity edit = StartRunner.launch(manage);
		((EditText) edit.findViewById(R.id.editTextTitle_MPA)).setText("现场");
		edit.findViewById(R.id.btnOk_MPA).performClick();
		shadowOf(compose).receiveResult(manage, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
		// The one accepted photo shows as one cell in the attachment grid.
		assertEquals(1, ((GridView) compose.findViewById(R.id.gridViewAccerioes_ReprotD)).getAdapter().getCount());
		compose.findViewById(R.id.iBtnSendReport_ReprotD).performClick();
		idle(compose);
		assertTrue(compose.isFinishing());
		// The server serves the upload under this name. Equal bytes show the photo was uploaded
		// unchanged.
		HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "img/report1_fire.jpg").openConnection();
		assertEquals(200, c.getResponseCode());
		assertTrue(Arrays.equals(bytes, NewsServer.readAll(c.getInputStream())));
	}

	/**
	 * Depth-first search that includes root and returns the first TextView whose text matches
	 * exactly, or null. Unlike collect, it does not check visibility.
	 */
	static View withText(View root, String text) {
		if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = withText(((ViewGroup) root).getChildAt(i), text);
				if (v != null) {
					return v;
				}
			}
		}
		return null;
	}

	/**
	 * Reads every adapter position from 0 to count-1 with no header or footer skipping, unlike
	 * rows. It works for any AdapterView, including the column ListView.
	 */
	static List<String> cells(AdapterView<?> grid, int textId) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			out.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(textId)).getText().toString());
		}
		return out;
	}

	static Activity clickCell(AdapterView<?> grid, int i) throws Exception {
		// The position and the id passed are both i.
		grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
		return idle((Activity) grid.getContext());
	}

	@Test
	public void topicGridOpensTopicNewsAndCollectedTopicShowsInFavourites() throws Exception {
		Activity sub = columns();
		// Tapping this name in the column bar switches the sub screen to the topic grid.
		withText(sub.findViewById(R.id.linearLayoutColumns_NewsSub), "专题").performClick();
		idle(sub);
		GridView grid = (GridView) sub.findViewById(R.id.gridviewTopics_NewsSub);
		assertEquals(Arrays.asList("气候变化大会", "奥运会"), cells(grid, R.id.textViewTopic_TopicLI));
		Activity topic = clickCell(grid, 0);
		assertEquals(TopicsNewsActivity.class, topic.getClass());
		assertEquals("气候变化大会", ((TextView) topic.findViewById(R.id.textViewColumn_TopicNews)).getText().toString());
		assertEquals(3, rows((ListView) topic.findViewById(R.id.listviewTopics)).size());
		topic.findViewById(R.id.ibtnCollection_TopicNews).performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		Activity favourites = start(CollectionsListActivity.class, null);
		favourites.findViewById(R.id.btnTopic).performClick();
		idle(favourites);
		assertEquals(Arrays.asList("气候变化大会"),
				cells((GridView) favourites.findViewById(R.id.gridviewTopics), R.id.textViewTopic_TopicLI));
	}

	@Test
	public void columnsListOpensTheColumn() throws Exception {
		start(SplashScreenActivity.class, null);
		// The splash run first stores the columns that this screen lists.
		Activity a = start(ColumnsListActivity.class, null);
		ListView list = (ListView) a.findViewById(R.id.listViewColumns_ColumnsL);
		List<String> names = cells(list, R.id.textViewTitle_ColumnLIFC);
		assertTrue(names.toString(), names.containsAll(Arrays.asList("国际要闻", "财经", "科技", "体育", "图片")));
		Activity sub = clickCell(list, names.indexOf("科技"));
		assertEquals(Sub2Activity.class, sub.getClass());
		// The chosen column's code reaches the sub screen as the columncode extra.
		assertEquals("203", sub.getIntent().getStringExtra("columncode"));
		assertEquals(3, rows((ListView) sub.findViewById(R.id.listViewNews)).size());
	}

	@Test
	public void topicsListOpensATopic() throws Exception {
		start(SplashScreenActivity.class, null);
		Activity a = start(TopicsListActivity.class, null);
		GridView grid = (GridView) a.findViewById(R.id.gridviewTopics_TopicsL);
		assertEquals(Arrays.asList("气候变化大会", "奥运会"), cells(grid, R.id.textViewTopic_TopicLI));
		Activity topic = clickCell(grid, 1);
		assertEquals(TopicsNewsActivity.class, topic.getClass());
		assertEquals(2, rows((ListView) topic.findViewById(R.id.listviewTopics)).size());
	}

	@Test
	public void photoArticleThumbnailOpensTheGallery() throws Exception {
		start(SplashScreenActivity.class, null);
		Activity detail = openArticle("20020", "201");
		NewsMetaDataToShow meta = (NewsMetaDataToShow) shadowOf((WebView) detail.findViewById(R.id.webViewContent))
				.getJavascriptInterface("metaDataBindedToJS");
		assertEquals(3, meta.getImgCount());
		// For a photo article, the thumbnail opens the image viewer with the article's image URLs.
		meta.onThumbnailClick();
		Activity viewer = idle(detail);
		assertEquals(ImageViewerActivity.class, viewer.getClass());
		List<String> images = viewer.getIntent().getStringArrayListExtra("images");
		assertEquals(3, images.size());
		assertTrue(images.get(0), images.get(0).endsWith("/img/old20020_1.png"));
		assertEquals(3, ((Gallery) viewer.findViewById(R.id.galleryImages_IMAGEV)).getAdapter().getCount());
	}

	/** The column's list from the server into the DB (as Sub2Activity does), then the article. */
	static Activity openArticle(String id, String column) throws Exception {
		// Opens the column screen so its server list is stored in the database, then opens the
		// article directly. The extras use the keys articleId, columnName and columnCode, whose
		// casing differs from the comment screens' articleid.
		Activity main = start(Main2Activity.class, null);
		main.findViewById(R.id.textviewColumns).performClick();
		idle(main);
		Intent intent = new Intent(app(), NewsDetails2Activity.class).putExtra("articleId", id)
				.putExtra("columnName", "国际要闻").putExtra("columnCode", column);
		return idle(StartRunner.launch(intent));
	}

	@Test
	public void favouriteOpensTheSavedCopy() throws Exception {
		start(SplashScreenActivity.class, null);
		Activity detail = openArticle("20020", "201");
		detail.findViewById(R.id.ibtnCollection_NewsD).performClick();
		Activity favourites = start(CollectionsListActivity.class, null);
		// A favourite opens the copy saved when it was collected, in its own screen.
		Activity saved = clickRow((ListView) favourites.findViewById(R.id.listViewPullDown), 0);
		assertEquals(NewsDetailsForCollectionActivity.class, saved.getClass());
		NewsMetaDataToShow meta = (NewsMetaDataToShow) shadowOf((WebView) saved.findViewById(R.id.webViewContent))
				.getJavascriptInterface("metaDataBindedToJS");
		assertEquals("内罗毕：国际合作论坛举行第13次会议", meta.getTitle());
	}

	@Test
	public void favouritesMenuOpensBindAndTermsAndClearsCache() throws Exception {
		start(SplashScreenActivity.class, null);
		Activity favourites = start(CollectionsListActivity.class, null);
		favourites.findViewById(R.id.textviewMore).performClick();
		// The More button reveals the submenu, which holds Bind, Service, Cache and Download.
		assertEquals(View.VISIBLE, favourites.findViewById(R.id.linearLayoutSubMenu).getVisibility());
		favourites.findViewById(R.id.textviewBind).performClick();
		// No idle runs between the click and this read, so the bind intent is still queued and
		// ShareBindActivity is not launched.
		assertEquals(ShareBindActivity.class.getName(),
				shadowOf(favourites).getNextStartedActivity().getComponent().getClassName());
		favourites.findViewById(R.id.textviewService).performClick();
		Activity terms = idle(favourites);
		assertEquals(ShowusActivity.class, terms.getClass());
		assertEquals("file:///android_asset/showabout.html",
				shadowOf((WebView) terms.findViewById(R.id.webViewShowus)).getLastLoadedUrl());
		((ShowusActivity) terms).onFeedBack();
		Intent mail = shadowOf(terms).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());

		favourites.findViewById(R.id.textviewMore).performClick();
		favourites.findViewById(R.id.textviewCache).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Activity restarted = idle(favourites);
		assertEquals(Main2Activity.class, restarted.getClass());
	}

	@Test
	public void articleShareMenuAndSwipeToTheNextArticle() throws Exception {
		Activity sub = columns();
		ListView list = (ListView) sub.findViewById(R.id.listViewNews);
		List<String> titles = rows(list);
		Activity detail = clickRow(list, 0);
		// Menu item 5 is the mail share; item 1, used below, opens the Sina authorize screen.
		detail.onContextItemSelected(new RoboMenuItem(5));
		Intent mail = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals(titles.get(0) + "（分享自新闻客户端）", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).length() > 0);
		detail.onContextItemSelected(new RoboMenuItem(1));
		Intent sina = shadowOf(detail).getNextStartedActivity();
		assertEquals(SinaAuthorizeWebViewerActivity.class.getName(), sina.getComponent().getClassName());
		assertEquals(titles.get(0), sina.getStringExtra("content"));
		// a swipe to the left: the next (older) article of the column
		long t = SystemClock.uptimeMillis();
		detail.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 300, 0));
		detail.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, 250, 300, 0));
		detail.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 50, 300, 0));
		Activity next = idle(detail);
		// The current detail screen finishes and a new one shows the list's second title.
		assertTrue(detail.isFinishing());
		assertEquals(NewsDetails2Activity.class, next.getClass());
		NewsMetaDataToShow meta = (NewsMetaDataToShow) shadowOf((WebView) next.findViewById(R.id.webViewContent))
				.getJavascriptInterface("metaDataBindedToJS");
		assertEquals(titles.get(1), meta.getTitle());
	}

	@Test
	public void shareBindBindsAndUnbindsSina() throws Exception {
		Activity bind = start(ShareBindActivity.class, null);
		TextView label = (TextView) bind.findViewById(R.id.btnBindSina_bind);
		assertEquals("未绑定", label.getText().toString());
		label.performClick();
		Intent auth = shadowOf(bind).getNextStartedActivityForResult().intent;
		Activity authorize = StartRunner.launch(auth);
		// The WebView is found by type anywhere inside linearLayoutContainer.
		WebView web = (WebView) withClass(authorize.findViewById(R.id.linearLayoutContainer), WebView.class);
		// the sign-in page's answer
		shadowOf(web).getWebViewClient().onPageStarted(web,
				"https://api.weibo.com/oauth2/default.html#access_token=tok1&expires_in=3600", null);
		assertTrue(authorize.isFinishing());
		// Robolectric does not deliver results between screens, so the result code and intent are
		// forwarded by hand.
		shadowOf(bind).receiveResult(auth, shadowOf(authorize).getResultCode(), shadowOf(authorize).getResultIntent());
		assertEquals("已绑定", label.getText().toString());
		// A second click on the bound label unbinds without opening any screen.
		label.performClick();
		assertEquals("已解除绑定", ShadowToast.getTextOfLatestToast());
		assertEquals("未绑定", label.getText().toString());
	}

	/**
	 * Depth-first search that includes root and returns the first view that is an instance of c,
	 * or null.
	 */
	static View withClass(View root, Class<?> c) {
		if (c.isInstance(root)) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = withClass(((ViewGroup) root).getChildAt(i), c);
				if (v != null) {
					return v;
				}
			}
		}
		return null;
	}

	@Test
	public void sinaShareScreenPostsThroughItsStandIn() throws Exception {
		// The picture URI and token secret are empty, so the share carries text only.
		Intent share = new Intent().putExtra(SinaShareActivity.EXTRA_PIC_URI, "")
				.putExtra(SinaShareActivity.EXTRA_WEIBO_CONTENT, "联合国安理会召开紧急会议")
				.putExtra(SinaShareActivity.EXTRA_ACCESS_TOKEN, "tok1").putExtra(SinaShareActivity.EXTRA_TOKEN_SECRET, "");
		Activity a = start(SinaShareActivity.class, share);
		// The screen prefills the editor with the content plus the share suffix.
		assertEquals("联合国安理会召开紧急会议（分享自新闻客户端）", ((EditText) a.findViewById(R.id.etEdit)).getText().toString());
		a.findViewById(R.id.btnSend).performClick();
		idle(a);
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
	}

	@Test
	public void videoArticleAndVideoViewerHandTheVideoToAPlayer() throws Exception {
		start(SplashScreenActivity.class, null);
		Activity detail = openArticle("20011", "201");
		NewsMetaDataToShow meta = (NewsMetaDataToShow) shadowOf((WebView) detail.findViewById(R.id.webViewContent))
				.getJavascriptInterface("metaDataBindedToJS");
		// A video article's thumbnail uses the videoplay.png asset as its function image.
		assertEquals("file:///android_asset/videoplay.png", meta.getFuncImgSrc());
		meta.onThumbnailClick();
		Intent play = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("video/*", play.getType());
		assertTrue(play.getDataString(), play.getDataString().endsWith("/media/old20011.mp4"));
		Activity viewer = StartRunner.launch(new Intent(app(), VideoViewerActivity.class).putExtra("videoUrl", play.getDataString()));
		Intent again = null;
		// Polls up to 100 × 50 ms = 5 s for the viewer's own VIEW intent. idle would take an
		// implicit intent off the queue without launching it, so the loop reads the queue
		// directly.
		for (int i = 0; i < 100 && again == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			again = shadowOf(viewer).getNextStartedActivity();
		}
		assertEquals(Intent.ACTION_VIEW, again.getAction());
		assertEquals(play.getData(), again.getData());
	}
}
