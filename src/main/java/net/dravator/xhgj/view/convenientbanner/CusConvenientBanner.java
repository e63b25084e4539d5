/*
 * A ConvenientBanner that, once given a parent view, asks that parent to stop intercepting touches
 * on every event except down and up. This keeps swipes inside the banner from being taken by a
 * scrolling parent. The same check runs in dispatch, intercept and touch handling.
 */
package net.dravator.xhgj.view.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

public class CusConvenientBanner<T> extends ConvenientBanner {


    private ViewGroup mView;

    /**
     * 设置父控件，滑动时禁止其拦截触摸事件
     */
    public void setParentView(ViewGroup view){
         this.mView = view;
    }

    public CusConvenientBanner(Context context) {
        super(context);
    }

    public CusConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if(mView!=null){
            // ViewGroup clears the disallow flag at gesture boundaries, so the request is renewed
            // on each move of the current gesture.
            if(e.getAction() != MotionEvent.ACTION_UP&&e.getAction() != MotionEvent.ACTION_DOWN){
                mView.requestDisallowInterceptTouchEvent(true);
            }
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if(mView!=null){
            if(e.getAction() != MotionEvent.ACTION_UP&&e.getAction() != MotionEvent.ACTION_DOWN){
                mView.requestDisallowInterceptTouchEvent(true);
            }
        }
        return super.onTouchEvent(e);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if(mView!=null){
            if(e.getAction() != MotionEvent.ACTION_UP&&e.getAction() != MotionEvent.ACTION_DOWN){
                mView.requestDisallowInterceptTouchEvent(true);
            }
        }
        return super.onInterceptTouchEvent(e);
    }
}
