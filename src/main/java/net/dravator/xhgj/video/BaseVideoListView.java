/*
 * A refreshable list that tells a VideoBaseAdapter which rows are on screen while the user
 * scrolls. Through IListViewScoll, that adapter can scroll the list and lock it. The scrollable
 * flag decides whether move events reach the list.
 */
package net.dravator.xhgj.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import net.dravator.xfg.adapter.VideoBaseAdapter;
import net.dravator.xfg.comm.IListViewScoll;
import net.dravator.xhgj.xListView.XListView;

/**
 * 可播放视频的列表（同xfg.ui.BaseVideoListView，基于本包的XListView）。
 * The adapter's video follows the list as it scrolls; in full screen the list stops scrolling.
 */
public class BaseVideoListView extends XListView implements IListViewScoll {

	private VideoBaseAdapter baseAdapter;
	private boolean isScroll = false;
	private boolean scrollable = true;

	public BaseVideoListView(Context context) {
		super(context);
		initView();
	}

	public BaseVideoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public BaseVideoListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (adapter instanceof VideoBaseAdapter) {
			this.baseAdapter = (VideoBaseAdapter) adapter;
			this.baseAdapter.setScrollListener(this);
		}
		super.setAdapter(adapter);
	}

	private void initView() {
		setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Any non-idle state, whether touch scroll or fling, counts as scrolling;
				// positions are reported only while this holds.
				isScroll = scrollState > 0;
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (isScroll && null != baseAdapter) {
					int headCount = getHeaderViewsCount();
					// Header rows are subtracted to give adapter positions: with one header and
					// rows 3 to 7 visible, it reports 2 to 6.
					baseAdapter.setPositionArr(getFirstVisiblePosition() - headCount,
							getLastVisiblePosition() - headCount);
				}
			}
		});
	}

	/**
	 * 是否可以滑动（全屏播放时不可滑动）
	 */
	public void setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Only move events are swallowed, so taps still reach the list while scrolling is locked.
		if (!scrollable && ev.getAction() == MotionEvent.ACTION_MOVE) {
			return true;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void scroll(int x, int y, boolean _flag) {
		// A true flag hides the scrollbar and locks scrolling; false restores both.
		setVerticalScrollBarEnabled(!_flag);
		scrollTo(x, y);
		setFocusable(true);
		setScrollable(!_flag);
	}
}
