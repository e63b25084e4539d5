/*
 * Builds the home screen frame: it inflates the main layout into itself, wires the title bar
 * buttons and the shortcut rows, and places a HomePageFragment in the main frame container. The
 * hosting Context must be a FragmentHomeActivity, since initView casts it and uses its menu and
 * fragment manager. Outer code drives the page through setPageData, setSrollCurrentPage and
 * setTitle, which pass on to that one fragment or to the title view, while onClick dispatches taps
 * on the shortcuts and the title. A static helper builds a one-second scale-and-rotate shake,
 * which the handler runs on the search button without end.
 */
package net.dravator.xhgj.fragment;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import net.dravator.xhgj.activity.FragmentHomeActivity;
import net.dravator.xhgj.activity.RankActivity;
import net.dravator.xhgj.activity.SearchActivity;
import net.dravator.xhgj.activity.WapDetailActivity;
import net.dravator.xhgj.application.UIApplication;
import net.dravator.xhgj.bean.ColumnEntity;
import net.dravator.xhgj.data.HttpParams;

import org.drarivel.xnews_international.R;

public class UIMainFragmentView extends FrameLayout implements
        android.view.View.OnClickListener {

    private TextView btnBack;
    private TextView btnUserCenter;
    private TextView btnRight;
    private FragmentHomeActivity homeActivity;
    private FrameLayout bottomLayout;
    private TextView tvTitle;
    private RelativeLayout rlTitleLayout;
    private HomePageFragment currentFragment;

    private RelativeLayout llHomeHotLayout, llHomeWeiChatLayout,
            llHOmeSceneLayout;

    public UIMainFragmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public UIMainFragmentView(Context context) {
        super(context);
        initView();
    }

    /**
     * Both constructors call this, so each instance inflates and attaches the layout once; the
     * findViewById calls after addView search inside that inflated tree.
     */
    public void initView() {
        View view = ((LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.main_layout, null);
        this.addView(view);
        // The cast throws ClassCastException unless the view is hosted by a FragmentHomeActivity.
        homeActivity = (FragmentHomeActivity) getContext();
        rlTitleLayout = (RelativeLayout) findViewById(R.id.rlTitleLayout);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setOnClickListener(this);
        String title = getHomeTitle();
		setTitle(title);
        bottomLayout = (FrameLayout) findViewById(R.id.home_bottom);
        bottomLayout.setOnClickListener(this);
        btnBack = (TextView) findViewById(R.id.btnBack);
        btnBack.setBackgroundResource(R.drawable.more_column_click);

        btnUserCenter = (TextView) findViewById(R.id.btnUserCenter);
        btnUserCenter.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Shows the cover view first, then sets the same menu mode and touch mode values
                // the back button uses in English mode, before opening the secondary menu.
                setOpenStatus(true);
                homeActivity.menu.setMode(2);
                homeActivity.menu.setTouchModeAbove(0);
                homeActivity.showSecondaryMenu();
            }
        });

        btnRight = (TextView) findViewById(R.id.btnRight);
        btnRight.setBackgroundResource(R.drawable.home_search);

        btnRight.setVisibility(View.VISIBLE);
        // The user center button starts hidden, so its listener only fires if other code makes it
        // visible.
        btnUserCenter.setVisibility(View.GONE);

        llHomeHotLayout = (RelativeLayout) findViewById(R.id.llHomeHotLayout);
        llHomeHotLayout.setOnClickListener(this);

        llHomeWeiChatLayout = (RelativeLayout) findViewById(R.id.llHomeWeiChatLayout);
        llHomeWeiChatLayout.setOnClickListener(this);

        llHOmeSceneLayout = (RelativeLayout) findViewById(R.id.llHOmeSceneLayout);
        llHOmeSceneLayout.setOnClickListener(this);

        btnBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // In English mode the menu mode and touch mode are reset before the main menu
                // opens; in other languages the menu keeps whatever mode was last set, e.g. by the
                // user center button.
                if (UIApplication.getInstance().getLanguageType() == HttpParams.LanguageEnglish) {
                    homeActivity.menu.setMode(2);
                    homeActivity.menu
                            .setTouchModeAbove(0);
                }
                homeActivity.showMenu();
            }
        });

        btnRight.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                SearchActivity.launcher(homeActivity, SearchActivity.class,
                        null);
            }
        });

        // commit only schedules the transaction, so the fragment's views may not exist yet when
        // setPageData is first called.
        currentFragment = new HomePageFragment();
        homeActivity
                .getSupportFragmentManager().beginTransaction()
                .replace(R.id.mainFrameLayout, currentFragment).commit();
    }

    /**
     * Every message dispatched here starts a new shake on the search button that repeats without
     * end; overriding dispatchMessage means it runs after the normal handling in super.
     */
    Handler handle = new Handler() {

        @SuppressLint("NewApi")
		@Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            ObjectAnimator anim = tada(btnRight);
            anim.setRepeatCount(ValueAnimator.INFINITE);
            anim.start();
        }

    };

    /**
     * Default shake with factor 1, so the rotation swings by 3 degrees.
     */
    public static ObjectAnimator tada(View view) {
        return tada(view, 1f);
    }

    /**
     * Keyframes span a 1000 ms cycle: scale dips to 0.9 up to 20%, holds 1.1 from 30% to 90% and
     * ends at 1, while rotation goes to -3 degrees times shakeFactor, holds it to 20%, then flips
     * sign each tenth and ends at 0. With shakeFactor 2 the swing is 6 degrees each way.
     */
    @SuppressLint("NewApi")
	public static ObjectAnimator tada(View view, float shakeFactor) {

        PropertyValuesHolder pvhS1 = PropertyValuesHolder.ofKeyframe(
                View.SCALE_X, Keyframe.ofFloat(.0f, 1f),
                Keyframe.ofFloat(.1f, .9f), Keyframe.ofFloat(.2f, .9f),
                Keyframe.ofFloat(.3f, 1.1f), Keyframe.ofFloat(.4f, 1.1f),
                Keyframe.ofFloat(.5f, 1.1f), Keyframe.ofFloat(.6f, 1.1f),
                Keyframe.ofFloat(.7f, 1.1f), Keyframe.ofFloat(.8f, 1.1f),
                Keyframe.ofFloat(.9f, 1.1f), Keyframe.ofFloat(1f, 1f));
        PropertyValuesHolder pvhS2 = PropertyValuesHolder.ofKeyframe(
                View.SCALE_Y, Keyframe.ofFloat(.0f, 1f),
                Keyframe.ofFloat(.1f, .9f), Keyframe.ofFloat(.2f, .9f),
                Keyframe.ofFloat(.3f, 1.1f), Keyframe.ofFloat(.4f, 1.1f),
                Keyframe.ofFloat(.5f, 1.1f), Keyframe.ofFloat(.6f, 1.1f),
                Keyframe.ofFloat(.7f, 1.1f), Keyframe.ofFloat(.8f, 1.1f),
                Keyframe.ofFloat(.9f, 1.1f), Keyframe.ofFloat(1f, 1f));
        PropertyValuesHolder pvhR = PropertyValuesHolder.ofKeyframe(
                View.ROTATION, Keyframe.ofFloat(.0f, .0f),
                Keyframe.ofFloat(.1f, -3f * shakeFactor),
                Keyframe.ofFloat(.2f, -3f * shakeFactor),
                Keyframe.ofFloat(.3f, 3f * shakeFactor),
                Keyframe.ofFloat(.4f, -3f * shakeFactor),
                Keyframe.ofFloat(.5f, 3f * shakeFactor),
                Keyframe.ofFloat(.6f, -3f * shakeFactor),
                Keyframe.ofFloat(.7f, 3f * shakeFactor),
                Keyframe.ofFloat(.8f, -3f * shakeFactor),
                Keyframe.ofFloat(.9f, 3f * shakeFactor),
                Keyframe.ofFloat(1f, .0f));

        return ObjectAnimator
                .ofPropertyValuesHolder(view, pvhS1, pvhS2, pvhR)
                .setDuration(1000);
    }

    public String getHomeTitle() {
        return getResources().getString(R.string.xinmain_indextitle);
    }

    /**
     * Shrinks the font as the title grows: over 13 characters gives 18, 10 to 13 gives 21, and 9
     * or fewer gives 24, in sp, the default unit of setTextSize. E.g. an 11-character title gets
     * 21. The title must not be null, since length() is called on it.
     */
    public void setTitle(String title) {
        if (title.length() > 13) {
            tvTitle.setTextSize(18);
        } else if (title.length() > 9) {
            tvTitle.setTextSize(21);
        } else {
            tvTitle.setTextSize(24);
        }
        tvTitle.setText(title);
    }

    public void setTitleFont(int resid) {
        tvTitle.setBackgroundResource(resid);
    }

    public void setPageTitle(String title) {
        setTitle(title);
    }

    /**
     * Both this and setPageData pass on to the fragment made in initView; the null check only
     * matters for calls made before it exists.
     */
    public void setSrollCurrentPage(int position) {
        if (currentFragment != null)
            currentFragment.setCurrentPage(position);
    }

    public void setPageData(List<ColumnEntity> columns) {
        if (currentFragment != null)
            currentFragment.setData(columns);
    }

    public RelativeLayout getRlTitleLayout() {
        return rlTitleLayout;
    }

    public FrameLayout getHomeBottom() {
        return bottomLayout;
    }

    @Override
    public void onClick(View v) {
        // One listener serves the three shortcut rows, the bottom layout and the title, so it
        // branches on the view id; a tap on the bottom layout matches no branch and does nothing.
        if (v.getId() == R.id.llHomeHotLayout) {
            RankActivity.launcher(homeActivity, RankActivity.class, null);
        } else if (v.getId() == R.id.llHomeWeiChatLayout) {
            Bundle bundle = new Bundle();
            // Opens a web page for the fixed URL from HttpParams with the micro text title.
            bundle.putString("linkUrl", HttpParams.WEIBO_URL);
            bundle.putString("title", getResources()
                    .getString(R.string.micro_txt));
            bundle.putBoolean("isHide", true);
            WapDetailActivity.launcher(homeActivity,
                    WapDetailActivity.class, bundle);
        } else if (v.getId() == R.id.llHOmeSceneLayout) {
            // The scene shortcut moves the home fragment to the page index held by the
            // application.
            setSrollCurrentPage(UIApplication.application
                    .getSceneColumnPosition());
        } else if (v.getId() == R.id.tvTitle) {
            // Tapping the title scrolls the home fragment back to the top.
            currentFragment.scrollToTop();
        }
    }

    /**
     * The user center button calls this with true before opening the menu; hiding the cover again
     * is left to other callers.
     */
    public void setOpenStatus(boolean isMenuOpen) {
        if (isMenuOpen) {
            findViewById(R.id.vCover).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.vCover).setVisibility(View.GONE);
        }
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }
}
