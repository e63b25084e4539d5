/*
 * Shows the hot-ranked news list, whose rows can play video inline. init builds a RankAdapter and,
 * while the list scrolls, passes it the visible row range. A player listener hides the title bar
 * and locks scrolling in full screen, then restores both. onLoadData sends one cached, non-paged
 * request, and BindData fills the adapter, replacing the rows on refresh. Row taps and video title
 * taps both go to listItemClick, and stop and rotation events are passed on to the adapter.
 */
package net.dravator.xhgj.activity;

import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import net.dravator.xfg.comm.IPlayerStateListener;
import net.dravator.xhgj.adapter.NewsAdapter;
import net.dravator.xhgj.adapter.RankAdapter;
import net.dravator.xhgj.application.UIApplication;
import net.dravator.xhgj.bean.NewsEntity;
import net.dravator.xhgj.bean.RankListEntiy;
import net.dravator.xhgj.bean.RequestpPara;
import net.dravator.xhgj.data.HttpParams;
import net.dravator.xhgj.utils.SkipUtils;
import net.dravator.xhgj.video.BaseVideoListView;

import org.drarivel.xnews_international.R;

public class RankActivity extends PullListViewActivity implements
		NewsAdapter.VideoTitleClickListener {
	/**
	 * Kept from the inflated layout so the player callbacks can hide and show it.
	 */
	private LinearLayout titleBarLayout;
	private boolean isScroll = false ;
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
		RankListEntiy info = (RankListEntiy) object;
		if (info.getData() != null) {
			if (info.getData().size() > 0) {
				ArrayList<NewsEntity> newsEntities = (ArrayList<NewsEntity>) info
						.getData();
				if (isRefresh) {
					((RankAdapter) baseAdapter).clear();
				}
				((RankAdapter) baseAdapter).addItems(newsEntities);
				 
			}
		}

	}

	@Override
	protected void init() {
		showLeftButton(getString(R.string.left_heat_list), R.xml.white_back_click);
		
		baseAdapter = new RankAdapter(this);
		((BaseVideoListView) listView).setAdapter(baseAdapter);
		((RankAdapter) baseAdapter).setVideoTitleClickListener(this);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Android reports idle as 0, and touch scrolling and flinging as positive values,
				// so the range below is only sent while the list moves.
				if(scrollState>0){
					isScroll = true ;
				} else {
					isScroll = false ;
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Header rows are removed from both ends. With one header and list positions 2 to
				// 6 visible, the adapter gets 1 to 5.
				if(isScroll&&baseAdapter!=null){
					int headCount = listView.getHeaderViewsCount();
	            	((NewsAdapter)baseAdapter).setPositionArr(listView.getFirstVisiblePosition()-headCount, listView.getLastVisiblePosition()-headCount);
				}
			}
		});
        
        ((RankAdapter) baseAdapter).setPlayStateListener(new IPlayerStateListener(){
			@Override
			public int fullScreenState() {
				titleBarLayout.setVisibility(View.GONE);
				((BaseVideoListView)listView).setScrollable(false);
				// Returns the title bar height from resources, so the player can account for the
				// space the hidden bar used to take.
				return (int)getResources().getDimension(R.dimen.main_title_bg_hegiht);
			}

			@Override
			public void unFullScreenState(boolean isPlaying) {
				titleBarLayout.setVisibility(View.VISIBLE);
				((BaseVideoListView)listView).setScrollable(true);
			}

			@Override
			public void stop() {

			}

			@Override
			public void complete() {
				((RankAdapter)baseAdapter).setVideoPosition(-1);
			}});
		// The rank request is not paged, so the load-more footer is hidden from the start.
		showLoadMore(false);
		
	}

	@Override
	protected void onLoadData() {
		// 设置参数
		 para = new RequestpPara();
						para.getPara().put("action",
								HttpParams.RankAction);
						para.isCache = true;
						para.setCacheKey(HttpParams.RankAction);
						para.setTargetClass(RankListEntiy.class);
						requestAction.setRequestpPara(para);
						// Offline, the request is still executed, and then the refresh is stopped
						// and the alert shown.
						requestAction.execute(isRefresh);
		
		if (!UIApplication.application.isHasNetWork()) {
			stopRefresh();
			alertView.show(R.drawable.network_error, R.string.network_error);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
		// Subtracts one fixed position for the header, so list position 1 opens item 0.
		listItemClick(pos - 1);
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		((RankAdapter) baseAdapter).onScreenChange(newConfig.orientation);
	}
	public void listItemClick(int position) {
		// Copies the adapter's objects into a new list; a null adapter list becomes an empty one.
		ArrayList<Object> alObjects = new ArrayList<Object>();
		if (((RankAdapter) baseAdapter).getAlObjects() != null)
			alObjects.addAll(((RankAdapter) baseAdapter).getAlObjects());
		SkipUtils.skipNews(this, alObjects, position);
		// Redraws the rows after navigation starts, so any display state that changed is
		// refreshed.
		baseAdapter.notifyDataSetChanged();
	}

	@Override
	public void tvTitleClick(int position) {
		listItemClick(position);
	}
	@Override
	protected void onStop() {
		super.onStop();
		// Tells the adapter to stop when the activity is no longer visible.
		if(baseAdapter!=null){
			((NewsAdapter)baseAdapter).setStop();
		}
	}

}
