/*
 * Drives the account and settings screens through clicks, as a user would. Before each test,
 * LoadActivity runs until it has stored its init data. Screens are opened with StartRunner.launch,
 * and StartRunner.follow runs the app after each click. The helpers return the activity the app
 * rests on, so a test tells a refusal from a success by whether it got back the same, unfinished
 * screen. Outcomes are read from the in-memory user in UIApplication, the stored user_info
 * preference, and the prompts, toasts and dialogs shown.
 */
package net.dravator.xhgj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import net.dravator.xhgj.StartRunner;
import net.dravator.xhgj.application.UIApplication;
import net.dravator.xhgj.bean.UserEntity;
import net.dravator.xhgj.data.HttpParams;
import net.dravator.xhgj.file.SharedPreferencesBase;
import net.dravator.xhgj.view.UIAlertView;

import org.drarivel.xnews_international.R;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.NewsServer;

/**
 * Account and settings: login (e-mail and third-party), register, forgotten password, the user
 * center (head, nickname, password, log out), settings, feedback and the world clock, against the
 * stand-in server, which keeps the accounts.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	private static NewsServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// One server serves the whole class, so each test registers its own account to avoid
		// clashing with the accounts of earlier tests.
		server = NewsServer.start(0);
		System.setProperty("news.server", server.url());
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/** LoadActivity stores the init data (third-party list, URLs) before the other screens open. */
	@Before
	public void loadInit() throws Exception {
		// Building LoadActivity starts its init request. The loop waits up to 10 seconds for
		// INIT_KEY to be stored, advancing the looper 100 ms per round and sleeping 20 ms so
		// background replies can land.
		Robolectric.buildActivity(LoadActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoadActivity.class)).setup();
		long end = System.currentTimeMillis() + 10000;
		while (TextUtils.isEmpty(prefs().getStrParams(HttpParams.INIT_KEY)) && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		// Drains every intent LoadActivity queued. Without this, the first follow after a click
		// would open LoadActivity's next screen instead of the screen the click started.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
			// the screens after LoadActivity are not part of these jobs
		}
	}

	private static SharedPreferencesBase prefs() {
		return SharedPreferencesBase.getInstance(RuntimeEnvironment.getApplication());
	}

	private static Activity open(Class<? extends Activity> c) throws Exception {
		return StartRunner.launch(new Intent(RuntimeEnvironment.getApplication(), c));
	}

	/**
	 * Sets the text directly, without key events; the id must name an EditText.
	 */
	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Clicks a view and lets the app run until it rests; returns the screen it rests on. */
	private static Activity click(Activity a, int id) throws Exception {
		// Waits at most 4 seconds. If no activity was started, the same instance comes back, which
		// the tests use to detect that a screen stayed open.
		a.findViewById(id).performClick();
		return StartRunner.follow(a, 4000);
	}

	/**
	 * Reads the current text of the screen's tvAlertTxt view, where the screens put their result
	 * prompts.
	 */
	private static String alert(Activity a) {
		return ((TextView) a.findViewById(R.id.tvAlertTxt)).getText().toString();
	}

	/**
	 * Null when nobody is logged in, as the refusal tests check.
	 */
	private static UserEntity user() {
		return UIApplication.getInstance().getUserModel();
	}

	/**
	 * Returns the activity the click rests on: the login screen itself, which is finishing on
	 * success and still open when refused.
	 */
	private static Activity login(String account, String pwd) throws Exception {
		Activity login = open(LoginActivity2.class);
		type(login, R.id.et_account, account);
		type(login, R.id.et_password, pwd);
		return click(login, R.id.btn_login);
	}

	private static String register(String email, String name, String pwd) throws Exception {
		// Reaches the register screen through the login screen's button, as a user would.
		Activity register = click(open(LoginActivity2.class), R.id.btn_register);
		assertTrue(register instanceof RegisterEmailActivity);
		type(register, R.id.email, email);
		type(register, R.id.userName, name);
		type(register, R.id.password, pwd);
		((android.widget.CheckBox) register.findViewById(R.id.cbAgreementCheck)).setChecked(true);
		// Registering needs the agreement box ticked. The value returned is the name the user
		// center shows.
		Activity after = click(register, R.id.btnRegister);
		assertTrue("registering opens the user center", after instanceof UserCenterActivity);
		return ((TextView) after.findViewById(R.id.tvAccountName)).getText().toString();
	}

	@Test
	public void emailLoginStoresTheUser() throws Exception {
		// Success finishes the login screen and stores the user both in memory and in the
		// user_info preference.
		Activity login = login("reader@example.com", "123456");
		assertTrue(login.isFinishing());
		assertEquals("读者小王", user().getUiName());
		assertTrue(prefs().getStrParams("user_info").contains("reader@example.com"));
	}

	@Test
	public void registerThenLogIn() throws Exception {
		assertEquals("新读者", register("new@example.com", "新读者", "secret1"));
		// Clearing only the in-memory user makes the next login go to the server with the new
		// account.
		UIApplication.getInstance().setUserModel(null);
		assertTrue(login("new@example.com", "secret1").isFinishing());
		assertEquals("新读者", user().getUiName());
		// the same e-mail cannot register twice
		Activity again = open(RegisterEmailActivity.class);
		type(again, R.id.email, "new@example.com");
		type(again, R.id.userName, "别人");
		type(again, R.id.password, "secret2");
		((android.widget.CheckBox) again.findViewById(R.id.cbAgreementCheck)).setChecked(true);
		// The server refuses a duplicate address: the screen stays, shows register_error, and the
		// logged-in user is left as it was.
		assertSame(again, click(again, R.id.btnRegister));
		assertEquals(again.getString(R.string.register_error), alert(again));
		assertEquals("新读者", user().getUiName());
	}

	/**
	 * Stricter than JUnit's assertSame: the screen must be the same instance and must also not be
	 * finishing, meaning it was not left.
	 */
	private static void assertSame(Activity expected, Activity actual) {
		org.junit.Assert.assertSame(expected, actual);
		assertFalse(actual.isFinishing());
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		Activity login = login("reader@example.com", "wrong12");
		assertFalse(login.isFinishing());
		assertEquals(login.getString(R.string.login_error), alert(login));
		// A refusal leaves no user in memory and nothing in user_info.
		assertNull(user());
		assertTrue(TextUtils.isEmpty(prefs().getStrParams("user_info")));
		// the older login screen refuses it the same way, and accepts the right one
		Activity old = open(LoginActivity.class);
		type(old, R.id.etPhoneNum, "reader@example.com");
		type(old, R.id.etUserPwd, "wrong12");
		assertSame(old, click(old, R.id.btnUserLogin));
		assertEquals(old.getString(R.string.login_error), alert(old));
		assertNull(user());
		// Retrying on the same open screen shows that it can still log in after a refusal.
		type(old, R.id.etUserPwd, "123456");
		assertTrue(click(old, R.id.btnUserLogin).isFinishing());
		assertEquals("读者小王", user().getUiName());
	}

	@Test
	public void badEmailNeverLeavesTheScreen() throws Exception {
		Activity login = open(LoginActivity2.class);
		type(login, R.id.et_account, "reader-at-example");
		type(login, R.id.et_password, "123456");
		// An account without '@' keeps the screen, and the latest toast carries input_emial_error.
		assertSame(login, click(login, R.id.btn_login));
		assertEquals(login.getString(R.string.input_emial_error),
				((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
		assertNull(user());

		Activity register = open(RegisterEmailActivity.class);
		type(register, R.id.email, "bad@");
		type(register, R.id.userName, "名字");
		type(register, R.id.password, "secret1");
		((android.widget.CheckBox) register.findViewById(R.id.cbAgreementCheck)).setChecked(true);
		// The register screen also stays; here only the absence of a user is checked, not the
		// message.
		assertSame(register, click(register, R.id.btnRegister));
		assertNull(user());

		Activity forget = open(ForgetPwdActivity.class);
		type(forget, R.id.etEmail, "nobody");
		// The forgotten-password screen shows the same error in its own tvAlertError view rather
		// than in a toast.
		assertSame(forget, click(forget, R.id.btnConfirm));
		assertEquals(forget.getString(R.string.input_emial_error),
				((TextView) forget.findViewById(R.id.tvAlertError)).getText().toString());
	}

	@Test
	public void aSendingPromptAfterAnErrorPromptStaysUp() throws Exception {
		Activity forget = open(ForgetPwdActivity.class);
		UIAlertView prompt = (UIAlertView) forget.findViewById(com.bramerel.ui.R.id.alertView);
		prompt.show(R.drawable.network_error, R.string.network_error);
		// The error prompt's hide falls due one second after the prompt was shown; only 500 ms
		// have passed here.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		// the error prompt's hide, queued for one second later, must not take the sending prompt
		prompt.showProgress(R.string.status_sending);
		// After this the clock stands at 2500 ms, past the queued hide, so the prompt is checked
		// after the hide would have run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertTrue(prompt.isShow());
	}

	@Test
	public void thirdPartyLoginSendsThePlatformCode() throws Exception {
		Activity login = open(LoginActivity2.class);
		assertTrue(login.findViewById(R.id.share_sina).isShown());
		Activity after = click(login, R.id.share_sina);
		// One click completes the third-party login: the login screen finishes and the server's
		// user becomes the current one.
		assertTrue(after.isFinishing());
		assertEquals("Test SINA", user().getUiName());
		// 211 is Sina, as the icons are mapped
		assertEquals("third:211:standin_sina", user().getUiAccount());
	}

	@Test
	public void forgetPasswordAnswersFromTheServer() throws Exception {
		Activity forget = click(open(LoginActivity2.class), R.id.btnForgetPwd);
		assertTrue(forget instanceof ForgetPwdActivity);
		type(forget, R.id.etEmail, "reader@example.com");
		click(forget, R.id.btnConfirm);
		// The server's answer appears in the latest dialog, so that dialog's texts are searched
		// rather than the screen's prompt.
		assertTrue(dialogText().contains("重置密码的邮件已发送"));
		type(forget, R.id.etEmail, "stranger@example.com");
		click(forget, R.id.btnConfirm);
		// An unknown address gets a different server answer in the same kind of dialog.
		assertTrue(dialogText().contains("该邮箱未注册"));
	}

	private static String dialogText() {
		StringBuilder sb = new StringBuilder();
		// Collects every TextView in the latest dialog's window, shown or not, one per line.
		texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), sb);
		return sb.toString();
	}

	private static void texts(android.view.View v, StringBuilder sb) {
		if (v instanceof TextView) {
			sb.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				texts(((android.view.ViewGroup) v).getChildAt(i), sb);
			}
		}
	}

	@Test
	public void logoutClearsTheStoredUser() throws Exception {
		login("reader@example.com", "123456");
		Activity center = open(UserCenterActivity.class);
		assertEquals("reader@example.com", ((TextView) center.findViewById(R.id.tvAccount)).getText().toString());
		// Logging out takes two clicks on the user center, btnExit and then btnExitUser. After the
		// second click the center finishes, the in-memory user is gone and user_info is empty.
		click(center, R.id.btnExit);
		Activity after = click(center, R.id.btnExitUser);
		assertTrue(after.isFinishing());
		assertNull(user());
		assertTrue(TextUtils.isEmpty(prefs().getStrParams("user_info")));
	}

	@Test
	public void headImageIsUploaded() throws Exception {
		register("head@example.com", "头像", "secret1");
		Activity center = open(UserCenterActivity.class);
		// Tapping the head starts SelectPicPopupWindow; its result is built by hand below instead
		// of picking a picture.
		assertTrue(click(center, R.id.ibtnUserHead) instanceof SelectPicPopupWindow);
		// the picture SelectPicPopupWindow hands back
		java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "head.jpg");
		// An 8 by 8 JPEG in the cache directory is enough for the upload.
		android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
		java.io.FileOutputStream out = new java.io.FileOutputStream(photo);
		bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		((UserCenterActivity) center).onActivityResult(UserCenterActivity.REQUESTCODE, Activity.RESULT_OK,
				new Intent().putExtra("filePath", photo.getAbsolutePath()));
		// onActivityResult starts the upload; follow lets it finish and show its result on the
		// screen.
		StartRunner.follow(center, 4000);
		assertEquals(center.getString(R.string.user_head_upload_success), alert(center));
		// The stored head image is the URL the server returned, so both memory and user_info must
		// contain its upload path.
		assertTrue(user().getUiHeadImage().contains("/img/upload/head"));
		assertTrue(prefs().getStrParams("user_info").contains("/img/upload/head"));
	}

	@Test
	public void modifyNickname() throws Exception {
		register("nick@example.com", "旧名字", "secret1");
		Activity center = open(UserCenterActivity.class);
		Activity modify = click(center, R.id.ibtnNick);
		assertTrue(modify instanceof ModifyActivity);
		type(modify, R.id.etNickName, "新名字");
		// A successful update finishes ModifyActivity and changes the name both in memory and in
		// user_info.
		assertTrue(click(modify, R.id.btnUpdate).isFinishing());
		assertEquals("新名字", user().getUiName());
		assertTrue(prefs().getStrParams("user_info").contains("新名字"));
		// a refusal changes nothing: here the server no longer knows the account
		user().setId(99999);
		modify = click(open(UserCenterActivity.class), R.id.ibtnNick);
		type(modify, R.id.etNickName, "再改名");
		// The refusal keeps the screen open and shows the server's message.
		assertFalse(click(modify, R.id.btnUpdate).isFinishing());
		assertEquals("请先登录", alert(modify));
		assertEquals("新名字", user().getUiName());
		// the server kept it
		UIApplication.getInstance().setUserModel(null);
		// Logging in again reads the name from the server, which shows the first change was stored
		// there.
		login("nick@example.com", "secret1");
		assertEquals("新名字", user().getUiName());
	}

	@Test
	public void modifyPassword() throws Exception {
		register("pwd@example.com", "改密码", "secret1");
		Activity update = click(open(UserCenterActivity.class), R.id.ibtnModify);
		assertTrue(update instanceof UpdatePasswordActivity);
		// a wrong old password: the server keeps the password it has
		type(update, R.id.etOriPwd, "nottheone");
		type(update, R.id.etNewPwd, "secret2");
		type(update, R.id.etConfirmNewPwd, "secret2");
		// the screen says so and stays
		assertFalse(click(update, R.id.btnConfirm).isFinishing());
		assertEquals("原密码错误", alert(update));
		UIApplication.getInstance().setUserModel(null);
		// After the refused change, the new password fails and the old one still works.
		assertFalse(login("pwd@example.com", "secret2").isFinishing());
		assertTrue(login("pwd@example.com", "secret1").isFinishing());
		update = click(open(UserCenterActivity.class), R.id.ibtnModify);
		type(update, R.id.etOriPwd, "secret1");
		type(update, R.id.etNewPwd, "secret2");
		type(update, R.id.etConfirmNewPwd, "secret2");
		// With the right old password the screen finishes; the logins after it show that the
		// server swapped the passwords.
		assertTrue(click(update, R.id.btnConfirm).isFinishing());
		UIApplication.getInstance().setUserModel(null);
		assertFalse(login("pwd@example.com", "secret1").isFinishing());
		assertTrue(login("pwd@example.com", "secret2").isFinishing());
	}

	@Test
	public void feedbackIsSent() throws Exception {
		Activity suggess = click(open(SettingActivity.class), R.id.ibtnSuggess);
		assertTrue(suggess instanceof SuggessActivity);
		// A one-character text is refused on the screen with check_passwd_length, and the screen
		// stays.
		type(suggess, R.id.etSuggess, "短");
		assertSame(suggess, click(suggess, R.id.btnRight));
		assertEquals(suggess.getString(R.string.check_passwd_length), alert(suggess));
		type(suggess, R.id.etSuggess, "列表加载有点慢，希望改进");
		// A longer text is sent; the screen finishes and the thanks prompt remains readable on it.
		assertTrue(click(suggess, R.id.btnRight).isFinishing());
		assertEquals("感谢您的反馈", alert(suggess));
	}

	@Test
	public void settingsSwitches() throws Exception {
		Activity setting = open(SettingActivity.class);
		// The state shows logged out, since no login has happened in this test.
		TextView state = (TextView) setting.findViewById(R.id.tvUserState);
		assertEquals(setting.getString(R.string.setting_userlog_not_log), state.getText().toString());
		// While logged out, the login entry opens LoginActivity2; after a login the same entry
		// opens UserCenterActivity.
		assertTrue(click(setting, R.id.itbnLogin) instanceof LoginActivity2);

		// The flow mode is compared with its starting value, so the check holds whatever that
		// value is, and two taps restore it.
		boolean flow = prefs().getBooleanParams("flowMode");
		click(setting, R.id.ibtnFlow);
		assertEquals(!flow, prefs().getBooleanParams("flowMode"));
		click(setting, R.id.ibtnFlow);
		assertEquals(flow, prefs().getBooleanParams("flowMode"));

		net.dravator.xhgj.push.PushAcceptMsg push = new net.dravator.xhgj.push.PushAcceptMsg();
		// Push acceptance is compared with its starting value in the same way; one tap must flip
		// it.
		boolean accept = push.isAcceptMsg(setting);
		click(setting, R.id.itbnPush);
		assertEquals(!accept, push.isAcceptMsg(setting));

		click(setting, R.id.itbnCacheClear);
		// After clearing, the cache size label shows HttpParams.DEFAULT_CACHE.
		assertEquals(HttpParams.DEFAULT_CACHE, ((TextView) setting.findViewById(R.id.tvCacheSize)).getText().toString());

		Activity bind = click(setting, R.id.ibtnBind);
		assertTrue(bind instanceof BindingActivity);
		// The first tap on the bind state stores BindSina and turns the label to the cancel text.
		click(bind, R.id.ivBindingState);
		assertTrue(prefs().getBooleanParams("BindSina"));
		assertEquals(bind.getString(R.string.cancel),
				((TextView) bind.findViewById(R.id.tvBindingState)).getText().toString());
		// a second tap unbinds
		click(bind, R.id.ivBindingState);
		assertFalse(prefs().getBooleanParams("BindSina"));
		assertEquals(bind.getString(R.string.binding),
				((TextView) bind.findViewById(R.id.tvBindingState)).getText().toString());

		// After a login, a newly opened settings screen shows the logged-in state.
		login("reader@example.com", "123456");
		Activity again = open(SettingActivity.class);
		assertEquals(again.getString(R.string.setting_userlog_log),
				((TextView) again.findViewById(R.id.tvUserState)).getText().toString());
		assertTrue(click(again, R.id.itbnLogin) instanceof UserCenterActivity);
	}

	@Test
	public void worldClockAddsACity() throws Exception {
		Activity clock = open(WorldClockActivity.class);
		// Lets the clock screen finish loading before its right button is used.
		StartRunner.follow(clock, 3000);
		Activity pick = click(clock, R.id.btnRight);
		assertTrue(pick instanceof SeachcityClockActivity);
		android.widget.ListView cities = (android.widget.ListView) pick.findViewById(R.id.listView);
		String city = (String) cities.getAdapter().getItem(0);
		// Picking the first city finishes the picker.
		shadowOf(cities).performItemClick(0);
		assertTrue(pick.isFinishing());
		// SeachcityClockActivity's result comes back to the clock, which reloads its list
		((WorldClockActivity) clock).onActivityResult(0, 0, null);
		// After the result is handed back by hand, the clock reloads; its list must then hold one
		// entry showing the picked city.
		StartRunner.follow(clock, 3000);
		android.widget.ListView list = (android.widget.ListView) clock.findViewById(R.id.wordclock_listView);
		assertEquals(1, list.getAdapter().getCount());
		StringBuilder shown = new StringBuilder();
		texts(list, shown);
		assertTrue(shown.toString().contains(city));
	}
}
