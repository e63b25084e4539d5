/*
 * Base fragment for the bottom-level main screens: it inflates a layout holding a swipeable pager,
 * a loading bar and a sliding tab strip, and sets up the host activity's side menu. Subclasses
 * pass page fragments and their titles to addData. addData rebuilds the adapter, connects the tab
 * strip to the pager and installs a page listener. That listener keeps the tab strip, the menu's
 * mode and touch mode, and the left-menu title in step with the selected page, then calls the
 * overridable onPageChange hook. The side menu is touched only when the host activity is a
 * FragmentHomeActivity.
 */
package net.dravator.xhgj.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import java.util.ArrayList;

import net.dravator.xhgj.activity.FragmentHomeActivity;
import net.dravator.xhgj.adapter.PagerFragmentAdapter;
import net.dravator.xhgj.application.UIApplication;
import net.dravator.xhgj.data.HttpParams;
import net.dravator.xhgj.view.PagerSlidingTabView;
import net.dravator.xhgj.view.UITabViewPager;

import org.drarivel.xnews_international.R;

/**
 * 底部主界面基类
 *
 */
public class BasePageFragment extends BaseFragment {
	protected UITabViewPager viewPager;// 底部主界面滑动手势

	protected ProgressBar proloading = null;// 进度条
	protected PagerSlidingTabView tabTVNavigation;// 栏目头
	protected PagerFragmentAdapter pagerFragmentAdapter;// 次界面适配器
	private FragmentHomeActivity homeActivity=null;
	private int count = 0;// 滑屏次数

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// No parent is passed, so the view is not attached here and the root's layout attributes
		// are not resolved against container.
		View view = inflater.inflate(R.layout.base_page_layout, null);
		viewPager = (UITabViewPager) view.findViewById(R.id.viewPager);
		proloading = (ProgressBar) view.findViewById(R.id.proloading);
		tabTVNavigation = (PagerSlidingTabView) view
				.findViewById(R.id.tabTVNavigation);
		// init creates the adapter that addData relies on, so addData must not run before
		// onCreateView.
		init();
		return view;
	}

	/**
	 * 初始化view
	 */
	private void init() {
		// The adapter uses the manager this fragment belongs to, not its child fragment manager.
		pagerFragmentAdapter = new PagerFragmentAdapter(getFragmentManager());
		// homeActivity stays null for any other host, and every later menu change in this class is
		// then skipped.
		if (getActivity() instanceof FragmentHomeActivity) {
			homeActivity = (FragmentHomeActivity) getActivity();
			// 菜单模式: 0 左侧, 1 右侧, 2 左右两侧
			if ( UIApplication.getInstance().getLanguageType()==HttpParams.LanguageEnglish) {
				homeActivity.menu.setMode(2);
			}else {
				homeActivity.menu.setMode(0);
			}
			// 触摸模式: 0 边缘, 1 全屏, 2 无
			homeActivity.menu.setTouchModeAbove(1);
		}
	}



	/**
	 * 跳转到某个界面
	 * 
	 * @param position
	 */
	public void setCurrentPage(int position) {
		if (viewPager != null) {
			viewPager.setCurrentItem(position);
		}
	}

	/**
	 * 头部导航是否显示
	 * 
	 * @param visiable
	 */
	public void setNavBarVisiable(int visiable) {
		// getView is only non-null between onCreateView and view destruction, so this must be
		// called while the view exists.
		getView().findViewById(R.id.llTitleLayout).setVisibility(visiable);
	}

	/**
	 * 获取头部导航视图
	 * 
	 * @return
	 */
	public PagerSlidingTabView getTabTVNavigation() {
		return tabTVNavigation;
	}

	/**
	 * 添加界面数据
	 * 
	 * @param alArrayList
	 *            界面
	 * @param alNavigation
	 *            导航栏标题
	 */
	public void addData(final ArrayList<Fragment> alArrayList,
						ArrayList<Object> alNavigation) {
		// A null list leaves the current pages and listener untouched.
		if (alArrayList != null) {
			int count = pagerFragmentAdapter.getCount();
			for (int i = 0; i < count; i++) {
				// Every current position is destroyed with a null container and object before the
				// new titles and fragments replace the old ones.
				pagerFragmentAdapter.destroyItem(null, i, null);
			}
			pagerFragmentAdapter.setTitel(alNavigation);
			pagerFragmentAdapter.setFragments(alArrayList);
			int count2 = pagerFragmentAdapter.getCount();
			viewPager.setAdapter(pagerFragmentAdapter);
			tabTVNavigation.setViewPager(viewPager);
			// The tab strip is told about page 0 directly, because the page listener is only
			// installed further down.
			tabTVNavigation.onPageSelected(0);
			viewPager.setCurrentItem(0);
			if (homeActivity!=null  && UIApplication.getInstance().getLanguageType()==HttpParams.LanguageEnglish) {
				homeActivity.setLeftMenuTitle("" + pagerFragmentAdapter.getPageTitle(0));
			}
			if (UIApplication.getInstance().getLanguageType()==HttpParams.LanguageEnglish) {
				if (homeActivity!=null)
				{
					// With one page the menu opens on both sides; with two or more it opens on the
					// left only, and touch is limited to the edge.
					if (alArrayList.size()<2)
					{
						homeActivity.menu.setMode(2);
					}else {
						homeActivity.menu.setMode(0);
					}

					homeActivity.menu.setTouchModeAbove(0);
				}
				
			}
			
			// A new listener replaces the old one on each addData call and captures this call's
			// list, whose size decides which page counts as last.
			viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {
					tabTVNavigation.onPageSelected(position);
					if (homeActivity!=null) {
						if (UIApplication.getInstance().getLanguageType()==HttpParams.LanguageEnglish) {
							homeActivity.setLeftMenuTitle(""
									+ pagerFragmentAdapter.getPageTitle(position));
						}
						
						// Example with 4 pages: position 0 gives left menu and full-screen touch,
						// positions 1 and 2 give touch mode 2, and position 3 switches to the
						// right menu unless the language is Chinese, in which case nothing
						// changes.
						if (position == 0) {
							homeActivity.menu.setMode(0);
							homeActivity.menu.setTouchModeAbove(1);
						} else {

							if (alArrayList.size() - 1 == position) {
								if (UIApplication.getInstance().getLanguageType()!=HttpParams.LanguageChinese) {
									homeActivity.menu.setMode(1);
									homeActivity.menu.setTouchModeAbove(1);
								}

							}else {
								homeActivity.menu.setTouchModeAbove(2);
							}
						}
						// The hook only runs when the host is a FragmentHomeActivity.
						onPageChange(position);
					}
				}

				@Override
				public void onPageScrolled(int position, float positionOffset,
										   int positionOffsetPixels) {
					if (tabTVNavigation != null)
						tabTVNavigation.onPageScrolled(position, positionOffset,
								positionOffsetPixels);
				}

				@Override
				public void onPageScrollStateChanged(int state) {
					if (tabTVNavigation != null)
						tabTVNavigation.onPageScrollStateChanged(state);

				}
			});
		}
	}
	/**
	 * 页面切换回调
	 *
	 * @param pageNo
	 */
	protected void onPageChange(int pageNo) {

	}
	/**
	 * 获取当前界面数
	 * @return
	 */
	public int currentPage() {
		return viewPager.getCurrentItem();
	}

	/**
	 * 获取当前界面
	 * @return
	 */
	public NewsFragment getCurrentFragment() {
		// Returns null whenever the current page is not a NewsFragment.
		if (pagerFragmentAdapter.getItem(currentPage()) instanceof NewsFragment) {
			return (NewsFragment) pagerFragmentAdapter.getItem(currentPage());
		}
		return null;
	}
}
