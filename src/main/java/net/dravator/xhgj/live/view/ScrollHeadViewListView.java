/*
 * Extends XListView so that it claims a gesture only when the finger has moved at least 8 pixels
 * and mostly vertically, leaving horizontal drags and taps to its children.
 */
package net.dravator.xhgj.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import net.dravator.xhgj.xListView.XListView;

public class ScrollHeadViewListView extends XListView {

    private float mLastMotionX;
    private float mLastMotionY;

    private boolean isScroll = false;


    public ScrollHeadViewListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The parent class still sees each event, but its return value is discarded in favour of
        // isScroll.
        super.onInterceptTouchEvent(ev);

        final int action = ev.getAction();
        final float x = ev.getX();
        final float y = ev.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                mLastMotionX = x;
                mLastMotionY = y;
                isScroll = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {

                // Distances are measured from the ACTION_DOWN point, because the last position is
                // not updated during moves.
                float diffX = x - mLastMotionX;
                float xDiff = Math.abs(diffX);

                float diffY = y - mLastMotionY;
                float yDiff = Math.abs(diffY);

                if (xDiff > yDiff) {
                    isScroll = false;
                } else if (yDiff > xDiff) {
                    // For example, dx 3 and dy 5 count as a tap and are not intercepted, while dx
                    // 5 and dy 20 are intercepted.
                    if (click(xDiff, yDiff)) {
                        isScroll = false;
                    } else {
                        isScroll = true;
                    }
                } else {
                    if (click(xDiff, yDiff)) {
                        isScroll = false;
                    } else {
                        isScroll = true;
                    }
                }
            }
            break;
        }
        return isScroll;
    }


    //-------在一定偏移量内，小于偏移量判断为点击，则不拦截事件-----
    public boolean click(float xDiff, float yDiff) {

        // Both axes must be under 8 pixels; 8 or more on either axis means the gesture is no
        // longer a tap.
        if (xDiff < 8 && yDiff < 8) {
            return true;
        } else {
            return false;
        }
    }

}
