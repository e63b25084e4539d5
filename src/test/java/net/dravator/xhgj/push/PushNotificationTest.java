/*
 * Tests that a Getui transmit payload sent through PushManager is handled by DemoIntentService and
 * turned into a notification, or into none when the payload is bad or push is switched off.
 * registerService resets the static notification manager caches and runs the service once so it
 * can store the client id. handleNextStartedService pops the next started-service intent and runs
 * it at once on the test thread. The routing tests reuse both static helpers.
 */
package net.dravator.xhgj.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTTransmitMessage;

import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.util.List;

import net.dravator.xhgj.file.SharedPreferencesDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A Getui transmit message reaches DemoIntentService through the PushManager stand-in and
 * becomes a notification that reopens LoadActivity with the push extras.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		registerService(app);
	}

	static void registerService(Application app) throws Exception {
		// the notification manager is cached in statics; each test has a fresh application
		DemoIntentService.myNotificationManager = null;
		// set takes a null receiver because the field is static, and setAccessible lets the test
		// write it from here.
		Field f = NotificationManagerUnits.class.getDeclaredField("notificationManager");
		f.setAccessible(true);
		f.set(null, null);
		PushManager.getInstance().registerPushIntentService(app, DemoIntentService.class);
		// the registration hands the client id to the service, which stores it
		handleNextStartedService(app);
	}

	static void handleNextStartedService(Application app) {
		Intent intent = shadowOf(app).getNextStartedService();
		assertNotNull(intent);
		assertEquals(DemoIntentService.class.getName(), intent.getComponent().getClassName());
		// handleIntent runs the service's work synchronously, so its stored values and posted
		// notifications are in place when this returns.
		Robolectric.buildIntentService(DemoIntentService.class, intent).create().handleIntent();
	}

	private List<Notification> push(String json) {
		PushManager.getInstance().sendTransmitMessage(app,
				new GTTransmitMessage(json.getBytes(Charset.defaultCharset())));
		handleNextStartedService(app);
		// getAllNotifications lists every notification posted so far in the test, not only the new
		// one, so the counts in the tests are running totals.
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
	}

	@Test
	public void clientIdIsSaved() {
		assertEquals(PushManager.getInstance().getClientid(app), SharedPreferencesDao.getClientId(app));
	}

	@Test
	public void payloadPostsNotificationOpeningLoadActivity() {
		List<Notification> all = push("{\"alert\":\"要闻速递\",\"docid\":123,\"ptime\":\"2017-05-01 10:00\",\"newsType\":1008}");
		assertEquals(1, all.size());
		Notification n = all.get(0);
		assertEquals("要闻速递", shadowOf(n).getContentText().toString());
		// getSavedIntent reads the intent wrapped in the PendingIntent; the payload's "docid"
		// shows up there as the extra "docId".
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals("net.dravator.xhgj.activity.LoadActivity", open.getComponent().getClassName());
		assertTrue(open.getBooleanExtra("push", false));
		assertEquals(123, open.getIntExtra("docId", 0));
		assertEquals(1008, open.getIntExtra("newsType", 0));
	}

	@Test
	public void pushSwitchedOffOrBadPayloadPostsNothing() {
		// The counts are totals: the bad payload and the push while switched off both leave 0, so
		// the final 1 comes only from the push after switching back on.
		assertEquals(0, push("not json").size());
		new PushAcceptMsg().pushAccept(app, false);
		assertEquals(0, push("{\"alert\":\"a\",\"docid\":1,\"newsType\":0}").size());
		new PushAcceptMsg().pushAccept(app, true);
		assertEquals(1, push("{\"alert\":\"a\",\"docid\":1,\"newsType\":0}").size());
	}
}
