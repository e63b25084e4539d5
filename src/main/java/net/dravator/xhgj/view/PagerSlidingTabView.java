/*
 * Horizontal strip of text tabs, one per page of a ViewPager, with an indicator bar that slides
 * between tabs as the pager scrolls. setViewPager builds the tabs from the adapter's page titles.
 * After that the host forwards the pager's scroll, select and state callbacks, which update
 * currentPosition, currentPositionOffset and selectedPosition, scroll the strip to keep the active
 * tab in view and invalidate it. onDraw then repaints the indicator, the underline and the
 * dividers. The selected tab's text takes the indicator colour.
 */
package net.dravator.xhgj.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.drarivel.xnews_international.R;

/**
 * 栏目导航条：一排可横向滚动的标题，下方指示条跟随ViewPager移动。
 * The host forwards the pager's page callbacks (onPageSelected, onPageScrolled,
 * onPageScrollStateChanged); a tap on a title selects its page.
 */
public class PagerSlidingTabView extends HorizontalScrollView {

	/**
	 * Only child of the scroll view; it holds one TextView per page in page order, so child index
	 * equals page index.
	 */
	private final LinearLayout tabsContainer;
	private ViewPager pager;
	private int tabCount;
	/**
	 * Tab the indicator starts from; together with the fraction (0 to 1) below, it is set by
	 * onPageScrolled during a swipe.
	 */
	private int currentPosition = 0;
	private float currentPositionOffset = 0f;
	/**
	 * Tab whose title is coloured; it can differ from currentPosition while a swipe is still
	 * moving.
	 */
	private int selectedPosition = 0;

	private final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private int indicatorColor = 0xFFD32F2F;
	private int underlineColor = 0x1A000000;
	private int dividerColor = 0x1A000000;
	private int indicatorHeight;
	private int underlineHeight;
	private int dividerPadding;
	private int tabPadding;
	/**
	 * Gap kept to the left of the active tab when the strip scrolls.
	 */
	private int scrollOffset;
	private int tabBackgroundResId = 0;
	private boolean shouldExpand = false;
	private boolean textAllCaps = false;
	/**
	 * Last x applied by scrollToChild, used to skip repeated scrollTo calls for the same position.
	 */
	private int lastScrollX = 0;

	private int tabTextSize = 15;
	private int tabTextColor = 0xFF333333;

	public PagerSlidingTabView(Context context) {
		this(context, null);
	}

	public PagerSlidingTabView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PagerSlidingTabView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Fill viewport stretches the container to the strip's width so weighted tabs can share
		// it; setWillNotDraw(false) is needed for onDraw to run on this container.
		setFillViewport(true);
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);

		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(tabsContainer);

		// Defaults are dp converted to pixels, e.g. at density 2 the indicator is 4 px and the
		// scroll offset 104 px; styled attributes below override them.
		float density = getResources().getDisplayMetrics().density;
		indicatorHeight = (int) (2 * density);
		underlineHeight = (int) (1 * density);
		dividerPadding = (int) (12 * density);
		tabPadding = (int) (12 * density);
		scrollOffset = (int) (52 * density);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabView);
		indicatorColor = a.getColor(R.styleable.PagerSlidingTabView_pstsIndicatorColor, indicatorColor);
		underlineColor = a.getColor(R.styleable.PagerSlidingTabView_pstsUnderlineColor, underlineColor);
		dividerColor = a.getColor(R.styleable.PagerSlidingTabView_pstsDividerColor, dividerColor);
		indicatorHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabView_pstsIndicatorHeight, indicatorHeight);
		underlineHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabView_pstsUnderlineHeight, underlineHeight);
		dividerPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabView_pstsDividerPadding, dividerPadding);
		tabPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabView_pstsTabPaddingLeftRight, tabPadding);
		scrollOffset = a.getDimensionPixelSize(R.styleable.PagerSlidingTabView_pstsScrollOffset, scrollOffset);
		tabBackgroundResId = a.getResourceId(R.styleable.PagerSlidingTabView_pstsTabBackground, tabBackgroundResId);
		shouldExpand = a.getBoolean(R.styleable.PagerSlidingTabView_pstsShouldExpand, shouldExpand);
		textAllCaps = a.getBoolean(R.styleable.PagerSlidingTabView_pstsTextAllCaps, textAllCaps);
		a.recycle();

		rectPaint.setStyle(Paint.Style.FILL);
		dividerPaint.setStrokeWidth(1 * density);
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		notifyDataSetChanged();
	}

	private void notifyDataSetChanged() {
		tabsContainer.removeAllViews();
		PagerAdapter adapter = pager == null ? null : pager.getAdapter();
		// Without a pager or adapter the count is 0, and drawing and scrolling then do nothing.
		tabCount = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < tabCount; i++) {
			CharSequence title = adapter.getPageTitle(i);
			addTab(i, title == null ? "" : title.toString());
		}
		// The indicator and highlight start at the pager's current page, not at page 0.
		currentPosition = pager == null ? 0 : pager.getCurrentItem();
		selectedPosition = currentPosition;
		updateTabStyles();
	}

	private void addTab(final int position, String title) {
		TextView tab = new TextView(getContext());
		tab.setText(textAllCaps ? title.toUpperCase() : title);
		tab.setGravity(Gravity.CENTER);
		tab.setSingleLine();
		tab.setFocusable(true);
		tab.setPadding(tabPadding, 0, tabPadding, 0);
		if (tabBackgroundResId != 0) {
			tab.setBackgroundResource(tabBackgroundResId);
		}
		tab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pager != null) {
					pager.setCurrentItem(position);
				}
			}
		});
		// shouldExpand gives each tab zero width and weight 1 so they split the strip equally;
		// otherwise each tab is as wide as its text plus padding.
		LinearLayout.LayoutParams lp = shouldExpand
				? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
				: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		// Inserting at position keeps child index equal to page index, which updateTabStyles,
		// onDraw and scrollToChild rely on.
		tabsContainer.addView(tab, position, lp);
	}

	private void updateTabStyles() {
		for (int i = 0; i < tabCount; i++) {
			TextView tab = (TextView) tabsContainer.getChildAt(i);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, tabTextSize);
			tab.setTextColor(i == selectedPosition ? indicatorColor : tabTextColor);
		}
	}

	private void scrollToChild(int position, int offset) {
		if (tabCount == 0 || tabsContainer.getChildAt(position) == null) {
			return;
		}
		// Target is the tab's left edge plus how far the swipe has moved into it: left 300, width
		// 200, offset 0.5 gives 400, minus a 104 px scrollOffset gives 296.
		int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
		// Page 0 at rest is not shifted, so the strip sits flush at x 0 instead of scrolling to a
		// negative x.
		if (position > 0 || offset > 0) {
			newScrollX -= scrollOffset;
		}
		if (newScrollX != lastScrollX) {
			lastScrollX = newScrollX;
			scrollTo(newScrollX, 0);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isInEditMode() || tabCount == 0) {
			return;
		}
		final int height = getHeight();

		// 指示条
		rectPaint.setColor(indicatorColor);
		View currentTab = tabsContainer.getChildAt(currentPosition);
		float lineLeft = currentTab.getLeft();
		float lineRight = currentTab.getRight();
		// Between pages both edges are interpolated: offset 0.25 with the current tab at 0..100
		// and the next at 100..250 gives a bar from 25 to 137.5.
		if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
			View nextTab = tabsContainer.getChildAt(currentPosition + 1);
			lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
			lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
		}
		canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);

		// 底线
		rectPaint.setColor(underlineColor);
		// The underline spans the whole container, so it scrolls with the tabs and runs under all
		// of them, not just the visible part.
		canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

		// 分隔线
		dividerPaint.setColor(dividerColor);
		// Dividers sit at the right edge of each tab except the last, inset from top and bottom by
		// dividerPadding.
		for (int i = 0; i < tabCount - 1; i++) {
			View tab = tabsContainer.getChildAt(i);
			canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
		}
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Ignores callbacks for positions that have no tab.
		if (tabCount == 0 || position >= tabCount) {
			return;
		}
		currentPosition = position;
		currentPositionOffset = positionOffset;
		// The pixel offset is that fraction of the current tab's width, so the strip scrolls in
		// step with the indicator.
		scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
		invalidate();
	}

	public void onPageScrollStateChanged(int state) {
		// Once the swipe settles, the strip snaps to the current page with no partial offset.
		if (state == ViewPager.SCROLL_STATE_IDLE && pager != null) {
			scrollToChild(pager.getCurrentItem(), 0);
		}
	}

	public void onPageSelected(int position) {
		selectedPosition = position;
		// While a swipe is still moving, onPageScrolled owns currentPosition; the indicator jumps
		// straight to the new page only when the offset is 0.
		if (currentPositionOffset == 0f) {
			currentPosition = position;
		}
		updateTabStyles();
		scrollToChild(position, 0);
		invalidate();
	}
}
