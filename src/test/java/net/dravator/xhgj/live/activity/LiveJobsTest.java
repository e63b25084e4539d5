/*
 * Drives the live module's screens under Robolectric against a NewsServer on a free port, whose
 * url is published as news.server. Helpers build the room intent, gather the text of shown
 * TextViews, find views of a type anywhere in the tree, and open the comment list through the
 * picture-text room's static starter. Each screen is launched and followed through StartRunner
 * with a millisecond limit before it is read. The tests cover the live tab and its click into the
 * video room, the picture-text room, posting and liking comments, playing the dispatched stream,
 * and the room's last tab for related lives or video review.
 */
package net.dravator.xhgj.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import net.dravator.xhgj.StartRunner;
import net.dravator.xhgj.file.SharedPreferencesBase;
import net.dravator.xhgj.live.entity.LoveSqliteBean;
import net.dravator.xhgj.live.sqldao.LoveDao;
import net.dravator.xhgj.view.UITabViewPager;
import net.dravator.xhgj.live.fragment.NewsLiveFragment;
import net.dravator.xhgj.live.video.Video360;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubserver.NewsServer;

/**
 * The live module's jobs against the stand-in server: the live tab, the picture-text room with
 * its reports, the comment list (post, like), the video room playing through the stream
 * dispatch, and the related / review tabs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class LiveJobsTest {

	private static NewsServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// Port 0 picks a free port; the property is set before any screen reads the server
		// address.
		server = NewsServer.start(0);
		System.setProperty("news.server", server.url());
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void deviceId() {
		// the device id likes are stored under (PhoneUtil keeps it in the preferences; the
		// emulated phone reports none)
		SharedPreferencesBase.getInstance(RuntimeEnvironment.getApplication()).saveParams("imei", "860000000000001");
	}

	/** the room intent as SkipUtils.skipNews builds it */
	static Intent room(Class<?> cls, String id, String newsType) {
		// newsType chooses the room as these tests use it: "1008" opens the picture-text room and
		// "1009" the video room.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
		intent.putExtra("isPush", false);
		intent.putExtra("isThemeNewsDetail", false);
		intent.putExtra("id", id);
		intent.putExtra("newsType", newsType);
		intent.putExtra("isNegitiveReport", false);
		return intent;
	}

	static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		collect(view, sb);
		return sb.toString();
	}

	private static void collect(View view, StringBuilder sb) {
		// A view that is not shown is skipped together with its whole subtree, so text in hidden
		// parts never reaches the result.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			// Each text is followed by a newline, and callers search the joined result with
			// contains().
			sb.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), sb);
			}
		}
	}

	static <T extends View> List<T> find(View view, Class<T> type, List<T> out) {
		// Unlike collect, find includes the starting view itself and walks hidden children too.
		if (type.isInstance(view)) {
			out.add(type.cast(view));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				find(((ViewGroup) view).getChildAt(i), type, out);
			}
		}
		return out;
	}

	static View root(Activity a) {
		return a.getWindow().getDecorView();
	}

	static Activity commentsOf(String docId) throws Exception {
		// A bare FragmentActivity serves only as the context the starter needs.
		Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		GaiLanActivity_ImgTxt_v400.skip2CommentList(host, docId, 0, 3, null, 1, false);
		// The starter does not switch screens itself; the intent it sent is picked up here and
		// launched through StartRunner.
		Intent sent = shadowOf(host).getNextStartedActivity();
		assertEquals(CommentFragmentActivity.class.getName(), sent.getComponent().getClassName());
		return StartRunner.follow(StartRunner.launch(sent), 8000);
	}

	@Test
	public void liveTabListsLivesAndOpensTheRoom() throws Exception {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		NewsLiveFragment tab = new NewsLiveFragment();
		Bundle args = new Bundle();
		args.putBoolean("isNavBarShow", true);
		args.putString("id", "102");
		args.putString("columnType", "205");
		tab.setArguments(args);
		// commitNow attaches the fragment synchronously, so its view exists before the screen is
		// followed.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
		StartRunner.follow(host, 6000);
		String shown = texts(root(host));
		assertTrue(shown, shown.contains("进博会开幕式图文直播"));
		assertTrue(shown, shown.contains("气候变化大会视频直播"));

		AdapterView<?> list = (AdapterView<?>) tab.getView().findViewById(org.drarivel.xnews_international.R.id.mListView);
		int row = -1;
		// Items that are not LiveEntity, such as headers, are skipped; if several rows match, the
		// last one wins.
		for (int i = 0; i < list.getCount(); i++) {
			Object item = list.getItemAtPosition(i);
			if (item instanceof net.dravator.xhgj.bean.LiveEntity && ((net.dravator.xhgj.bean.LiveEntity) item).id == 3002) {
				row = i;
			}
		}
		assertTrue(row >= 0);
		// Only the position matters to the list's click handling here, so no row view is passed.
		list.performItemClick(null, row, row);
		Intent next = shadowOf(host).getNextStartedActivity();
		assertEquals(GaiLanActivity_Live_v400.class.getName(), next.getComponent().getClassName());
		assertEquals("3002", next.getStringExtra("id"));
	}

	@Test
	public void pictureTextRoomShowsItsReports() throws Exception {
		Activity a = StartRunner.follow(StartRunner.launch(room(GaiLanActivity_ImgTxt_v400.class, "3001", "1008")), 8000);
		String shown = texts(root(a));
		assertTrue(shown, shown.contains("进博会开幕式图文直播"));
		assertTrue(shown, shown.contains("开幕式即将开始，各国嘉宾陆续入场。"));
	}

	@Test
	public void commentListShowsAndTakesAPost() throws Exception {
		Activity a = commentsOf("3001");
		String shown = texts(root(a));
		assertTrue(shown, shown.contains("现场气氛很热烈。"));
		// a reply shows under its comment with the replier's name
		shown = texts(root(commentsOf("30012")));
		assertTrue(shown, shown.contains("同意！") && shown.contains("星空"));

		// post: the input's send button
		CommentFragmentActivity page = (CommentFragmentActivity) a;
		((EditText) page.uiCommentView.findViewById(org.drarivel.xnews_international.R.id.etComment)).setText("直播很精彩");
		page.uiCommentView.findViewById(org.drarivel.xnews_international.R.id.ibtnRight).performClick();
		StartRunner.follow(a, 6000);
		// A freshly opened list shows what the server now holds, not only what the first screen
		// added locally.
		shown = texts(root(commentsOf("3001")));
		assertTrue(shown, shown.contains("直播很精彩"));
	}

	@Test
	public void videoRoomPlaysTheDispatchedStream() throws Exception {
		Activity a = StartRunner.follow(StartRunner.launch(room(GaiLanActivity_Live_v400.class, "3001", "1009")), 8000);
		// Tapping the video background starts playback, which first raises the mobile-data
		// warning.
		a.findViewById(org.drarivel.xnews_international.R.id.ivVideoBg).performClick();
		StartRunner.follow(a, 6000);
		// not on Wi-Fi: the data warning comes first, the user goes on
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(org.drarivel.xnews_international.R.id.btnSure).performClick();
		StartRunner.follow(a, 6000);
		List<Video360> players = find(root(a), Video360.class, new ArrayList<Video360>());
		// Exactly one player must exist in the tree, and it must be playing.
		assertEquals(1, players.size());
		assertTrue(players.get(0).isPlaying());
		// a start date before today shows as a date
		assertEquals("11-11 10:00", ((TextView) a.findViewById(org.drarivel.xnews_international.R.id.tvXcTime)).getText().toString());
		players.get(0).stop();
		assertFalse(players.get(0).isPlaying());
	}

	@Test
	public void aLikeCountsOnceAndIsStored() throws Exception {
		Activity a = commentsOf("3001");
		View row = null;
		// The text view holding the comment is located, then its parents are climbed until one
		// contains the like icon; that ancestor is the row.
		for (TextView t : find(root(a), TextView.class, new ArrayList<TextView>())) {
			if ("现场气氛很热烈。".equals(t.getText().toString())) {
				row = (View) t.getParent();
				while (row.findViewById(org.drarivel.xnews_international.R.id.ivLove) == null) {
					row = (View) row.getParent();
				}
			}
		}
		assertNotNull(row);
		TextView count = (TextView) row.findViewById(org.drarivel.xnews_international.R.id.tvLoveCount);
		int before = Integer.parseInt(count.getText().toString());
		row.findViewById(org.drarivel.xnews_international.R.id.ivLove).performClick();
		StartRunner.follow(a, 5000);

		// The like must be saved exactly once in the local database, under comment 4 of document
		// 3001.
		List<LoveSqliteBean> stored = new LoveDao(RuntimeEnvironment.getApplication()).findAll();
		assertEquals(1, stored.size());
		assertEquals(4L, stored.get(0).getCommentId());
		assertEquals("3001", stored.get(0).getDocId());
		// the list shows the new count, and a new visit shows the server's count
		String shown = texts(root(commentsOf("3001")));
		// The count is looked for as text on a new visit, so the server's count must have risen by
		// one.
		assertTrue(shown, shown.contains("" + (before + 1)));
	}

	private static Activity tab(String liveId, String tabName) throws Exception {
		Activity a = StartRunner.follow(StartRunner.launch(room(GaiLanActivity_Live_v400.class, liveId, "1009")), 8000);
		// The room must show its tab label before the pager is moved.
		assertTrue(texts(root(a)).contains("相关现场"));
		UITabViewPager pager = (UITabViewPager) a.findViewById(org.drarivel.xnews_international.R.id.reportBodyViewPager);
		// The last page holds the related tab in the live room 3001 and the review tab in room
		// 3002.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		return StartRunner.follow(a, 5000);
	}

	@Test
	public void relatedTabListsRelatedLivesAndOpensOne() throws Exception {
		Activity a = tab("3001", "相关现场");
		String shown = texts(root(a));
		assertTrue(shown, shown.contains("气候变化大会视频直播"));
		Intent next = clickFirstRowOf(a, net.dravator.xhgj.live.adapter.RelativeLiveFragmentAdapter.class);
		assertEquals(GaiLanActivity_Live_v400.class.getName(), next.getComponent().getClassName());
		assertEquals("3002", next.getStringExtra("id"));
	}

	private static Intent clickFirstRowOf(Activity a, Class<?> adapterType) {
		// Every AdapterView whose adapter is of the given type gets a click on its first row.
		for (AdapterView<?> v : find(root(a), AdapterView.class, new ArrayList<AdapterView>())) {
			if (adapterType.isInstance(v.getAdapter())) {
				v.performItemClick(v.getChildAt(0), 0, 0);
			}
		}
		// The intent is taken from the activity that handled the click and must not be null.
		Intent next = shadowOf(a).getNextStartedActivity();
		assertNotNull(next);
		return next;
	}

	@Test
	public void reviewTabListsVideosAndOpensTheReport() throws Exception {
		Activity a = tab("3002", "视频回顾");
		String shown = texts(root(a));
		assertTrue(shown, shown.contains("视频：各国代表发言。"));
		Intent next = clickFirstRowOf(a, net.dravator.xhgj.live.adapter.VideoReviewFragmentAdapter.class);
		assertEquals(ReportDetailActivity.class.getName(), next.getComponent().getClassName());
		// The review row opens the report detail with the report's id under reportId.
		assertEquals("30022", next.getStringExtra("reportId"));
		Activity report = StartRunner.follow(StartRunner.launch(next), 6000);
		assertTrue(texts(root(report)).contains("记者赵强"));
	}
}
