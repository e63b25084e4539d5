/*
 * A side-menu fragment that shows the current user's name and avatar and opens other screens when
 * its rows are tapped. onCreateView inflates the layout and makes the fragment the click listener
 * for the four rows and the avatar. onActivityCreated restores a saved user from preferences into
 * the application singleton, then hides rows based on the init settings and the language. onResume
 * calls initUser so the header matches the stored user model each time the fragment is shown.
 * onClick picks the target screen by view id.
 */
package net.dravator.xhgj.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import net.dravator.xhgj.activity.CollectionPagerActivity;
import net.dravator.xhgj.activity.LoginActivity;
import net.dravator.xhgj.activity.ServiceActivity;
import net.dravator.xhgj.activity.SettingActivity;
import net.dravator.xhgj.activity.UserCenterActivity;
import net.dravator.xhgj.activity.WapDetailActivity;
import net.dravator.xhgj.application.UIApplication;
import net.dravator.xhgj.bean.InitEntity;
import net.dravator.xhgj.bean.UserEntity;
import net.dravator.xhgj.data.GsonTools;
import net.dravator.xhgj.data.HttpParams;
import net.dravator.xhgj.file.SharedPreferencesBase;
import net.dravator.xhgj.utils.BitMapCirUnits;

import org.drarivel.xnews_international.R;

public class LeftMenuFragment extends Fragment implements View.OnClickListener {

	private TextView tvUserLogin;
	private RelativeLayout llServiceLayout, llCollectionLayout, llActivityLayout, llSetLayout;
	private ImageView ibtnUserHead;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The layout is inflated with a null parent, so no layout params from the container are
		// applied.
		View v = inflater.inflate(R.layout.left_menu_layout, null);
		tvUserLogin = (TextView) v.findViewById(R.id.tvUserLogin);
		llServiceLayout = (RelativeLayout) v.findViewById(R.id.llServiceLayout);
		llServiceLayout.setOnClickListener(this);
		llCollectionLayout = (RelativeLayout) v.findViewById(R.id.llCollectLayout);
		llCollectionLayout.setOnClickListener(this);
		llActivityLayout = (RelativeLayout) v.findViewById(R.id.llActivityLayout);
		llActivityLayout.setOnClickListener(this);
		llSetLayout = (RelativeLayout) v.findViewById(R.id.llSetLayout);
		llSetLayout.setOnClickListener(this);
		ibtnUserHead = (ImageView) v.findViewById(R.id.ibtnUserHead);
		ibtnUserHead.setOnClickListener(this);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		UserEntity userEntity;
		// The user model must be set here, before onResume runs initUser. An empty preference or a
		// parse result of null leaves the existing model unchanged.
		String strUser = SharedPreferencesBase.getInstance(getActivity()).getStrParams("user_info");
		if (!TextUtils.isEmpty(strUser)) {
			userEntity = GsonTools.getObject(strUser, UserEntity.class);
			if (userEntity != null) {
				UIApplication.getInstance().setUserModel(userEntity);
			}
		}

		InitEntity entity = UIApplication.getInstance().getInitEntity();
		if (entity != null) {
			// The row is shown only when the flag equals this fixed literal exactly. Any other
			// non-empty value hides it, and an empty or null flag keeps the layout's default
			// visibility.
			if (!TextUtils.isEmpty(entity.getEnableLeftActive()) && entity.getEnableLeftActive().equals("启用")) {
				llActivityLayout.setVisibility(View.VISIBLE);
			} else if (!TextUtils.isEmpty(entity.getEnableLeftActive())) {
				llActivityLayout.setVisibility(View.GONE);
			}
		}

		// This check runs after the init-flag check, so the English setting hides the activity row
		// even when the flag showed it.
		if (UIApplication.getInstance().getLanguageType() == HttpParams.LanguageEnglish) {
			llServiceLayout.setVisibility(View.GONE);
			llActivityLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * Fills the header from the application's user model, and also runs from onResume.
	 */
	public void initUser() {

		UserEntity userEntity = UIApplication.application.getUserModel();
		if (userEntity != null) {
			tvUserLogin.setText(userEntity.getUiName());
			if (TextUtils.isEmpty(userEntity.getUiHeadImage())) {
				ibtnUserHead.setImageResource(R.drawable.login_success);
			} else {
				// The image loads asynchronously. The avatar keeps its previous image until
				// loading completes, and a failed or cancelled load leaves it unchanged.
				ImageLoader.getInstance().loadImage(userEntity.getUiHeadImage(),
						new ImageLoadingListener() {

							@Override
							public void onLoadingStarted(String imageUri,
									View view) {

							}

							@Override
							public void onLoadingFailed(String imageUri, View view,
									FailReason failReason) {

							}

							@Override
							public void onLoadingComplete(String imageUri, View view,
									Bitmap loadedImage) {

								try {
									// Any exception from the rounding helper or setImageBitmap is
									// swallowed, so the avatar keeps its earlier image.
									ibtnUserHead.setImageBitmap(BitMapCirUnits.getIns().doHandle(loadedImage));
								} catch (Exception e) {
								}
							}

							@Override
							public void onLoadingCancelled(String imageUri,
									View view) {

							}

						});
			}
		} else {
			// With no user, the header shows the login hint and a clickable default head drawable.
			tvUserLogin.setText(R.string.left_login_hit);
			ibtnUserHead.setImageResource(R.xml.user_head_click);
		}
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		if (id == R.id.llServiceLayout) {
			ServiceActivity.launcher(getActivity(), ServiceActivity.class, null);
		} else if (id == R.id.ibtnUserHead) {
			// The avatar opens the login screen while no user model exists, and the user center
			// otherwise.
			if (UIApplication.application.getUserModel() == null) {
				LoginActivity.launcher(getActivity(), LoginActivity.class, null);
			} else {
				UserCenterActivity.launcher(getActivity(), UserCenterActivity.class, null);
			}
		} else if (id == R.id.llActivityLayout) {
			InitEntity entity = UIApplication.getInstance().getInitEntity();
			// If no init entity is loaded, the tap does nothing. Otherwise the web screen gets a
			// title, the project URL as linkUrl and sharing turned on.
			if (entity != null) {
				Bundle bundle = new Bundle();
				bundle.putString("title", getString(R.string.left_activity));
				bundle.putString("linkUrl", entity.getProjectUrl());
				bundle.putBoolean("hasShare", true);
				WapDetailActivity.launcher(getActivity(), WapDetailActivity.class, bundle);
			}
		} else if (id == R.id.llCollectLayout) {
			CollectionPagerActivity.launcher(getActivity(), CollectionPagerActivity.class, null);
		} else if (id == R.id.llSetLayout) {
			SettingActivity.launcher(getActivity(), SettingActivity.class, null);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Refreshing on each resume shows a login or logout made on another screen once the user
		// returns.
		initUser();

	}

	@Override
	public void onPause() {
		super.onPause();
	}

}
