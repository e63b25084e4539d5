/*
 * Attaches a gesture detector to a view and reports a mostly horizontal fling to the listener as
 * left or right. Every touch event of the view is fed to the detector, and onFling checks
 * distance, direction and speed before calling the listener.
 */
package net.dravator.xhgj.view;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 左右滑动手势：在给定的控件上识别横向快速滑动，告诉监听是向左（isLeft）还是向右。
 * The view keeps its own touch handling (the listener never consumes the events).
 */
public class PageGestureEvent {

	private static final int MIN_DISTANCE = 100;
	private static final int MIN_VELOCITY = 200;
	private final Activity mActivity;

	public PageGestureEvent(Activity activity) {
		this.mActivity = activity;
	}

	public void setGestureTouchView(View view, final GestureOrientationListener listener) {
		final GestureDetector detector = new GestureDetector(mActivity,
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onDown(MotionEvent e) {
						// Claiming the down event lets the detector follow the gesture through to
						// onFling.
						return true;
					}

					@Override
					public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
						if (e1 == null || e2 == null) {
							return false;
						}
						// Example: dx = -150, dy = 40 at velocityX = -500 passes all three checks
						// and reports isLeft = true; dx = -80 fails the 100 px minimum.
						float dx = e2.getX() - e1.getX();
						float dy = e2.getY() - e1.getY();
						// 横向为主，且距离和速度够大
						if (Math.abs(dx) > MIN_DISTANCE && Math.abs(dx) > Math.abs(dy)
								&& Math.abs(velocityX) > MIN_VELOCITY) {
							if (listener != null) {
								listener.orientation(dx < 0);
							}
							return true;
						}
						return false;
					}
				});
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				detector.onTouchEvent(event);
				// Returning false leaves the event to the view's own handling after the detector
				// has seen it.
				return false;
			}
		});
	}

	public interface GestureOrientationListener {
		/**
		 * @param isLeft 向左滑动为true
		 */
		public void orientation(boolean isLeft);
	}
}
