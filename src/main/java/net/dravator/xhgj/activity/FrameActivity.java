/*
 * Shows one NewsPageFragment under a title with a back button. The fragment gets areatype "1" and
 * a latticeid area id that InitEntity gives for the current language. The title bar is hidden in
 * landscape and shown in portrait.
 */
package net.dravator.xhgj.activity;

import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import net.dravator.xhgj.application.UIApplication;
import net.dravator.xhgj.bean.InitEntity;
import net.dravator.xhgj.data.HttpParams;
import net.dravator.xhgj.fragment.NewsPageFragment;

import org.drarivel.xnews_international.R;

public class FrameActivity extends BaseActivity {
	private Fragment fragment;

	@Override
	protected void onCreate(Bundle arg0) {
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		setContentView(R.layout.theme_shoot_detail_layout);
		super.onCreate(arg0);
		super.initView();
		showLeftButton(getResources().getString(R.string.world_title), R.xml.white_back_click);

		fragment = new NewsPageFragment();
		Bundle b = new Bundle();
		b.putString("areatype", "1");
		UIApplication.getInstance();
		InitEntity init = UIApplication.getInstance().getInitEntity();
		// When getInitEntity returns null, no latticeid argument is added, and the fragment gets
		// only areatype.
		if (UIApplication.getInstance().getLanguageType() == HttpParams.LanguageChinese) {
			if (init != null) {
				b.putString("latticeid", init.getAreaID_CN());
			}
		} else if (init != null) {
			b.putString("latticeid", init.getAreaID_EN());
		}

		fragment.setArguments(b);
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.replace(R.id.user_center_frame, fragment).commit();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			// rlTitleLayout is the title bar inherited from BaseActivity.
			rlTitleLayout.setVisibility(View.VISIBLE);
		} else {// 为横屏
			rlTitleLayout.setVisibility(View.GONE);
		}

	}
}
