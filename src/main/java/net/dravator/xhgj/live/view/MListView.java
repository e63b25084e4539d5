/*
 * ListView whose scrolling can be switched off. With scrollable false, it stops intercepting
 * touches from its rows and swallows move events, while other actions reach ListView as usual.
 */
package net.dravator.xhgj.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 可禁止滑动的ListView：setScrollable(false)时不响应滑动
 */
public class MListView extends ListView {

    private boolean scrollable = true;

    public MListView(Context context) {
        super(context);
    }

    public MListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so when scrolling is off the superclass is never consulted and
        // rows keep the gesture.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Moves are consumed without reaching ListView, which blocks scrolling. Down and up still
        // go to ListView.
        if (!scrollable && ev.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
