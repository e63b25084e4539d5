/*
 * A ViewPager whose swiping can be switched off so that child views keep their gestures: while
 * setTouch(true) is in effect, the pager never intercepts, and each touch goes to its children.
 */
package net.dravator.xhgj.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class UITabViewPager extends ViewPager {

	private boolean isTouch;

	public UITabViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Returning false means the pager never takes over a drag, so horizontal swipes go to the
		// child under the finger.
		if (isTouch) {
			return false;
		} else {
			return super.onInterceptTouchEvent(event);
		}
	}

	public void setTouch(boolean isTouch) {
		this.isTouch = isTouch;
	}
}
