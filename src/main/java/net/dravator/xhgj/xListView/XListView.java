/*
 * ListView that adds pull-to-refresh and load-more by delegating to an XListHeaderFooter. It
 * registers itself as its own scroll listener so it can pass scroll positions to the helper. A
 * listener set by the caller is stored and called after the helper. Touch events go to the helper
 * first, and a drag the helper consumes also notifies an OnXScrollListener. The refresh and
 * load-more methods simply forward to the helper.
 */
package net.dravator.xhgj.xListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 下拉刷新、上拉加载更多的ListView（头部、底部见XListHeaderFooter）
 * Pull the list down from its top to refresh (header); when load-more is shown, reaching the
 * last row (or tapping the footer) loads the next page until stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * The caller's listener; the scroll listener the list itself calls is this view, registered
	 * with super in initWithContext.
	 */
	private OnScrollListener mScrollListener;

	// 头部、底部
	private XListHeaderFooter mHeaderFooter;

	// 自定义头部
	private LinearLayout mXHeadWrapper;

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		// 先建头部、底部：设滚动监听时列表就会回调onScroll
		mHeaderFooter = new XListHeaderFooter(this);
		// super is required because this class's setOnScrollListener only stores the caller's
		// listener.
		super.setOnScrollListener(this);
		// The pull header goes in here, so it comes before any header added later by addXHeadView.
		mHeaderFooter.addHeader();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 底部只加一次，放在数据之后
		mHeaderFooter.addFooter();
		super.setAdapter(adapter);
	}

	/**
	 * 加一个自定义的头部，isShow为false时先隐藏，showHeadView后显示
	 */
	public void addXHeadView(View view, boolean isShow) {
		// Each call makes a new wrapper and replaces the stored one, so showHeadView only reveals
		// the most recently added custom header.
		mXHeadWrapper = new LinearLayout(getContext());
		mXHeadWrapper.setOrientation(LinearLayout.VERTICAL);
		mXHeadWrapper.addView(view, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		view.setVisibility(isShow ? View.VISIBLE : View.GONE);
		// The wrapper stays in the list even while the view is hidden; GONE makes the hidden view
		// take no space.
		addHeaderView(mXHeadWrapper, null, false);
	}

	public void showHeadView() {
		if (mXHeadWrapper != null) {
			for (int i = 0; i < mXHeadWrapper.getChildCount(); i++) {
				mXHeadWrapper.getChildAt(i).setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 显示头部并刷新
	 */
	public void startPullRefresh() {
		mHeaderFooter.startPullRefresh();
	}

	/**
	 * 停止刷新
	 */
	public void stopRefresh() {
		mHeaderFooter.stopRefresh();
	}

	/**
	 * 停止加载更多
	 */
	public void stopLoadMore() {
		mHeaderFooter.stopLoadMore();
	}

	/**
	 * 还有下一页：显示底部，可加载更多
	 */
	public void showLoadMore() {
		mHeaderFooter.showLoadMore();
	}

	/**
	 * 没有下一页：隐藏底部，不再加载更多
	 */
	public void hideLoadMore() {
		mHeaderFooter.hideLoadMore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// 下拉头部
		if (mHeaderFooter.onTouchEvent(ev)) {
			// Only listeners that implement OnXScrollListener get this extra callback during a
			// header drag.
			invokeOnScrolling();
			return true;
		}
		return super.onTouchEvent(ev);
	}

	private void invokeOnScrolling() {
		if (mScrollListener instanceof OnXScrollListener) {
			((OnXScrollListener) mScrollListener).onXScrolling(this);
		}
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// super is not called, so the caller's listener is reached only through the forwarding in
		// onScroll and onScrollStateChanged.
		mScrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 滑到最后一行时自动加载下一页
		mHeaderFooter.onScroll(firstVisibleItem, visibleItemCount, totalItemCount);
		// The helper sees the position before the caller's listener does.
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	public void setXListViewListener(IXListViewListener l) {
		mHeaderFooter.setXListViewListener(l);
	}

	/**
	 * 滚动监听，头部拉动时还会收到onXScrolling
	 */
	public interface OnXScrollListener extends OnScrollListener {
		public void onXScrolling(View view);
	}

	/**
	 * 刷新和加载更多的回调
	 */
	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}
}
