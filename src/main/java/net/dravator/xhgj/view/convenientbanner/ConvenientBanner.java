/*
 * Banner that pages through a data list in a ViewPager inflated from a layout, with a row of dot
 * images marking the current item. setPages installs an adapter that asks the creator for a new
 * Holder for each page and fills it with the item at the page's real position. When looping, the
 * adapter reports LOOP_TIMES copies of the list and the pager starts in the middle, so the user
 * can swipe both ways. Page changes map back through realPosition to light the matching dot. The
 * indicator ids are kept, so the dots are rebuilt whenever pages are set, whichever of the two
 * calls comes first.
 */
package net.dravator.xhgj.view.convenientbanner;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xhgj.view.convenientbanner.holder.CBViewHolderCreator;
import net.dravator.xhgj.view.convenientbanner.holder.Holder;

import org.drarivel.xnews_international.R;

/**
 * 轮播控件：ViewPager翻页（canLoop时首尾相接），下方圆点指示当前页。
 * Each page is drawn by a Holder that the creator supplies.
 */
public class ConvenientBanner<T> extends LinearLayout {

	public enum PageIndicatorAlign {
		ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
	}

	/** 循环翻页时的倍数 */
	private static final int LOOP_TIMES = 300;

	private ViewPager viewPager;
	private ViewGroup loPageTurningPoint;
	private List<T> mDatas = new ArrayList<T>();
	private CBViewHolderCreator holderCreator;
	/**
	 * Two drawable ids kept so setPages can rebuild the dots for new data.
	 */
	private int[] pageIndicatorId;
	private final ArrayList<ImageView> mPointViews = new ArrayList<ImageView>();
	/**
	 * Only the two-argument constructor reads this from attributes; the one-argument constructor
	 * keeps true.
	 */
	private boolean canLoop = true;

	public ConvenientBanner(Context context) {
		super(context);
		init(context);
	}

	public ConvenientBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ConvenientBanner);
		canLoop = a.getBoolean(R.styleable.ConvenientBanner_canLoop, true);
		a.recycle();
		init(context);
	}

	private void init(Context context) {
		View hView = LayoutInflater.from(context).inflate(R.layout.include_viewpager, this, true);
		viewPager = (ViewPager) hView.findViewById(R.id.cbLoopViewPager);
		loPageTurningPoint = (ViewGroup) hView.findViewById(R.id.loPageTurningPoint);
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectPoint(realPosition(position));
			}
		});
	}

	public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> datas) {
		this.holderCreator = holderCreator;
		// A null list becomes an empty one so the size checks never see null; otherwise the list
		// is stored as given.
		this.mDatas = datas == null ? new ArrayList<T>() : datas;
		viewPager.setAdapter(new BannerPagerAdapter());
		// 从中间开始，左右都能翻
		if (isLooping()) {
			// The start page is a multiple of the list size, so it maps to item 0: 5 items give 5
			// * 150 = 750, and 750 % 5 = 0.
			int middle = mDatas.size() * (LOOP_TIMES / 2);
			viewPager.setCurrentItem(middle, false);
		}
		if (pageIndicatorId != null) {
			setPageIndicator(pageIndicatorId);
		}
		return this;
	}

	/**
	 * 指示点：[0]未选中，[1]选中
	 */
	public ConvenientBanner setPageIndicator(int[] page_indicatorId) {
		loPageTurningPoint.removeAllViews();
		mPointViews.clear();
		this.pageIndicatorId = page_indicatorId;
		// With fewer than two ids there are no dots, but the ids are still stored for the next
		// setPages.
		if (mDatas == null || page_indicatorId == null || page_indicatorId.length < 2) {
			return this;
		}
		int padding = (int) (3 * getResources().getDisplayMetrics().density);
		// One dot per data item, not per adapter page, so a looping pager still shows list-size
		// dots.
		for (int count = 0; count < mDatas.size(); count++) {
			ImageView pointView = new ImageView(getContext());
			pointView.setPadding(padding, 0, padding, 0);
			mPointViews.add(pointView);
			loPageTurningPoint.addView(pointView);
		}
		// Dot images are set only by selectPoint, so this call gives the new dots their first
		// images, matching the pager's current page.
		selectPoint(realPosition(viewPager.getCurrentItem()));
		return this;
	}

	public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) loPageTurningPoint.getLayoutParams();
		// Each rule is set or cleared, so only the chosen alignment stays active; the cast needs
		// the dot row to sit in a RelativeLayout.
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? RelativeLayout.TRUE : 0);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? RelativeLayout.TRUE : 0);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, align == PageIndicatorAlign.CENTER_HORIZONTAL ? RelativeLayout.TRUE : 0);
		loPageTurningPoint.setLayoutParams(layoutParams);
		return this;
	}

	private boolean isLooping() {
		// A single item never loops, so it cannot be swiped onto a copy of itself.
		return canLoop && mDatas.size() > 1;
	}

	private int realPosition(int position) {
		// Maps an adapter page to a list index, e.g. page 752 of a 5-item list is item 2; an empty
		// list gives 0.
		return mDatas.size() == 0 ? 0 : position % mDatas.size();
	}

	private void selectPoint(int index) {
		if (pageIndicatorId == null) {
			return;
		}
		for (int i = 0; i < mPointViews.size(); i++) {
			mPointViews.get(i).setImageResource(i == index ? pageIndicatorId[1] : pageIndicatorId[0]);
		}
	}

	private class BannerPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return isLooping() ? mDatas.size() * LOOP_TIMES : mDatas.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@SuppressWarnings("unchecked")
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			int realPosition = realPosition(position);
			// Each instantiation makes a fresh holder and view; nothing is recycled between pages.
			Holder<T> holder = (Holder<T>) holderCreator.createHolder();
			View view = holder.createView(getContext());
			holder.UpdateUI(getContext(), realPosition, mDatas.get(realPosition));
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
