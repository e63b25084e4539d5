package net.dravator.xhgj.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;

import net.dravator.xhgj.StartRunner;
import net.dravator.xhgj.utils.FilePathUtil;

import org.drarivel.xnews_international.R;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.NewsServer;

/**
 * The version check asks the server (action ACTION_UPDATE) with the app's version as clientVer;
 * the server answers state "2" (forced) for a version below its minVer "1.0". The forced dialog's
 * update button downloads the APK under a progress notification and hands it to the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateJobTest {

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

	private UpdateApkVerUtil forcedDialog(Activity home) throws Exception {
		UpdateApkVerUtil util = new UpdateApkVerUtil(home);
		// an older client: the server compares clientVer (the caller's field goes first) with its minVer
		util.updateAction.getRequestpPara().getPara().put("clientVer", "0.9");
		util.autoUpdateVerCheck(home);
		StartRunner.follow(home, 10000);
		return util;
	}

	private Intent waitForInstaller(Activity home) throws Exception {
		Intent install = null;
		long end = System.currentTimeMillis() + 20000;
		while (install == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
			install = shadowOf(home).getNextStartedActivity();
		}
		return install;
	}

	@Test
	public void forcedUpdateShowsDialogAndDownloads() throws Exception {
		// nothing downloaded yet (an APK of the right size already there is installed directly)
		deleteAll(new File(FilePathUtil.APK_DOWNLOAD));
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		UpdateApkVerUtil util = forcedDialog(home);

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		assertTrue(dialog.isShowing());
		assertEquals(android.view.View.GONE, dialog.findViewById(R.id.rlCancelBtnLayout).getVisibility());
		assertTrue(((TextView) dialog.findViewById(R.id.tvUpdateContent)).getText().toString().contains("全新界面"));
		assertTrue(util.isHasNewVer());

		dialog.findViewById(R.id.btnUpdate).performClick();
		assertFalse(dialog.isShowing());
		NotificationManager nm = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
		// the progress notification, whose swipe-away goes to NotificationReceiver
		assertNotNull(util.notification);
		assertEquals(NotificationReceiver.class.getName(),
				shadowOf(util.notification.deleteIntent).getSavedIntent().getComponent().getClassName());

		// the download runs on its own thread; on success the notification goes and the installer opens
		Intent install = waitForInstaller(home);
		assertNotNull(install);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(FilePathUtil.APK_DOWNLOAD + "xhgj_1.0.apk");
		assertEquals(apk.getPath(), install.getData().getPath());
		assertEquals(Long.parseLong(util.updateApkVerinfo.getViLength()), apk.length());
		assertEquals(0, shadowOf(nm).getAllNotifications().size());
	}

	@Test
	public void tappingTheNotificationAfterAFailedDownloadDownloadsAgain() throws Exception {
		// the download folder is taken by a plain file, so the first download fails
		File dir = new File(FilePathUtil.APK_DOWNLOAD);
		deleteAll(dir);
		dir.getParentFile().mkdirs();
		assertTrue(dir.createNewFile());
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		UpdateApkVerUtil util = forcedDialog(home);
		ShadowDialog.getLatestDialog().findViewById(R.id.btnUpdate).performClick();
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof DownRunnable) {
				t.join(20000);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(null, shadowOf(home).getNextStartedActivity());

		// the notification's tap goes to NotificationReceiver (action 0), which asks for the re-download
		assertTrue(dir.delete());
		Intent click = new Intent(home, NotificationReceiver.class);
		click.setAction("click");
		click.putExtra("action", 0);
		home.sendBroadcast(click);
		Intent install = waitForInstaller(home);
		assertNotNull(install);
		assertEquals(Long.parseLong(util.updateApkVerinfo.getViLength()),
				new File(FilePathUtil.APK_DOWNLOAD + "xhgj_1.0.apk").length());
		util.unResigerRedownload();
	}

	private static void deleteAll(File f) {
		File[] files = f.listFiles();
		if (files != null) {
			for (File c : files) {
				deleteAll(c);
			}
		}
		f.delete();
	}

	@Test
	public void anOfferAfterTheLatestVersionNoticeCanBeDeclined() throws Exception {
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		UpdateApkVerUtil util = new UpdateApkVerUtil(home);
		VersionEntity version = new VersionEntity();
		version.setViContent("1. 全新界面");
		// the notice hides the cancel button; the optional offer in the same dialog shows it again
		util.noNewVerDialog(version, home);
		util.choiceUpdate(version);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(android.view.View.VISIBLE, dialog.findViewById(R.id.rlCancelBtnLayout).getVisibility());
		dialog.findViewById(R.id.btnCancel).performClick();
		assertFalse(dialog.isShowing());
		util.unResigerRedownload();
	}
}
