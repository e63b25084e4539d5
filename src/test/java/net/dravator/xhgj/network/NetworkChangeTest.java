/*
 * Checks, under Robolectric, that connectivity broadcasts keep the application's network flag,
 * network type and flow mode current, and that the live article screen holds a connectivity
 * receiver only while it exists. Each case goes through network(), which sets the shadow
 * ConnectivityManager's active network, sends CONNECTIVITY_ACTION and drains the main looper so
 * the receivers have run before the assertions. A stub news server runs once for the whole class.
 */
package net.dravator.xhgj.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import net.dravator.xhgj.application.UIApplication;
import net.dravator.xhgj.file.SharedPreferencesBase;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubserver.NewsServer;

/**
 * The manifest's network.NetWorkChangeReceiver gets the system's connectivity broadcast and
 * keeps UIApplication's network flag, network type and flow mode in step.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkChangeTest {

	private static NewsServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = NewsServer.start(0);
		// Set before any test runs, so app code that reads the "news.server" property reaches the
		// stub server.
		System.setProperty("news.server", server.url());
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	private final Application app = RuntimeEnvironment.getApplication();

	private void network(NetworkInfo info) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(info);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// The broadcast is only delivered when the main looper runs; without this idle the
		// assertions would still see the state from before the change.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void losingTheNetworkClearsTheFlag() {
		// Relies on the flag already being set at the start of the test, before any broadcast of
		// its own.
		assertTrue(UIApplication.application.isHasNetWork());
		network(null);
		assertFalse(UIApplication.application.isHasNetWork());
		assertEquals(0, UIApplication.application.getNetWorkType());
	}

	@Test
	public void flowModeFollowsTheNetworkType() {
		// With the saved flowMode on, the asserts expect flow mode to hold on LTE mobile (type 4)
		// and to drop on Wi-Fi (type 1), even though the preference is still true.
		SharedPreferencesBase.getInstance(app).saveParams("flowMode", true);
		network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
		assertTrue(UIApplication.application.isHasNetWork());
		assertEquals(4, UIApplication.application.getNetWorkType());
		assertTrue(UIApplication.application.isFlowMode());
		network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals(1, UIApplication.application.getNetWorkType());
		assertFalse(UIApplication.application.isFlowMode());
	}

	@Test
	public void liveArticleScreenListensWhileOpen() {
		android.os.Bundle bundle = new android.os.Bundle();
		bundle.putString("id", "1");
		bundle.putString("title", "title");
		Intent intent = new Intent(app, net.dravator.xhgj.live.activity.NewsDetailActivity.class).putExtras(bundle);
		org.robolectric.android.controller.ActivityController<net.dravator.xhgj.live.activity.NewsDetailActivity> screen =
				org.robolectric.Robolectric.buildActivity(net.dravator.xhgj.live.activity.NewsDetailActivity.class, intent).setup();
		// Once setup has run the screen through to resumed, its receiver must be registered;
		// destroy must remove it again.
		assertTrue(liveReceiverRegistered());
		screen.destroy();
		assertFalse(liveReceiverRegistered());
	}

	private boolean liveReceiverRegistered() {
		// Counts only a receiver of the live package's NetWorkChangeReceiver class whose filter
		// has CONNECTIVITY_ACTION; any other registered receiver is skipped.
		for (org.robolectric.shadows.ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
			if (w.broadcastReceiver instanceof net.dravator.xhgj.live.v4assist.NetWorkChangeReceiver
					&& w.intentFilter.hasAction(ConnectivityManager.CONNECTIVITY_ACTION)) {
				return true;
			}
		}
		return false;
	}
}
