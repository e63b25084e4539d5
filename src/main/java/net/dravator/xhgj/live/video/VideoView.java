/*
 * Chooses one of two player views at construction and forwards every call to it. A URL containing
 * "_XHS_" or ".m3u8", or an entity flagged isRecBy360, gets a Video360. Any other non-empty URL
 * gets a VideoLocal. With a null entity or an empty URL neither view is created, and every method
 * then does nothing or returns false, 0 or NORMAL. initVideoPlayer adds the chosen view to a
 * layout and hands it the entity. Listener and display setters only forward to the current view,
 * so one that is set before initVideoPlayer is applied to a view not yet shown.
 */
package net.dravator.xhgj.live.video;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.List;

import net.dravator.xfg.comm.IListViewScoll;
import net.dravator.xhgj.bean.LiveLineEntity;
import net.dravator.xhgj.live.util.JavaScriptInterface;
import net.dravator.xhgj.live.util.LogXhs;

public class VideoView {
	private Context mContext;
	private Video360 video360;
	private VideoLocal videoLocal;
	private VideoPlayEntity playEntity;

	/**
	 * Mirrors the choice made in initPlayerByModel, but setIs360 can change it without switching
	 * the player.
	 */
	private boolean is360 = false;
	private int tag;
	private IBarrageInputClickListener barrageInputClickListener;

	/**
	 * Running total of barrage items passed to addBarrages, counted even when the view rejects
	 * them: lists of 3 and then 5 give 8.
	 */
	private int barrageTxtSize = 0;

	public VideoView(Context context, VideoPlayEntity _playEntity, boolean only360Palyer) {
		mContext = context;
		playEntity = _playEntity;
		initPlayerByModel();
	}

	public VideoView(Context context, VideoPlayEntity _playEntity) {
		this(context, _playEntity, false);
	}

	public void setPlayerStateListener(PlayerStateListener _stateListener) {
		if (video360 != null) {
			video360.setPlayerStateListener(_stateListener);
		}
		if (videoLocal != null) {
			videoLocal.setPlayerStateListener(_stateListener);
		}
	}

	public void initVideoPlayer(RelativeLayout rlMain, RelativeLayout.LayoutParams fl) {
		if (video360 != null) {
			// The view is added to the layout before it receives the entity, in both
			// initVideoPlayer variants.
			rlMain.addView(video360, fl);
			video360.initVideoPlayer(playEntity);
		}
		if (videoLocal != null) {
			rlMain.addView(videoLocal, fl);
			videoLocal.initVideoPlayer(playEntity);
		}
	}

	private void initPlayerByModel() {
		if (playEntity != null) {
			String videoUrl = playEntity.getVideoUrl();
			if (!TextUtils.isEmpty(videoUrl)) {
				// The tests run on the raw URL string: a path ending in ".m3u8" picks Video360,
				// and one ending in ".mp4" with the flag off picks VideoLocal.
				if (videoUrl.contains("_XHS_") || videoUrl.contains(".m3u8") || playEntity.isRecBy360()) {
					video360 = new Video360(mContext);
					is360 = true;
					LogXhs.i("VideoView", "360播放器来播放");
				} else {
					videoLocal = new VideoLocal(mContext);
					LogXhs.i("VideoView", " 自定义播放器来播放");
					is360 = false;
				}
			}
		}
	}

	public void initVideoPlayer(RelativeLayout rlMain) {
		if (video360 != null) {
			rlMain.addView(video360);
			video360.initVideoPlayer(playEntity);
		}
		if (videoLocal != null) {
			rlMain.addView(videoLocal);
			videoLocal.initVideoPlayer(playEntity);
		}
	}

	public void removedFromParent() {
		// Any exception while detaching is swallowed, so teardown continues.
		try {
			if (video360 != null) {
				video360.removedFromParent();
			}
			if (videoLocal != null) {
				videoLocal.removedFromParent();
			}
		} catch (Exception e) {

		}

	}

	/**
	 * Fills and returns the caller's array; it is left untouched when no view exists.
	 */
	public int[] getLocationOnScreen(int[] localXy) {
		if (video360 != null) {
			video360.getLocationOnScreen(localXy);
		} else if (videoLocal != null) {
			videoLocal.getLocationOnScreen(localXy);
		}
		return localXy;
	}

	public void setIScrollView(IListViewScoll _scroll) {
		if (video360 != null) {
			video360.setIScrollView(_scroll);
		}
		if (videoLocal != null) {
			videoLocal.setIScrollView(_scroll);
		}
	}

	public void setIVideoClickCallBack(JavaScriptInterface.IVideoClickCallBack callBack) {
		if (video360 != null) {
			video360.setIVideoClickCallBack(callBack);
		}
		if (videoLocal != null) {
			videoLocal.setIVideoClickCallBack(callBack);
		}
	}

	/**
	 * The 360 view is only stopped, while the local view gets its own destroy call.
	 */
	public void destoryVideo() {
		if (video360 != null) {
			video360.stop();
		}
		if (videoLocal != null) {
			videoLocal.destoryVideo();
		}
	}

	public boolean isPlaying() {
		if ((video360 != null && video360.isPlaying()) || (videoLocal != null && videoLocal.isPlaying())) {
			return true;
		} else {
			return false;
		}
	}

	public void pause() {
		LogXhs.printLog("video pause");
		if (video360 != null) {
			video360.pause();
		}
		if (videoLocal != null) {
			videoLocal.pause();
		}
	}

	/**
	 * The local view is paused here rather than stopped or destroyed.
	 */
	public void stop() {
		if (video360 != null) {
			video360.stop();
		}
		if (videoLocal != null) {
			videoLocal.pause();
		}
	}

	public void start() {
		if (videoLocal != null) {
			videoLocal.start();
		}
		if (video360 != null) {
			video360.start();
		}
	}

	public boolean is360() {
		return is360;
	}

	public void setIs360(boolean is360) {
		this.is360 = is360;
	}

	public void setShowBarrageTaggle(boolean showTaggle) {
		if (videoLocal != null) {
			videoLocal.setShowBarrageTaggle(showTaggle);
		}
		if (video360 != null) {
			video360.setShowBarrageTaggle(showTaggle);
		}
	}

	public void setShowTitleToggle(boolean showTitle) {
		if (videoLocal != null) {
			videoLocal.setShowTitleToggle(showTitle);
		}
		if (video360 != null) {
			video360.setShowTitleToggle(showTitle);
		}

	}

	public void setVideoTitle(String title) {
		if (videoLocal != null) {
			videoLocal.setVideoTitle(title);
		}
		if (video360 != null) {
			video360.setVideoTitle(title);
		}

	}

	/**
	 * Only one view receives the list, with the local view preferred; a null or empty list returns
	 * false and is not counted.
	 */
	public boolean addBarrages(List<BarrageBean> list) {
		boolean isAdded = false;
		if (list != null && list.size() != 0) {
			barrageTxtSize += list.size();

			if (videoLocal != null) {
				isAdded = videoLocal.addBarrages(list);
			} else if (video360 != null) {
				isAdded = video360.addBarrages(list);
			}
		}
		return isAdded;
	}

	public boolean removeBarragesByIds(String ids) {
		// Always reports failure and leaves both views unchanged.
		return false;
	}

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public IBarrageInputClickListener getBarrageInputClickListener() {
		return barrageInputClickListener;
	}

	/**
	 * The listener is kept here as well, so the getter returns it even when no view exists.
	 */
	public void setBarrageInputClickListener(IBarrageInputClickListener barrageInputClickListener) {
		this.barrageInputClickListener = barrageInputClickListener;
		if (videoLocal != null) {
			videoLocal.setBarrageInputClickListener(barrageInputClickListener);
		}
		if (video360 != null) {
			video360.setBarrageInputClickListener(barrageInputClickListener);
		}
	}

	public int getBarrageTxtSize() {
		return barrageTxtSize;
	}

	/**
	 * Uses the same local-first preference as addBarrages.
	 */
	public boolean isOpenBarrage() {
		if (videoLocal != null) {
			return videoLocal.isBarrageOpen();
		} else if (video360 != null) {
			return video360.isBarrageOpen();
		}
		return false;
	}

	public void setMultiIconVisable(boolean hasMutilVideos) {
		if (videoLocal != null) {
			videoLocal.setSupportMultiVideos(hasMutilVideos);
		}
		if (video360 != null) {
			video360.setSupportMultiVideos(hasMutilVideos);
		}
	}

	/**
	 * The list is passed on without a null or empty check; the view decides the result.
	 */
	public boolean addMultiVideos(boolean isFirstAdd, List<LiveLineEntity> liveVideos) {
		boolean isAdded = false;
		if (videoLocal != null) {
			isAdded = videoLocal.addMultiVideos(isFirstAdd, liveVideos);
		} else if (video360 != null) {
			isAdded = video360.addMultiVideos(isFirstAdd, liveVideos);
		}
		return isAdded;
	}

	public void setMultiVideoListVisiable(int visiablity) {
		if (videoLocal != null) {
			videoLocal.setMultiVideoViewVisable(visiablity);
		}
		if (video360 != null) {
			video360.setMultiVideoViewVisable(visiablity);
		}
	}

	public void setMutiVideoPlayNextListener(IMutiVideoPlayNextListener mutiVideoPlayNextListener) {
		if (videoLocal != null) {
			videoLocal.setMutiVideoPlayNextListener(mutiVideoPlayNextListener);
		}
		if (video360 != null) {
			video360.setMutiVideoPlayNextListener(mutiVideoPlayNextListener);
		}
	}

	public void setMutiListViewCheckPos(int selectPosition) {
		if (videoLocal != null) {
			videoLocal.setMutiVideoPosition(selectPosition);
		}
		if (video360 != null) {
			video360.setMutiVideoPosition(selectPosition);
		}

	}

	/**
	 * Falls back to NORMAL when neither view exists.
	 */
	public MediaVideoView.WIN_PLAY_STYLE getWinPlayStyle() {
		if (videoLocal != null) {
			return videoLocal.getWinPlayStyle();
		} else if (video360 != null) {
			return video360.getWinPlayStyle();
		}
		return MediaVideoView.WIN_PLAY_STYLE.NORMAL;
	}

	/**
	 * Delegates to changeFullScreen on the active view without checking the current window style
	 * first.
	 */
	public void back2NormalWin() {
		if (videoLocal != null) {
			videoLocal.changeFullScreen();
		}
		if (video360 != null) {
			video360.changeFullScreen();
		}
	}

	/**
	 * Assumes getPbLoadVideo returns a non-null view; a null one would throw here.
	 */
	public void hidePbLoadVideo() {
		if (videoLocal != null) {
			videoLocal.getPbLoadVideo().setVisibility(View.GONE);
		}
		if (video360 != null) {
			video360.getPbLoadVideo().setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the same loading indicator that hidePbLoadVideo hides, for whichever view exists.
	 */
	public void showPbLoadVideo() {
		if (videoLocal != null) {
			videoLocal.getPbLoadVideo().setVisibility(View.VISIBLE);
		}
		if (video360 != null) {
			video360.getPbLoadVideo().setVisibility(View.VISIBLE);
		}
	}
}
