/*
 * Builds the side user menu: onCreateView inflates the layout and sends the taps on every row and
 * the avatar to one onClick, which launches the matching activity. onActivityCreated restores a
 * saved user from preferences into the application, then applies row visibility from the init
 * entity and the language setting. onResume refreshes the name and avatar each time the fragment
 * comes back, so a login or logout done on another screen shows without rebuilding the view.
 */
package net.dravator.xhgj.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.dravator.xhgj.activity.CollectionPagerActivity;
import net.dravator.xhgj.activity.LoginActivity2;
import net.dravator.xhgj.activity.PushMessageActivity;
import net.dravator.xhgj.activity.SearchActivity;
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
import net.dravator.xhgj.utils.ImageLoaderUtil;

import org.drarivel.xnews_international.R;

public class UserCenterFragment extends Fragment implements View.OnClickListener {

    private RelativeLayout llServiceLayout, llActivityLayout, llCollectionLayout, llPushMessageLayout,
            llSetLayout, llSearchLaout;
    private ImageView ibtnUserHead;
    private TextView tvUserLogin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The search row is hidden here and in English mode and is never made visible in this
        // class.
        View view = inflater.inflate(R.layout.user_center_menu_layout, null);
        tvUserLogin = (TextView) view.findViewById(R.id.tvUserLogin);
        llSearchLaout = (RelativeLayout) view.findViewById(R.id.llSearchLayout);
        llSearchLaout.setOnClickListener(this);
        llSearchLaout.setVisibility(View.GONE);
        llServiceLayout = (RelativeLayout) view.findViewById(R.id.llServiceLayout);
        llServiceLayout.setOnClickListener(this);
        llCollectionLayout = (RelativeLayout) view.findViewById(R.id.llCollectLayout);
        llCollectionLayout.setOnClickListener(this);
        llActivityLayout = (RelativeLayout) view.findViewById(R.id.llActivityLayout);
        llActivityLayout.setOnClickListener(this);
        llSetLayout = (RelativeLayout) view.findViewById(R.id.llSetLayout);
        llSetLayout.setOnClickListener(this);
        llPushMessageLayout = (RelativeLayout) view.findViewById(R.id.llPushMessageLayout);
        llPushMessageLayout.setOnClickListener(this);
        ibtnUserHead = (ImageView) view.findViewById(R.id.ibtnUserHead);
        ibtnUserHead.setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The saved string is parsed as JSON into a UserEntity; an empty value or a null parse
        // result leaves the application's user model as it was.
        String userStr = SharedPreferencesBase.getInstance(getActivity()).getStrParams("user_info");
        if (!TextUtils.isEmpty(userStr)) {
            UserEntity user = GsonTools.getObject(userStr, UserEntity.class);
            if (user != null) {
                UIApplication.getInstance().setUserModel(user);
            }
        }
        InitEntity iniModel = UIApplication.getInstance().getInitEntity();
        if (iniModel != null) {
            // The activity row is shown only when the init flag equals the literal checked here,
            // hidden for any other non-empty value, and left at its layout default when the flag
            // is empty or no init entity exists.
            if (!TextUtils.isEmpty(iniModel.getEnableLeftActive()) && iniModel.getEnableLeftActive().equals("启用")) {
                llActivityLayout.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(iniModel.getEnableLeftActive())) {
                llActivityLayout.setVisibility(View.GONE);
            }
        }
        // This runs after the init-flag check, so English mode hides the activity, search and push
        // rows whatever the flag says.
        if (UIApplication.getInstance().getLanguageType() == HttpParams.LanguageEnglish) {
            llActivityLayout.setVisibility(View.GONE);
            llSearchLaout.setVisibility(View.GONE);
            llPushMessageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the user model at call time: a stored user shows its name and its avatar, or the
     * login_success image when the avatar URL is empty; with no user the login hint and the
     * default head image are shown.
     */
    public void initUser() {
        UserEntity user = UIApplication.application.getUserModel();
        if (user != null) {
            tvUserLogin.setText(user.getUiName());
            if (TextUtils.isEmpty(user.getUiHeadImage())) {
                ibtnUserHead.setImageResource(R.drawable.login_success);
            } else {
                ImageLoaderUtil.displayCilceImage(getActivity(), ibtnUserHead, user.getUiHeadImage(), R.drawable.login_success);
            }

        } else {
            tvUserLogin.setText(R.string.left_login_hit);
            ibtnUserHead.setImageResource(R.drawable.user_head_click);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.llServiceLayout) {
            ServiceActivity.launcher(getActivity(), ServiceActivity.class, null);
        } else if (v.getId() == R.id.ibtnUserHead) {
            if (UIApplication.application.getUserModel() == null) {
                LoginActivity2.launcher(getActivity(), LoginActivity2.class, null);
            } else {
                UserCenterActivity.launcher(getActivity(),
                        UserCenterActivity.class, null);
            }
        } else if (v.getId() == R.id.llActivityLayout) {
            // Without an init entity this row does nothing; with one it opens the project URL in a
            // web page, passing hasShare as true.
            InitEntity iniModel = UIApplication.getInstance().getInitEntity();
            if (iniModel != null) {
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.left_activity));
                bundle.putString("linkUrl", iniModel.getProjectUrl());
                bundle.putBoolean("hasShare", true);
                WapDetailActivity.launcher(getActivity(), WapDetailActivity.class, bundle);
            }
        } else if (v.getId() == R.id.llCollectLayout) {
            CollectionPagerActivity.launcher(getActivity(),
                    CollectionPagerActivity.class, null);
        } else if (v.getId() == R.id.llSetLayout) {
            SettingActivity.launcher(getActivity(), SettingActivity.class, null);
        } else if (v.getId() == R.id.llSearchLayout) {
            SearchActivity.launcher(getActivity(), SearchActivity.class, null);
        } else if (v.getId() == R.id.llPushMessageLayout) {
            PushMessageActivity.launcher(getActivity(),
                    PushMessageActivity.class, null);
        }
    }

    /**
     * On first show onActivityCreated runs before onResume, so the saved user is restored before
     * initUser displays it.
     */
    @Override
    public void onResume() {
        super.onResume();
        initUser();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
