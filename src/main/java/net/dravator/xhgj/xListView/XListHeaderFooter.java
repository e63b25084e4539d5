/*
 * Owns a list's pull-to-refresh header and load-more footer and the state behind them. The list
 * forwards its touch events to onTouchEvent, which grows the header as the user drags down from
 * the top. On release it either starts a refresh or collapses the header. Scroll callbacks go to
 * onScroll, which starts a load-more when the end is reached. mPullRefreshing and mPullLoading
 * block a second request while one runs, and the caller ends each with stopRefresh or
 * stopLoadMore. Load-more runs only after showLoadMore.
 */
package net.dravator.xhgj.xListView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.drarivel.xnews_international.R;

/**
 * 下拉刷新头部和加载更多底部（XListView、XExpandableListView共用）
 * Pull the list down from its top to refresh (header); when load-more is shown, reaching the
 * last row (or tapping the footer) loads the next page until stopLoadMore.
 */
public class XListHeaderFooter {

	/**
	 * Drag damping: the header grows by finger travel divided by 1.8, so a 90 px drag adds 50 px.
	 */
	private static final float OFFSET_RADIO = 1.8f;

	private final ListView mList;
	private XListView.IXListViewListener mListViewListener;

	// 头部
	private LinearLayout mHeaderView;
	private View mHeaderContent;
	private ProgressBar mHeaderProgressBar;
	private TextView mHeaderHintView;
	private TextView mHeaderTimeView;
	/**
	 * Height the header must pass to trigger a refresh, and the height it holds while refreshing:
	 * 60 dp, i.e. 120 px at density 2.
	 */
	private int mHeaderViewHeight;
	private boolean mPullRefreshing = false;

	// 底部
	private LinearLayout mFooterView;
	private View mFooterContent;
	private ProgressBar mFooterProgressBar;
	private TextView mFooterHintView;
	private boolean mEnablePullLoad = false;
	private boolean mPullLoading = false;

	/**
	 * Last raw y of the touch; -1 means no gesture is being tracked.
	 */
	private float mLastY = -1;

	/**
	 * 建头部（由addHeader加到list）和底部（setAdapter时由addFooter加）
	 */
	public XListHeaderFooter(ListView list) {
		mList = list;
		Context context = list.getContext();
		LayoutInflater inflater = LayoutInflater.from(context);

		mHeaderView = new LinearLayout(context);
		mHeaderView.setOrientation(LinearLayout.VERTICAL);
		View header = inflater.inflate(R.layout.zgws_xlistview_header, mHeaderView, false);
		mHeaderView.addView(header);
		mHeaderContent = header.findViewById(R.id.xlistview_header_content);
		mHeaderProgressBar = (ProgressBar) header.findViewById(R.id.xlistview_header_progressbar);
		mHeaderHintView = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTimeView = (TextView) header.findViewById(R.id.xlistview_header_time);
		mHeaderViewHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		// The header starts collapsed; only its content's height changes, while the wrapper stays
		// in the list.
		setHeaderHeight(0);

		mFooterView = new LinearLayout(context);
		mFooterView.setOrientation(LinearLayout.VERTICAL);
		View footer = inflater.inflate(R.layout.zgws_xlistview_footer, mFooterView, false);
		mFooterView.addView(footer);
		mFooterContent = footer.findViewById(R.id.xlistview_footer_content);
		mFooterProgressBar = (ProgressBar) footer.findViewById(R.id.xlistview_footer_progressbar);
		mFooterHintView = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// The footer stays hidden and load-more stays disabled until showLoadMore.
		mFooterContent.setVisibility(View.GONE);
	}

	/**
	 * 加头部（列表已持有本对象、设好滚动监听之后调用：加头部时列表会回调onScroll）
	 */
	public void addHeader() {
		mList.addHeaderView(mHeaderView, null, false);
	}

	/**
	 * 底部只加一次，放在数据之后（setAdapter之前调用）
	 */
	public void addFooter() {
		// Skips the add if the list already has any footer, so repeated setAdapter calls add it
		// only once.
		if (mList.getFooterViewsCount() == 0) {
			mList.addFooterView(mFooterView, null, false);
		}
	}

	public void setXListViewListener(XListView.IXListViewListener l) {
		mListViewListener = l;
	}

	/**
	 * 显示头部并刷新
	 */
	public void startPullRefresh() {
		// A second call during a refresh is ignored, so onRefresh fires once per refresh.
		if (mPullRefreshing) {
			return;
		}
		mPullRefreshing = true;
		setHeaderHeight(mHeaderViewHeight);
		mHeaderProgressBar.setVisibility(View.VISIBLE);
		mHeaderHintView.setText(R.string.xlistview_header_hint_loading);
		// Scrolls to the top so the expanded header is visible.
		mList.setSelection(0);
		if (mListViewListener != null) {
			mListViewListener.onRefresh();
		}
	}

	/**
	 * 停止刷新
	 */
	public void stopRefresh() {
		// The refresh time is recorded and shown only if a refresh was running; the header resets
		// and collapses either way.
		if (mPullRefreshing) {
			mPullRefreshing = false;
			RefreshTime.currentUpdateData(mList.getContext());
			mHeaderTimeView.setText(RefreshTime.beforeUpdateDate(mList.getContext()));
		}
		mHeaderProgressBar.setVisibility(View.GONE);
		mHeaderHintView.setText(R.string.xlistview_header_hint_normal);
		setHeaderHeight(0);
	}

	/**
	 * 停止加载更多
	 */
	public void stopLoadMore() {
		mPullLoading = false;
		mFooterProgressBar.setVisibility(View.GONE);
		mFooterHintView.setText(R.string.xlistview_footer_hint_normal);
	}

	/**
	 * 还有下一页：显示底部，可加载更多
	 */
	public void showLoadMore() {
		mEnablePullLoad = true;
		mFooterContent.setVisibility(View.VISIBLE);
	}

	/**
	 * 没有下一页：隐藏底部，不再加载更多
	 */
	public void hideLoadMore() {
		mEnablePullLoad = false;
		mPullLoading = false;
		mFooterContent.setVisibility(View.GONE);
	}

	private void startLoadMore() {
		// Load-more needs showLoadMore first, never overlaps itself and never runs during a
		// refresh.
		if (!mEnablePullLoad || mPullLoading || mPullRefreshing) {
			return;
		}
		mPullLoading = true;
		mFooterProgressBar.setVisibility(View.VISIBLE);
		mFooterHintView.setText(R.string.xlistview_header_hint_loading);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = mHeaderContent.getLayoutParams();
		// Negative heights from an upward drag are clamped to 0.
		lp.height = Math.max(0, height);
		mHeaderContent.setLayoutParams(lp);
	}

	/**
	 * 列表的onTouchEvent先调这里；返回true表示头部正被下拉，列表不再往下传
	 */
	public boolean onTouchEvent(MotionEvent ev) {
		// An event that arrives while no gesture is tracked, such as a move whose down went
		// elsewhere, starts from its own y, so its delta is 0.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// Pulling applies only when not refreshing and the first row is at the top, with the
			// header already open or the finger moving down; an upward move then shrinks an open
			// header.
			if (!mPullRefreshing && mList.getFirstVisiblePosition() == 0
					&& (mHeaderContent.getHeight() > 0 || deltaY > 0)) {
				// 下拉头部
				int height = (int) (mHeaderContent.getLayoutParams().height + deltaY / OFFSET_RADIO);
				// Example: header at 100 px, finger moves 36 px down, new height 100 + 36 / 1.8 =
				// 120.
				setHeaderHeight(height);
				// The hint switches to the release-to-refresh text once the height passes the
				// threshold.
				mHeaderHintView.setText(height > mHeaderViewHeight ? R.string.xlistview_header_hint_ready
						: R.string.xlistview_header_hint_normal);
				// Keeps the list pinned to its first row while the header resizes.
				mList.setSelection(0);
				// true tells XListView the event is consumed, so the list itself does not scroll.
				return true;
			}
			break;
		default:
			// Any other action, such as up or cancel, ends the gesture.
			mLastY = -1;
			if (!mPullRefreshing && mList.getFirstVisiblePosition() == 0) {
				// A release past the threshold starts a refresh, which snaps the header to its
				// full height; otherwise the header collapses.
				if (mHeaderContent.getLayoutParams().height > mHeaderViewHeight) {
					startPullRefresh();
				} else {
					setHeaderHeight(0);
				}
			}
			break;
		}
		return false;
	}

	/**
	 * 滑到最后一行时自动加载下一页
	 */
	public void onScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Fires when the last position is on screen and there is at least one data row besides
		// headers and footers: with 1 header, 10 rows and 1 footer the total is 12, and first 7
		// with 5 visible gives 12. While a load runs, startLoadMore drops repeats.
		if (visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
				&& totalItemCount > mList.getHeaderViewsCount() + mList.getFooterViewsCount()) {
			startLoadMore();
		}
	}
}
