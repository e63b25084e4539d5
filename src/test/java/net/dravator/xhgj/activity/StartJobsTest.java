/*
 * Runs the app's start screens under Robolectric against a stub news server shared by the class,
 * moving time by idling the main looper and following started screens with StartRunner.
 * Preferences read through SharedPreferencesBase choose the branch: firstGuide sends a later start
 * home instead of to the guide, and tests fill the adStartInfo record either with a launcher run
 * or by hand before starting AdActivity. serverAds reaches into the stub's private store by
 * reflection, so a test can empty or change the ads it serves and put them back in a finally
 * block. Loops that call nextStarted until it returns null drain the intents queued by earlier
 * steps, so that later checks see only new starts.
 */
package net.dravator.xhgj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import net.dravator.xhgj.application.UIApplication;
import net.dravator.xhgj.bean.NewsEntity;
import net.dravator.xhgj.fragment.NewsFragment;

import net.dravator.xhgj.StartRunner;
import net.dravator.xhgj.data.HttpParams;
import net.dravator.xhgj.file.SharedPreferencesBase;
import net.dravator.xhgj.file.SharedPreferencesKey;

import org.drarivel.xnews_international.R;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.NewsServer;

/**
 * The start: launcher (LoadActivity) → start ad (AdActivity) → guide on a first start, home on a
 * later one; the ad's countdown and skip; home's tabs and first-tab list from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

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

	private static SharedPreferencesBase prefs() {
		// Preferences are bound to the Robolectric application context.
		return SharedPreferencesBase.getInstance(RuntimeEnvironment.getApplication());
	}

	/** a start after the first one: the guide was already seen */
	private static void guideSeen() {
		prefs().saveParams(SharedPreferencesKey.firstGuide, true);
	}

	private static Activity start(String screen) throws Exception {
		// Starts a screen by name with no extras and does not follow what it opens.
		return StartRunner.launch(StartRunner.intentFor(screen, ""));
	}

	private static void idle(long millis) {
		// The main looper's clock is moved forward by millis, and tasks falling due in that window
		// run, so delayed posts such as countdown ticks fire.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static Intent nextStarted() {
		// Each call takes one intent off the application's queue and returns null once the queue
		// is empty.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static void texts(View view, List<String> out) {
		// Hidden views are skipped together with their children, so only texts on screen are
		// collected.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			out.add(((TextView) view).getText().toString().trim());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	private static List<String> texts(Activity activity) {
		List<String> out = new ArrayList<String>();
		// Starting from the decor view covers the whole window, including the action bar and
		// dialogs drawn in it.
		texts(activity.getWindow().getDecorView(), out);
		return out;
	}

	/** the ad the server sends (news-data.json "ads"/"v7") */
	@SuppressWarnings("unchecked")
	private static List<Object> serverAds() throws Exception {
		// NewsServer keeps its data in a private store field, which in turn holds an ads map keyed
		// by version. The list returned is the live one, so clearing or editing it changes what
		// the stub serves.
		Field f = NewsServer.class.getDeclaredField("store");
		f.setAccessible(true);
		Object store = f.get(server);
		Field ads = store.getClass().getDeclaredField("ads");
		ads.setAccessible(true);
		return (List<Object>) ((Map<String, Object>) ads.get(store)).get("v7");
	}

	/** runs AdActivity once, as the launcher does, so the server's ad is cached for the next start */
	private static void cacheServerAd() throws Exception {
		StartRunner.follow(start("LoadActivity"), 15000);
		// The launcher run must have left the adStartInfo record behind.
		assertNotNull(prefs().getDeviceData("adStartInfo"));
	}

	@Test
	public void firstStartShowsGuideAndStoresFirstGuide() throws Exception {
		// Preferences are fresh here, so this is a first start.
		Activity rest = StartRunner.follow(start("LoadActivity"), 15000);
		assertTrue(rest.getClass().getName(), rest instanceof NoviceGuideActivity);
		// The launcher path itself sets firstGuide.
		assertTrue(prefs().getBooleanParams(SharedPreferencesKey.firstGuide));
		// LoadActivity stored the server's init answer
		assertTrue(prefs().getStrParams(HttpParams.INIT_KEY).contains("\"AreaID_CN\":\"900\""));
	}

	@Test
	public void guideLastPageOpensHome() throws Exception {
		Activity guide = start("NoviceGuideActivity");
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guideViewPager);
		// There are four guide pages, and the enter button is hidden on the first one.
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals(View.GONE, pager.findViewWithTag("0").findViewById(R.id.btnEnterApp).getVisibility());
		// false skips the smooth scroll, and the short idle lets the new page lay out.
		pager.setCurrentItem(3, false);
		idle(100);
		// Each guide page is found by a tag equal to its index as a string.
		View enter = pager.findViewWithTag("3").findViewById(R.id.btnEnterApp);
		assertTrue(enter.isShown());
		enter.performClick();
		Intent next = nextStarted();
		assertEquals(FragmentHomeActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(guide.isFinishing());
	}

	@Test
	public void laterStartReachesHomeWithServerTabsAndNews() throws Exception {
		guideSeen();
		Activity rest = StartRunner.follow(start("LoadActivity"), 20000);
		assertTrue(rest.getClass().getName(), rest instanceof FragmentHomeActivity);
		List<String> texts = texts(rest);
		// All six tab titles must be among the visible texts.
		for (String tab : new String[]{"首页", "现场", "国际", "财经", "科技", "视频"}) {
			assertTrue(tab, texts.contains(tab));
		}
		assertTrue(texts.contains("亚太经合组织领导人非正式会议开幕"));
		// the first tab's list holds the server's news of column 101 (首页), its first row shows
		NewsFragment first = null;
		// The first NewsFragment in the manager's list is taken as the first tab's fragment.
		for (Fragment f : ((FragmentActivity) rest).getSupportFragmentManager().getFragments()) {
			if (first == null && f instanceof NewsFragment) {
				first = (NewsFragment) f;
			}
		}
		ListView list = (ListView) first.getView().findViewById(R.id.mListView);
		List<String> titles = new ArrayList<String>();
		// Positions that are not NewsEntity, such as headers or footers, are skipped.
		for (int i = 0; i < list.getCount(); i++) {
			if (list.getItemAtPosition(i) instanceof NewsEntity) {
				titles.add(((NewsEntity) list.getItemAtPosition(i)).getTopic());
			}
		}
		// Exactly one page of news was loaded.
		assertEquals(HttpParams.LOAD_PAGE_SIZE, titles.size());
		assertTrue(titles.contains("美洲国家组织大会在墨西哥举行"));
		assertTrue(texts.contains(titles.get(0)));
	}

	@Test
	public void startAdShowsServerAdAndCacheWhenServerHasNone() throws Exception {
		guideSeen();
		cacheServerAd();
		List<Object> ads = serverAds();
		// The live list is emptied so the server has no ad; a copy is kept so that the finally
		// block can restore it for the other tests.
		List<Object> saved = new ArrayList<Object>(ads);
		ads.clear();
		try {
			// Both runs must still show the cached ad while the server has none; only the second
			// run also clicks it.
			for (int run = 0; run < 2; run++) {
				AdActivity ad = (AdActivity) start("AdActivity");
				TextView countdown = (TextView) ad.findViewById(R.id.tv_timeDown);
				idle(100);
				assertTrue(ad.findViewById(R.id.img_startAd).isShown());
				String before = countdown.getText().toString();
				idle(1000);
				// the server's StaySecond (3) counts down: 跳过Ns
				assertTrue(before, before.matches("跳过[34]s"));
				// For example, if before is 跳过3s then charAt(2) is '3', '3' - '1' is 2, and after
				// one second the text must read 跳过2s.
				assertEquals("跳过" + (before.charAt(2) - '1') + "s", countdown.getText().toString());
				if (run == 1) {
					ad.findViewById(R.id.img_startAd).performClick();
					Intent next = nextStarted();
					assertEquals(WapDetailActivity.class.getName(), next.getComponent().getClassName());
					assertEquals(server.url() + "page/ad/v7.html", next.getStringExtra("linkUrl"));
				}
				// Finished so that each run starts a new AdActivity.
				ad.finish();
			}
		} finally {
			ads.addAll(saved);
		}
	}

	@Test
	public void skipEndsAdAndCountdownEndsByItself() throws Exception {
		guideSeen();
		cacheServerAd();
		// Drains the intents left by the launcher run inside cacheServerAd.
		while (nextStarted() != null) {
		}
		AdActivity ad = (AdActivity) start("AdActivity");
		// Tapping the countdown text skips the ad.
		ad.findViewById(R.id.tv_timeDown).performClick();
		assertEquals(FragmentHomeActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(ad.isFinishing());

		ad = (AdActivity) start("AdActivity");
		// After 3000 ms the 3-second countdown has not yet finished the screen; after another 1500
		// ms it has opened home.
		idle(3000);
		assertFalse(ad.isFinishing());
		idle(1500);
		assertEquals(FragmentHomeActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(ad.isFinishing());
	}

	@Test
	public void startScreensLeftEarlyOpenNothingMoreLater() throws Exception {
		guideSeen();
		// the start page closed before its delay runs out
		org.robolectric.Robolectric.buildActivity(StartPageActivity.class).setup().pause().stop().destroy();
		idle(1600);
		assertEquals(null, nextStarted());
		// the start image closed (back) before its delay runs out
		org.robolectric.Robolectric.buildActivity(StartImgActivity.class).setup().pause().stop().destroy();
		idle(3600);
		assertEquals(null, nextStarted());
		// the start ad closed (back) before its countdown runs out
		cacheServerAd();
		while (nextStarted() != null) {
		}
		org.robolectric.Robolectric.buildActivity(AdActivity.class).setup().pause().stop().destroy();
		idle(4500);
		assertEquals(null, nextStarted());
	}

	@Test
	public void aVideoAdWhoseDownloadBreaksOffOnWifiKeepsTheImageCountdown() throws Exception {
		guideSeen();
		// This socket accepts but never answers, so a download from it stalls. The accept timeout
		// keeps the test from hanging forever if no connection comes.
		java.net.ServerSocket stalling = new java.net.ServerSocket(0);
		stalling.setSoTimeout(10000);
		// A hand-built cached record: the image from the stub, the video from the stalling socket,
		// and a 3-second stay.
		net.dravator.xhgj.bean.AdV7Entity.DataWrapper cached = new net.dravator.xhgj.bean.AdV7Entity.DataWrapper();
		cached.imgUrl = server.url() + "img/ad_launch.png";
		cached.vodUrl = "http://127.0.0.1:" + stalling.getLocalPort() + "/ad.mp4";
		cached.StaySecond = 3;
		prefs().saveDeviceData("adStartInfo", cached);
		// Network type 1 is the wifi case named by this test; 2 and 0 are used elsewhere in this
		// class for mobile data and no network.
		UIApplication.getInstance().setNetWorkType(1);
		AdActivity ad = (AdActivity) start("AdActivity");
		// Blocks until the ad screen opens its download connection, which proves the download
		// began.
		java.net.Socket download = stalling.accept();
		assertTrue(ad.findViewById(R.id.img_startAd).isShown());
		idle(3000);
		// the download breaks off while the countdown is nearly done
		download.close();
		stalling.close();
		// A real sleep gives the background download time to see the broken connection before the
		// looper is run on.
		Thread.sleep(1000);
		// 4500 ms in total, past the 3-second countdown.
		idle(1500);
		assertEquals(FragmentHomeActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(ad.isFinishing());
		// Another 5000 ms with nothing started shows home was opened only once.
		idle(5000);
		assertEquals(null, nextStarted());
	}

	@Test
	public void startPageOpensStartImageWhenInitEnablesIt() throws Exception {
		guideSeen();
		cacheServerAd();
		// the first StartPage fetches the launch ad into startAdv and goes home
		StartRunner.follow(start("StartPageActivity"), 15000);
		// startAdv now holds the launch image's address.
		assertTrue(prefs().getStrParams("startAdv").contains("/img/ad_launch.png"));
		while (nextStarted() != null) {
		}
		Activity page = start("StartPageActivity");
		// 1600 ms covers the start page's delay before it opens the start image.
		idle(1600);
		assertEquals(StartImgActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(page.isFinishing());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void videoAdPlaysMutedAndVoiceTurnsSoundOn() throws Exception {
		Map<String, Object> serverAd = (Map<String, Object>) serverAds().get(0);
		// A relative vodUrl gives the cached record a video. It is reset to empty in finally, so
		// the shared stub serves the ad as before.
		serverAd.put("vodUrl", "/media/ad.mp4");
		try {
			guideSeen();
			cacheServerAd();
		} finally {
			serverAd.put("vodUrl", "");
		}
		// Kept so that the same record can be saved again before the no-network run.
		Object cached = prefs().getDeviceData("adStartInfo");
		// on mobile data the video streams from the server instead of the wifi-only cache file
		UIApplication.getInstance().setNetWorkType(2);
		AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
		// Volume 5 is set first, so that muting shows up as 0.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		AdActivity ad = (AdActivity) start("AdActivity");
		assertTrue(ad.findViewById(R.id.videoAd).isShown());
		assertFalse(ad.findViewById(R.id.img_startAd).isShown());
		// The relative vodUrl was resolved against the server's address.
		assertEquals(server.url() + "media/ad.mp4", shadowOf((VideoView) ad.findViewById(R.id.videoAd)).getVideoPath());
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		// The voice button turns the sound back on.
		ad.findViewById(R.id.img_voice_state).performClick();
		assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 0);
		while (nextStarted() != null) {
		}
		// tv_jumpVideo skips the video ad.
		ad.findViewById(R.id.tv_jumpVideo).performClick();
		assertEquals(FragmentHomeActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(ad.isFinishing());
		// with no network the video cannot stream: the image shows and counts down to home
		UIApplication.getInstance().setNetWorkType(0);
		prefs().saveDeviceData("adStartInfo", cached);
		ad = (AdActivity) start("AdActivity");
		assertTrue(ad.findViewById(R.id.img_startAd).isShown());
		assertFalse(ad.findViewById(R.id.videoAd).isShown());
		// 4500 ms is past the 3-second image countdown.
		idle(4500);
		assertEquals(FragmentHomeActivity.class.getName(), nextStarted().getComponent().getClassName());
	}
}
