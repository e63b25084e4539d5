/*
 * Base list adapter that manages an inline VideoLocal player added to one row's layout and tracks
 * which position it is playing. getView creates and binds rows through four abstract hooks, with
 * position 0 as the video row. itemClick creates or resumes the player, and setPositionArr (fed
 * the visible range) and setStop pause and detach it. videoPosition of -1 means nothing is
 * playing, and videoView, rlMain and videoPosition are shared state across these methods.
 */
package net.dravator.xfg.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import net.dravator.xfg.comm.IListViewScoll;
import net.dravator.xfg.comm.IPlayerStateListener;
import net.dravator.xfg.comm.IVideoItemClick;
import net.dravator.xfg.entity.VideoPlayEntity;
import net.dravator.xfg.videolibs.VideoLocal;

public abstract class VideoBaseAdapter<T> extends BaseAdapter implements
		IVideoItemClick, IListViewScoll {

	protected Context mContext;
	// 视频类型
	protected int TypeVideo = 0;
	protected IListViewScoll scroll;
	/**
	 * Replaced by each itemClick on a new position and detached by setPositionArr and setStop.
	 */
	protected VideoLocal videoView;
	// 当前播放视频的下标,初始化值为-1(无下标)
	protected int videoPosition = -1;
	protected IPlayerStateListener playerStateListener;
	/**
	 * Owned by the adapter: setDataList copies elements in rather than keeping the caller's list.
	 */
	private ArrayList<T> dataList = new ArrayList<T>();
	/**
	 * Row layout the player was added to; itemClick treats non-null as the sign the old player
	 * must be removed, and setStop clears it.
	 */
	protected RelativeLayout rlMain;
	protected int[] localXy = new int[2];
	private VideoPlayEntity videoPlayEntity;

	protected VideoBaseAdapter(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * Empties the list first only when isClear is true, so passing the same items twice with
	 * isClear false shows them twice.
	 */
	public void setDataList(ArrayList<T> _dataList, boolean isClear) {
		if (isClear) {
			this.dataList.clear();
		}
		this.dataList.addAll(_dataList);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (dataList != null ? dataList.size() : 0);
	}

	@Override
	public T getItem(int position) {
		// ArrayList.get throws IndexOutOfBoundsException for a position outside 0..getCount()-1.
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		// Only a null convertView gets a new layout; a recycled one is just rebound, relying on
		// getViewTypeCount and getItemViewType so the list recycles views of the matching type.
		if (null == convertView) {
			if (type == TypeVideo) {
				convertView = initVideoView(position, convertView, parent);
			} else {
				convertView = initUnVideoView(position, convertView, parent);
			}
		}
		if (type == TypeVideo) {
			bindDataVideoView(position, convertView);
		} else {
			bindDataUnVideoView(position, convertView);
		}
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		// Two types match the two branches in getView: video (TypeVideo, 0) and non-video (1).
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Only the first row is the video row: position 0 gives 0, positions 1 and 5 give 1.
		return (position == 0 ? TypeVideo : 1);
	}

	/**
	 * Changes only the index, not the player, so the next itemClick compares against this value.
	 */
	public void setVideoPosition(int position) {
		this.videoPosition = position;
	}

	/**
	 * 初始化有视频的item布局
	 *
	 * @param convertView
	 *            缓存view
	 */
	protected abstract View initVideoView(int position, View convertView,
			ViewGroup parent);

	/**
	 * 给有视频的item布局填充数据
	 *
	 * @param position
	 */
	protected abstract void bindDataVideoView(int position, View _convertView);

	/**
	 * 初始化无视频的item布局
	 *
	 * @param convertView
	 *            缓存view
	 */
	protected abstract View initUnVideoView(int position, View convertView,
			ViewGroup parent);

	/**
	 * 给无视频的item布局填充数据
	 *
	 * @param position
	 */
	protected abstract void bindDataUnVideoView(int position, View _convertView);

	/**
	 * 播放视频
	 */
	@Override
	public void itemClick(RelativeLayout mainLayout, final int position,
			VideoPlayEntity videoPlayEntity) {
		// A null entity leaves the current player untouched.
		if (videoPlayEntity == null) {
			return;
		}
		this.videoPlayEntity = videoPlayEntity;
		// Clicking the row already playing resumes a paused player instead of rebuilding it.
		if (videoPosition == position) {
			if (null != videoView && videoPosition != -1
					&& !videoView.isPlaying()) {
				videoView.start();
			}
		} else {
			// 删除原来的播放器
			videoPosition = position;
			// The old player is detached from its previous row before a new one is built for this
			// position.
			if (null != videoView && null != rlMain) {
				videoView.removedFromParent();
				rlMain = null;
			}
			this.rlMain = mainLayout;
			videoView = new VideoLocal(mContext);
			// Sizes the player from the entity, e.g. width 720 and height 405 give
			// LayoutParams(720, 405).
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					videoPlayEntity.getWidth(), videoPlayEntity.getHeight());
			rlMain.addView(videoView, params);
			videoView.initVideoPlayer(videoPlayEntity);
			// Only players created after setPlayStateListener get the listener, since that setter
			// just stores the field.
			if (null != playerStateListener)
				videoView.setPlayingUiListener(playerStateListener);
			// Passes the adapter itself as the scroll callback; this abstract class leaves scroll
			// to subclasses.
			videoView.setIScrollView(this);
		}
	}

	public void setPlayStateListener(IPlayerStateListener playerStateListener) {
		this.playerStateListener = playerStateListener;
	}

	/**
	 * 停止播放视频(可视化的区域)
	 *
	 * @param _start
	 * @param _end
	 */
	public void setPositionArr(int _start, int _end) {
		// With no playing position there is nothing to stop.
		if (-1 == videoPosition)
			return;
		// The range is inclusive and in adapter positions: with videoPosition 4, a visible 1..5
		// keeps playing, while 6..9 stops it.
		if (videoPosition < _start || videoPosition > _end) {
			videoPosition = -1;
			videoView.pause();
			videoView.removedFromParent();
			// Forces visible rows to rebind after the player is removed.
			notifyDataSetChanged();
			System.gc();
		}
	}

	/**
	 * Pauses and detaches only while the player is attached to a row, and any exception is
	 * swallowed so callers see no failure.
	 */
	public void setStop() {
		try {
			if (null != videoView) {
				if (null != rlMain) {
					videoView.pause();
					videoView.removedFromParent();
					rlMain = null;
				}
				videoPosition = -1;
			}

		} catch (Exception e) {

		}

	}

	public void setScrollListener(IListViewScoll _listener) {
		this.scroll = _listener;
	}

}
