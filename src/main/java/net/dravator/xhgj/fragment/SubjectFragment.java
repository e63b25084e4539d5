/*
 * Shows the news list of one topic, chosen by a theme id carried in the fragment arguments.
 * getInstance stores the id, setContentView reads it back, and onloadData builds a cached request
 * keyed by action plus id. BindData then takes the parsed TopicsListEntiy, inserts a String
 * section header wherever the column name changes, and fills the list header with the topic name
 * and memo. Item clicks strip those headers so the detail screen gets only news items with a
 * matching index. Scroll state, video callbacks, orientation changes and onStop are passed on to
 * the adapter.
 */
package net.dravator.xhgj.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.dravator.xfg.comm.IPlayerStateListener;
import net.dravator.xfg.ui.BaseVideoListView;
import net.dravator.xhgj.activity.BaseActivity;
import net.dravator.xhgj.adapter.NewsAdapter;
import net.dravator.xhgj.adapter.TopicsAdapter;
import net.dravator.xhgj.application.UIApplication;
import net.dravator.xhgj.bean.NewsEntity;
import net.dravator.xhgj.bean.RequestpPara;
import net.dravator.xhgj.bean.TopicsListEntiy;
import net.dravator.xhgj.data.HttpParams;
import net.dravator.xhgj.utils.SkipUtils;

import org.drarivel.xnews_international.R;

public class SubjectFragment extends PullViewFragment {
	private TextView tvTitle;

	private View headView;

	private RelativeLayout rlTitleLayout;
	private TextView btnBack;
	/**
	 * True while the list is touch-scrolled or flinging; onScroll only pushes the visible range to
	 * the adapter when this is set, so layout passes with the list at rest are ignored.
	 */
	private boolean isScroll = false;

	private String themeId;

	private TextView topSummary, topTitle;

	/**
	 * The theme id travels in the arguments under the key "themeId", which setContentView reads
	 * back, so the two key strings must stay equal.
	 */
	public static SubjectFragment getInstance(String themeId) {
		SubjectFragment fragment = new SubjectFragment();
		Bundle b = new Bundle();
		b.putString("themeId", themeId);
		fragment.setArguments(b);
		return fragment;
	}

	@Override
	protected void BindData(Object object) {
		TopicsListEntiy info = (TopicsListEntiy) object;
		// Rows change only when the response holds at least one item; a null or empty list leaves
		// the current rows on screen, even when isRefresh is set.
		if (info.getData() != null && info.getData().size() > 0) {
			ArrayList<NewsEntity> items = (ArrayList<NewsEntity>) info
					.getData();
			// When isRefresh is set the old rows are cleared before adding; otherwise the new rows
			// are appended after them.
			if (isRefresh)
				((TopicsAdapter) baseAdapter).clear();
			((TopicsAdapter) baseAdapter).addItems(dataProcess(items));
		}

		// The header stays GONE, as set in initView, until a response carries a non-empty topic
		// name.
		if (!TextUtils.isEmpty(info.getName())) {
			topTitle.setText(info.getName());
			// getString needs the fragment attached to an activity; when it is not, the title is
			// still set but the summary is skipped.
			if (isAdded()) {
				topSummary.setText(getString(R.string.topic_daoyu)
						+ info.getMemo());
			}
			headView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Flattens the items into a mixed list with a String header before each run of equal column
	 * names; e.g. columns A, A, B, A give [A, e1, e2, B, e3, A, e4], because only a change from
	 * the previous item is detected. Since it starts from an empty string, a first item with an
	 * empty column name gets no header.
	 */
	private ArrayList<Object> dataProcess(ArrayList<NewsEntity> items) {
		ArrayList<Object> objs = new ArrayList<Object>();
		String lastThemeName = "";
		for (int i = 0; i < items.size(); i++) {
			NewsEntity entity = items.get(i);
			if (!entity.getThemeColumnName().equals(lastThemeName)) {
				lastThemeName = entity.getThemeColumnName();
				objs.add(new String(lastThemeName));
			}
			objs.add(entity);
		}
		return objs;
	}

	/**
	 * Position 0 is the topic head view added in initView, so list position pos maps to adapter
	 * index pos - 1; taps on String headers fall through and do nothing.
	 */
	public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
		if (pos != 0) {
			if (baseAdapter.getItem(pos - 1) instanceof NewsEntity) {
				int currindex = pos - 1;
				int oriIndex = currindex;
				ArrayList<Object> list2 = new ArrayList<Object>();
				ArrayList<Object> list = ((TopicsAdapter) baseAdapter)
						.getAlObjects();
				list2.addAll(list);
				// Removes each String header from the copy and lowers the clicked index once per
				// header before it; e.g. [A, e1, B, e2] with e2 at index 3 has two headers before
				// it, so list2 is [e1, e2] and currindex becomes 1, which is e2.
				for (int i = 0; i < list.size(); i++) {
					Object obj = list.get(i);
					if (obj instanceof String) {
						list2.remove(obj);
						if (i < oriIndex)
							currindex--;
					}
				}
				SkipUtils.skipNews(getActivity(), list2, currindex);
				baseAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public View setContentView(LayoutInflater inflater) {
		// Without arguments themeId stays null and is put into the request that way.
		Bundle bundle = getArguments();
		if (bundle != null) {
			themeId = bundle.getString("themeId");
		}
		return inflater.inflate(R.layout.subject_listview_layout, null);
	}

	@Override
	public void initView(View view) {
		super.initView(view);
		rlTitleLayout = (RelativeLayout) view.findViewById(R.id.rlTitleLayout);
		btnBack = (TextView) view.findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BaseActivity.finishactivity(getActivity());
			}
		});
		tvTitle = (TextView) view.findViewById(R.id.tvTitle);
		tvTitle.setText(getString(R.string.subject_title));
		// The head view is added as not selectable and takes list position 0, shifting every
		// adapter position by one, which onItemClick and onScroll correct for.
		headView = getActivity().getLayoutInflater().inflate(
				R.layout.topic_head_layout, null);
		topSummary = (TextView) headView.findViewById(R.id.topic_summary);
		topTitle = (TextView) headView.findViewById(R.id.topic_title);
		headView.setVisibility(View.GONE);
		listView.addHeaderView(headView, null, false);
	}

	@Override
	protected void initAdapter() {
		baseAdapter = new TopicsAdapter(getActivity());
		listView.setAdapter(baseAdapter);

		// Only pull-to-refresh can reload this list; paging at the bottom is turned off.
		abPullToRefreshView.setLoadMoreEnable(false);

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Any non-zero state (touch scroll or fling) counts as scrolling; the idle state 0
				// clears the flag.
				if (scrollState > 0) {
					isScroll = true;
				} else {
					isScroll = false;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (isScroll) {
					if (baseAdapter != null) {
						// Subtracts the header count so the range is in adapter indexes; e.g. with
						// one header and list positions 1 to 4 visible, the adapter gets 0 to 3.
						int headCount = listView.getHeaderViewsCount();
						((NewsAdapter) baseAdapter).setPositionArr(listView
								.getFirstVisiblePosition() - headCount,
								listView.getLastVisiblePosition() - headCount);
					}
				}
			}

		});
		((TopicsAdapter) baseAdapter)
				.setPlayStateListener(new IPlayerStateListener() {

					@Override
					public void stop() {
					}

					@Override
					public void complete() {
						((NewsAdapter) baseAdapter).setVideoPosition(-1);
					}

					// Entering full screen locks list scrolling and returns the title bar height
					// in pixels, as read from the dimension resource; leaving it unlocks scrolling
					// again.
					@Override
					public int fullScreenState() {
						((BaseVideoListView) listView).setScrollable(false);
						int titlebarheight = (int) getActivity()
								.getResources().getDimension(
										R.dimen.main_title_bg_hegiht);
						return titlebarheight;
					}

					@Override
					public void unFullScreenState(boolean isComplete) {
						((BaseVideoListView) listView).setScrollable(true);
					}
				});
	}

	@Override
	protected void onloadData() {
		para = new RequestpPara();
		para.getPara().put("action", HttpParams.SubAction);
		para.getPara().put("themeid", themeId);
		para.isCache = true;
		// Joining the action and theme id gives each topic its own cache entry.
		para.setCacheKey(HttpParams.SubAction + themeId);
		para.setTargetClass(TopicsListEntiy.class);
		requestAction.setRequestpPara(para);
		// requestData() sends the request after this check, so offline it still runs, and the
		// spinner stops and the error shows.
		if (!UIApplication.application.isHasNetWork()) {
			stopRefresh();
			alertView.show(R.drawable.network_error, R.string.network_error);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Portrait restores pull-to-refresh and the title bar, landscape turns both off; any other
		// orientation value leaves them as they were but is still passed to the adapter.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			abPullToRefreshView.setPullRefreshEnable(true);
			rlTitleLayout.setVisibility(View.VISIBLE);
		} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			abPullToRefreshView.setPullRefreshEnable(false);
			rlTitleLayout.setVisibility(View.GONE);
		}
		((TopicsAdapter) baseAdapter)
				.onScreenChange(newConfig.orientation);
	}

	@Override
	public void onStop() {
		super.onStop();
		// The null check covers an onStop that arrives before initAdapter created the adapter.
		if (baseAdapter != null) {
			((TopicsAdapter) baseAdapter).setStop();
		}
	}

}
