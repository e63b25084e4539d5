/*
 * Extends ListView with a fixed header and footer and a switch that freezes touch scrolling. Both
 * rows are inflated once at construction and added as non-selectable; the enable setters only
 * change their visibility, and setScrollable is read on every touch event.
 */
package net.dravator.xfg.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import net.dravator.xfg.videolibs.R;

/**
 * ListView with the pull-refresh header (video_xlistview_header) and the load-more footer
 * (video_xlistview_footer); the header is folded away, the footer shows only while loading more is
 * enabled. setScrollable(false) stops the list from scrolling by touch (used while a video is in
 * full screen).
 */
public class VideoXListView extends ListView {

	private View headerContent;
	private View footerContent;
	private TextView footerHint;
	private boolean enablePullRefresh = true;
	private boolean enablePullLoad = false;
	private boolean scrollable = true;

	public VideoXListView(Context context) {
		super(context);
		initView(context);
	}

	public VideoXListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public VideoXListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View header = inflater.inflate(R.layout.video_xlistview_header, null);
		headerContent = header.findViewById(R.id.xlistview_header_content);
		// The false flag keeps the header row from being selected or clicked as a list item.
		addHeaderView(header, null, false);

		View footer = inflater.inflate(R.layout.video_xlistview_footer, null);
		footerContent = footer.findViewById(R.id.xlistview_footer_content);
		footerHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		addFooterView(footer, null, false);

		// Must run after the header and footer views are looked up, because both setters
		// dereference them.
		setPullRefreshEnable(enablePullRefresh);
		setPullLoadEnable(enablePullLoad);
	}

	/**
	 * 是否允许下拉刷新
	 */
	public void setPullRefreshEnable(boolean enable) {
		enablePullRefresh = enable;
		// INVISIBLE keeps the header's space in the layout, unlike the GONE used for the footer.
		headerContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * 是否允许加载更多
	 */
	public void setPullLoadEnable(boolean enable) {
		enablePullLoad = enable;
		if (enable) {
			// The hint is reset whenever loading is enabled, replacing any earlier text.
			footerHint.setText(R.string.video_xlistview_footer_hint_normal);
			footerContent.setVisibility(View.VISIBLE);
		} else {
			footerContent.setVisibility(View.GONE);
		}
	}

	/**
	 * false 时列表不随手势滚动
	 */
	public void setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While frozen, MOVE events are not intercepted, so child views still receive them.
		if (!scrollable && ev.getAction() == MotionEvent.ACTION_MOVE) {
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Consuming MOVE without calling super stops the list from scrolling; down and up still
		// pass through, so taps on rows keep working.
		if (!scrollable && ev.getAction() == MotionEvent.ACTION_MOVE) {
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
