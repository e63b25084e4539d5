/*
 * Relative layout that inflates a layout holding a top image and a ZoomTopScrollView and hands the
 * image to the scroll view. It then forwards height, bitmap, visibility, scroll position, fragment
 * and title-alpha settings to that scroll view, so callers configure it through this wrapper.
 */
package net.dravator.xhgj.live.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import net.dravator.xhgj.live.fragment.NewsDetailFragment;

import org.drarivel.xnews_international.R;

public class ZoomTopRelativeLayout extends RelativeLayout {

    private ImageView ivTop;
    private ZoomTopScrollView zoomScrollView;
    private LayoutInflater mInflater;
    private View mainView;

    public ZoomTopRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initView();

    }

    private void initView() {
        mainView = mInflater.inflate(R.layout.layout_zoom_top_relativelayout_live, null);
        addView(mainView);
        ivTop = (ImageView) findViewById(R.id.ivTop);
        zoomScrollView = (ZoomTopScrollView) findViewById(R.id.zoomScrollView);
        // The scroll view receives the image in the constructor, before any of the forwarding
        // setters can run.
        zoomScrollView.setTopImg(ivTop);
    }

    public int getTopImgHeight() {
        // Returns 0 before the image has been laid out, since getHeight() is 0 until then.
        return ivTop != null ? ivTop.getHeight() : 0;
    }

    public void setZoomTopImgHeight(int height) {
        if (zoomScrollView != null)
            zoomScrollView.setTopHeight(height);
    }

    public void setZoomTopImg(Bitmap bitmap) {
        if (zoomScrollView != null)
            zoomScrollView.setTopZoomImg(bitmap);
    }

    public void setShowZoomTop(boolean isShow) {
        if (zoomScrollView != null)
            zoomScrollView.isTopShow(isShow);
    }

    public void setOnScrollChangedCallback(ZoomTopScrollView.onScrollChangedCallBack onScrollChangedCallBack) {
        zoomScrollView.setOnScrollChangedCallback(onScrollChangedCallBack);
    }
    
    public void scrollToTop(){
    	// Scrolls the content back to offset (0, 0), its top.
    	zoomScrollView.scrollTo(0, 0);
    }

    public void setFragment(NewsDetailFragment fragment) {
        zoomScrollView.setFragment(fragment);
    }

    public void setITitleAlphaCallBack(ZoomTopScrollView.IZoomTopTitleAlphaCallBack alphaCallBack) {
        zoomScrollView.setIZoomTopTitleAlphaCallBack(alphaCallBack);
    }
}
