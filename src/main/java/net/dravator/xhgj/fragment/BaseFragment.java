/*
 * Sets up a shared title bar, a pull-to-refresh XListView and an empty-data view from a fragment's
 * layout, and routes clicks and list gestures to hook methods that subclasses override. One of the
 * four show or hide button methods must run before the title setters, and initXListView before the
 * list helpers, because those fields stay null until then. Pull-down and load-more both call
 * onLoadData, with isRefresh saying which one fired, while the empty view's reload goes through
 * clickLoadData and startRefresh. Page start and end go to the analytics agent on resume and
 * pause.
 */
package net.dravator.xhgj.fragment;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import net.dravator.xhgj.activity.BaseActivity;
import net.dravator.xhgj.application.UIApplication;
import net.dravator.xhgj.view.UIAlertView;
import net.dravator.xhgj.view.UINotDataView;
import net.dravator.xhgj.xListView.XListView;

import org.drarivel.xnews_international.R;

@SuppressLint("WrongViewCast")
public class BaseFragment extends Fragment implements AdapterView.OnItemClickListener {
	/**
	 * Set true by a pull-down and false by a load-more just before onLoadData runs, so onLoadData
	 * can tell which gesture fired.
	 */
	protected boolean isRefresh = false;
	protected RelativeLayout rlTitleLayout;
	protected ImageButton btnBack;
	protected ImageButton btnRight;
	private TextView tvTitle;
	protected XListView listView;
	protected UIAlertView alertView;
	protected UINotDataView uiNotDataView;

	/** 显示左按钮 **/
	protected final int SHOW_LEFT = 1;

	/** 显示右按钮 **/
	protected final int SHOW_RIGHT = 2;
	/** 显示全部按钮 **/
	protected final int SHOW_ALL = 3;
	/** 不显示按钮 **/
	protected final int SHOW_NULL = 4;

	public void showLeftButton(View view, String title, int resId) {
		initTitle(view, title, resId, 0, SHOW_LEFT);
	}

	public void showRightButton(View view, String title, int resId) {
		initTitle(view, title, 0, resId, SHOW_RIGHT);
	}

	public void hidenAllButton(View view, String title) {
		initTitle(view, title, 0, 0, SHOW_NULL);
	}

	public void showAllButton(View view, String title, int left, int right) {
		initTitle(view, title, left, right, SHOW_ALL);
	}

	public void setTitleBackgroundColor(int color) {
		rlTitleLayout.setBackgroundColor(color);
	}

	public void setTitleBackgroundRes(int resId) {
		rlTitleLayout.setBackgroundResource(resId);
	}

	public void setTitleTextColor(int color) {
		tvTitle.setTextColor(color);
	}

	public void setTitle(String title) {
		tvTitle.setText(title);
	}

	/**
	 * Looks up the title views in the given layout each time it is called; a resource id of 0
	 * clears a button's background. Example: showRightButton passes left 0 and SHOW_RIGHT, so the
	 * back button loses its background and is set GONE.
	 */
	private void initTitle(View view, String title, int left, int right,
			int state) {

		tvTitle = (TextView) view.findViewById(R.id.tvTitle);
		tvTitle.setText(title);
		rlTitleLayout = (RelativeLayout) view
				.findViewById(R.id.rlTitleLayout);

		btnBack = (ImageButton) view.findViewById(R.id.btnBack);
		btnBack.setBackgroundResource(left);

		btnRight = (ImageButton) view.findViewById(R.id.btnRight);
		btnRight.setBackgroundResource(right);

		// An unknown state leaves both buttons at the visibility set in the layout.
		switch (state) {
		case SHOW_LEFT:
			btnBack.setVisibility(View.VISIBLE);
			btnRight.setVisibility(View.GONE);
			break;
		case SHOW_RIGHT:
			btnRight.setVisibility(View.VISIBLE);
			btnBack.setVisibility(View.GONE);
			break;
		case SHOW_ALL:
			btnRight.setVisibility(View.VISIBLE);
			btnBack.setVisibility(View.VISIBLE);
			break;
		case SHOW_NULL:
			btnRight.setVisibility(View.GONE);
			btnBack.setVisibility(View.GONE);
			break;

		default:
			break;
		}

		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean back = onClickLeft();
				// onClickLeft returns false by default, so the back button finishes the activity
				// unless a subclass returns true to handle the click itself.
				if (!back) {
					BaseActivity.finishactivity(getActivity());
				}
			}
		});

		btnRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickRight();
			}
		});
	}

	/**
	 * 点击返回按钮
	 * 
	 * @return
	 */
	public boolean onClickLeft() {
		return false;
	}

	public void onClickRight() {

	}

	/**
	 * 初始化无数据视图
	 * 
	 * @param v_view
	 */
	public void initNotDataView(View v_view) {
		uiNotDataView = (UINotDataView) v_view
				.findViewById(R.id.uiNotDataView);
		// alertView is set only here, and load-more in initXListView also uses it for its network
		// error.
		alertView = (UIAlertView) v_view.findViewById(com.bramerel.ui.R.id.alertView);

		uiNotDataView.setClickLoadListener(new UINotDataView.IClickLoadListener() {
			@Override
			public void load() {
				// A subclass returning true takes over the reload; otherwise loading starts only
				// when a network is present, and without one the error alert appears and the empty
				// view stays shown.
				boolean refresh = clickLoadData();
				if (!refresh) {
					if (UIApplication.application.isHasNetWork()) {
						uiNotDataView.gone();
						startRefresh();
					} else {
						alertView.show(R.drawable.network_error,
								R.string.network_error);
						uiNotDataView.show();
					}
				}
			}
		});
	}

	/**
	 * 点击立即加载
	 * 
	 * @return
	 */
	public boolean clickLoadData() {
		return false;
	}

	/**
	 * 初始化Listview相关
	 * 
	 * @param v_view
	 */
	public void initXListView(View v_view) {

		listView = (XListView) v_view.findViewById(R.id.listView);
		listView.setDivider(null);
		listView.setOnItemClickListener(this);

		listView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// Pull-down calls onLoadData without a network check, unlike load-more below.
				isRefresh = true;
				onLoadData();
			}

			@Override
			public void onLoadMore() {
				if (UIApplication.getInstance().isHasNetWork()) {
					isRefresh = false;
					onLoadData();
				} else {
					// Without a network, load-more is stopped right away and isRefresh keeps its
					// previous value.
					listView.stopLoadMore();
					alertView.show(R.drawable.network_error,
							R.string.network_error);
				}
			}
		});
	}

	/**
	 * 开始刷新新闻列表
	 */
	public void startRefresh() {
		listView.startPullRefresh();
	}

	/**
	 * 停止上下拉刷新
	 */
	public void stopRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	/**
	 * 显示或隐藏加载下一页
	 * 
	 * @param bShow
	 */
	public void showLoadMore(boolean bShow) {
		if (bShow) {
			listView.showLoadMore();
		} else {
			listView.hideLoadMore();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every subclass reports the same page name, so pages built on this class are not told
		// apart in the statistics.
		MobclickAgent.onPageStart("MainScreen"); // 统计页面
		// 友盟
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen");
	}

	/**
	 * 设置适配器
	 * 
	 * @param baseAdapter
	 */
	public void setAdater(BaseAdapter baseAdapter) {
		listView.setAdapter(baseAdapter);
	}

	/**
	 * 具体逻辑写在子类
	 */
	public void onLoadData() {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	public XListView getXListView() {

		return listView;
	}

	/**
	 * 判断是否有数据显示
	 * 
	 * @param baseAdapter
	 * @return
	 */
	public boolean hasNoData(BaseAdapter baseAdapter) {

		// A null adapter returns false, and any adapter with zero items returns true.
		if (baseAdapter != null && baseAdapter.getCount() < 1) {
			return true;
		}
		return false;
	}
}
