/*
 * Hosts the main screen as a sliding-menu activity. onCreate marks the app as opened, starts the
 * push service and reads the isLanguageChange extra. It then builds the menus, asks for missing
 * permissions on API 23 and above, and checks for an app update unless the screen was relaunched
 * for a language change. The menu layout depends on the language: Chinese gets one menu holding
 * the user center, and other languages also get the column-list menu in leftListFragment. Other
 * code passes column data and titles in through the public setters, which forward them to
 * mainFragmentView and leftListFragment. The menu listeners keep the open status of
 * mainFragmentView in step with the menu.
 */
package net.dravator.xhgj.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.ab.view.slidingmenu.SlidingFragmentActivity;
import com.ab.view.slidingmenu.SlidingMenu;
import com.igexin.sdk.PushManager;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xhgj.application.UIApplication;
import net.dravator.xhgj.bean.ColumnEntity;
import net.dravator.xhgj.common.ExitAppEvent;
import net.dravator.xhgj.data.HttpParams;
import net.dravator.xhgj.file.SharedPreferencesBase;
import net.dravator.xhgj.fragment.HomePageFragment;
import net.dravator.xhgj.fragment.LeftListMenuFragment;
import net.dravator.xhgj.fragment.UIMainFragmentView;
import net.dravator.xhgj.fragment.UserCenterFragment;
import net.dravator.xhgj.push.DemoIntentService;
import net.dravator.xhgj.push.DemoPushService;
import net.dravator.xhgj.update.UpdateApkVerUtil;

import org.drarivel.xnews_international.R;

public class FragmentHomeActivity extends SlidingFragmentActivity {
	UIMainFragmentView mainFragmentView;
	public SlidingMenu menu;
	private UpdateApkVerUtil updateApkVerUtil;
	private UserCenterFragment userCenterFragment;
	LeftListMenuFragment leftListFragment = null;

	private View vTips;
	private ImageView ivTips;

	boolean isLanguageChange = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		UIApplication.application.setHasOpenApp(true);
		// Both push registrations use the application context, so they are not tied to this
		// activity's lifetime.
		PushManager.getInstance().initialize(this.getApplicationContext(), DemoPushService.class);
		PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), DemoIntentService.class);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			isLanguageChange = bundle.getBoolean("isLanguageChange", false);
		}
		initSldingMenu();

		if (Build.VERSION.SDK_INT >= 23) {
			requestPermission();
		}

		// The update check is skipped when the screen is relaunched for a language change, so it
		// runs only on a normal start.
		if (!isLanguageChange) {
			updateApkVerUtil = new UpdateApkVerUtil(FragmentHomeActivity.this);
			updateApkVerUtil.autoUpdateVerCheck(FragmentHomeActivity.this);
		}
	}

	@TargetApi(Build.VERSION_CODES.M)
	private void requestPermission() {
		// Collects only the permissions that are not yet granted; when all three are granted, no
		// request is made. The request code is 0.
		ArrayList<String> permissionList = new ArrayList<String>();
		if (FragmentHomeActivity.this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}
		if (FragmentHomeActivity.this.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
		}
		if (FragmentHomeActivity.this.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			permissionList.add(Manifest.permission.READ_PHONE_STATE);
		}
		if (permissionList.size() != 0) {
			// Copies the list into the String array that requestPermissions expects.
			String[] permissions = new String[permissionList.size()];
			for (int i = 0; i < permissions.length; i++) {
				permissions[i] = permissionList.get(i);
			}
			requestPermissions(permissions, 0);
		}
	}

	public void initSldingMenu() {
		setContentView(R.layout.fragment_home_activity);
		menu = getSlidingMenu();
		menu.setTouchModeAbove(1);
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setShadowDrawable(R.drawable.shadow);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		menu.setFadeEnabled(true);
		menu.setFadeDegree(0.35f);

		mainFragmentView = (UIMainFragmentView) findViewById(R.id.mainFragmentView);
		// Chinese uses menu mode 0 with the user center alone. Every other language takes the
		// two-menu branch below.
		if (UIApplication.getInstance().getLanguageType() == HttpParams.LanguageChinese) {
			menu.setMode(0);
			userCenterFragment = new UserCenterFragment();
			this.setBehindContentView(R.layout.user_center_menu);
			this.getSupportFragmentManager().beginTransaction()
					.replace(R.id.user_center_frame, userCenterFragment).commit();
		} else {
			// menus on both sides: column list and user center
			menu.setMode(2);
			// In this branch the column list goes into user_center_frame of the behind view, and
			// the user center goes into left_list_frame of the secondary menu.
			leftListFragment = new LeftListMenuFragment();
			this.setBehindContentView(R.layout.user_center_menu);
			this.getSupportFragmentManager().beginTransaction()
					.replace(R.id.user_center_frame, leftListFragment).commit();
			userCenterFragment = new UserCenterFragment();
			menu.setSecondaryMenu(R.layout.left_list_menu);
			this.getSupportFragmentManager().beginTransaction()
					.replace(R.id.left_list_frame, userCenterFragment).commit();
		}
		// The listeners are attached after the menus exist, whichever branch ran.
		setMenuCloseListener();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Portrait shows the bottom bar and title bar of mainFragmentView. Landscape hides both
		// and switches the menu to touch mode 2.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			menu.setTouchModeAbove(1);
			if (mainFragmentView != null) {

				mainFragmentView.getHomeBottom().setVisibility(View.VISIBLE);
				mainFragmentView.getRlTitleLayout().setVisibility(View.VISIBLE);
			}
		} else {// 为横屏
			menu.setTouchModeAbove(2);
			if (mainFragmentView != null) {

				mainFragmentView.getHomeBottom().setVisibility(View.GONE);
				mainFragmentView.getRlTitleLayout().setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Shows a tip image once per language. Tips are shown only for Chinese or English, and only
	 * while the stored value is 0.
	 */
	private void initConverTips() {
		vTips = findViewById(R.id.vTips);
		ivTips = (ImageView) findViewById(R.id.ivTips);

		ivTips.setImageResource(R.drawable.tips_english);
		vTips.setVisibility(View.GONE);
		int key = UIApplication.getInstance().getLanguageType();

		// The preference key combines the language type with a fixed suffix, so each language has
		// its own flag.
		int tips = SharedPreferencesBase.getInstance(getApplicationContext()).getIntParams("tips" + key + "v7.1.0", 0);
		if (tips == 0 && key == HttpParams.LanguageChinese) {
			ivTips.setImageResource(R.drawable.tips_chinesetoenglish);
			vTips.setVisibility(View.VISIBLE);
		} else if (tips == 0 && key == HttpParams.LanguageEnglish) {
			ivTips.setImageResource(R.drawable.tips_english);
			vTips.setVisibility(View.VISIBLE);
		}

		vTips.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int key = UIApplication.getInstance().getLanguageType();

				vTips.setVisibility(View.GONE);
				// Dismissing stores the language type plus one, so a later call finds a nonzero
				// value and keeps the tip hidden.
				SharedPreferencesBase.getInstance(getApplicationContext()).saveParams("tips" + key + "v7.1.0",
						UIApplication.getInstance().getLanguageType() + 1);
			}
		});
	}

	public void setLeftMenuData(ArrayList<ColumnEntity> datas) {
		// leftListFragment is only created outside Chinese mode, so this method and
		// setLeftMenuTitle need the two-menu layout.
		leftListFragment.setListData(datas);
	}

	public void setLeftMenuTitle(String name) {
		leftListFragment.setTopTitle(name);
		mainFragmentView.setPageTitle(name);
	}

	public void setPageTitle(String name) {
		mainFragmentView.setPageTitle(name);
	}

	public void setScrollTo(int scrollTo) {
		mainFragmentView.setSrollCurrentPage(scrollTo);
	}

	public void setPageData(List<ColumnEntity> columns) {
		mainFragmentView.setPageData(columns);
	}

	/**
	 * The context must be an Activity, because it is cast to one to apply the transition.
	 */
	public static void launcher(Context context) {
		Intent intent = new Intent(context, FragmentHomeActivity.class);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_out);
	}

	@SuppressLint("NewApi")
	public void setMenuCloseListener() {
		// onOpen and onOpened both set the open status to true, so mainFragmentView learns of the
		// state when the slide starts and again when it ends.
		menu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
			@Override
			public void onOpened() {
				mainFragmentView.setOpenStatus(true);
				mainFragmentView.getCurrentFragment();
			}
		});

		menu.setOnOpenListener(new SlidingMenu.OnOpenListener() {
			@Override
			public void onOpen() {
				mainFragmentView.setOpenStatus(true);
			}
		});
		// When closing finishes, the column list also leaves edit mode, but only in the two-menu
		// layout.
		menu.setOnClosedListener(new SlidingMenu.OnClosedListener() {
			@Override
			public void onClosed() {
				mainFragmentView.setOpenStatus(false);
				if (leftListFragment != null) {
					leftListFragment.closeMenuEdit();
				}
			}

		});
		menu.setOnCloseListener(new SlidingMenu.OnCloseListener() {

			@Override
			public void onClose() {
				mainFragmentView.setOpenStatus(false);
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result code of 10 goes to the column list. Any other result is passed on only when the
		// current page is a HomePageFragment.
		if (resultCode == 10) {
			leftListFragment.onActivityResult(requestCode, resultCode, data);
		} else if (mainFragmentView.getCurrentFragment() instanceof HomePageFragment) {
			mainFragmentView.getCurrentFragment().onActivityResult(requestCode, resultCode, data);
		}
	}

	public void setHomePageData(List<ColumnEntity> columns) {
		if (mainFragmentView.getCurrentFragment() instanceof HomePageFragment) {
			HomePageFragment homeFrgment = ((HomePageFragment) mainFragmentView.getCurrentFragment());
			homeFrgment.setData(columns);
			// The page title becomes the name of the first column; a null or empty list leaves the
			// title as it was.
			if (columns != null && columns.size() > 0) {
				mainFragmentView.setPageTitle(columns.get(0).getName());
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key opens the menu. The back key first closes an open menu.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			menu.showMenu();
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (menu.isMenuShowing()) {
				menu.showContent();
				return true;
			}
			// If ExitAppEvent.exit() returns false, the back key is consumed and the screen stays
			// open.
			if (!ExitAppEvent.exit()) {
				return true;
			}
			// On exit it calls the application's onTerminate, finishes with a shrink-fade
			// animation, and still passes the key on to super.onKeyDown.
			UIApplication.application.onTerminate();
			finish();
			overridePendingTransition(0, R.anim.shrink_fade_out);

		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDestroy() {
		Log.v("DEG", "应用退出了");
		super.onDestroy();
	}

}
