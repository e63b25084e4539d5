/*
 * Adds the pull-down header and the load-more footer from XListHeaderFooter to an
 * ExpandableListView. The list registers itself as its own scroll listener. Touch and scroll
 * events that reach it go to the helper first. The caller's scroll listener is kept aside and
 * called after the helper, so a caller cannot take the helper's place. The public refresh and
 * paging methods pass straight through to the helper.
 */
package net.dravator.xhgj.live.view.listviewrefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import net.dravator.xhgj.xListView.XListHeaderFooter;
import net.dravator.xhgj.xListView.XListView;

/**
 * 下拉刷新、上拉加载更多的ExpandableListView（与XListView同样的头部、底部，见XListHeaderFooter）
 * Pull the list down from its top to refresh (header); when load-more is shown, reaching the
 * last row (or tapping the footer) loads the next page until stopLoadMore.
 */
public class XExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

	/**
	 * Listener given through setOnScrollListener; onScrollStateChanged and onScroll forward to it
	 * only when it is non-null.
	 */
	private OnScrollListener mScrollListener;

	// 头部、底部
	private XListHeaderFooter mHeaderFooter;

	public XExpandableListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public XExpandableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		// 先建头部、底部：设滚动监听时列表就会回调onScroll
		mHeaderFooter = new XListHeaderFooter(this);
		// Calls the superclass directly because the overridden setOnScrollListener below only
		// stores a caller's listener and would never register this object with the list.
		super.setOnScrollListener(this);
		mHeaderFooter.addHeader();
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		// 底部只加一次，放在数据之后
		mHeaderFooter.addFooter();
		super.setAdapter(adapter);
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

	/**
	 * When the helper consumes the event, as during a header drag, the list's own scrolling and
	 * item clicks never see it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// 下拉头部
		if (mHeaderFooter.onTouchEvent(ev)) {
			return true;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * Only stores the listener; registering it with the list would replace this object and cut the
	 * helper off from scroll positions.
	 */
	@Override
	public void setOnScrollListener(OnScrollListener l) {
		mScrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	/**
	 * The helper runs before the caller's listener, so any page load it starts happens before the
	 * caller sees the same scroll values.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 滑到最后一行时自动加载下一页
		mHeaderFooter.onScroll(firstVisibleItem, visibleItemCount, totalItemCount);
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	/**
	 * Takes the nested IXListViewListener, so callers must implement that subtype rather than the
	 * XListView interface alone.
	 */
	public void setXListViewListener(IXListViewListener l) {
		mHeaderFooter.setXListViewListener(l);
	}

	/**
	 * 刷新和加载更多的回调（同XListView.IXListViewListener）
	 */
	public interface IXListViewListener extends XListView.IXListViewListener {
	}
}
