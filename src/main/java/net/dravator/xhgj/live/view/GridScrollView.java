/*
 * A ViewGroup that lays out its children side by side, each sized to the container, so scrollX
 * decides which page shows. Move events drag the content with scrollBy. On release, either the
 * fling velocity or the nearest page picks the target, and snapToScreen starts a Scroller
 * animation that computeScroll advances frame by frame. mCurScreen is the page index shared by
 * measuring, jumping and snapping, and each snap reports it to the PageListener.
 */
package net.dravator.xhgj.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 横向分页容器：每个子控件占一屏宽，左右滑动翻页，翻页后通过PageListener回调当前页
 * setReturnstatus(true)时（只有一页）不拦截滑动
 */
public class GridScrollView extends ViewGroup {

    /**
     * Release speed in px per second, because velocity is computed over 1000 ms. Above this speed
     * a fling turns the page instead of snapping to the nearest one.
     */
    private static final int SNAP_VELOCITY = 600;
    private Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    /**
     * Index of the target page. onMeasure scrolls back to it, so a re-measure keeps the same page
     * in view.
     */
    private int mCurScreen = 0;
    /**
     * Last touch X. It serves as the drag baseline in onTouchEvent and as the down position for
     * the intercept threshold.
     */
    private float mLastMotionX;
    /**
     * When true, interception is skipped entirely, so children receive every touch.
     */
    private boolean returnstatus = false;
    private PageListener pageListener;

    public GridScrollView(Context context) {
        this(context, null);
    }

    public GridScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
    }

    public interface PageListener {
        void page(int page);
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    public void setReturnstatus(boolean returnstatus) {
        this.returnstatus = returnstatus;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        // Re-applies the current page offset at the new width. For example, page 2 at 720 px wide
        // lands at scrollX 1440.
        scrollTo(mCurScreen * width, 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // GONE children take no horizontal slot, so the visible children stay packed from x 0.
            if (child.getVisibility() != View.GONE) {
                int w = child.getMeasuredWidth();
                child.layout(left, 0, left + w, child.getMeasuredHeight());
                left += w;
            }
        }
    }

    /**
     * 直接跳到某一页
     */
    public void setToScreen(int whichScreen) {
        // Clamps to the valid range. With no children, min gives -1 and max lifts it to 0.
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        mCurScreen = Math.max(0, whichScreen);
        // The jump is instant, with no animation and no listener call, unlike snapToScreen.
        scrollTo(mCurScreen * getWidth(), 0);
    }

    private void snapToScreen(int whichScreen) {
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        // Distance from the current scroll to the target. The duration is twice that in ms, so 360
        // px takes 720 ms.
        int delta = whichScreen * getWidth() - getScrollX();
        mScroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
        mCurScreen = whichScreen;
        // Invalidating leads to computeScroll on the next draw, which starts moving the content.
        invalidate();
        // The listener fires when the snap starts, before the animation ends, even if the page
        // stays the same.
        if (pageListener != null) {
            pageListener.page(mCurScreen);
        }
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset stays true while the animation runs. Each step scrolls and requests
        // another frame until the Scroller finishes.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (returnstatus) {
            return false;
        }
        // Only a horizontal move of more than 10 px from the down position is taken from the
        // children. Taps and mostly vertical moves pass through.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mLastMotionX = ev.getX();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            return Math.abs(ev.getX() - mLastMotionX) > 10;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Created lazily for each gesture and released on up or cancel below.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down during a snap animation stops it, so the finger takes over from the
                // current position.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mLastMotionX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left gives a positive delta, which moves toward later pages.
                // Drag is not bounded until release.
                int deltaX = (int) (mLastMotionX - x);
                mLastMotionX = x;
                scrollBy(deltaX, 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000);
                int velocityX = (int) mVelocityTracker.getXVelocity();
                // Positive velocity means the finger moved right, which goes to the previous page,
                // and only when there is one.
                if (velocityX > SNAP_VELOCITY && mCurScreen > 0) {
                    snapToScreen(mCurScreen - 1);
                } else if (velocityX < -SNAP_VELOCITY && mCurScreen < getChildCount() - 1) {
                    snapToScreen(mCurScreen + 1);
                } else {
                    // Otherwise the nearest page wins. For example, scrollX 500 at width 720 gives
                    // (500+360)/720 = 1. The max guards against a zero width.
                    int w = Math.max(1, getWidth());
                    snapToScreen((getScrollX() + w / 2) / w);
                }
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
        }
        // Always consumes the event, so this view keeps receiving the rest of the gesture.
        return true;
    }
}
