/*
 * Turns raw touches on an ImageView into tap and zoom actions by routing every touch through one
 * GestureDetector. Single taps go to the registered listener with their coordinates, and double
 * taps flip the view's own scale between 1 and DOUBLE_TAP_SCALE.
 */
package com.bramerel.view;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Gives an ImageView its photo gestures: a single tap goes to the OnViewTapListener (with the tap
 * position), a double tap zooms in to DOUBLE_TAP_SCALE around the tapped point and back to 1.
 */
public class PhotoViewAttacher implements View.OnTouchListener {

	public static final float DOUBLE_TAP_SCALE = 2.0f;

	private final ImageView imageView;
	private final GestureDetector gestureDetector;
	private OnViewTapListener onViewTapListener;

	/**
	 * 点击图片的回调
	 */
	public interface OnViewTapListener {
		void onViewTap(View view, float x, float y);
	}

	public PhotoViewAttacher(ImageView view) {
		this.imageView = view;
		this.gestureDetector = new GestureDetector(view.getContext(),
				new GestureDetector.SimpleOnGestureListener() {

					// Claiming the down event keeps the detector receiving the rest of the
					// gesture; returning false would end the stream before any tap is recognised.
					@Override
					public boolean onDown(MotionEvent e) {
						return true;
					}

					// Fires only after the double-tap timeout, so a double tap never also reports
					// a single tap.
					@Override
					public boolean onSingleTapConfirmed(MotionEvent e) {
						if (onViewTapListener != null) {
							onViewTapListener.onViewTap(imageView, e.getX(), e.getY());
						}
						return true;
					}

					@Override
					public boolean onDoubleTap(MotionEvent e) {
						toggleZoom(e.getX(), e.getY());
						return true;
					}
				});
		// Replaces any touch listener already set on the view.
		view.setOnTouchListener(this);
	}

	private void toggleZoom(float x, float y) {
		// Any scaleX above 1 counts as zoomed in. Example: a double tap at (100, 200) on an
		// unzoomed view puts the pivot there and scales to 2, keeping that point under the finger;
		// the next double tap returns to 1.
		if (imageView.getScaleX() > 1.0f) {
			imageView.setScaleX(1.0f);
			imageView.setScaleY(1.0f);
		} else {
			imageView.setPivotX(x);
			imageView.setPivotY(y);
			imageView.setScaleX(DOUBLE_TAP_SCALE);
			imageView.setScaleY(DOUBLE_TAP_SCALE);
		}
	}

	public float getScale() {
		return imageView.getScaleX();
	}

	public void setOnViewTapListener(OnViewTapListener listener) {
		this.onViewTapListener = listener;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}
}
