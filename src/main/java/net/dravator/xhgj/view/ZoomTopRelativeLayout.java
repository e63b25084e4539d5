/*
 * Inflates a layout that holds a top ImageView and a ZoomTopScrollView, links the two, and
 * forwards height, bitmap, visibility, scroll, fragment and title-alpha settings to the scroll
 * view. Each public method delegates directly, and initView() runs in the constructor, so the
 * fields are set before any of them is called.
 */
package net.dravator.xhgj.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import net.dravator.xhgj.activity.NewsDetailActivity;
import net.dravator.xhgj.fragment.BaseNewsDetailFragment;
import net.dravator.xhgj.fragment.NewsDetailFragment;

import org.drarivel.xnews_international.R;

public class ZoomTopRelativeLayout extends RelativeLayout {

	private LayoutInflater mInflater;
	private ZoomTopScrollView zoomScrollView;
	private ImageView ivTop;
	private View mainView;

	public ZoomTopRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mInflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		initView();
	}

	private void initView() {
		mainView = mInflater.inflate(R.layout.layout_zoom_top_relativelayout,
				null);
		this.addView(mainView);
		ivTop = (ImageView) findViewById(R.id.ivTop);
		zoomScrollView = (ZoomTopScrollView) findViewById(R.id.zoomScrollView);
		// The scroll view needs the image view itself so that it can resize it as the content
		// scrolls.
		zoomScrollView.setTopImg(ivTop);
	}

	/**
	 * Returns 0 until the image has been laid out.
	 */
	public int getTopImgHeight() {
		return ivTop != null ? ivTop.getHeight() : 0;
	}

	public void setZoomTopImgHeight(int height) {
		if (zoomScrollView != null) {
			zoomScrollView.setTopHeight(height);
		}
	}

	public void setZoomTopImg(Bitmap bitmap) {
		if (zoomScrollView != null) {
			zoomScrollView.setTopZoomImg(bitmap);
		}
	}

	public void setShowZoomTop(boolean isShow) {
		if (zoomScrollView != null) {
			zoomScrollView.isTopShow(isShow);
		}
	}

	public void setOnScrollChangedCallback(
			ZoomTopScrollView.onScrollChangedCallBack onScrollChangedCallBack) {
		zoomScrollView.setOnScrollChangedCallback(onScrollChangedCallBack);
	}

	public void scrollToTop() {
		// Jumps straight to the top without animating.
		zoomScrollView.scrollTo(0, 0);
	}

	public void setFragment(BaseNewsDetailFragment fragment,
			NewsDetailFragment childFragment) {
		zoomScrollView.setFragment(fragment, childFragment);
	}

	public void setFragment(NewsDetailActivity activity,
			NewsDetailFragment childFragment) {
		zoomScrollView.setFragment(activity, childFragment);
	}

	public void setITitleAlphaCallBack(
			ZoomTopScrollView.IZoomTopTitleAlphaCallBack callBack) {
		zoomScrollView.setIZoomTopTitleAlphaCallBack(callBack);
	}

}
