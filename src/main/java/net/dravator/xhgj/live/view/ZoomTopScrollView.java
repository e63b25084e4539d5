package net.dravator.xhgj.live.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

import android.support.v4.app.FragmentActivity;

import net.dravator.xfg.comm.IListViewScoll;
import net.dravator.xhgj.live.fragment.NewsDetailFragment;
import net.dravator.xfg.utils.ScreenSize;
import net.dravator.xhgj.live.video.IVideoAddCallBack;
import net.dravator.xhgj.live.video.VideoLocal;
import net.dravator.xhgj.live.video.VideoPlayEntity;

import org.drarivel.xnews_international.R;

/**
 * 
 * 带有顶端图片缩小效果的ScrollView,添加fragment，横屏时为全屏状态并禁止滑动（直播模块用，视频为live.video）
 * 1.设置fragment(setFragment)，会在替换fragment之前设置视频回调
 * 2.设置顶部图片 --setTopImg
 * 3.设置图片缩小目标高度--setTopHeight
 * 4.监听标题透明效果--setIZoomTopTitleAlphaCallBack
 * 
 */
public class ZoomTopScrollView extends ScrollView implements IVideoAddCallBack,
		IListViewScoll {

	private ImageView ivTop;
	/**
	 * 是否显示顶部图片和透明层,默认为false
	 */
	private boolean isShowTop = false;
	/**
	 * 绘图-加载xml
	 */
	private LayoutInflater mInflater;
	private View mainView;
	/**
	 * 顶部图像初始高度
	 */
	int topImgHeight = -1;
	/**
	 * 是否为全屏，默认false
	 */
	private boolean isFullScreen = false;
	/**
	 * 计算透明时fragment内容容器RelativeLayout顶部须减去的高度(状态栏+标题栏)
	 */
	int rlContainerInitTopMargin = 0;

	/**
	 * 透明view
	 */
	private View vTopAlpha;
	private RelativeLayout rlParent;
	/**
	 * fragment内容容器，视频也添加在其中
	 */
	private RelativeLayout rlContainer;
	/**
	 * 标题渐变时间
	 */
	private int time = 300;

	private ArrayList<VideoLocal> addedViews = new ArrayList<VideoLocal>();

	private int[] location = new int[2];

	/**
	 * Animates the top image from its current height back to targetHeight and keeps vTopAlpha the
	 * same height on every frame. Example: from 500 to 300, extraHeight is -200, so at
	 * interpolatedTime 0.5 the height is 300 + 200 * 0.5 = 400.
	 */
	public class ResetAnimimation extends Animation {

		int targetHeight;
		View mView;
		int originalHeight;
		int extraHeight;

		protected ResetAnimimation(View view, int targetHeight) {
			mView = view;
			this.targetHeight = targetHeight;
			originalHeight = view.getHeight();
			extraHeight = this.targetHeight - originalHeight;

		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			int newHeight;
			newHeight = (int) (targetHeight - extraHeight * (1 - interpolatedTime));
			mView.getLayoutParams().height = newHeight;
			vTopAlpha.getLayoutParams().height = newHeight;
			vTopAlpha.requestLayout();
			mView.requestLayout();
		}
	}

	public ZoomTopScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mInflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		setFocusable(true);
		setFocusableInTouchMode(true);
		initView();
		setFadingEdgeLength(0);

		// Returning true in landscape consumes every touch, so the ScrollView cannot scroll while
		// full screen.
		setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 全屏的时候禁止滑动
				return isFullScreen;
			}
		});

		int titleHeight = (int) getResources().getDimension(
				R.dimen.main_title_bg_hegiht);
		// The status bar plus the title bar is where rlContainer sits on screen when the image is
		// fully collapsed. The alpha calculation measures from this point.
		rlContainerInitTopMargin = ScreenSize.getStatusHeight(getContext())
				+ titleHeight;

	}

	private void initView() {
		mainView = mInflater.inflate(R.layout.layout_zoom_top_scrollview_live, null);
		addView(mainView);
		vTopAlpha = findViewById(R.id.vTopAlpha);
		rlContainer = (RelativeLayout) findViewById(R.id.rlContainer);
	}

	boolean isOverTop = false;

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// -1 means not measured yet. The initial height is taken once, from the first layout after
		// setTopImg, and after that only setTopHeight changes it.
		if (topImgHeight == -1 && ivTop != null) {
			topImgHeight = ivTop.getHeight();
			vTopAlpha.getLayoutParams().height = topImgHeight;
			vTopAlpha.requestLayout();
		}

	}

	/**
	 * 用于Activity横竖屏切换调用
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			isFullScreen = false;
		} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			isFullScreen = true;
		}
	}

	/**
	 * 重置顶部图像高度
	 * 
	 * @param height
	 */
	public void setTopHeight(int height) {
		topImgHeight = height;
		vTopAlpha.getLayoutParams().height = topImgHeight;
		vTopAlpha.requestLayout();
		ivTop.getLayoutParams().height = topImgHeight;
		ivTop.requestLayout();
	}

	public void setTopImg(ImageView img) {
		this.ivTop = img;
	}

	public void isTopShow(boolean isShow) {
		this.isShowTop = isShow;
		if (ivTop != null && isShow) {
			ivTop.setVisibility(View.VISIBLE);
			vTopAlpha.setVisibility(View.VISIBLE);
		} else if (ivTop != null && !isShow) {
			ivTop.setVisibility(View.GONE);
			vTopAlpha.setVisibility(View.GONE);
		}
	}

	int lastT = 0;
	float initY = 0;
	private int alphaLog = 1;

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		if (scrollChangedCallBack != null) {
			scrollChangedCallBack.onScrollDistance(t);
		}
		lastT = t;

		// 小于顶部图像高度即图像会随滑动改变大小
		if (ivTop != null && ivTop.getHeight() >= 0 && t < topImgHeight
				&& t > 0) {
			if (ivTop.getHeight() - 1 < topImgHeight) {
				ivTop.getLayoutParams().height = (topImgHeight - lastT);
				ivTop.requestLayout();
			}

		} else if (t <= 0 && ivTop != null) {
			// 在顶部时候顶部图片高度还原
			ivTop.getLayoutParams().height = topImgHeight;
			vTopAlpha.getLayoutParams().height = topImgHeight;
			vTopAlpha.requestLayout();
			ivTop.requestLayout();
		}

		// 根据fragment内容容器与顶部的距离控制标题的显示和隐藏
		rlContainer.getLocationOnScreen(location);
		// alpha is the container's distance below the title area as a fraction of the image
		// height. Example: (700 - 200) / 500 = 1.0. Any positive value hides the title, and 0 or
		// less shows it.
		int marginTop = location[1] - rlContainerInitTopMargin;
		float alpha = (marginTop * 1.0F) / topImgHeight;

		if (iAlphaCallback != null && isShowTop) {
			if (alpha > 0) {
				// alphaLog holds the last state that was reported, so the callback fires only when
				// the state changes. It starts at 1, so the first hide is not reported.
				if (alphaLog != 1) {
					alphaLog = 1;
					iAlphaCallback.titleAlphaCallBack(false, 150);
				}
			} else if (alpha < 0.1) {
				if (alphaLog != 0) {
					alphaLog = 0;
					iAlphaCallback.titleAlphaCallBack(true, time);
				}
			}
		}

		super.onScrollChanged(l, t, oldl, oldt);
	}

	float startY = 0;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (ivTop == null) {
			return super.onTouchEvent(event);
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:

			// 0 means no start point. Normally ACTION_DOWN sets it in onInterceptTouchEvent, and
			// otherwise the first move only records it.
			if (startY == 0) {
				startY = event.getY();
				break;
			}
			float lastY = event.getY();
			float movY = lastY - startY;
			startY = lastY;
			// The image is only stretched while the result stays at or above its initial height.
			// scrollTo pins the content to the top during the stretch.
			if (topImgHeight <= ivTop.getHeight() + movY) {// 小于最终高度不变化

				if (isShowTop) {
					scrollTo(0, 0);
				}

				int h = ivTop.getHeight();

				ivTop.getLayoutParams().height = h + (int) movY;
				vTopAlpha.getLayoutParams().height = h + (int) movY;
				vTopAlpha.requestLayout();
				ivTop.requestLayout();
			}
			break;
		case MotionEvent.ACTION_UP:
			startY = 0;
			// On release, a stretched image springs back to topImgHeight over 300 ms.
			if (topImgHeight < ivTop.getHeight()) {
				final ResetAnimimation animation = new ResetAnimimation(ivTop,
						topImgHeight);
				animation.setDuration(300);
				ivTop.startAnimation(animation);

			}
			break;

		}
		return super.onTouchEvent(event);
	}

	public void setTopZoomImg(Bitmap imgBp) {
		if (ivTop != null) {
			ivTop.setImageBitmap(imgBp);
		}
	}

	/**
	 * 按下时记录起始Y坐标
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			startY = ev.getY();
		}

		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * 替换fragment之前设置视频回调，fragment放进本控件的flZoomFragment（宿主为FragmentActivity）
	 */
	public void setFragment(NewsDetailFragment fragment) {
		fragment.setIVideoAddCallBack(this);
		((FragmentActivity) getContext()).getSupportFragmentManager().beginTransaction()
				.replace(R.id.flZoomFragment, fragment).commit();
	}

	private IZoomTopTitleAlphaCallBack iAlphaCallback;

	public interface IZoomTopTitleAlphaCallBack {
		public void titleAlphaCallBack(boolean ishow, long time);
	}

	/**
	 * Messages run in order on the thread that created the view. Because addVideo sends 0 before
	 * 1, old videos are always removed before the new one is added.
	 */
	Handler handle = new Handler() {
		public void dispatchMessage(Message msg) {
			if (msg.what == 0) {
				for (int i = 0; i < addedViews.size(); i++) {
					addedViews.get(i).removedFromParent();
				}
				addedViews.clear();
				System.gc();
			} else if (msg.what == 1) {
				VideoPlayEntity temp = (VideoPlayEntity) msg.obj;
				VideoLocal videoView = new VideoLocal(getContext());
				addedViews.add(videoView);
				RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
						temp.getWidth(), temp.getHeight());
				// The video is positioned inside rlContainer using the size and margins the entity
				// carries.
				param.topMargin = temp.getMarginTop();
				param.leftMargin = temp.getMarginLeft();
				rlContainer.addView(videoView, param);
				videoView.initVideoPlayer(temp);
				videoView.setIScrollView(ZoomTopScrollView.this);
			}
		}
	};

	@Override
	public void addVideo(VideoPlayEntity playEntity) {
		removeAllVideo();
		Message msg = handle.obtainMessage();
		msg.what = 1;
		msg.obj = playEntity;
		handle.sendMessage(msg);
	}

	@Override
	public void removeAllVideo() {
		handle.sendEmptyMessage(0);
	}

	private onScrollChangedCallBack scrollChangedCallBack;

	@Override
	public void scroll(int x, int y, boolean isFullScreen) {
		this.scrollTo(x, y);
	}

	public void setIZoomTopTitleAlphaCallBack(IZoomTopTitleAlphaCallBack iCallback) {
		this.iAlphaCallback = iCallback;
	}

	/**
	 * ScrollView滑动回调
	 */
	public interface onScrollChangedCallBack {
		public void onScrollDistance(int disTance);
	}

	public void setOnScrollChangedCallback(onScrollChangedCallBack onScrollChangedCallBack) {
		this.scrollChangedCallBack = onScrollChangedCallBack;
	}

}
