/*
 * Shows a two-column grid of past video reports for one document id, fetched page by page through
 * a single request action whose parameter map is built once and then changed in place. The
 * arguments from newInstance are read in onCreate, views are bound in onCreateView, and
 * onActivityCreated must then build the adapter, the parameters and the action before starting the
 * first load, because every listener uses those objects. Pull-down sets page 1 with the refresh
 * flag on, and pull-up moves to the next page with it off. The completion callback reads that
 * shared page counter and flag to feed the adapter, undo an empty page and toggle the empty view.
 * Tapping an item opens a report detail screen.
 */
package net.dravator.xhgj.live.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import net.dravator.xhgj.action.BaseAction;
import net.dravator.xhgj.action.RequestAction;
import net.dravator.xhgj.application.UIApplication;
import net.dravator.xhgj.bean.RequestpPara;
import net.dravator.xhgj.bean.SubRelativeLiveResponseEntity;
import net.dravator.xhgj.data.HttpParams;
import net.dravator.xhgj.live.activity.GaiLanActivity_Live_v400;
import net.dravator.xhgj.live.activity.ReportDetailActivity;
import net.dravator.xhgj.live.adapter.VideoReviewFragmentAdapter;
import net.dravator.xhgj.live.entity.VideoReviewBean;
import net.dravator.xhgj.live.entity.VideoReviewResponseEntity;
import net.dravator.xhgj.live.util.ScreenSize;
import net.dravator.xhgj.live.video.PlayerStateListener;
import net.dravator.xhgj.live.video.VideoPlayEntity;
import net.dravator.xhgj.live.video.VideoView;
import net.dravator.xhgj.view.AbPullToRefreshView;
import net.dravator.xhgj.view.UIAlertView;
import net.dravator.xhgj.view.UINotDataView;

import org.drarivel.xnews_international.R;

/**
 * GaiLanActivity 视频回顾 Fragment
 */
public class VideoReviewFragment extends net.dravator.xhgj.fragment.BaseFragment
		implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {
	// 视频列表解释
	public static final int VIDEO_GRID_COLUMN_COUNT = 2;
	public static final int ITEM_HOR_VRITCAL_SPACE = 8;

	private Bundle mBundle;
	private String docid;
	private boolean allowBarrange = true;
	/**
	 * Grid position of the video now playing, with -1 for none; onItemClick ignores a tap on this
	 * position, and since it starts at -1 every real position passes.
	 */
	private int girdPlayingPos = -1;

	private AbPullToRefreshView abPullToRefreshView;
	private GridView mGridView;

	private GaiLanActivity_Live_v400 activityLiveV400;
	private VideoReviewFragmentAdapter videoReviewFragmentAdapter;

	/**
	 * Keeps both values in the fragment's arguments rather than in fields, so they are read back
	 * in onCreate even when the system recreates the fragment.
	 */
	public static VideoReviewFragment newInstance(String docid, boolean allowBarrange) {
		VideoReviewFragment videoReviewFragment = new VideoReviewFragment();
		Bundle bundle = new Bundle();
		bundle.putString("docid", docid);
		bundle.putBoolean("allowBarrange", allowBarrange);
		videoReviewFragment.setArguments(bundle);
		return videoReviewFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mBundle = getArguments();
		if (mBundle != null) {
			docid = mBundle.getString("docid");
			// Falls back to true when the key is absent, matching the field's initial value.
			allowBarrange = mBundle.getBoolean("allowBarrange", true);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Any host other than GaiLanActivity_Live_v400 makes this cast throw a ClassCastException.
		activityLiveV400 = (GaiLanActivity_Live_v400) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_video_review, null);
		abPullToRefreshView = (AbPullToRefreshView) view.findViewById(R.id.mPullRefreshView);
		mGridView = (GridView) view.findViewById(R.id.mGridView);

		// Binds the empty view and alert view before anything can trigger a load, since the
		// request callback and the retry listener both use uiNotDataView.
		initNoDataView(view);

		abPullToRefreshView.setOnHeaderRefreshListener(this);
		abPullToRefreshView.setOnFooterLoadListener(this);
		setProgressStyle(R.drawable.progress_circular);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		videoReviewFragmentAdapter = new VideoReviewFragmentAdapter(getActivity());
		mGridView.setAdapter(videoReviewFragmentAdapter);
		// Taps reach this fragment's own onItemClick override.
		mGridView.setOnItemClickListener(this);

		initParams();
		initAction();

		// Puts the list into its header refresh state for the initial load, after the action and
		// its parameters exist.
		abPullToRefreshView.headerRefreshing();
	}

	// params
	private RequestpPara videoReviewParams = null;
	/**
	 * One-based page index sent as "currpage": reset to 1 on refresh, raised by one on each footer
	 * load, and lowered again when that load brings back no rows.
	 */
	private int mPage = 1;

	private void initParams() {
		videoReviewParams = new RequestpPara();
		videoReviewParams.getPara().put("action", HttpParams.V7_ACTION_REVIEW);
		videoReviewParams.getPara().put("docid", docid);
		// Only the starting page is stored here; every load path puts the current mPage again
		// before it calls execute.
		videoReviewParams.getPara().put("currpage", mPage);
		videoReviewParams.setTargetClass(VideoReviewResponseEntity.class);
	}

	// 视频回顾
	private RequestAction videoReviewAction = null;

	private void initAction() {
		videoReviewAction = new RequestAction(getActivity());
		videoReviewAction.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {

			}

			@Override
			public void onPostExecute() {
				// Both spinners are stopped first, so they end even when the response is missing,
				// of another type or empty.
				stopRefresh();
				Object object = videoReviewAction.getData();
				boolean hasData = false;
				if (object != null && object instanceof VideoReviewResponseEntity) {
					VideoReviewResponseEntity videoReviewResponseEntity = (VideoReviewResponseEntity) object;
					// Rows are only handed to the adapter when the list is non-null and non-empty,
					// together with the refresh flag; a null or empty list leaves the adapter as
					// it was.
					if (videoReviewResponseEntity.getData() != null && videoReviewResponseEntity.getData().size() != 0) {
						videoReviewFragmentAdapter.setVideoReviewBeans(videoReviewResponseEntity.getData(), isRefresh);
						hasData = true;
					}
				}
				// For example, with pages 1 and 2 shown, a pull-up sets mPage to 3; if that page
				// is empty, mPage falls back to 2, so the next pull-up asks for page 3 again
				// instead of skipping it.
				if (!isRefresh && !hasData) {
					mPage--;
				}
				// The empty view is only shown or hidden after a refresh; a footer load that
				// returns nothing leaves the grid as it stands.
				if (isRefresh) { // 刷新
					if (videoReviewFragmentAdapter == null || videoReviewFragmentAdapter.getCount() <= 0) {
						uiNotDataView.show();
					} else {
						uiNotDataView.gone();
					}
				}
			}
		});
		videoReviewAction.setRequestpPara(videoReviewParams);
	}

	private UINotDataView uiNotDataView;
	private UIAlertView alertView;

	// 没有数据处理
	private void initNoDataView(View view) {
		uiNotDataView = (UINotDataView) view.findViewById(R.id.uiNotDataView);
		alertView = (UIAlertView) view.findViewById(com.bramerel.ui.R.id.alertView);

		uiNotDataView.setClickLoadListener(new UINotDataView.IClickLoadListener() {

			@Override
			public void load() {
				// When clickLoadData returns true, nothing more is done here; otherwise page 1 is
				// reloaded if there is a network, and if there is none the network alert is shown
				// and the empty view stays up.
				if (clickLoadData()) {
				} else {
					if (UIApplication.application.isHasNetWork()) {
						uiNotDataView.gone();
						isRefresh = true;
						mPage = 1;
						videoReviewParams.getPara().put("currpage", mPage);
						videoReviewAction.execute(isRefresh);
					} else {
						alertView.show(R.drawable.network_error, R.string.network_error);
						uiNotDataView.show();
					}
				}
			}
		});
	}

	private void play(String videoUrl, String videoTitle) {
		// 放视频的播放器
		VideoView qihooPlay = ((GaiLanActivity_Live_v400) getActivity()).qihooPlay;
		RelativeLayout rlVideoWrapper = ((GaiLanActivity_Live_v400) getActivity()).rlVideoWrapper;
		int videoWidth = ScreenSize.getDisplay(getActivity()).getWidth();
		int videoHeight = (int) (videoWidth * 0.5625);
		if (qihooPlay != null) {
			qihooPlay.removedFromParent();
		}
		VideoPlayEntity videoPlayEntity = new VideoPlayEntity();
		videoPlayEntity.setHeight(videoHeight);
		videoPlayEntity.setWidth(videoWidth);
		videoPlayEntity.setMarginTop(0);
		videoPlayEntity.setMarginLeft(0);
		videoPlayEntity.setVideoUrl(videoUrl);

		qihooPlay = new VideoView(getActivity(), videoPlayEntity);
		qihooPlay.setShowBarrageTaggle(allowBarrange);
		qihooPlay.setShowTitleToggle(true);
		qihooPlay.setVideoTitle(videoTitle);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(videoWidth, videoHeight);
		qihooPlay.initVideoPlayer(rlVideoWrapper, params);
		qihooPlay.start();
		qihooPlay.setPlayerStateListener(new PlayerStateListener() {
			@Override
			public void videoSizeAdapter(int videoWidth, int videoHeight) {

			}

			// 系统的播放按钮
			public void updateUi(int currentState) {

			}

			// 播放全屏的展示按钮
			public void fullScreenState() {

			}

			@Override
			public void unFullScreenState(boolean isComplete) {

			}

			@Override
			public void stop() {

			}

			@Override
			public void complete() {
				girdPlayingPos = -1;
				videoReviewFragmentAdapter.setPlayingPos(girdPlayingPos);
				((GaiLanActivity_Live_v400) getActivity()).qihooPlay = null;
			}
		});
		((GaiLanActivity_Live_v400) getActivity()).qihooPlay = qihooPlay;

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		// Both reportId and docId carry the item's newsid, and doctype is always "1".
		if (girdPlayingPos != position) {
			VideoReviewBean videoReviewBean = videoReviewFragmentAdapter.getItem(position);
			if (videoReviewBean != null) {
				Bundle bundle = new Bundle();
				bundle.putString("reportId", String.valueOf(videoReviewBean.getNewsid()));
				bundle.putString("docId", String.valueOf(videoReviewBean.getNewsid()));
				bundle.putString("doctype", String.valueOf(1));
				bundle.putString("liveTitle", videoReviewBean.getTopic());
				ReportDetailActivity.launcher(getActivity(), ReportDetailActivity.class, bundle);
			}
		}
	}

	/**
	 * 上拉加载
	 */
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// The page is raised before the request goes out; onPostExecute undoes this if the page
		// comes back empty.
		isRefresh = false;
		mPage++;
		videoReviewParams.getPara().put("currpage", mPage);
		videoReviewAction.execute(isRefresh);
	}

	/**
	 * 下拉刷新
	 */
	public void onHeaderRefresh(AbPullToRefreshView view) {
		isRefresh = true;
		mPage = 1;
		videoReviewParams.getPara().put("currpage", mPage);
		// The same action object is reused for every load, and the flag passed here is also the
		// one the callback reads afterwards.
		videoReviewAction.execute(isRefresh);
	}

	// 上拉下拉样式
	private void setProgressStyle(int resId) {
		// Header and footer get the same progress drawable, one loaded through the activity's
		// resources and one through the fragment's.
		abPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(getActivity().getResources().getDrawable(resId));
		abPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(resId));
	}

	// 停止刷新方法。注：数据绑定完成之后调用
	/**
	 * 停止刷新
	 */
	@Override
	public void stopRefresh() {
		// Ends both header and footer states, so one call covers whichever kind of load was
		// running.
		abPullToRefreshView.onHeaderRefreshFinish();
		abPullToRefreshView.onFooterLoadFinish();
	}
}
