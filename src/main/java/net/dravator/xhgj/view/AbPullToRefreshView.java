/*
 * A vertical LinearLayout that stacks a hidden header, one content view and a footer, and decides
 * on each drag whether the content scrolls or the container pulls. onInterceptTouchEvent takes a
 * vertical drag past the touch slop when the content cannot scroll further that way. onTouchEvent
 * then moves the header's top margin, or on release starts a refresh or a page load.
 * mHeaderRefreshing and mFooterLoading block new pulls until the caller's finish methods clear
 * them.
 */
package net.dravator.xhgj.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.drarivel.xnews_international.R;

/**
 * 下拉刷新、上拉加载更多的容器，内容为布局里的一个子控件（ListView、GridView等）。
 * Pull the content down at its top to refresh (header); pull it up at its bottom to load the next
 * page (footer), while load-more is enabled. Each ends with onHeaderRefreshFinish /
 * onFooterLoadFinish.
 */
public class AbPullToRefreshView extends LinearLayout {

	private HeaderView mHeaderView;
	private FooterView mFooterView;
	private View mContentView;
	/**
	 * Header height is 60dp in pixels, e.g. 120 at density 2; the collapsed header's top margin is
	 * minus this value.
	 */
	private int mHeaderHeight;
	private boolean mPullRefreshEnable = true;
	private boolean mLoadMoreEnable = true;
	private boolean mHeaderRefreshing = false;
	private boolean mFooterLoading = false;
	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterLoadListener mOnFooterLoadListener;

	private int mTouchSlop;
	private float mDownY;
	/** 1 下拉头部, -1 上拉底部, 0 无 */
	private int mPullState = 0;

	public AbPullToRefreshView(Context context) {
		super(context);
		init(context);
	}

	public AbPullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeaderHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		mHeaderView = new HeaderView(context);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight);
		// The negative top margin keeps the header above the visible area until a pull or a
		// refresh moves it.
		lp.topMargin = -mHeaderHeight;
		addView(mHeaderView, 0, lp);
		mFooterView = new FooterView(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// 内容控件：布局里的第一个子控件
		if (getChildCount() > 1) {
			// Index 1, because the constructor added the header at index 0 before the layout's
			// children were added.
			mContentView = getChildAt(1);
			LayoutParams clp = (LayoutParams) mContentView.getLayoutParams();
			// Zero height with weight 1 lets the content fill whatever space the header and footer
			// leave.
			clp.height = 0;
			clp.weight = 1;
			mContentView.setLayoutParams(clp);
		}
		addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public HeaderView getHeaderView() {
		return mHeaderView;
	}

	public FooterView getFooterView() {
		return mFooterView;
	}

	public void setPullRefreshEnable(boolean enable) {
		mPullRefreshEnable = enable;
	}

	public void setLoadMoreEnable(boolean enable) {
		mLoadMoreEnable = enable;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mOnHeaderRefreshListener = listener;
	}

	public void setOnFooterLoadListener(OnFooterLoadListener listener) {
		mOnFooterLoadListener = listener;
	}

	/**
	 * 显示头部并刷新
	 */
	public void headerRefreshing() {
		// State is set before the listener call, so a listener that finishes synchronously leaves
		// the header collapsed rather than stuck open.
		mHeaderRefreshing = true;
		setHeaderTopMargin(0);
		mHeaderView.setState(HeaderView.STATE_REFRESHING);
		if (mOnHeaderRefreshListener != null) {
			mOnHeaderRefreshListener.onHeaderRefresh(this);
		}
	}

	/**
	 * 刷新结束，收起头部
	 */
	public void onHeaderRefreshFinish() {
		mHeaderRefreshing = false;
		setHeaderTopMargin(-mHeaderHeight);
		mHeaderView.setState(HeaderView.STATE_NORMAL);
	}

	/**
	 * 加载更多结束
	 */
	public void onFooterLoadFinish() {
		mFooterLoading = false;
		mFooterView.setState(FooterView.STATE_NORMAL);
	}

	private void footerLoading() {
		mFooterLoading = true;
		mFooterView.setState(FooterView.STATE_LOADING);
		if (mOnFooterLoadListener != null) {
			mOnFooterLoadListener.onFooterLoad(this);
		}
	}

	private void setHeaderTopMargin(int top) {
		LayoutParams lp = (LayoutParams) mHeaderView.getLayoutParams();
		lp.topMargin = top;
		mHeaderView.setLayoutParams(lp);
	}

	/**
	 * A missing content view counts as being at both the top and the bottom, so both pulls are
	 * allowed.
	 */
	private boolean contentAtTop() {
		return mContentView == null || !mContentView.canScrollVertically(-1);
	}

	private boolean contentAtBottom() {
		return mContentView == null || !mContentView.canScrollVertically(1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		// While a refresh or load is running, no gesture is taken from the content.
		if (mHeaderRefreshing || mFooterLoading) {
			return false;
		}
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = e.getRawY();
			mPullState = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = e.getRawY() - mDownY;
			// A downward drag beyond the slop is taken only when refresh is enabled and the
			// content cannot scroll up.
			if (dy > mTouchSlop && mPullRefreshEnable && contentAtTop()) {
				mPullState = 1;
				return true;
			}
			// Pull-up also needs the footer to be visible, so hiding the footer turns load-more
			// off as well.
			if (dy < -mTouchSlop && mLoadMoreEnable
					&& mFooterView.getVisibility() == View.VISIBLE && contentAtBottom()) {
				mPullState = -1;
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Returning true for down keeps the later move and up events coming here when no child
			// consumed the down.
			return true;
		case MotionEvent.ACTION_MOVE:
			if (mPullState == 1) {
				// Halving the drag adds resistance. With a 120px header, a 200px drag gives dy 100
				// and margin -20 (normal). A 300px drag gives dy 150 and margin 30 (ready). The
				// margin stops at 120 once dy reaches 240.
				float dy = (e.getRawY() - mDownY) / 2;
				setHeaderTopMargin((int) Math.min(dy - mHeaderHeight, mHeaderHeight));
				mHeaderView.setState(dy >= mHeaderHeight ? HeaderView.STATE_READY : HeaderView.STATE_NORMAL);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mPullState == 1) {
				LayoutParams lp = (LayoutParams) mHeaderView.getLayoutParams();
				// A non-negative margin means dy reached the header height. Only a real release
				// refreshes; a cancel or a shorter pull collapses the header.
				if (lp.topMargin >= 0 && e.getAction() == MotionEvent.ACTION_UP) {
					headerRefreshing();
				} else {
					onHeaderRefreshFinish();
				}
			} else if (mPullState == -1 && e.getAction() == MotionEvent.ACTION_UP) {
				// A pull-up starts the load only on release; the footer does not follow the
				// finger, and a cancel loads nothing.
				footerLoading();
			}
			mPullState = 0;
			return true;
		}
		// Actions not listed above, such as a second finger going down, fall back to
		// LinearLayout's handling.
		return super.onTouchEvent(e);
	}

	/**
	 * 头部：进度条和提示文字
	 */
	public static class HeaderView extends LinearLayout {
		static final int STATE_NORMAL = 0;
		static final int STATE_READY = 1;
		static final int STATE_REFRESHING = 2;
		private ProgressBar mProgressBar;
		private TextView mTipsText;

		public HeaderView(Context context) {
			super(context);
			setGravity(Gravity.CENTER);
			setOrientation(HORIZONTAL);
			int size = (int) (24 * context.getResources().getDisplayMetrics().density);
			mProgressBar = new ProgressBar(context);
			mProgressBar.setVisibility(View.GONE);
			addView(mProgressBar, new LayoutParams(size, size));
			mTipsText = new TextView(context);
			mTipsText.setPadding(size / 2, 0, 0, 0);
			addView(mTipsText);
			setState(STATE_NORMAL);
		}

		public void setHeaderProgressBarDrawable(Drawable drawable) {
			mProgressBar.setIndeterminateDrawable(drawable);
		}

		void setState(int state) {
			// The spinner shows only while refreshing; the ready and normal states differ only in
			// the tip text.
			mProgressBar.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.GONE);
			if (state == STATE_REFRESHING) {
				mTipsText.setText(R.string.pull_to_refresh_refreshing_label);
			} else if (state == STATE_READY) {
				mTipsText.setText(R.string.pull_to_refresh_release_label);
			} else {
				mTipsText.setText(R.string.pull_to_refresh_pull_label);
			}
		}
	}

	/**
	 * 底部：进度条和提示文字，show/hide控制是否显示
	 */
	public static class FooterView extends LinearLayout {
		static final int STATE_NORMAL = 0;
		/**
		 * Any state other than LOADING is shown as the normal pull-up prompt.
		 */
		static final int STATE_LOADING = 2;
		private ProgressBar mProgressBar;
		private TextView mTipsText;

		public FooterView(Context context) {
			super(context);
			setGravity(Gravity.CENTER);
			setOrientation(HORIZONTAL);
			int size = (int) (24 * context.getResources().getDisplayMetrics().density);
			// The minimum height is twice the spinner size, so the footer keeps its height when
			// the spinner is gone.
			setMinimumHeight(size * 2);
			mProgressBar = new ProgressBar(context);
			mProgressBar.setVisibility(View.GONE);
			addView(mProgressBar, new LayoutParams(size, size));
			mTipsText = new TextView(context);
			mTipsText.setPadding(size / 2, 0, 0, 0);
			addView(mTipsText);
			setState(STATE_NORMAL);
		}

		public void setFooterProgressBarDrawable(Drawable drawable) {
			mProgressBar.setIndeterminateDrawable(drawable);
		}

		public void show() {
			setVisibility(View.VISIBLE);
		}

		public void hide() {
			setVisibility(View.GONE);
		}

		void setState(int state) {
			mProgressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
			mTipsText.setText(state == STATE_LOADING ? R.string.pull_to_refresh_from_bottom_refreshing_label
					: R.string.pull_to_refresh_from_bottom_pull_label);
		}
	}

	/**
	 * Called from headerRefreshing, both after a released pull and when a caller starts a refresh;
	 * call onHeaderRefreshFinish when done.
	 */
	public interface OnHeaderRefreshListener {
		public void onHeaderRefresh(AbPullToRefreshView view);
	}

	/**
	 * Called when a pull-up is released; call onFooterLoadFinish when done so that new pulls are
	 * accepted.
	 */
	public interface OnFooterLoadListener {
		public void onFooterLoad(AbPullToRefreshView view);
	}
}
