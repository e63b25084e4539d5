// Stand-in for com.lhh.apst.library AdvancedPagerSlidingTabStrip: a scrolling row of tabs named
// by the pager's page titles, with an indicator under the current tab and optional dots (tips)
// that the adapter places through TipsProvider and LayoutProvider.
package com.lhh.apst.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AdvancedPagerSlidingTabStrip extends HorizontalScrollView {

    public interface LayoutProvider {
        float getPageWeight(int position);

        int[] getPageRule(int position);

        Margins getPageMargins(int position);
    }

    public interface TipsProvider {
        int[] getTipsRule(int position);

        Margins getTipsMargins(int position);

        Drawable getTipsDrawable(int position);
    }

    private final LinearLayout tabsContainer;
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegate;
    private Typeface typeface;
    private int typefaceStyle = Typeface.NORMAL;
    private boolean shouldExpand;
    private int tabPadding;
    private int currentPosition;
    private float currentOffset;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    private final int selectedColor = 0xFFD32F2F;
    private final int textColor = 0xFF666666;

    public AdvancedPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        float d = getResources().getDisplayMetrics().density;
        indicatorHeight = (int) (2 * d);
        tabPadding = (int) (12 * d);
        indicatorPaint.setColor(selectedColor);
    }

    public void setTypeface(Typeface typeface, int style) {
        this.typeface = typeface;
        this.typefaceStyle = style;
        updateTabs();
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        notifyDataSetChanged();
    }

    public void setTabPaddingLeftRight(int padding) {
        this.tabPadding = padding;
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegate = listener;
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                currentOffset = positionOffset;
                invalidate();
                if (delegate != null) {
                    delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
                if (delegate != null) {
                    delegate.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (delegate != null) {
                    delegate.onPageScrollStateChanged(state);
                }
            }
        });
        notifyDataSetChanged();
    }

    /** Selects the tab and the page at this position. */
    public void setSelectItem(int position) {
        if (pager != null && pager.getAdapter() != null && position < pager.getAdapter().getCount()) {
            pager.setCurrentItem(position);
        }
        select(position);
    }

    /** Shows a dot with this text on the tab at position (an empty text shows a plain dot). */
    public void showDot(int position, String text) {
        if (position < 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        RelativeLayout tab = (RelativeLayout) tabsContainer.getChildAt(position);
        TextView dot = (TextView) tab.getChildAt(1);
        dot.setText(text == null ? "" : text);
        dot.setVisibility(View.VISIBLE);
    }

    private void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            addTab(i, adapter);
        }
        currentPosition = pager.getCurrentItem();
        updateTabs();
    }

    private void addTab(final int position, PagerAdapter adapter) {
        Context c = getContext();
        RelativeLayout tab = new RelativeLayout(c);
        TextView title = new TextView(c);
        title.setId(View.generateViewId());
        title.setGravity(Gravity.CENTER);
        title.setSingleLine();
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        CharSequence text = adapter.getPageTitle(position);
        title.setText(text == null ? "" : text);
        title.setPadding(tabPadding, 0, tabPadding, 0);
        RelativeLayout.LayoutParams tp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        if (adapter instanceof LayoutProvider) {
            LayoutProvider lp = (LayoutProvider) adapter;
            int[] rules = lp.getPageRule(position);
            if (rules != null) {
                for (int r : rules) {
                    tp.addRule(r);
                }
            }
            Margins m = lp.getPageMargins(position);
            if (m != null) {
                tp.setMargins(m.mLeft, m.mTop, m.mRight, m.mBottom);
            }
        } else {
            tp.addRule(RelativeLayout.CENTER_IN_PARENT);
        }
        tab.addView(title, tp);

        TextView dot = new TextView(c);
        dot.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        dot.setTextColor(Color.WHITE);
        dot.setGravity(Gravity.CENTER);
        dot.setVisibility(View.GONE);
        RelativeLayout.LayoutParams dp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (adapter instanceof TipsProvider) {
            TipsProvider tips = (TipsProvider) adapter;
            int[] rules = tips.getTipsRule(position);
            if (rules != null) {
                for (int r : rules) {
                    dp.addRule(r, title.getId());
                }
            }
            Margins m = tips.getTipsMargins(position);
            if (m != null) {
                dp.setMargins(m.mLeft, m.mTop, m.mRight, m.mBottom);
            }
            Drawable bg = tips.getTipsDrawable(position);
            if (bg != null) {
                dot.setBackground(bg);
            }
        } else {
            dp.addRule(RelativeLayout.ALIGN_TOP, title.getId());
            dp.addRule(RelativeLayout.ALIGN_RIGHT, title.getId());
        }
        tab.addView(dot, dp);

        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectItem(position);
            }
        });
        LinearLayout.LayoutParams lp;
        if (shouldExpand) {
            float weight = 1f;
            if (adapter instanceof LayoutProvider) {
                weight = ((LayoutProvider) adapter).getPageWeight(position);
            }
            lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, weight);
        } else {
            lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        tabsContainer.addView(tab, lp);
    }

    private void select(int position) {
        currentPosition = position;
        currentOffset = 0;
        updateTabs();
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            smoothScrollTo(Math.max(0, tab.getLeft() - getWidth() / 3), 0);
        }
        invalidate();
    }

    private void updateTabs() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView title = (TextView) ((RelativeLayout) tabsContainer.getChildAt(i)).getChildAt(0);
            if (typeface != null) {
                title.setTypeface(typeface, typefaceStyle);
            }
            title.setTextColor(i == currentPosition ? selectedColor : textColor);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        if (currentOffset > 0 && next != null) {
            left = left + (next.getLeft() - left) * currentOffset;
            right = right + (next.getRight() - right) * currentOffset;
        }
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }
}
