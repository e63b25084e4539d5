/*
 * Shows paged news results for the keyword passed in the "keyword" extra, building on
 * PullListViewActivity's list, request action and refresh flag. init sets up a NewsAdapter, tracks
 * which rows are visible while scrolling, and handles the video player's full-screen changes.
 * onLoadData sends a cached, paged SEARCHACTION request, and BindData receives each parsed
 * NewsListEntity, clearing old rows on refresh before appending. Row taps and video title taps
 * both go through listItemClick, which passes the adapter's items and a position to
 * SkipUtils.skipNews.
 */
package net.dravator.xhgj.activity;

import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import net.dravator.xfg.comm.IPlayerStateListener;
import net.dravator.xhgj.adapter.NewsAdapter;
import net.dravator.xhgj.application.UIApplication;
import net.dravator.xhgj.bean.NewsListEntity;
import net.dravator.xhgj.bean.RequestpPara;
import net.dravator.xhgj.data.HttpParams;
import net.dravator.xhgj.utils.SkipUtils;
import net.dravator.xhgj.video.BaseVideoListView;

import org.drarivel.xnews_international.R;

public class SearchResultActivity extends PullListViewActivity implements
		NewsAdapter.VideoTitleClickListener {

	private LinearLayout titleBarLayout;
	private String keyword = "";
	/**
	 * True only while the list is moving, so visible-range updates happen during scrolls and not
	 * on layout passes.
	 */
	private boolean isScroll = false;

	@Override
	public View getContentView() {
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		View view = getLayoutInflater().inflate(R.layout.temp_activity_layout,
				null);
		titleBarLayout = (LinearLayout) view.findViewById(R.id.title_layout);
		return view;
	}

	@Override
	protected void BindData(Object object) {
		NewsListEntity info = (NewsListEntity) object;
		if (info.getData() != null) {
			int size = info.getData().size();
			// An empty page leaves the existing rows and the load-more state unchanged.
			if (size > 0) {
				// On refresh the old rows are cleared so the first page replaces them; later pages
				// are appended.
				if (isRefresh) {
					((NewsAdapter) baseAdapter).clear();
				}
				// hasNextPage decides from the returned page size whether the load-more footer
				// stays.
				showLoadMore(requestAction.hasNextPage(size));
				((NewsAdapter) baseAdapter).addList(info.getData());
			}
		}
	}

	@Override
	protected void init() {
		String title = getResources().getString(R.string.search_result);
		showLeftButton(title, R.xml.white_back_click);
		Bundle bundle = getIntent().getExtras();
		// Missing extras give an empty keyword; extras without the key give null from getString.
		keyword = bundle != null ? bundle.getString("keyword") : "";
		baseAdapter = new NewsAdapter(this);
		setAdater(baseAdapter);
		((NewsAdapter) baseAdapter).setVideoTitleClickListener(this);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// A scrollState above 0 covers touch scrolling (1) and fling (2); idle is 0.
				if (scrollState > 0) {
					isScroll = true;
				} else {
					isScroll = false;
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (isScroll && baseAdapter != null) {
					// Header rows are subtracted so the range uses adapter indices, e.g. one
					// header and first visible position 3 gives 2.
					int headCount = listView.getHeaderViewsCount();
					((NewsAdapter) baseAdapter).setPositionArr(
							listView.getFirstVisiblePosition() - headCount,
							listView.getLastVisiblePosition() - headCount);
				}
			}
		});

		((NewsAdapter) baseAdapter)
				.setPlayStateListener(new IPlayerStateListener() {

					@Override
					public void stop() {
					}

					@Override
					public void complete() {

						((NewsAdapter) baseAdapter).setVideoPosition(-1);
					}

					@Override
					public int fullScreenState() {
						// Full screen hides the title bar and locks list scrolling, and the title
						// bar height is returned to the player.
						titleBarLayout.setVisibility(View.GONE);
						((BaseVideoListView) listView).setScrollable(false);
						return (int) getResources().getDimension(
								R.dimen.main_title_bg_hegiht);
					}

					@Override
					public void unFullScreenState(boolean isNotVideo) {
						titleBarLayout.setVisibility(View.VISIBLE);
						((BaseVideoListView) listView).setScrollable(true);
					}
				});

		// Load-more is enabled before the first request runs.
		showLoadMore(true);
		setRequsetListener(new RequsetListener() {

			@Override
			public void onPreExecute() {

			}

			@Override
			public void onPostExecute(Object object) {
				// A String result is treated as no data and shows the no_data message.
				if (object instanceof String) {
					uiNotDataView.disableDataView(false);
					uiNotDataView.setText(R.string.no_data);
				}
			}
		});
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		((NewsAdapter) baseAdapter).onScreenChange(newConfig.orientation);

	}

	@Override
	protected void onLoadData() {
		para = new RequestpPara();

		para.getPara().put("action", HttpParams.SEARCHACTION);
		para.getPara().put("keyword", keyword);
		para.isCache = true;
		para.isPage = true;
		// Joining action and keyword gives each search term its own cache entry.
		para.setCacheKey(HttpParams.SEARCHACTION + keyword);
		para.setTargetClass(NewsListEntity.class);
		requestAction.setRequestpPara(para);
		requestAction.execute(isRefresh);
		// The request is still sent offline, possibly served from cache, but the refresh indicator
		// is stopped and a network error alert is shown.
		if (!UIApplication.application.isHasNetWork()) {
			stopRefresh();
			alertView.show(R.drawable.network_error, R.string.network_error);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View v, int position,
			long id) {
		// List positions are shifted down by one before use, e.g. a tap at list position 1 opens
		// adapter item 0.
		listItemClick(position - 1);
	}

	public void listItemClick(int position) {
		ArrayList<Object> list = ((NewsAdapter) baseAdapter).getAlObjects();
		SkipUtils.skipNews(SearchResultActivity.this, list, position);
		baseAdapter.notifyDataSetChanged();
	}

	@Override
	public void tvTitleClick(int position) {
		// Title clicks already carry an adapter index, so no offset is applied.
		listItemClick(position);
	}

}
