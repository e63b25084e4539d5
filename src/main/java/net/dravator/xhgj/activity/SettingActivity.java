/*
 * Builds the settings screen, where every row is an image button routed through one click handler:
 * login or user center, platform binding, app recommendations, the traffic-saving and push
 * switches, feedback, cache clearing and the update check. onCreate sets the layout first, then
 * initWdiget finds the views, restores both switch images from stored state and starts an
 * asynchronous cache-size read. Whether rows show depends on the init entity and the language
 * type, applied in that order. The login label is refreshed on every resume, and the back key and
 * the left title button both close the screen.
 */
package net.dravator.xhgj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import net.dravator.xhgj.action.BaseAction;
import net.dravator.xhgj.action.CacheAction;
import net.dravator.xhgj.action.CacheSizeAction;
import net.dravator.xhgj.application.UIApplication;
import net.dravator.xhgj.bean.InitEntity;
import net.dravator.xhgj.bean.UserEntity;
import net.dravator.xhgj.data.HttpParams;
import net.dravator.xhgj.file.SharedPreferencesBase;
import net.dravator.xhgj.push.PushAcceptMsg;
import net.dravator.xhgj.update.UpdateApkVerUtil;
import net.dravator.xhgj.utils.PackageUtil;
import net.dravator.xhgj.view.UIAlertView;

import org.drarivel.xnews_international.R;

/**
 * 设置页面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

	private ImageButton ibtnLogin, ibtnBind, ibtnWouApp, ibtnFlow, ibtnPush, ibtnFeedBack, ibtnCacheClear, ibtnAppUpdate;
	private TextView tvUserState, tvAppVer, tvCacheSize;
	/**
	 * pushSwitch carries a Boolean tag that mirrors the push setting; onClick unboxes that tag, so
	 * initWdiget must set it before any click can arrive.
	 */
	private ImageView flowSwitch, pushSwitch;
	private UIAlertView alertView;
	private ScrollView scrollView;
	private PushAcceptMsg pushAcceptMsg;// 接收消息

	private CacheAction cacheAction;
	private CacheSizeAction cacheSizeAction;
	private UpdateApkVerUtil updateApkVerUtil;

	private RelativeLayout bindPlatform, wonApp, userLogin, userPadding;// 三方平台、精彩应用、用户登录及其占位View

	private boolean update = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be inflated before initWdiget looks up views, so setContentView comes
		// before the base initialisation and initWdiget.
		setContentView(R.layout.setting_activity);
		super.onCreate(savedInstanceState);
		super.initView();
		String title = getResources().getString(R.string.setting_title);
		showLeftButton(title, R.xml.white_back_click);
		initWdiget();

		/**
		 * 判断精彩应用推荐是否显示
		 */
		InitEntity initEntity = UIApplication.getInstance().getInitEntity();
		// When the recommend flag is null or empty, the row keeps the visibility set in the
		// layout; only a non-empty value other than "启用" hides it.
		if (initEntity != null) {
			if (!TextUtils.isEmpty(initEntity.getEnableAppRecommend()) && initEntity.getEnableAppRecommend().equals("启用")) {
				wonApp.setVisibility(View.VISIBLE);
			} else if (!TextUtils.isEmpty(initEntity.getEnableAppRecommend())) {
				// 不为空且不是启用时隐藏
				wonApp.setVisibility(View.GONE);
			}
		}

		/**
		 * 英文版隐藏绑定平台和精彩应用
		 */
		if (UIApplication.getInstance().getLanguageType() == HttpParams.LanguageEnglish) {
			// This runs after the recommendation check, so for English the app row is hidden even
			// when recommendations are enabled. The login row gets another background and its
			// placeholder row is shown.
			bindPlatform.setVisibility(View.GONE);
			wonApp.setVisibility(View.GONE);
			userLogin.setBackgroundResource(R.drawable.settting_bg);
			userPadding.setVisibility(View.VISIBLE);
		}
	}

	// *******************获取控件****************

	public void initWdiget() {
		ibtnLogin = (ImageButton) findViewById(R.id.itbnLogin);
		ibtnLogin.setOnClickListener(this);

		ibtnBind = (ImageButton) findViewById(R.id.ibtnBind);
		ibtnBind.setOnClickListener(this);

		ibtnWouApp = (ImageButton) findViewById(R.id.ibtnWonApp);
		ibtnWouApp.setOnClickListener(this);

		ibtnFlow = (ImageButton) findViewById(R.id.ibtnFlow);
		ibtnFlow.setOnClickListener(this);

		ibtnPush = (ImageButton) findViewById(R.id.itbnPush);
		ibtnPush.setOnClickListener(this);

		ibtnFeedBack = (ImageButton) findViewById(R.id.ibtnSuggess);
		ibtnFeedBack.setOnClickListener(this);

		ibtnCacheClear = (ImageButton) findViewById(R.id.itbnCacheClear);
		ibtnCacheClear.setOnClickListener(this);

		ibtnAppUpdate = (ImageButton) findViewById(R.id.itbnAppUpdate);
		ibtnAppUpdate.setOnClickListener(this);

		tvUserState = (TextView) findViewById(R.id.tvUserState);
		tvAppVer = (TextView) findViewById(R.id.tvAppVer);
		tvAppVer.setText("V " + PackageUtil.getPackageInfo().versionName);
		tvCacheSize = (TextView) findViewById(R.id.tvCacheSize);
		scrollView = (ScrollView) findViewById(R.id.scrollView);

		alertView = (UIAlertView) findViewById(R.id.alertView);

		bindPlatform = (RelativeLayout) findViewById(R.id.llBindPlatform);// 绑定到其它平台
		wonApp = (RelativeLayout) findViewById(R.id.llWonApp);// 了解更多精彩应用
		userLogin = (RelativeLayout) findViewById(R.id.llUserLogin);// 用户登录选项（头像，登录状态）
		userPadding = (RelativeLayout) findViewById(R.id.llUserPadding);// 用户登录选项占位

		flowSwitch = (ImageView) findViewById(R.id.flow_switch); // 开启省流量
		pushSwitch = (ImageView) findViewById(R.id.push_switch); // 接收新闻快报推送
		// The "flowMode" preference picks the switch image at startup; onClick toggles the same
		// key.
		boolean saved_flow = SharedPreferencesBase.getInstance(this).getBooleanParams("flowMode");
		if (saved_flow) {
			flowSwitch.setImageResource(R.drawable.switch_on);
		} else {
			flowSwitch.setImageResource(R.drawable.switch_off);
		}
		/**
		 * 获取缓存大小
		 */
		cacheSizeAction = new CacheSizeAction(this);
		cacheSizeAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				// An empty size string falls back to DEFAULT_CACHE. The label gets an "M"
				// suffix unless it holds DEFAULT_CACHE, which is shown bare as after a clear.
				String cacheSize = cacheSizeAction.getData().toString();
				if (TextUtils.isEmpty(cacheSize)) {
					cacheSize = HttpParams.DEFAULT_CACHE;
				}
				tvCacheSize.setText(HttpParams.DEFAULT_CACHE.equals(cacheSize) ? cacheSize : cacheSize + "M");
			}
		});
		// The size is read asynchronously; until onPostExecute runs, the label keeps its layout
		// text.
		cacheSizeAction.execute(true);
		updateApkVerUtil = new UpdateApkVerUtil(this);

		pushAcceptMsg = new PushAcceptMsg();
		// The stored push choice sets both the switch image and the Boolean tag that onClick flips
		// later.
		boolean acceptMsg = pushAcceptMsg.isAcceptMsg(this);
		if (acceptMsg) {
			pushSwitch.setImageResource(R.drawable.switch_on);
			pushSwitch.setTag(true);
		} else {
			pushSwitch.setImageResource(R.drawable.switch_off);
			pushSwitch.setTag(false);
		}
		/**
		 * 缓存清除
		 */
		cacheAction = new CacheAction(this);
		cacheAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
				// All buttons are disabled while clearing, so no second clear or navigation starts
				// midway; onPostExecute enables them again.
				viewClickState(false);
				alertView.showProgress(R.string.clear_cache_progress);
			}

			@Override
			public void onPostExecute() {
				alertView.show(R.drawable.clear_finish, R.string.clear_cache_success);
				// The label is set to DEFAULT_CACHE, so a later tap on clear is caught by the
				// check in onClick and does not run the action again.
				tvCacheSize.setText(HttpParams.DEFAULT_CACHE);
				viewClickState(true);
			}
		});

	}

	/**
	 * 
	 * @Title: viewClickState
	 * @Description: 控制View 是否可被点击
	 * @param state
	 */
	public void viewClickState(boolean state) {
		// Covers all eight row buttons; the cache-clear listener calls it with false before
		// clearing and true afterwards.
		ibtnLogin.setClickable(state);
		ibtnBind.setClickable(state);
		ibtnWouApp.setClickable(state);
		ibtnFlow.setClickable(state);
		ibtnPush.setClickable(state);
		ibtnCacheClear.setClickable(state);
		ibtnAppUpdate.setClickable(state);
		ibtnFeedBack.setClickable(state);

	}

	public void settingLogState() {
		// A non-null user model counts as logged in. onResume calls this, so the label updates
		// after returning from login or the user center.
		UserEntity userEntity = UIApplication.application.getUserModel();
		if (userEntity != null) {
			// 登录
			tvUserState.setText(R.string.setting_userlog_log);
		} else {
			// 未登录
			tvUserState.setText(R.string.setting_userlog_not_log);
		}
	}

	// *********click ***********
	@Override
	public void onClick(View v) {

		// Dispatch is by view id; an unknown id matches no branch and does nothing.
		if (v.getId() == R.id.itbnLogin) {// 用户登录

			// The same button opens the user center for a logged-in user and the login screen
			// otherwise.
			if (UIApplication.getInstance().getUserModel() != null) {
				UserCenterActivity.launcher(this, UserCenterActivity.class, null);
			} else {
				LoginActivity2.launcher(this, LoginActivity2.class, null);
			}

		} else if (v.getId() == R.id.ibtnBind) {// 绑定其它平台
			BindingActivity.launcher(this, BindingActivity.class, null);

		} else if (v.getId() == R.id.ibtnWonApp) {// 了解更多精彩应用
			InitEntity initEntity = UIApplication.getInstance().getInitEntity();
			// Without init data the tap does nothing. Otherwise the app-list URL opens in
			// WapDetailActivity with a fixed title and "isHide" set.
			if (initEntity != null) {
				String url = initEntity.getAppListUrl();
				Bundle bundle = new Bundle();
				bundle.putString("linkUrl", url);
				bundle.putString("title", getString(R.string.setting_wonderful_apps));
				bundle.putBoolean("isHide", true);
				WapDetailActivity.launcher(this, WapDetailActivity.class, bundle);
			}

		} else if (v.getId() == R.id.ibtnFlow) { // 开启省流量模式
			// The stored flag, not the switch image, decides the new state; it is flipped and
			// saved. The application-wide flow mode changes only when getNetWorkType() is not 1;
			// when it is 1, only the preference changes.
			boolean saved_flow = SharedPreferencesBase.getInstance(this).getBooleanParams("flowMode");
			if (saved_flow) {
				flowSwitch.setImageResource(R.drawable.switch_off);
				SharedPreferencesBase.getInstance(this).saveParams("flowMode", false);
				if (UIApplication.getInstance().getNetWorkType() != 1) {
					UIApplication.getInstance().setFlowMode(false);
				}
			} else {
				flowSwitch.setImageResource(R.drawable.switch_on);
				SharedPreferencesBase.getInstance(this).saveParams("flowMode", true);
				if (UIApplication.getInstance().getNetWorkType() != 1) {
					UIApplication.getInstance().setFlowMode(true);
				}
			}
		} else if (v.getId() == R.id.itbnPush) { // 接收新闻快报推送
			// The tag is unboxed, flipped, stored back and passed to pushAccept, so the image, tag
			// and push setting move together.
			boolean push = (Boolean) pushSwitch.getTag();
			if (push) {
				pushSwitch.setImageResource(R.drawable.switch_off);
			} else {
				pushSwitch.setImageResource(R.drawable.switch_on);
			}

			pushSwitch.setTag(!push);
			pushAcceptMsg.pushAccept(this, !push);
		} else if (v.getId() == R.id.ibtnSuggess) {// 问题反馈

			SuggessActivity.launcher(this, SuggessActivity.class, null);

		} else if (v.getId() == R.id.itbnCacheClear) {// 清除缓存

			// The label text is compared with DEFAULT_CACHE, ignoring case. Right after a clear
			// the label is exactly DEFAULT_CACHE, so a second tap only shows the "no need"
			// message. A label with an "M" suffix never matches, so the clear runs.
			String cacheSize = tvCacheSize.getText().toString();
			if (HttpParams.DEFAULT_CACHE.equalsIgnoreCase(cacheSize)) {
				alertView.show(R.drawable.request_success, R.string.no_need_clear_cache);
			} else {
				cacheAction.execute(true);
			}

		} else if (v.getId() == R.id.itbnAppUpdate) {// 检查新版本
			// The button stays disabled for 1000 ms to absorb repeated taps. The Handler is
			// created in onClick on the main thread, so the re-enable runs on the UI thread.
			ibtnAppUpdate.setClickable(false);
			updateApkVerUtil.clickUpdateVerCheck(this);
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					ibtnAppUpdate.setClickable(true);
				}
			}, 1000);

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();

		settingLogState();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean onKeyBack(int keyCode, KeyEvent event) {
		// Returning true marks the key as consumed after closing the screen.
		back();
		return true;
	}

	@Override
	public boolean onClickLeft() {
		back();
		return true;
	}

	/**
	 * 
	 * @Title: back
	 * @Description: 关闭当前页面
	 */
	public void back() {
		// Both the back key and the left title button end up here.
		finishactivity(this);
	}
}
