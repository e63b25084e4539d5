/*
 * Shows a web page inside a WapFragment placed in the user_center_frame container, taking the
 * link, title and display flags from the launching intent's extras. When the hasShare extra is
 * set, the title bar gets a share button that builds a NewsDetailEntity from the title and link
 * and hands it to the share view found inside the fragment's layout. When the HomeAdv extra is
 * set, leaving through the back key or the title bar's left button also launches
 * FragmentHomeActivity.
 */
package net.dravator.xhgj.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import net.dravator.xhgj.bean.NewsDetailEntity;
import net.dravator.xhgj.fragment.WapFragment;
import net.dravator.xhgj.view.UIShareChoiceView;

import org.drarivel.xnews_international.R;

public class WapDetailActivity extends BaseActivity {
	private Fragment fragment;
	private String url;
	private String title;
	private UIShareChoiceView shareView;
	private boolean isHide;
	private boolean isHomeAdv;
	private boolean hasShare = false;
	private Bundle bundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.theme_shoot_detail_layout);
		super.onCreate(savedInstanceState);
		super.initView();
		// With no extras, url and title stay null and every flag stays false, so the fragment gets
		// a null link and the bar shows only the back button.
		bundle = getIntent().getExtras();
		if (bundle != null) {
			url = bundle.getString("linkUrl");
			title = bundle.getString("title");
			isHide = bundle
					.getBoolean("isHide");
			isHomeAdv = bundle
					.getBoolean("HomeAdv");
			hasShare = bundle.getBoolean("hasShare", false);
		}

		fragment = WapFragment.getInstance(url, isHide, true, null);
		if (hasShare) {
			showAllButton(title, R.xml.white_back_click, R.xml.share_white_click);
			btnRight.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// The share view is looked up in the fragment's own layout on each
							// click; if that layout has no uiShareView the click does nothing.
							shareView = (UIShareChoiceView) fragment.getView()
									.findViewById(R.id.uiShareView);
							if (shareView != null) {
								NewsDetailEntity newsEntity = new NewsDetailEntity();
								// An empty or missing title is replaced by wap_share_title and
								// kept in the field, so later clicks reuse it.
								if(TextUtils.isEmpty(title)){
									title = getResources().getString(R.string.wap_share_title);
								}
								newsEntity.setTopic(title);
								newsEntity.setMobileHtmlUrl(url);

								shareView.show(newsEntity,
										WapDetailActivity.this);
							}
						}
					});
		} else {
			
			showLeftButton(title, R.xml.white_back_click);
		}

		FragmentTransaction tranAction = getSupportFragmentManager()
				.beginTransaction();
		tranAction.replace(R.id.user_center_frame, fragment).commit();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean onClickLeft() {
		// Only pages opened with the HomeAdv extra launch the home screen here; false is returned
		// in both cases.
		if (isHomeAdv) {
			launcher(WapDetailActivity.this, FragmentHomeActivity.class, null);
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key gets the same home-screen launch as the left button, then falls through to
		// the default key handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isHomeAdv) {
				launcher(WapDetailActivity.this, FragmentHomeActivity.class,
						null);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
