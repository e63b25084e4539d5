/*
 * GridView that turns a downward drag starting at the top into a refresh request. A touch-down
 * records the start point and whether the grid was at the top. A move past the threshold shows a
 * "release to refresh" hint. Lifting past it sets refreshing, shows a loading hint and calls the
 * listener, and the hint stays until onRefreshComplete(). The hint view is never added to the
 * grid; the page must place getView() above it.
 */
package org.drarivel.xnews_international.ui.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可下拉刷新的网格。提示条由getView()给出，由页面放在网格上方。
 */
public class PullDownGridView extends GridView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private static final int PULL_DISTANCE_DP = 60;

	private OnRefreshListener listener;
	private boolean refreshable = true;
	private boolean refreshing = false;

	private LinearLayout header;
	private TextView headerText;

	private float startY;
	private boolean startAtTop;
	private int pullDistance;

	public PullDownGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The threshold scales with screen density: 60 dp at density 2.0 is 120 px, and the
		// padding is 120 / 4 = 30 px.
		pullDistance = (int) (PULL_DISTANCE_DP * context.getResources().getDisplayMetrics().density);
		int padding = pullDistance / 4;
		header = new LinearLayout(context);
		header.setGravity(Gravity.CENTER);
		headerText = new TextView(context);
		headerText.setPadding(padding, padding, padding, padding);
		headerText.setVisibility(View.GONE);
		header.addView(headerText);
	}

	/**
	 * 下拉提示条
	 */
	public View getView() {
		return header;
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

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = ev.getY();
			// Counts as the top only when the first item is visible and not scrolled above the top
			// padding; an empty grid also counts.
			startAtTop = getFirstVisiblePosition() == 0
					&& (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
			break;
		case MotionEvent.ACTION_MOVE:
			if (canRefresh() && startAtTop && ev.getY() - startY > pullDistance) {
				headerText.setText("松开刷新");
				headerText.setVisibility(View.VISIBLE);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (canRefresh() && startAtTop && ev.getY() - startY > pullDistance) {
				refreshing = true;
				headerText.setText("正在刷新…");
				headerText.setVisibility(View.VISIBLE);
				// canRefresh() has already checked that listener is non-null. refreshing blocks
				// further triggers until onRefreshComplete().
				listener.onRefresh();
			} else if (!refreshing) {
				// Hides a "release" hint left by a short drag, but keeps the loading hint while a
				// refresh runs.
				headerText.setVisibility(View.GONE);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if (!refreshing) {
				headerText.setVisibility(View.GONE);
			}
			break;
		}
		// The event is always passed on, so normal scrolling and clicks still work.
		return super.onTouchEvent(ev);
	}

	private boolean canRefresh() {
		return listener != null && refreshable && !refreshing;
	}
}
