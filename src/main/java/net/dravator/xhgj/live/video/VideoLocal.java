/*
 * Embeds a local video player in a RelativeLayout with its own control bar, a scrolling barrage
 * list, a picker for alternative video lines and a portrait/landscape full-screen switch. A caller
 * first passes a VideoPlayEntity to initVideoPlayer, which builds the MediaVideoView surface, and
 * then calls start(), which creates a VideoMediaPlayer bound to that surface and to the playingUi
 * callbacks. Those callbacks drive the seek bar, the time text and auto-hiding of the control
 * bars, using the shared fields isPalying, count and progress. changeFullScreen and
 * onConfigurationChanged resize this view and its parent from the entity's size and margins.
 * removedFromParent stops playback, detaches the view and releases the wake lock taken at
 * construction.
 */
package net.dravator.xhgj.live.video;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.List;

import net.dravator.xfg.comm.IListViewScoll;
import net.dravator.xfg.utils.SimpleDate;
import net.dravator.xhgj.application.UIApplication;
import net.dravator.xhgj.bean.LiveLineEntity;
import net.dravator.xhgj.live.activity.VideoBaseActivity;
import net.dravator.xhgj.live.util.BarrageControl;
import net.dravator.xhgj.live.util.DensityUtil;
import net.dravator.xhgj.live.util.JavaScriptInterface;
import net.dravator.xhgj.live.util.LiveUtils;
import net.dravator.xhgj.live.util.LogXhs;
import net.dravator.xhgj.live.util.ScreenSize;
import net.dravator.xhgj.live.video.MediaVideoView.WIN_PLAY_STYLE;
import net.dravator.xhgj.view.ToastView;

import org.drarivel.xnews_international.R;

/**
 * 能为文字直播以及客户端公用的本地视频播放器(添加弹幕)
 */
public class VideoLocal extends RelativeLayout implements SeekBar.OnSeekBarChangeListener {

	/**
	 * Log tag passed to every LogXhs call in this class.
	 */
	private static final String TAG = "VideoLocal";

	/**
	 * Loading indicator; handler message 4 hides it when the format cannot be played.
	 */
	public View pbLoadVideo;
	private TextView tvTips;
	private MediaVideoView sVideo;
	private SurfaceHolder surfaceHolder;
	private SeekBar videoBar;
	private TextView tvTime;
	private ImageView fsView, btnVideoBack, btnMultiRoad;
	private TextView etComment, tvVideoTitle;
	private ListView barrageListView;
	private RelativeLayout rlMutilRoad;
	private ListView listViewLiveLines;
	private MultiVideoAdapter multiVideoAdapter = null;
	private ImageView ivVideoState;

	private ImageView tvBarrageTaggle;
	private RelativeLayout rlBarrage;

	/**
	 * Screen coordinates of the video surface, filled by getLocationOnScreen when entering full
	 * screen.
	 */
	int localXy[] = new int[2];
	private LinearLayout rlVideoBar = null;
	private RelativeLayout rlVideoContainer = null, rlVideoTopBar;
	private View rlvideoloadlayout;
	private Context mContext;
	/**
	 * Becomes true on the first progress tick with a position above zero while the bar is hidden,
	 * and false whenever the player is null or at position zero; tap handlers read it to choose
	 * between toggling the bars and only showing them.
	 */
	private boolean isPalying = false;
	private boolean isTouchSeekBar = false;
	/**
	 * Number of progress ticks since the last user touch; updatePlayUI hides the bars once it
	 * passes 5, and every touch or play/pause resets it to 0.
	 */
	private int count = 0;

	private VideoMediaPlayer player;

	PowerManager powerManager = null;
	/**
	 * Acquired in initView and released only in removedFromParent, so the screen stays on for the
	 * whole life of the view.
	 */
	PowerManager.WakeLock wakeLock = null;
	private LayoutInflater mInflater;
	private boolean showBarrageTaggle = false, barrageOpen = false,
			showTitleToggle = false;
	private boolean supportMultiVideos = false;
	private IBarrageInputClickListener barrageInputClickListener;

	JavaScriptInterface.IVideoClickCallBack iVideoCallBack;

	public VideoLocal(Context context) {
		super(context);
		this.mContext = context;
		initView();
	}

	public VideoLocal(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		initView();
	}

	/**
	 * A separate audio player supplied from outside; resuming the video with the state button
	 * stops and releases it so the two do not sound at once.
	 */
	private MediaPlayer reportListVoicePlayer;

	public MediaPlayer getReportListVoicePlayer() {
		return reportListVoicePlayer;
	}

	public void setReportListVoicePlayer(MediaPlayer reportListVoicePlayer) {
		this.reportListVoicePlayer = reportListVoicePlayer;
	}

	private VideoPlayEntity playEntity;
	private BarrageControl barrageControl;

	/**
	 * Inflates the layout, takes the wake lock and wires every touch and click listener; both
	 * constructors call it, so the views exist before any public method runs.
	 */
	private void initView() {
		mInflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// The inflated tree is added as a child first, which is why the later findViewById calls
		// on this layout find its views.
		View view = mInflater.inflate(R.layout.layout_local_video, null);
		addView(view);
		// 屏幕常亮，不会因数据太大进入屏幕保护
		powerManager = (PowerManager) getContext().getSystemService(
				getContext().POWER_SERVICE);
		// A full wake lock is taken at construction time rather than at start, so it is held even
		// before playback begins.
		wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK,
				"My Lock");
		wakeLock.acquire();
		tvTips = (TextView) view.findViewById(R.id.tvTips);
		pbLoadVideo = view.findViewById(R.id.pbLoadVideo);
		rlVideoContainer = (RelativeLayout) findViewById(R.id.rlVideoContainer);
		rlVideoTopBar = (RelativeLayout) findViewById(R.id.rlVideoTopBar);
		videoBar = (SeekBar) findViewById(R.id.sbVideoBar);
		tvTime = (TextView) findViewById(R.id.tvVideoTime);
		fsView = (ImageView) findViewById(R.id.ivFullScreen);
		rlvideoloadlayout = (View) findViewById(R.id.rlvideoloadlayout);
		rlVideoBar = (LinearLayout) findViewById(R.id.rlVideoBar);
		videoBar.setOnSeekBarChangeListener(this);
		ivVideoState = (ImageView) findViewById(R.id.ivVideoState);
		ivVideoState.setImageResource(R.drawable.list_item_video_pause_icon);
		tvVideoTitle = (TextView) findViewById(R.id.tvVideoTitle);
		tvBarrageTaggle = (ImageView) findViewById(R.id.tvBarrageTaggle);
		rlBarrage = (RelativeLayout) findViewById(R.id.rlBarrage);
		barrageListView = (ListView) findViewById(R.id.barrageListView);
		// Barrage list taps mirror the container tap logic, but only ACTION_UP is acted on, and
		// returning true means the ListView's own touch handling never runs.
		barrageListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				count = 0;
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					if (isPalying) { // 如果当前视频已经开始播放
						if (rlVideoBar.getVisibility() == View.GONE) {// 控制的bar是否显示
							rlVideoBar.setVisibility(View.VISIBLE);
							// Removing pending message 5 before posting it again keeps a single
							// auto-hide timer, so the bars disappear 3 seconds after the last tap.
							qihooHandler.removeMessages(5);
							qihooHandler
									.sendEmptyMessageDelayed(5, 3 * 1000);
							if (showTitleToggle) {
								rlVideoTopBar.setVisibility(View.VISIBLE);
							}
							// Casting mContext to Activity requires the view to have been created
							// with an Activity context.
							if (((Activity) mContext).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {// 如果是横屏
								rlVideoTopBar.setVisibility(View.VISIBLE);
								btnVideoBack.setVisibility(View.VISIBLE);
								if (showBarrageTaggle) {
									etComment.setVisibility(View.VISIBLE);
								}
							}

						} else {
							rlVideoBar.setVisibility(View.GONE);
							rlVideoTopBar.setVisibility(View.GONE);
							if (showBarrageTaggle
									&& etComment.getVisibility() == View.VISIBLE) {
								etComment.setVisibility(View.INVISIBLE);
							}
						}
					} else {
						rlVideoBar.setVisibility(View.VISIBLE);
						if (showTitleToggle) {
							rlVideoTopBar.setVisibility(View.VISIBLE);
						}
						if (((Activity) mContext).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {// 如果是横屏
							rlVideoTopBar.setVisibility(View.VISIBLE);
							if (showBarrageTaggle) {
								etComment.setVisibility(View.VISIBLE);
							}
						}

					}
					break;
				}
				return true;
			}

		});

		// The comment box forwards clicks to the barrage input listener; with no listener set the
		// click does nothing.
		etComment = (TextView) findViewById(R.id.etComment);
		etComment.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (barrageInputClickListener != null) {
					barrageInputClickListener.showInputView();
				}
			}
		});

		btnVideoBack = (ImageView) findViewById(R.id.btnVideoBack);
		btnVideoBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The back arrow and the full-screen icon share changeFullScreen, which picks a
				// direction from the current requested orientation.
				changeFullScreen();
			}
		});
		fsView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				changeFullScreen();

			}
		});
		btnMultiRoad = (ImageView) findViewById(R.id.btnMultiRoad);
		btnMultiRoad.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// rlMutilRoad is assigned a few lines below; the listener reads it only when
				// clicked, after initView has finished.
				if (rlMutilRoad.getVisibility() == View.GONE){
					rlMutilRoad.setVisibility(View.VISIBLE);
					btnMultiRoad.setImageResource(R.drawable.ic_player_multi_pressed);
				}else{
					rlMutilRoad.setVisibility(View.GONE);
					btnMultiRoad.setImageResource(R.drawable.ic_player_multi_normal);
				}
				
			}
		});
		rlMutilRoad = (RelativeLayout) findViewById(R.id.rlMutilRoad);
		listViewLiveLines = (ListView) findViewById(R.id.listViewLiveLines);

		// Play/pause button: pauses when playing, otherwise shows the bar, resumes and releases
		// the external voice player; it does nothing until start() has created the player.
		ivVideoState.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				count = 0;
				if (player != null) {
					if (player.isPlaying()) {
						player.pause();
						ivVideoState
								.setImageResource(R.drawable.list_item_video_play_icon);
					} else {
						rlVideoBar.setVisibility(View.VISIBLE);
						ivVideoState
								.setImageResource(R.drawable.list_item_video_pause_icon);
						player.start();
						if (reportListVoicePlayer != null) {
							try {
								reportListVoicePlayer.stop();
								reportListVoicePlayer.release();
								reportListVoicePlayer = null;
								System.gc();
							} catch (Exception e) {
							}
						}
					}
				}

			}
		});

		// Same show/hide logic as the barrage list, but it does not check the action, so it runs
		// on every event delivered to it, and returning false lets the event continue.
		rlVideoContainer.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				count = 0;
				if (isPalying) { // 如果当前视频已经开始播放
					if (rlVideoBar.getVisibility() == View.GONE) {// 控制的bar是否显示
						rlVideoBar.setVisibility(View.VISIBLE);
						qihooHandler.removeMessages(5);
						qihooHandler.sendEmptyMessageDelayed(5, 3 * 1000);
						if (showTitleToggle) {
							rlVideoTopBar.setVisibility(View.VISIBLE);
						}
						if (((Activity) mContext).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {// 如果是横屏
							rlVideoTopBar.setVisibility(View.VISIBLE);
							btnVideoBack.setVisibility(View.VISIBLE);
							if (showBarrageTaggle) {
								etComment.setVisibility(View.VISIBLE);
							}
						}

					} else {
						rlVideoBar.setVisibility(View.GONE);
						rlVideoTopBar.setVisibility(View.GONE);
						if (showBarrageTaggle
								&& etComment.getVisibility() == View.VISIBLE) {
							etComment.setVisibility(View.INVISIBLE);
						}
					}
				} else {
					rlVideoBar.setVisibility(View.VISIBLE);
					if (showTitleToggle) {
						rlVideoTopBar.setVisibility(View.VISIBLE);
					}

					if (((Activity) mContext).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {// 如果是横屏
						rlVideoTopBar.setVisibility(View.VISIBLE);
						if (showBarrageTaggle) {
							etComment.setVisibility(View.VISIBLE);
						}
					}

				}
				return false;
			}
		});
		// The control bar consumes its own touches and only records whether a finger is down, so
		// taps on the bar do not reach the video container's toggle logic.
		rlVideoBar.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					isTouchSeekBar = true;
					break;
				case MotionEvent.ACTION_UP:
					isTouchSeekBar = false;
					break;
				}
				return true;
			}
		});

		// Placeholder listener; initBarrangeToggle installs the real toggle when barrages are
		// shown.
		tvBarrageTaggle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
	}

	/**
	 * Each call rebuilds the barrage UI, and when show is true initBarrangeToggle also creates and
	 * starts a new BarrageControl.
	 */
	public void setShowBarrageTaggle(boolean show) {
		showBarrageTaggle = show;
		initBarrangeToggle();
	}

	public void setShowTitleToggle(boolean _showTitleToggle) {
		showTitleToggle = _showTitleToggle;
	}

	/**
	 * An empty or null title is ignored, so the previous text stays.
	 */
	public void setVideoTitle(String title) {
		if (!TextUtils.isEmpty(title) && tvVideoTitle != null) {
			tvVideoTitle.setText(title);
		}

	}

	/**
	 * The old control's timer is removed before replacement so only one timer feeds the list.
	 */
	private void initBarrageControl(ListView listView) {
		if (barrageControl != null) {
			barrageControl.removeTimer();
			barrageControl = null;
		}
		barrageControl = new BarrageControl(mContext, listView);
		barrageControl.startBarrage();

	}

	/**
	 * 添加弹幕
	 * 
	 */
	public boolean addBarrages(List<BarrageBean> list) {
		// Returns true only when the list is non-empty and a BarrageControl exists; otherwise the
		// items are dropped, and a missing control is logged.
		boolean hasAdd = false;
		if (list != null && list.size() != 0) {
			if (barrageControl == null) {
				LogXhs.i(TAG, "BarrageControl is null");
			} else {
				for (BarrageBean barrageBean : list) {
					barrageControl.addBarrage(barrageBean);
				}
				hasAdd = true;
			}
		}
		return hasAdd;
	}

	/**
	 * Switches the top bar, back arrow, title and barrage panel between full-screen and normal;
	 * the barrage panel is 360dp wide in full screen and 240dp otherwise, converted to pixels by
	 * DensityUtil.dip2px.
	 */
	private void updateTitleBarrageUI(boolean isFull) {

		if (showBarrageTaggle) {
			if (isFull) {
				etComment.setVisibility(View.VISIBLE);
				rlBarrage.getLayoutParams().width = DensityUtil.dip2px(
						mContext, 360);
				rlBarrage.requestLayout();
			} else {
				etComment.setVisibility(View.GONE);
				rlBarrage.getLayoutParams().width = DensityUtil.dip2px(
						mContext, 240);
				rlBarrage.requestLayout();
			}

		}

		// With the title enabled the top bar stays visible in both modes and only the back arrow
		// depends on full screen; without it the whole top bar is hidden outside full screen.
		if (showTitleToggle) {

			if (isFull) {
				rlVideoTopBar.setVisibility(View.VISIBLE);
				btnVideoBack.setVisibility(View.VISIBLE);
				tvVideoTitle.setVisibility(View.VISIBLE);

			} else {
				rlVideoTopBar.setVisibility(View.VISIBLE);
				btnVideoBack.setVisibility(View.GONE);
				tvVideoTitle.setVisibility(View.VISIBLE);
			}

		} else {
			tvVideoTitle.setVisibility(View.GONE);
			if (isFull) {
				rlVideoTopBar.setVisibility(View.VISIBLE);
				btnVideoBack.setVisibility(View.VISIBLE);
			} else {
				rlVideoTopBar.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Lets callers enter or leave full screen through the same path as a tap on the icon.
	 */
	public void fullViewClick() {
		fsView.performClick();
	}

	/** 播放器状态监听器 **/
	private PlayerStateListener stateListener;

	/**
	 * 设置播放器状态的监听器
	 * 
	 * @param _stateListener
	 *            监听器
	 */
	public void setPlayerStateListener(PlayerStateListener _stateListener) {
		this.stateListener = _stateListener;
	}

	/**
	 * 根据视频播放的实体来初始化视频
	 * 
	 * @param _playEntity
	 *            视频播放实体（包含视频宽、高等属性）
	 */
	public void initVideoPlayer(VideoPlayEntity _playEntity) {
		// Must run before start(), which reads surfaceHolder and playEntity; it replaces the
		// surface view but leaves the player field as it is.
		this.playEntity = _playEntity;
		// 清除之前的播放器及相关数据
		if (rlVideoContainer.getChildCount() > 0) {
			rlVideoContainer.removeAllViews();
		}
		if (sVideo != null) {
			sVideo = null;
		}

		// Stored so videoSizeAdapter can apply the entity's window style once the real video size
		// is known.
		winPlayStyle = playEntity.getWinPlayStyle();
		sVideo = new MediaVideoView(mContext);
		LogXhs.i(TAG, "播放实体的宽高：" + playEntity.getWidth() + "*"
				+ playEntity.getHeight());
		sVideo.setSurfaceInitSize(playEntity.getWidth(), playEntity.getHeight());
		surfaceHolder = sVideo.getHolder();
		rlVideoContainer.addView(sVideo);

	}

	/**
	 * When barrages are on, shows the toggle in its pressed state, opens the panel and starts a
	 * new BarrageControl; each click flips barrageOpen and starts or closes the barrage stream to
	 * match.
	 */
	private void initBarrangeToggle() {

		if (showBarrageTaggle) {
			tvBarrageTaggle.setVisibility(View.VISIBLE);
			tvBarrageTaggle
					.setImageResource(R.drawable.ic_player_barrange_pressed);
			rlBarrage.setVisibility(View.VISIBLE);
			barrageOpen = true;
			etComment.setVisibility(View.GONE);
			tvBarrageTaggle.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					barrageOpen = !barrageOpen;
					tvBarrageTaggle
							.setImageResource(barrageOpen ? R.drawable.ic_player_barrange_pressed
									: R.drawable.ic_player_barrange_normal);
					rlBarrage.setVisibility(barrageOpen ? View.VISIBLE
							: View.GONE);
					if (barrageOpen) {
						barrageControl.startBarrage();
					} else {
						barrageControl.closeBarrage();
					}
				}
			});
			initBarrageControl(barrageListView);
		} else {
			rlBarrage.setVisibility(View.GONE);
			etComment.setVisibility(View.GONE);
			tvBarrageTaggle.setVisibility(View.GONE);
		}
	}

	/**
	 * Teardown order: the wake lock is released in its own try so a failure there does not skip
	 * the rest; then playback is stopped, the view is detached, the bar reset and messages 0, 1
	 * and 2 cleared. Any exception in the second block ends the remaining steps and is only
	 * printed.
	 */
	public void removedFromParent() {
		try {
			wakeLock.release();
		} catch (Exception e) {
		}
		try {
			destoryVideo();
			RelativeLayout rlPraent = (RelativeLayout) getParent();
			rlPraent.removeView(this);
			videoBar.setProgress(0);
			qihooHandler.removeMessages(0);
			qihooHandler.removeMessages(1);
			qihooHandler.removeMessages(2);

			barrageControl.removeTimer();

		} catch (Exception e) {
			System.out.println(e.toString());
		}

	}

	/**
	 * Last seek bar value, treated as a percentage of the duration; start() uses it to resume from
	 * the same point.
	 */
	private int progress = 0;

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Every change is recorded, but only user drags seek, because updatePlayUI also calls
		// setProgress; with a 200000 ms duration and progress 25 the seek goes to 50000 ms.
		this.progress = progress;
		LogXhs.i(TAG, "progress=" + progress);
		if (fromUser && player != null) {
			int position = (player.getDuration() * progress) / 100;
			player.seekTo(position);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		isTouchSeekBar = true;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		isTouchSeekBar = false;
	}

	/**
	 * Activity传入的OnScrollListener监听
	 */
	private IListViewScoll scroll;

	public void setIScrollView(IListViewScoll _scroll) {
		this.scroll = _scroll;
	}

	/**
	 * Operations handed to VideoBaseActivity by changeFullScreen; keyBack(true) forces portrait,
	 * clears the full-screen flag and restores the normal bar layout.
	 */
	IVideoOperation operate = new IVideoOperation() {

		@Override
		public void stateChange() {
			count = 0;
			// stateChange and seekTo use player directly, so they rely on start() having created
			// it.
			if (player.isPlaying()) {
				player.pause();
				ivVideoState
						.setImageResource(R.drawable.list_item_video_play_icon);
			} else {
				rlVideoBar.setVisibility(View.VISIBLE);
				ivVideoState
						.setImageResource(R.drawable.list_item_video_pause_icon);
				player.start();
			}

		}

		@Override
		public void seekTo(int progress) {
			int position = (player.getDuration() * progress) / 100;
			player.seekTo(position);

		}

		@Override
		public void keyBack(boolean isBack) {
			if (isBack) {
				((Activity) mContext)
						.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				((Activity) mContext).getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
				updateTitleBarrageUI(false);
			}
		}
	};

	/**
	 * 切换全屏与非全屏
	 */
	public void changeFullScreen() {

		 // Registering the operations on every switch requires mContext to be a VideoBaseActivity.
		 VideoBaseActivity activity = (VideoBaseActivity)
		 mContext;
		 activity.setKeyBack(operate);
		// Any requested orientation other than landscape counts as not full screen, so this branch
		// enters full screen.
		if (((Activity) mContext).getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {

			if (stateListener != null) {
				stateListener.fullScreenState();
			}
			((Activity) mContext)
					.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			((Activity) mContext).getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			rlVideoTopBar.setVisibility(View.VISIBLE);
			sVideo.getLocationOnScreen(localXy);
			fsView.setImageResource(R.drawable.list_item_video_small_screen_icon);
			if (scroll != null) {
				// Asks the host list to scroll to the top with the full-screen flag set.
				scroll.scroll(0, 0, true);
			}
			android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			// The height is forced to the display height in addition to FILL_PARENT.
			params.height = ScreenSize.getDisplay(mContext).getHeight();

			setLayoutParams(params);
			winPlayStyle = WIN_PLAY_STYLE.FULL;
			sVideo.changeVideoWinStyle(winPlayStyle);
			// Outside the detail page the parent container is also stretched to the full display
			// size.
			if (playEntity != null && !playEntity.isDetail()) {
				((View) getParent()).getLayoutParams().height = ScreenSize
						.getDisplay(mContext).getHeight();
				((View) getParent()).getLayoutParams().width = ScreenSize
						.getDisplay(mContext).getWidth();
				LogXhs.i(TAG, "图文现场-播放器 -全屏后的height-width:"
						+ ScreenSize.getDisplay(mContext).getHeight() + "*"
						+ ScreenSize.getDisplay(mContext).getWidth());
				getParent().requestLayout();
			}
			LogXhs.i(TAG,
					"布局参数：Y poz" + rlVideoContainer.getY() + "; top:"
							+ rlVideoContainer.getTop());
			updateTitleBarrageUI(true);

		} else {
			if (stateListener != null) {
				stateListener.unFullScreenState(false);

			}

			((Activity) mContext)
					.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			((Activity) mContext).getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			LogXhs.i(TAG,
					"布局参数：Y poz" + rlVideoContainer.getY() + "; top:"
							+ rlVideoContainer.getTop());
			// Leaving full screen only changes orientation and flags here; the view's size and
			// margins are restored in onConfigurationChanged when the portrait configuration
			// arrives.
			updateTitleBarrageUI(false);
			if (barrageInputClickListener != null) {
				barrageInputClickListener.resetInputViewHeight();
			}
			sVideo.changeVideoWinStyle(WIN_PLAY_STYLE.NORMAL);
			winPlayStyle = WIN_PLAY_STYLE.NORMAL;

		}

	}

	private WIN_PLAY_STYLE winPlayStyle = WIN_PLAY_STYLE.NORMAL;

	public WIN_PLAY_STYLE getWinPlayStyle() {
		return winPlayStyle;
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		LogXhs.i(TAG, "on Configuration Changed");
		super.onConfigurationChanged(newConfig);
		// 从全屏-->竖屏的时候
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

			android.widget.RelativeLayout.LayoutParams params2 = new android.widget.RelativeLayout.LayoutParams(
					playEntity.getWidth(), playEntity.getHeight());
			params2.topMargin = playEntity.getMarginTop();
			params2.leftMargin = playEntity.getMarginLeft();
			rlVideoTopBar.setVisibility(View.GONE);

			setLayoutParams(params2);

			if (playEntity != null && !playEntity.isDetail()) {
				((View) getParent()).getLayoutParams().height = playEntity
						.getHeight();
				((View) getParent()).getLayoutParams().width = playEntity
						.getWidth();
				getParent().requestLayout();
			}
			if (stateListener != null) {
				stateListener.unFullScreenState(false);
			}
			LogXhs.printLog("changeWidth;"
					+ ((View) getParent()).getLayoutParams().width + "  h:"
					+ ((View) getParent()).getLayoutParams().height);
			fsView.setImageResource(R.drawable.list_item_video_full_screen_icon);
			if (scroll != null) {

				// Example: with marginTop 1200, height 600 and an application height of 1920, 1200
				// is not below 960, so the list scrolls to 1200 - 600*2/5 = 960; a marginTop below
				// half the height scrolls to 0.
				if (playEntity.getMarginTop() < UIApplication.getInstance()
						.getHeight() / 2) {
					scroll.scroll(0, 0, false);
				} else {
					scroll.scroll(0,
							playEntity.getMarginTop() - playEntity.getHeight()
									* 2 / 5, false);
				}

			}
			if (barrageInputClickListener != null) {
				barrageInputClickListener.resetInputViewHeight();
			}
		}
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

		}
	}

	/**
	 * Consumes every touch that reaches this layout so it does not pass to the views behind the
	 * player.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		return true;
	}

	/**
	 * 视频播放状态的回调函数
	 */
	public IVideoPlayingUI playingUi = new IVideoPlayingUI() {

		@Override
		public void updatePlayUI(int position) {
			if (stateListener != null) {
				stateListener.updateUi(position);
			}
			if (player != null && player.getCurrentPosition() > 0) {
				// The first tick with playback running and the bar hidden shows the bar; later
				// ticks count up, and after the sixth untouched tick (count greater than 5) both
				// bars are hidden.
				if (rlVideoBar.getVisibility() == View.GONE && !isPalying) {
					rlVideoBar.setVisibility(View.VISIBLE);
					isPalying = true;
					count = 0;
				} else {
					count++;
					if (count > 5) {
						rlVideoBar.setVisibility(View.GONE);
						rlVideoTopBar.setVisibility(View.GONE);
					}
				}
			} else {
				isPalying = false;
			}

			if (videoBar != null) {
				videoBar.setProgress(position);
			}

			if (tvTime != null) {
				// SimpleDate.getTime formats both values, giving text of the form
				// current/duration; this reads player even when it is null.
				String duration = SimpleDate.getTime(player.getDuration());
				String current = SimpleDate.getTime(player
						.getCurrentPosition());

				tvTime.setText(current + "/" + duration);
			}

		}

		@Override
		public void complete() {
			LogXhs.printLog("videolocal complete");
			rlvideoloadlayout.setVisibility(View.GONE);
			rlVideoTopBar.setVisibility(View.GONE);
			fsView.setImageResource(R.drawable.list_item_video_full_screen_icon);
			if (((Activity) mContext).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {// 如果是横屏
				changeFullScreen();
			}
			if (playEntity != null && !playEntity.isDetail()) {
				((View) getParent()).getLayoutParams().height = playEntity
						.getHeight();
				((View) getParent()).getLayoutParams().width = playEntity
						.getWidth();
				getParent().requestLayout();
			}
			removedFromParent();
			if (stateListener != null) {
				stateListener.complete();
			}
		}

		@Override
		public void videoSizeAdapter(int videoWidth, int videoHeight) {
			if (stateListener != null)
				stateListener.videoSizeAdapter(videoWidth, videoHeight);

			rlvideoloadlayout.setVisibility(View.GONE);
			ivVideoState
					.setImageResource(R.drawable.list_item_video_pause_icon);

			LogXhs.i(TAG, "视频源的宽度高度比例w:h=" + videoWidth + ":" + videoHeight);

			// 根据视频尺寸设置视频显示的大小
			sVideo.setAudioScreen(videoWidth, videoHeight);

			sVideo.changeVideoWinStyle(winPlayStyle);
		}
	};

	/**
	 * Bound to the looper of the thread that constructs the view. Codes: 0 completes, 1 updates
	 * progress from an Integer in obj, 3 hides loading, seek bar and time, 4 shows the
	 * unsupported-format tip, 5 auto-hides the bars.
	 */
	private Handler qihooHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				if (playingUi != null) {// 更新结束
					playingUi.complete();
				}
			} else if (1 == msg.what) {
				int position = (Integer) msg.obj;
				if (playingUi != null)
					playingUi.updatePlayUI(position);
			} else if (3 == msg.what) {
				rlvideoloadlayout.setVisibility(View.GONE);
				videoBar.setVisibility(View.GONE);
				tvTime.setVisibility(View.GONE);
			} else if (4 == msg.what) {
				tvTips.setText("当前视频格式不支持");
				pbLoadVideo.setVisibility(View.GONE);
				// After the tip has been visible for 1500 ms, message 0 runs the completion
				// teardown.
				qihooHandler.sendEmptyMessageDelayed(0, 1500);
			} else if (5 == msg.what) {
				rlVideoBar.setVisibility(View.GONE);
				rlVideoTopBar.setVisibility(View.GONE);
				if (showBarrageTaggle && etComment.getVisibility() == View.VISIBLE) {
					etComment.setVisibility(View.INVISIBLE);
				}
			}

		}
	};

	public void setIVideoClickCallBack(JavaScriptInterface.IVideoClickCallBack callBack) {
		this.iVideoCallBack = callBack;
	}

	/**
	 * Does nothing when no player exists; otherwise hides the overlays, resets the time to
	 * 00:00/00:00, pauses and clears the player's cache, leaving the player field set.
	 */
	public void destoryVideo() {
		if (player != null) {
			if (rlVideoContainer != null) {
				rlvideoloadlayout.setVisibility(View.GONE);
				rlVideoBar.setVisibility(View.GONE);
				rlVideoTopBar.setVisibility(View.GONE);
			}
			tvTime.setText("00:00/00:00");
			player.pause();
			player.destroyCache();
		}
	}

	public boolean isPlaying() {

		// A view without a player reports not playing.
		return player == null ? false : player.isPlaying();
	}

	/**
	 * The loading layout is hidden even when no player exists yet.
	 */
	public void pause() {
		rlvideoloadlayout.setVisibility(View.GONE);
		if (player != null) {
			ivVideoState.setImageResource(R.drawable.list_item_video_play_icon);
			player.pause();
		}
	}

	public void stop() {
		rlvideoloadlayout.setVisibility(View.GONE);
		if (player != null) {
			ivVideoState.setImageResource(R.drawable.list_item_video_play_icon);
			player.stop();
		}
	}

	/**
	 * Returns false only when no entity was given; the first call builds the player on the surface
	 * created by initVideoPlayer, and later calls seek to the stored percentage and resume, e.g.
	 * progress 40 of a 300000 ms video resumes at 120000 ms.
	 */
	public boolean start() {
		boolean flag = false;
		if (playEntity == null) {
			LogXhs.i(TAG, "播放器启动失败，playEntity is null");
		} else {
			if (player == null) {
				rlvideoloadlayout.setVisibility(View.VISIBLE);

				player = new VideoMediaPlayer(mContext, playEntity.getVideoUrl());

				player.setIVideoPlayingUI(playingUi);
				player.setSurfaceHolder(surfaceHolder, false);
				player.start();
				// A new player always starts in the normal, non-full-screen bar layout.
				updateTitleBarrageUI(false);

			} else {
				LogXhs.i(TAG, "progress=" + progress);
				player.seekTo(progress * player.getDuration() / 100);
				player.start();

			}
			ivVideoState.setImageResource(R.drawable.list_item_video_pause_icon);
			flag = true;
		}
		return flag;
	}

	public IBarrageInputClickListener getBarrageInputClickListener() {
		return barrageInputClickListener;
	}

	public void setBarrageInputClickListener(IBarrageInputClickListener barrageInputClickListener) {
		this.barrageInputClickListener = barrageInputClickListener;
	}

	public boolean isBarrageOpen() {
		return barrageOpen;
	}

	public void setBarrageOpen(boolean barrageOpen) {
		this.barrageOpen = barrageOpen;
	}

	private IMutiVideoPlayNextListener mutiVideoPlayNextListener = null;

	public void setMutiVideoPlayNextListener(IMutiVideoPlayNextListener mutiVideoPlayNextListener) {
		this.mutiVideoPlayNextListener = mutiVideoPlayNextListener;
	}

	/**
	 * The adapter and its item click handler are created once; later calls only change button
	 * visibility, and the return value echoes the flag.
	 */
	public boolean setSupportMultiVideos(boolean supportMultiVideos) {
		this.supportMultiVideos = supportMultiVideos;
		if (this.supportMultiVideos) {
			if (multiVideoAdapter == null) {
				multiVideoAdapter = new MultiVideoAdapter(mContext, null);
				listViewLiveLines.setAdapter(multiVideoAdapter);
				
				listViewLiveLines.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Tapping the line already playing does nothing; for another line with an
						// address it leaves full screen, tears down this player and asks the
						// listener to play the new address, passing winPlayStyle as it stands
						// after that switch.
						if (mutiVideoPosition != position) {
							mutiVideoPosition = position;
							LiveLineEntity entity = (LiveLineEntity) multiVideoAdapter.getItem(position);

							if (!TextUtils.isEmpty(LiveUtils.getMutilLineVideoAddr(entity))) {

								if (winPlayStyle == WIN_PLAY_STYLE.FULL) {
									changeFullScreen();
								}

								removedFromParent();

								if (mutiVideoPlayNextListener != null) {
									mutiVideoPlayNextListener.playNext(position, LiveUtils.getMutilLineVideoAddr(entity),
											entity.getTitle(), winPlayStyle);
								}
							} else {
								ToastView.showToast("视频地址为空,无法播放");
							}
						}

					}
				});
				
			}
			btnMultiRoad.setVisibility(View.VISIBLE);
			
		} else {
			// Turning support off hides the list and the button but leaves rlMutilRoad as it is.
			listViewLiveLines.setVisibility(View.GONE);
			btnMultiRoad.setVisibility(View.GONE);
		}

		return this.supportMultiVideos;
	}

	/**
	 * Ignored unless multiple lines are supported.
	 */
	public void setMultiVideoViewVisable(int visiablity) {
		if (supportMultiVideos) {
			rlMutilRoad.setVisibility(visiablity);
		}

	}

	/**
	 * Returns false when lines are unsupported; otherwise appends to or resets the adapter's data,
	 * or creates the adapter with this list if none exists, then refreshes it.
	 */
	public boolean addMultiVideos(boolean isResetDatas, List<LiveLineEntity> list) {
		if (!supportMultiVideos) {
			return false;
		}
		if (multiVideoAdapter != null) {
			multiVideoAdapter.addMoreDatas(isResetDatas, list);
		} else {
			multiVideoAdapter = new MultiVideoAdapter(mContext, list);
			listViewLiveLines.setAdapter(multiVideoAdapter);
		}

		multiVideoAdapter.notifyDataSetChanged();
		
		return true;

	}

	/**
	 * Index of the line now playing, -1 when none is selected; the item click handler compares
	 * against it to avoid reloading the same line.
	 */
	private int mutiVideoPosition = -1;

	/**
	 * Also tells the adapter which row to mark as playing.
	 */
	public void setMutiVideoPosition(int mutiVideoPosition) {
		this.mutiVideoPosition = mutiVideoPosition;
		if (multiVideoAdapter != null) {
			multiVideoAdapter.setPositionPlayer(mutiVideoPosition);
		}
	}

	/**
	 * Returns the whole loading layout rlvideoloadlayout, not the pbLoadVideo field.
	 */
	public View getPbLoadVideo() {
		return rlvideoloadlayout;
	}

}
