/*
 * ListView with pull-to-refresh at the top and load-more at the bottom, reporting both through one
 * listener. The constructor adds the header hint and a "more" footer as non-selectable list items.
 * A touch-down records the start point and whether the list was at the top or bottom. On lift, a
 * downward drag beyond the threshold from the top refreshes; otherwise an upward drag beyond it at
 * the bottom loads more. The refreshing and loadingMore flags block repeats until
 * onRefreshComplete() or onMoreComplete(). A running refresh also blocks load-more.
 */
package org.drarivel.xnews_international.ui.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 可下拉刷新、上拉加载更多的列表。
 * 在顶端下拉超过一定距离后松开即刷新；在底端上拉或点击列表尾部的“更多”即加载更多。
 */
public class PullDownListViewV2 extends ListView {

	public interface OnRefreshListener {
		void onRefresh();

		void onMore();
	}

	private static final int PULL_DISTANCE_DP = 60;

	private OnRefreshListener listener;
	private boolean refreshable = true;
	private boolean refreshing = false;
	private boolean loadingMore = false;

	private LinearLayout header;
	private TextView headerText;
	private TextView footerText;

	private float startY;
	private boolean startAtTop;
	private boolean startAtBottom;
	private int pullDistance;

	public PullDownListViewV2(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The threshold is 60 dp times density: 90 px at density 1.5, with 90 / 4 = 22 px of
		// padding after integer division.
		pullDistance = (int) (PULL_DISTANCE_DP * context.getResources().getDisplayMetrics().density);
		int padding = pullDistance / 4;

		header = new LinearLayout(context);
		header.setGravity(Gravity.CENTER);
		headerText = new TextView(context);
		headerText.setPadding(padding, padding, padding, padding);
		headerText.setVisibility(View.GONE);
		header.addView(headerText);
		// Added in the constructor, before any adapter is set. The false selectable flag keeps the
		// row from being picked.
		addHeaderView(header, null, false);

		LinearLayout footer = new LinearLayout(context);
		footer.setGravity(Gravity.CENTER);
		footerText = new TextView(context);
		footerText.setPadding(padding, padding, padding, padding);
		footerText.setText("更多");
		footer.addView(footerText);
		// Tapping the footer is a second way to load more, with the same guards as the drag.
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startMore();
			}
		});
		addFooterView(footer, null, false);
	}

	public void setonRefreshListener(OnRefreshListener listener) {
		setonRefreshListener(listener, true);
	}

	/**
	 * @param refreshable 是否允许下拉刷新
	 */
	public void setonRefreshListener(OnRefreshListener listener, boolean refreshable) {
		this.listener = listener;
		this.refreshable = refreshable;
	}

	public void onRefreshComplete() {
		refreshing = false;
		headerText.setVisibility(View.GONE);
	}

	public void onMoreComplete() {
		loadingMore = false;
		footerText.setText("更多");
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = ev.getY();
			startAtTop = isAtTop();
			startAtBottom = isAtBottom();
			break;
		case MotionEvent.ACTION_MOVE:
			if (canRefresh() && startAtTop && ev.getY() - startY > pullDistance) {
				headerText.setText("松开刷新");
				headerText.setVisibility(View.VISIBLE);
			}
			break;
		case MotionEvent.ACTION_UP:
			// Positive dy is a downward drag and negative dy an upward one.
			float dy = ev.getY() - startY;
			if (canRefresh() && startAtTop && dy > pullDistance) {
				refreshing = true;
				headerText.setText("正在刷新…");
				headerText.setVisibility(View.VISIBLE);
				listener.onRefresh();
			} else {
				if (!refreshing) {
					headerText.setVisibility(View.GONE);
				}
				// The bottom check at lift also accepts a list that reached the bottom during the
				// drag. With a 120 px threshold, starting at y 500 and lifting at 350 gives dy
				// -150, and 150 > 120 starts loading more.
				if ((startAtBottom || isAtBottom()) && -dy > pullDistance) {
					startMore();
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if (!refreshing) {
				headerText.setVisibility(View.GONE);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	private boolean canRefresh() {
		return listener != null && refreshable && !refreshing;
	}

	private void startMore() {
		// Does nothing when there is no listener, a load is already running, or a refresh is
		// running.
		if (listener != null && !loadingMore && !refreshing) {
			loadingMore = true;
			footerText.setText("正在加载…");
			listener.onMore();
		}
	}

	private boolean isAtTop() {
		return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
	}

	private boolean isAtBottom() {
		// getCount() includes the header and footer, so this is true only once the footer row is
		// visible.
		return getLastVisiblePosition() >= getCount() - 1;
	}
}
