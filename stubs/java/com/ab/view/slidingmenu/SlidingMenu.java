// Stand-in for andbase (com.ab) SlidingMenu: a frame that holds a menu behind the content (left),
// an optional secondary menu (right) and the content above, which slides aside to show a menu,
// by a call or by a horizontal drag.
package com.ab.view.slidingmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Shows a menu by sliding the content frame sideways with an animated translationX, as far as the
 * full width less the behind offset: to the right for the left menu, to the left for the secondary
 * one. The state field changes as soon as opening or closing starts, so isMenuShowing reports the
 * new state before the 250 ms animation ends; the open and close listeners run at that start, the
 * opened and closed listeners at its end. A horizontal drag past the touch slop moves the content
 * directly, clamped by the mode, and on release the menu opens on the side the content has passed
 * half way towards, or else closes; a release without a drag closes. While the content is moved,
 * the dimming of the uncovered menu and the edge shadow are drawn over the children on each draw.
 */
public class SlidingMenu extends FrameLayout {

    /** Modes: menu on the left, on the right, or on both sides. */
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int LEFT_RIGHT = 2;
    /** Touch modes above the content: from the margin, from anywhere, none. */
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    public interface OnOpenListener { void onOpen(); }
    public interface OnOpenedListener { void onOpened(); }
    public interface OnCloseListener { void onClose(); }
    public interface OnClosedListener { void onClosed(); }

    private final FrameLayout behind;
    private final FrameLayout secondary;
    private final ContentFrame above;
    private int mode = LEFT;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private int behindOffset = 0;
    private int shadowWidth = 0;
    private Drawable shadow;
    private boolean fadeEnabled = true;
    private float fadeDegree = 0.33f;
    /** 0 closed, -1 menu (content moved right), 1 secondary menu (content moved left). */
    private int state = 0;
    private OnOpenListener openListener;
    private OnOpenedListener openedListener;
    private OnCloseListener closeListener;
    private OnClosedListener closedListener;

    private final int touchSlop;
    private float downX, downY, startTranslation;
    private boolean dragging;

    public SlidingMenu(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        behind = new FrameLayout(context);
        secondary = new FrameLayout(context);
        above = new ContentFrame(context);
        above.setBackgroundColor(Color.WHITE);
        secondary.setVisibility(View.GONE);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(secondary, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setContent(View view) {
        above.removeAllViews();
        above.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(View view) {
        behind.removeAllViews();
        behind.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int layoutId) {
        setMenu(LayoutInflater.from(getContext()).inflate(layoutId, behind, false));
    }

    public void setSecondaryMenu(int layoutId) {
        secondary.removeAllViews();
        secondary.addView(LayoutInflater.from(getContext()).inflate(layoutId, secondary, false),
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTouchModeAbove(int touchMode) {
        this.touchModeAbove = touchMode;
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
        invalidate();
    }

    public void setShadowDrawable(int resId) {
        shadow = getResources().getDrawable(resId);
        invalidate();
    }

    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
    }

    public void setFadeEnabled(boolean enabled) {
        fadeEnabled = enabled;
    }

    public void setFadeDegree(float degree) {
        fadeDegree = degree;
    }

    public void setOnOpenListener(OnOpenListener l) { openListener = l; }
    public void setOnOpenedListener(OnOpenedListener l) { openedListener = l; }
    public void setOnCloseListener(OnCloseListener l) { closeListener = l; }
    public void setOnClosedListener(OnClosedListener l) { closedListener = l; }

    public boolean isMenuShowing() {
        return state != 0;
    }

    public void showMenu() {
        if (mode == RIGHT) {
            showSecondaryMenu();
        } else {
            open(-1);
        }
    }

    public void showSecondaryMenu() {
        if (mode == LEFT) {
            return;
        }
        open(1);
    }

    public void showContent() {
        if (state == 0 && above.getTranslationX() == 0) {
            return;
        }
        if (closeListener != null) {
            closeListener.onClose();
        }
        state = 0;
        slideTo(0, new Runnable() {
            @Override
            public void run() {
                if (closedListener != null) {
                    closedListener.onClosed();
                }
            }
        });
    }

    public void toggle() {
        if (isMenuShowing()) {
            showContent();
        } else {
            showMenu();
        }
    }

    private int menuWidth() {
        int w = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        return Math.max(0, w - behindOffset);
    }

    private void open(int side) {
        if (openListener != null) {
            openListener.onOpen();
        }
        state = side;
        behind.setVisibility(side == -1 ? View.VISIBLE : View.GONE);
        secondary.setVisibility(side == 1 ? View.VISIBLE : View.GONE);
        slideTo(side == -1 ? menuWidth() : -menuWidth(), new Runnable() {
            @Override
            public void run() {
                if (openedListener != null) {
                    openedListener.onOpened();
                }
            }
        });
    }

    private void slideTo(float x, final Runnable end) {
        above.animate().cancel();
        above.animate().translationX(x).setDuration(250).withEndAction(new Runnable() {
            @Override
            public void run() {
                above.invalidate();
                invalidate();
                end.run();
            }
        }).start();
    }

    private boolean canDragFrom(float x) {
        if (state != 0) {
            return true;
        }
        if (touchModeAbove == TOUCHMODE_NONE) {
            return false;
        }
        if (touchModeAbove == TOUCHMODE_FULLSCREEN) {
            return true;
        }
        int margin = (int) (48 * getResources().getDisplayMetrics().density);
        return x < margin || x > getWidth() - margin;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startTranslation = above.getTranslationX();
                dragging = false;
                // a tap on the visible part of the content closes an open menu
                if (state != 0 && isOnContent(ev.getX())) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) && canDragFrom(downX)) {
                    dragging = true;
                    return true;
                }
                break;
        }
        return false;
    }

    private boolean isOnContent(float x) {
        float t = above.getTranslationX();
        return t > 0 ? x >= t : x <= getWidth() + t;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    float x = startTranslation + dx;
                    float max = (mode == RIGHT) ? 0 : menuWidth();
                    float min = (mode == LEFT) ? 0 : -menuWidth();
                    x = Math.max(min, Math.min(max, x));
                    behind.setVisibility(x >= 0 ? View.VISIBLE : View.GONE);
                    secondary.setVisibility(x < 0 ? View.VISIBLE : View.GONE);
                    above.setTranslationX(x);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float t = above.getTranslationX();
                if (!dragging) {
                    showContent();
                } else if (t > menuWidth() / 2f) {
                    open(-1);
                } else if (t < -menuWidth() / 2f) {
                    open(1);
                } else {
                    showContent();
                }
                dragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float t = above.getTranslationX();
        if (t == 0) {
            return;
        }
        float openness = Math.min(1f, Math.abs(t) / Math.max(1, menuWidth()));
        if (fadeEnabled) {
            // darken the menu while it is partly covered
            int alpha = (int) (255 * fadeDegree * (1 - openness));
            if (t > 0) {
                canvas.save();
                canvas.clipRect(0, 0, t, getHeight());
                canvas.drawColor(Color.argb(alpha, 0, 0, 0));
                canvas.restore();
            } else {
                canvas.save();
                canvas.clipRect(getWidth() + t, 0, getWidth(), getHeight());
                canvas.drawColor(Color.argb(alpha, 0, 0, 0));
                canvas.restore();
            }
        }
        if (shadow != null && shadowWidth > 0) {
            int left = t > 0 ? (int) t - shadowWidth : getWidth() + (int) t;
            shadow.setBounds(left, 0, left + shadowWidth, getHeight());
            shadow.draw(canvas);
        }
    }

    /** The content frame; it keeps its own touches while closed. */
    private class ContentFrame extends FrameLayout {
        ContentFrame(Context context) {
            super(context);
        }
    }
}
