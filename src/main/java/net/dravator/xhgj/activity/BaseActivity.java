/*
 * Base for the app's screens: it binds an optional title bar and helps drive its buttons, a
 * pull-to-refresh XListView and an empty-data view. initView runs inside onCreate. The title views
 * are therefore found only if a subclass sets its layout before calling super.onCreate; otherwise
 * they stay null. The back key and the left title button both finish with a slide-out animation
 * unless onKeyBack or onClickLeft returns true. Pull refresh and load-more both end in onLoadData,
 * with isRefresh telling them apart. Resume and pause report page start and end to MobclickAgent
 * under the class name.
 */
package net.dravator.xhgj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantemex.loader.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import net.dravator.xhgj.application.UIApplication;
import net.dravator.xhgj.live.video.IVideoOperation;
import net.dravator.xhgj.view.PageGestureEvent;
import net.dravator.xhgj.view.UIAlertView;
import net.dravator.xhgj.view.UINotDataView;
import net.dravator.xhgj.xListView.XListView;

import org.drarivel.xnews_international.R;

public abstract class BaseActivity extends FragmentActivity implements AdapterView.OnItemClickListener {

    /**
     * The SHOW_* values tell initTitle which of the two title buttons to make visible.
     */
    protected final int SHOW_LEFT = 1;
    private IVideoOperation videoOpeate;
    protected final int SHOW_RIGHT = 2;
    protected final int SHOW_ALL = 3;
    protected final int SHOW_NULL = 4;
    protected TextView tvTitle;
    protected TextView btnBack;
    protected TextView btnRight;
    /**
     * True for a pull refresh and false for load-more, set just before onLoadData runs.
     */
    protected boolean isRefresh = false;
    protected RelativeLayout rlTitleLayout;
    protected UINotDataView uiNotDataView;
    protected XListView listView;
    protected PageGestureEvent pageGestureEvent;
    protected UIAlertView alertView;

    public XListView getListView() {
        return listView;
    }

    public PageGestureEvent getPageGestureEvent() {
        return pageGestureEvent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageGestureEvent = new PageGestureEvent(this);
        initView();
        // Stays null when the layout has no tvTitle, or when it was not yet set during onCreate.
        if (tvTitle != null) {
            tvTitle.setTextSize(23);
        }
    }

    public void initView() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        rlTitleLayout = (RelativeLayout) findViewById(R.id.rlTitleLayout);
        btnRight = (TextView) findViewById(R.id.btnRight);
        btnBack = (TextView) findViewById(R.id.btnBack);
    }

    /**
     * The hidden side gets resource 0, which removes that button's background.
     */
    public void showLeftButton(String title, int resLeft) {
        initTitle(title, resLeft, 0, SHOW_LEFT);
    }

    public void showRightButton(String title, int resRight) {
        initTitle(title, 0, resRight, SHOW_RIGHT);
    }

    public void hidenAllButton(String title) {
        initTitle(title, 0, 0, SHOW_NULL);
    }

    public void showAllButton(String title, int resLeft, int resRight) {
        initTitle(title, resLeft, resRight, SHOW_ALL);
    }

    public void setTitleBackgroundColor(int color) {
        rlTitleLayout.setBackgroundColor(color);
    }

    public void setTitleBackgroundRes(int resId) {
        rlTitleLayout.setBackgroundResource(resId);
    }

    public void setTitleTextColor(int color) {
        tvTitle.setTextColor(color);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void setKeyBack(IVideoOperation facade) {
        videoOpeate = facade;
    }

    /**
     * tvTitle, btnBack and btnRight are all used directly, so the layout must contain the title
     * bar before this is called.
     */
    private void initTitle(String title, int resLeft, int resRight, int showType) {
        tvTitle.setText(title);
        if (tvTitle != null) {
            tvTitle.setTextSize(23);
        }
        btnBack.setBackgroundResource(resLeft);
        btnRight.setBackgroundResource(resRight);
        // Any other showType leaves both buttons' visibility as it was.
        switch (showType) {
            case SHOW_LEFT:
                btnBack.setVisibility(View.VISIBLE);
                btnRight.setVisibility(View.GONE);
                break;
            case SHOW_RIGHT:
                btnRight.setVisibility(View.VISIBLE);
                btnBack.setVisibility(View.GONE);
                break;
            case SHOW_ALL:
                btnRight.setVisibility(View.VISIBLE);
                btnBack.setVisibility(View.VISIBLE);
                break;
            case SHOW_NULL:
                btnRight.setVisibility(View.GONE);
                btnBack.setVisibility(View.GONE);
                break;
        }

        // Each call replaces the listeners set by an earlier call.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean flag = onClickLeft();
                // 如果使用左边的菜单则不执行finish();
                if (!flag) {
                    finishactivity(BaseActivity.this);
                }
            }
        });

        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickRight();

            }
        });
    }

    /**
     * Requires a listView in the layout. Image requests pause while the list moves and resume once
     * it is idle, so images load only when scrolling stops.
     */
    public void initXListView() {
        listView = (XListView) findViewById(R.id.listView);
        listView.setOnScrollListener(new XListView.OnXScrollListener() {
            @Override
            public void onXScrolling(View view) {
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    ImageLoader.resumeRequests(BaseActivity.this);
                } else {
                    ImageLoader.pauseRequests(BaseActivity.this);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        listView.setOnItemClickListener(this);
        listView.setDivider(null);
        listView.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                isRefresh = true;
                onLoadData();

            }

            @Override
            public void onLoadMore() {
                isRefresh = false;
                onLoadData();
            }
        });
    }

    /**
     * Hook for subclasses: load the first page when isRefresh is true, the next page otherwise.
     */
    protected void onLoadData() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    public void initNotDataView() {
        uiNotDataView = (UINotDataView) findViewById(R.id.uiNotDataView);
        // The alert view's id comes from a different R class than the rest of the layout.
        alertView = (UIAlertView) findViewById(com.bramerel.ui.R.id.alertView);
        uiNotDataView.setClickLoadListener(new UINotDataView.IClickLoadListener() {

            @Override
            public void load() {
                // A subclass takes over the retry by returning true from clickLoadData. Otherwise,
                // with network the empty view hides and a refresh starts, and without it an error
                // alert shows and the empty view stays.
                if (!clickLoadData()) {
                    if (UIApplication.application.isHasNetWork()) {
                        uiNotDataView.gone();
                        startRefresh();
                    } else {
                        alertView.show(R.drawable.network_error, R.string.network_error);
                        uiNotDataView.show();
                    }
                }
            }
        });
    }

    public void loadData(BaseAdapter adapter) {
        // A null adapter is ignored, and a list that already has items is not reloaded.
        if (null == adapter)
            return;
        if (adapter.getCount() == 0) {
            startRefresh();
        }
    }

    public boolean clickLoadData() {

        return false;
    }

    public void startRefresh() {
        listView.startPullRefresh();
    }

    public void stopRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();

    }

    public void showLoadMore(boolean isHasMore) {
        if (isHasMore) {
            listView.showLoadMore();
        } else {
            listView.hideLoadMore();
        }
    }

    public void setAdater(BaseAdapter adater) {
        listView.setAdapter(adater);
    }

    public boolean hasNoData(BaseAdapter adater) {
        // A null adapter counts as having data, so this returns false for it.
        if (null != adater && adater.getCount() < 1) {
            return true;

        } else {
            return false;
        }

    }

    /**
     * Returning true keeps the screen open when the left title button is tapped.
     */
    public boolean onClickLeft() {

        return false;
    }

    public void onClickRight() {

    }

    /**
     * The context is cast to Activity for the animation, so it must be one; the bundle is
     * optional.
     */
    public static void launcher(Context context, Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(context, clazz);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);

        ((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_out);

    }

    /**
     * Enter animation 0 with push_right_out, so only the closing screen animates.
     */
    public static void finishactivity(Context activity) {
        ((Activity) activity).finish();
        ((Activity) activity).overridePendingTransition(0, R.anim.push_right_out);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        // Back is always consumed here, so the default back handling never runs; the screen
        // finishes unless onKeyBack returns true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean f = onKeyBack(keyCode, event);
            if (!f) {
                finishactivity(BaseActivity.this);
            }
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }

        return flag;
    }

    public boolean onKeyBack(int keyCode, KeyEvent event) {

        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page end is reported before the session pause, using the same class-name key as
        // onPageStart.
        MobclickAgent.onPageEnd("" + this.getClass().getName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name is the full class name, so each subclass is counted as its own page.
        MobclickAgent.onPageStart("" + this.getClass().getName());
        MobclickAgent.onResume(this);
    }

}
