/*
 * Extends the shared zoom scroll view so that live-module detail fragments can place video players
 * inside it. setFragment links the fragment's video callback to this view and swaps the fragment
 * into the frame. addVideo and removeAllVideo post messages to liveHandle, which either detaches
 * the tracked VideoLocal views or creates, positions and starts a new one. addedViews is touched
 * only inside that handler.
 */
package net.dravator.xhgj.live.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import android.support.v4.app.FragmentActivity;

import net.dravator.xhgj.live.fragment.NewsDetailFragment;
import net.dravator.xhgj.live.video.IVideoAddCallBack;
import net.dravator.xhgj.live.video.VideoLocal;
import net.dravator.xhgj.live.video.VideoPlayEntity;

import org.drarivel.xnews_international.R;

/**
 * 
 * 直播模块用的ZoomTopScrollView：顶部图片缩小、标题透明、横屏禁止滑动等都在net.dravator.xhgj.view.ZoomTopScrollView，
 * 这里只加live的NewsDetailFragment和live.video的视频（VideoLocal/VideoPlayEntity）
 * 
 */
public class ZoomTopScrollView extends net.dravator.xhgj.view.ZoomTopScrollView implements
		IVideoAddCallBack {

	/**
	 * Every VideoLocal this class has added, so message 0 can detach them all.
	 */
	private ArrayList<VideoLocal> addedViews = new ArrayList<VideoLocal>();

	/**
	 * fragment内容容器，视频也添加在其中
	 */
	private RelativeLayout rlContainer;

	public ZoomTopScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Looked up once here, and later messages reuse this reference.
		rlContainer = (RelativeLayout) findViewById(R.id.rlContainer);
	}

	/**
	 * 替换fragment之前设置视频回调，fragment放进本控件的flZoomFragment（宿主为FragmentActivity）
	 */
	public void setFragment(NewsDetailFragment fragment) {
		// The callback is set before the transaction, so the fragment already has this view as its
		// callback when it starts.
		fragment.setIVideoAddCallBack(this);
		((FragmentActivity) getContext()).getSupportFragmentManager().beginTransaction()
				.replace(R.id.flZoomFragment, fragment).commit();
	}

	/**
	 * Messages run in order on the thread that created the view. Because addVideo sends 0 before
	 * 1, old videos are always removed before the new one is added.
	 */
	Handler liveHandle = new Handler() {
		// Overriding dispatchMessage instead of handleMessage means a Runnable posted to this
		// handler would not run.
		public void dispatchMessage(Message msg) {
			if (msg.what == 0) {
				for (int i = 0; i < addedViews.size(); i++) {
					// Each view detaches itself before the list is cleared.
					addedViews.get(i).removedFromParent();
				}
				addedViews.clear();
				System.gc();
			} else if (msg.what == 1) {
				VideoPlayEntity temp = (VideoPlayEntity) msg.obj;
				// A new VideoLocal is built for each message, and none are reused.
				VideoLocal videoView = new VideoLocal(getContext());
				addedViews.add(videoView);
				RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
						temp.getWidth(), temp.getHeight());
				// The video is positioned inside rlContainer using the size and margins the entity
				// carries.
				param.topMargin = temp.getMarginTop();
				param.leftMargin = temp.getMarginLeft();
				rlContainer.addView(videoView, param);
				// The view is added to the layout before the player is initialised, then linked
				// back to this scroll view.
				videoView.initVideoPlayer(temp);
				videoView.setIScrollView(ZoomTopScrollView.this);
			}
		}
	};

	@Override
	public void addVideo(VideoPlayEntity playEntity) {
		// This queues message 0 before the message 1 below, so the new video appears only after
		// the old ones are gone. super also clears its own videos.
		removeAllVideo();
		Message msg = liveHandle.obtainMessage();
		msg.what = 1;
		msg.obj = playEntity;
		liveHandle.sendMessage(msg);
	}

	/**
	 * 父类的视频和live.video的视频都移除
	 */
	@Override
	public void removeAllVideo() {
		super.removeAllVideo();
		// Removal is deferred to the handler, so the views are still attached when this method
		// returns.
		liveHandle.sendEmptyMessage(0);
	}

}
