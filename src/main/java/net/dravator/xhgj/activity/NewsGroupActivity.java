/*
 * Pages horizontally through news detail screens, starting from a list and position passed in the
 * intent. After a short delay it trims the list to start at the chosen item and drops external-ad
 * and atlas entries. It then hands the list to a FragmentStatePagerAdapter, which picks a subject,
 * in-app web or standard detail fragment for each news type. A scroll-state listener treats a drag
 * that ends without settling on another page as an edge swipe: on the first page it closes the
 * activity, on the last it shows a no-more-pages toast. Orientation changes switch the pager's
 * touch handling.
 */
package net.dravator.xhgj.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xhgj.application.UIApplication;
import net.dravator.xhgj.bean.NewsEntity;
import net.dravator.xhgj.data.HttpParams;
import net.dravator.xhgj.fragment.BaseNewsDetailFragment;
import net.dravator.xhgj.fragment.SubjectFragment;
import net.dravator.xhgj.fragment.WapFragment;
import net.dravator.xhgj.view.ToastView;
import net.dravator.xhgj.view.UITabViewPager;

import org.drarivel.xnews_international.R;

/**
 * @Description:新闻分组列表
 */
public class NewsGroupActivity extends BaseActivity implements View.OnClickListener {

	private UITabViewPager viewPager;
	private MyFragmentStatePagerAdapter fragmentPagerAdapter;
	private List<Object> list;
	private int index = 0;
	private int newPosition = 0;
	// 加载中....
	private View llLoading;
	private TextView tvLoading;
	private View topView;

	PointF downP = new PointF();
	PointF curP = new PointF();
	float x1 = 0;// 手势起点位置(x轴)
	float x2 = 0;// 手势结束位置x轴)
	float y1 = 0;// 手势起点位置(y轴)
	float y2 = 0;// 手势结束位置y轴)
	/**
	 * Both flags track one drag gesture across scroll-state callbacks and are reset once the pager
	 * goes idle after a drag.
	 */
	private boolean isScroll = false;
	private boolean scrollSuccess = false;
	private ProgressBar processBar;

	private View rlCommentBarLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.news_group_layout);
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		showLeftButton("", R.xml.white_back_click);
		topView = findViewById(R.id.group_title);
		rlCommentBarLayout = findViewById(R.id.rlCommentBarLayout);
		processBar = (ProgressBar) findViewById(R.id.progcess);
		llLoading = findViewById(R.id.llLoading);
		tvLoading = (TextView) findViewById(R.id.tvLoading);
		viewPager = (UITabViewPager) findViewById(R.id.viewPager);

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			// Each page change hides the title, progress, loading and comment-bar views and stops
			// the loading-text messages. It also records the position for the edge-swipe check
			// below.
			public void onPageSelected(int arg0) {
				topView.setVisibility(View.GONE);
				processBar.setVisibility(View.GONE);
				llLoading.setVisibility(View.GONE);
				handle.removeMessages(0);
				rlCommentBarLayout.setVisibility(View.GONE);
				newPosition = arg0;
			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			// The states are ViewPager's: 1 is dragging, 2 is settling and 0 is idle. Dragging,
			// then idle without settling, means the page did not change. For example, pulling
			// right on page 0 calls finish(). With a one-page list the first-page check wins, so
			// the activity closes and no toast is shown.
			public void onPageScrollStateChanged(int arg0) {

				if (isScroll) {
					if (arg0 == 2) {
						scrollSuccess = true;
					}

					if (arg0 == 0) {
						if (!scrollSuccess) {
							if (newPosition == 0) {
								finish();
							} else if (newPosition == list.size() - 1) {
								ToastView.showToast(R.string.no_more_page);
							}
						}
						scrollSuccess = false;
						isScroll = false;
					}
				}

				if (arg0 == 1) {
					isScroll = true;
				}

			}
		});

		llLoading.setVisibility(View.GONE);
		processBar.setVisibility(View.VISIBLE);
		
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			list = (List<Object>) bundle.getSerializable("newsList");
			index = bundle.getInt("pos");

			new Handler().postDelayed(new Runnable() {
				public void run() {
					// Removes the first pos entries so the tapped item becomes page 0. For
					// example, pos 3 drops entries 0 to 2. This changes the list taken from the
					// bundle in place.
					for (int i = 0; i < index; i++) {
						list.remove(0);
					}
					// Iterating over a copy lets entries be removed from list without shifting the
					// indices being walked. If the tapped item is itself an external ad or atlas,
					// it is dropped too, and page 0 becomes the next item.
					List<Object> logList = new ArrayList<Object>();
					logList.addAll(list);

					for (int i = 0; i < logList.size(); i++) {
						NewsEntity entity = (NewsEntity) logList.get(i);
						if (entity.getNewsType() == HttpParams.NEWSTYPE_ADV_OUT
								|| entity.getNewsType() == HttpParams.NEWSTYPE_ATLAS) {
							list.remove(entity);
						}
					}

					fragmentPagerAdapter = new MyFragmentStatePagerAdapter(
							getSupportFragmentManager(), list);

					viewPager.setAdapter(fragmentPagerAdapter);
					viewPager.setCurrentItem(0);

					topView.setVisibility(View.GONE);
					processBar.setVisibility(View.GONE);
					llLoading.setVisibility(View.GONE);
					handle.removeMessages(0);
					rlCommentBarLayout.setVisibility(View.GONE);
				}
			}, 100);

		}


	}

	private final int ATIME = 300;
	int count = 0;
	/**
	 * Each dispatched message advances count and posts the next message ATIME (300 ms) later.
	 * Counts 1 to 3 show one to three dots; count 4 hits the default case, resets to 0 and keeps
	 * "Loading...". The cycle therefore spans four ticks, and it ends only when removeMessages(0)
	 * is called.
	 */
	Handler handle = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			count++;
			switch (count) {
			case 1:
				tvLoading.setText("Loading.");
				break;
			case 2:
				tvLoading.setText("Loading..");
				break;
			case 3:
				tvLoading.setText("Loading...");
				break;
			default:
				count = 0;
				break;
			}
			handle.sendEmptyMessageDelayed(0, ATIME);
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	class MyFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
		private List<Object> lists;
		private BaseNewsDetailFragment baseNewsDetailFragment;

		public MyFragmentStatePagerAdapter(FragmentManager fm,
				List<Object> list) {
			super(fm);
			this.lists = list;
		}

		/**
		 * A null list yields a plain empty Fragment, although getCount then reports 0 pages.
		 */
		public Fragment getItem(int arg0) {

			Fragment fragment = null;
			if (lists != null) {
				NewsEntity entity = (NewsEntity) lists.get(arg0);
				if (entity.getNewsType() == HttpParams.NEWSTYPE_SUB) {
					fragment = SubjectFragment.getInstance(entity.getRelid()
							+ "");
				} else if (entity.getNewsType() == HttpParams.NEWSTYPE_ADV_IN) {
					String title = entity.getTopic();
					// For English the summary is used as the web page title in place of the topic.
					if(UIApplication.getInstance().getLanguageType() == HttpParams.LanguageEnglish){
						title = entity.getSummary();
					}
					fragment = WapFragment.getInstance(entity.getLinkUrl(),false,false,title);
				} else {
					fragment = BaseNewsDetailFragment.getInstance(entity
							.getId() + "");
				}
			} else {
				fragment = new Fragment();
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return lists == null ? 0 : lists.size();
		}

		/**
		 * Only BaseNewsDetailFragment pages are remembered. Moving to a subject or web page keeps
		 * the previously recorded fragment.
		 */
		@Override
		public void setPrimaryItem(ViewGroup container, int position,
				Object object) {
			if (object instanceof BaseNewsDetailFragment) {
				baseNewsDetailFragment = (BaseNewsDetailFragment) object;
			}
			super.setPrimaryItem(container, position, object);
		}

		/**
		 * Never returns null: before any detail page becomes primary, a new, unattached
		 * BaseNewsDetailFragment is returned.
		 */
		public BaseNewsDetailFragment getCurrentFragment() {
			return baseNewsDetailFragment != null ? baseNewsDetailFragment
					: new BaseNewsDetailFragment();
		}

	}

	public void onClick(View view) {

	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Portrait calls setTouch(false) and every other orientation calls setTouch(true) on
		// UITabViewPager.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			viewPager.setTouch(false);
		}else{
			viewPager.setTouch(true);
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
	}
}
