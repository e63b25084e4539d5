/*
 * Video view that takes whatever size its parent's measure specs give, ignoring the video's aspect
 * ratio, so the picture is stretched to fill.
 */
package net.dravator.xhgj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 广告视频：铺满父控件，不按视频比例缩放。
 */
public class CustomVideoView extends VideoView {

	public CustomVideoView(Context context) {
		super(context);
	}

	public CustomVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With a default of 0, an UNSPECIFIED spec yields 0, while AT_MOST and EXACTLY yield the
		// spec size.
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}
}
