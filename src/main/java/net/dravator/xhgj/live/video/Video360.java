/*
 * A RelativeLayout video player that inflates its own controls and drives a LiveCloudPlayer
 * through the numbered messages of qihooHandler. The host calls initVideoPlayer with a
 * VideoPlayEntity, then start(). start posts message 2, whose handler runs rtmpLive to build the
 * player, pick a data-source type from the URL and call prepareAsync. Player callbacks post
 * numbered messages back to the handler, so all view changes happen there. Completion and fatal
 * paths end in playingUi.complete, which stops the player and detaches the view through
 * removedFromParent. The flags isPalying and count drive auto-hiding of the control bars. The host
 * Activity's requested orientation decides full screen. The Context must be an Activity, and a
 * VideoBaseActivity wherever changeFullScreen runs.
 */
package net.dravator.xhgj.live.video;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.qihoo.livecloud.ILiveCloudPlayer;
import com.qihoo.livecloud.LiveCloudPlayer;
import com.qihoo.livecloud.OnLiveCloudCallback;
import com.qihoo.livecloud.tools.LiveCloudConfig;
import com.qihoo.livecloud.tools.Logger;
import com.qihoo.livecloud.tools.MD5;
import com.qihoo.livecloud.view.LiveCloudPlayView;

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
import net.dravator.xhgj.view.ToastView;

import org.drarivel.xnews_international.R;

public class Video360 extends RelativeLayout implements
		SeekBar.OnSeekBarChangeListener {

	private final String TAG = "Video360";

	/**
	 * Stays null until message 2 runs rtmpLive. start() uses that null to decide between creating
	 * the player and restarting it, and most other methods check it first.
	 */
	private ILiveCloudPlayer qihoo;

	/**
	 * BID and CID feed the LiveCloudConfig built in getConfig.
	 */
	private final static String BID = "xinhuanews";
	private final static String CID = "live_xinhuanews";

	public View pbLoadVideo;
	private TextView tvTips;

	private TextView etComment;

	private Context mContext;
	private RelativeLayout rlVideoTopBar;
	private SeekBar videoBar;
	private RelativeLayout rlMutilRoad;
	private ImageView btnMultiRoad;
	private TextView tvTime;
	private ImageView fsView;
	private LinearLayout rlVideoBar;
	private ImageView ivVideoState;
	private IListViewScoll scroll;
	private ImageView btnVideoBack;
	private TextView tvVideoTitle;
	private ImageView tvBarrageTaggle;
	private RelativeLayout rlBarrage;
	private ListView barrageListView;
	private RelativeLayout rlVideoContainer;

	private float mScreenDensity;
	private int mScreenWidth, mScreenHeight;

	private PlayerStateListener stateListener;

	private static final int MSG_WHAT_DISMISS_MUL_ROAD = 10;
	private View rlvideoloadlayout;
	private Display mDisplay;
	private boolean isTouchSeekBar;
	int[] localXy = new int[2];
	private IMutiVideoPlayNextListener mutiVideoPlayNextListener = null;
	/**
	 * Index of the line now playing; -1 means none, so the first tap on any row counts as a
	 * change.
	 */
	private int mutiVideoPosition = -1;
	private MultiVideoAdapter multiVideoAdapter;
	private ListView listViewLiveLines;
	private boolean supportMultiVideos;
	private boolean showTitleToggle;
	private boolean barrageOpen;
	private boolean showBarrageTaggle;
	private BarrageControl barrageControl;
	private IBarrageInputClickListener barrageInputClickListener;
	JavaScriptInterface.IVideoClickCallBack iVideoCallBack;
	/**
	 * Records whether changeFullScreen last went full or normal; it is handed to playNext when
	 * switching lines.
	 */
	private MediaVideoView.WIN_PLAY_STYLE winPlayStyle = MediaVideoView.WIN_PLAY_STYLE.NORMAL;

	private LiveCloudPlayView liveCloudPlayView;
	/**
	 * Set true in initView, so rlVideoContainer is resized along with this view on full-screen and
	 * portrait changes.
	 */
	private boolean is360;

	/**
	 * The URL being played. getConfig folds it into the token, so rtmpLive assigns it before
	 * calling getConfig.
	 */
	private String mSn;

	private VideoPlayEntity playEntity;
	private boolean isLive;
	/**
	 * True only for an mp4 path not starting with http; it makes onPrepared delay the start by
	 * 1500 ms through message 6.
	 */
	private boolean islocal;

	private LayoutInflater mInflater;

	public Video360(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	public Video360(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	/**
	 * Inflates the layout, binds every control and wires the touch and click handlers. The shared
	 * toggle logic reads isPalying, showTitleToggle, showBarrageTaggle and the Activity
	 * orientation at touch time.
	 */
	private void initView() {

		is360 = true;
		mInflater = (LayoutInflater) this.getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with a null parent means the XML root's layout params are not applied; addView
		// then gives the inflated tree default params.
		View view = mInflater.inflate(R.layout.layout_qihoo_video, null);
		addView(view);

		tvTips = (TextView) view.findViewById(R.id.tvTips);
		pbLoadVideo = (View) view.findViewById(R.id.pbLoadVideo);
		// findViewById on this works from here on because the inflated tree is already a child.
		rlVideoContainer = (RelativeLayout) findViewById(R.id.rlVideoContainer);
		rlVideoTopBar = (RelativeLayout) this.findViewById(R.id.rlVideoTopBar);
		videoBar = (SeekBar) this.findViewById(R.id.sbVideoBar);
		tvTime = (TextView) this.findViewById(R.id.tvVideoTime);
		fsView = (ImageView) this.findViewById(R.id.ivFullScreen);
		rlvideoloadlayout = (View) findViewById(R.id.rlvideoloadlayout);
		rlVideoBar = (LinearLayout) this.findViewById(R.id.rlVideoBar);
		videoBar.setOnSeekBarChangeListener(this);
		ivVideoState = (ImageView) this.findViewById(R.id.ivVideoState);
		ivVideoState.setImageResource(R.drawable.list_item_video_pause_icon);

		tvVideoTitle = (TextView) this.findViewById(R.id.tvVideoTitle);
		tvBarrageTaggle = (ImageView) this.findViewById(R.id.tvBarrageTaggle);
		rlBarrage = (RelativeLayout) this.findViewById(R.id.rlBarrage);
		barrageListView = (ListView) this.findViewById(R.id.barrageListView);

		liveCloudPlayView = (LiveCloudPlayView) findViewById(R.id.qihoo);
		// Each touch resets count so the auto-hide in updatePlayUI starts over. Only ACTION_UP
		// toggles the bars. Returning true consumes every event, so the ListView's own touch
		// handling never runs.
		barrageListView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				count = 0;
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (isPalying) {
						if (rlVideoBar.getVisibility() == View.GONE) {
							rlVideoBar.setVisibility(View.VISIBLE);
							// Any pending message 5 is removed before posting a new one, so the
							// bars hide 3000 ms after the latest tap rather than an earlier one.
							qihooHandler.removeMessages(5);
							qihooHandler.sendEmptyMessageDelayed(5, 3000);
							if (showTitleToggle) {
								rlVideoTopBar.setVisibility(View.VISIBLE);
							}
							// Landscape is treated as full screen here, so the back button and the
							// comment entry also appear.
							if (((Activity) mContext).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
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
						// While not playing, the bars are shown but no hide is scheduled, so they
						// stay up.
						rlVideoBar.setVisibility(View.VISIBLE);
						if (showTitleToggle) {
							rlVideoTopBar.setVisibility(View.VISIBLE);
						}
						if (((Activity) mContext).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
							rlVideoTopBar.setVisibility(View.VISIBLE);
							if (showBarrageTaggle) {
								etComment.setVisibility(View.VISIBLE);
							}
						}
					}
				}
				return true;
			}
		});
		// The listeners above read btnVideoBack and etComment only at touch time, so assigning
		// them here is early enough.
		btnVideoBack = (ImageView) this.findViewById(R.id.btnVideoBack);
		etComment = (TextView) findViewById(R.id.etComment);
		etComment.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (barrageInputClickListener != null) {
					barrageInputClickListener.showInputView();
				}
			}
		});
		btnVideoBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				changeFullScreen();
			}
		});
		fsView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				changeFullScreen();
			}
		});

		getDisplayMetrics();

		btnMultiRoad = (ImageView) this.findViewById(R.id.btnMultiRoad);
		rlMutilRoad = (RelativeLayout) findViewById(R.id.rlMutilRoad);
		listViewLiveLines = (ListView) findViewById(R.id.listViewLiveLines);
		// Toggles the line selector panel and swaps the button icon to match its visibility.
		btnMultiRoad.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				if (rlMutilRoad.getVisibility() == View.GONE) {
					rlMutilRoad.setVisibility(View.VISIBLE);
					btnMultiRoad
							.setImageResource(R.drawable.ic_player_multi_pressed);
				} else {
					rlMutilRoad.setVisibility(View.GONE);
					btnMultiRoad
							.setImageResource(R.drawable.ic_player_multi_normal);
				}
			}
		});

		// For a live stream a pause tap ends playback through playingUi.complete, which detaches
		// the view; for other streams it pauses. Resume restarts from the current position.
		ivVideoState.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				count = 0;
				if (qihoo == null) {
					return;
				}
				if (qihoo.isPlaying()) {
					if (stateListener != null) {
						stateListener.stop();
					}
					if (isLive) {
						playingUi.complete();
					} else {
						qihoo.pause();
					}
					ivVideoState
							.setImageResource(R.drawable.list_item_video_play_icon);
				} else {
					ivVideoState
							.setImageResource(R.drawable.list_item_video_pause_icon);
					int so = qihoo.getCurrentPosition();
					qihoo.start(so);
				}
			}
		});

		// Same toggle as the barrage list, but it returns false so the event keeps travelling to
		// other handlers.
		rlVideoContainer.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				count = 0;
				if (isPalying) {
					if (rlVideoBar.getVisibility() == View.GONE) {
						rlVideoBar.setVisibility(View.VISIBLE);
						qihooHandler.removeMessages(5);
						qihooHandler.sendEmptyMessageDelayed(5, 3000);
						if (showTitleToggle) {
							rlVideoTopBar.setVisibility(View.VISIBLE);
						}
						if (((Activity) mContext).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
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
					if (((Activity) mContext).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
						rlVideoTopBar.setVisibility(View.VISIBLE);
						if (showBarrageTaggle) {
							etComment.setVisibility(View.VISIBLE);
						}
					}
				}
				return false;
			}
		});
		// Consumes every touch on the bar and flags isTouchSeekBar between ACTION_DOWN and
		// ACTION_UP.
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
				default:
					break;
				}
				return true;
			}
		});
	}

	/**
	 * Caches the display's pixel size and density from the Activity's default display.
	 */
	private void getDisplayMetrics() {
		mDisplay = ((Activity) mContext).getWindowManager()
				.getDefaultDisplay();
		DisplayMetrics metric = new DisplayMetrics();
		mDisplay.getMetrics(metric);
		mScreenWidth = metric.widthPixels; // 宽度（PX）
		mScreenHeight = metric.heightPixels; // 高度（PX）
		mScreenDensity = metric.density; // 密度（0.75 / 1.0 / 1.5）
		Logger.d(TAG, "mScreenWidth : " + mScreenWidth + " mScreenHeight : "
				+ mScreenHeight + " mScreenDensity" + mScreenDensity);
	}

	/**
	 * Simulates a tap on the full-screen icon, which runs changeFullScreen.
	 */
	public void fullViewClick() {
		fsView.performClick();
	}

	public void setPlayerStateListener(PlayerStateListener _stateListener) {
		this.stateListener = _stateListener;
	}

	PowerManager powerManager = null;
	PowerManager.WakeLock wakeLock = null;

	/**
	 * Must run before start(), which returns false while playEntity is null. It acquires a
	 * FULL_WAKE_LOCK to keep the screen on; removedFromParent releases it. A FULL play style
	 * switches to full screen at once.
	 */
	public void initVideoPlayer(VideoPlayEntity _playEntity) {
		this.playEntity = _playEntity;
		powerManager = (PowerManager) this.getContext().getSystemService(
				Context.POWER_SERVICE);
		wakeLock = this.powerManager.newWakeLock(
				PowerManager.FULL_WAKE_LOCK, "My Lock2");
		wakeLock.acquire();
		if (_playEntity != null) {
			if (_playEntity.getWinPlayStyle() == MediaVideoView.WIN_PLAY_STYLE.FULL) {
				changeFullScreen();
			}
		}
	}

	/**
	 * changeFullScreen registers this with VideoBaseActivity via setKeyBack. keyBack(true) forces
	 * portrait, clears the full-screen flag and restores the small-window title layout.
	 */
	IVideoOperation operate = new IVideoOperation() {

		@Override
		public void stateChange() {
			count = 0;
			if (qihoo.isPlaying()) {
				qihoo.pause();
				ivVideoState
						.setImageResource(R.drawable.list_item_video_play_icon);
			} else {
				rlVideoBar.setVisibility(View.VISIBLE);
				ivVideoState
						.setImageResource(R.drawable.list_item_video_pause_icon);
			}
		}

		@Override
		public void seekTo(int progress) {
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
	 * Shared UI callbacks, called from qihooHandler (messages 0 and 1) and from the pause button
	 * for live streams.
	 */
	public IVideoPlayingUI playingUi = new IVideoPlayingUI() {

		@Override
		public void updatePlayUI(int current) {
			if (stateListener != null) {
				stateListener.updateUi(current);
			}
			rlvideoloadlayout.setVisibility(View.GONE);
			isPalying = true;
			if (tvTime != null) {
				// Duration and position come from the player, not from current, so the text stays
				// correct even when the seek bar is hidden for live streams.
				String ft = SimpleDate.getTime(qihoo.getDuration());
				String it = SimpleDate.getTime(qihoo.getCurrentPosition());
				tvTime.setText(it + "/" + ft);
			}
			if (!isLive) {
				videoBar.setVisibility(View.VISIBLE);
				tvTime.setVisibility(View.VISIBLE);
				videoBar.setProgress(current);
				if (qihoo != null && qihoo.getCurrentPosition() > 0) {
					rlvideoloadlayout.setVisibility(View.GONE);
					if (rlVideoBar.getVisibility() == View.GONE && !isPalying) {
						rlVideoBar.setVisibility(View.VISIBLE);
						isPalying = true;
						count = 0;
					} else {
						count++;
						// 播放中一段时间后自动隐藏控制栏
						if (count > 5) {
							rlVideoBar.setVisibility(View.GONE);
							rlVideoTopBar.setVisibility(View.GONE);
						}
					}
				} else {
					isPalying = false;
				}
			}
		}

		@Override
		public void complete() {
			rlvideoloadlayout.setVisibility(View.GONE);
			rlVideoTopBar.setVisibility(View.GONE);
			fsView.setImageResource(R.drawable.list_item_video_full_screen_icon);
			if (((Activity) mContext).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				// In landscape, changeFullScreen takes its portrait branch, restoring the parent
				// size and notifying the listener; portrait is then requested again here.
				changeFullScreen();
				((Activity) mContext)
						.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				((Activity) mContext).getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
			if (qihoo != null) {
				qihoo.stop();
			}
			removedFromParent();
			if (stateListener != null) {
				stateListener.complete();
			}
		}

		@Override
		public void videoSizeAdapter(int videoWidth, int videoHeight) {
			if (stateListener != null) {
				stateListener.videoSizeAdapter(videoWidth, videoHeight);
			}
			rlvideoloadlayout.setVisibility(View.GONE);
			ivVideoState.setImageResource(R.drawable.list_item_video_pause_icon);
		}
	};

	/**
	 * Returns false with no entity. The first call posts message 2, so the player is built
	 * asynchronously on the handler while the loading layout shows. Later calls restart the
	 * existing player from 0.
	 */
	public boolean start() {
		if (playEntity == null) {
			LogXhs.i(TAG, "playEntity is null");
			return false;
		}
		if (qihoo == null) {
			qihooHandler.sendEmptyMessage(2);
			rlvideoloadlayout.setVisibility(View.VISIBLE);
			updateTitleBarrageUI(false);
		} else {
			qihoo.start(0);
		}
		ivVideoState.setImageResource(R.drawable.list_item_video_pause_icon);
		return true;
	}

	/**
	 * Runs whenever setShowBarrageTaggle is called. When shown, the barrage opens by default and a
	 * fresh BarrageControl starts on barrageListView; the toggle then flips barrageOpen, the icon,
	 * the panel and the control.
	 */
	private void initBarrangeToggle() {
		if (showBarrageTaggle) {
			tvBarrageTaggle.setVisibility(View.VISIBLE);
			tvBarrageTaggle
					.setImageResource(R.drawable.ic_player_barrange_pressed);
			rlBarrage.setVisibility(View.VISIBLE);
			etComment.setVisibility(View.GONE);
			barrageOpen = true;
			tvBarrageTaggle.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					barrageOpen = !barrageOpen;
					tvBarrageTaggle.setImageResource(barrageOpen ? R.drawable.ic_player_barrange_pressed
							: R.drawable.ic_player_barrange_normal);

					rlBarrage
							.setVisibility(barrageOpen ? View.VISIBLE : View.GONE);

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

	private void rtmpLive(String url) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		this.islocal = false;
		mSn = url;
		qihoo = new LiveCloudPlayer(mContext);
		qihoo.setConfig(getConfig());

		LogXhs.printLog("msn:" + mSn);

		if (mSn.startsWith("_XHS_")) {
			LogXhs.i(TAG, "_xhs play");
			qihoo.setDataSource(mSn, 1000);
			isLive = true;
		} else if (mSn.contains(".m3u8")) {
			LogXhs.i(TAG, "http m3u8 video play");
			isLive = false;
			qihoo.setDataSource(mSn, 2001);
		} else if (mSn.endsWith(".mp4")) {
			isLive = false;
			// Any path beginning with http, which includes https, takes the network branch.
			if (!mSn.startsWith("http") && !mSn.startsWith("https")) {
				LogXhs.printLog("local video play");
				qihoo.setDataSource(mSn, 4000);
				islocal = true;
			} else {
				LogXhs.i(TAG, "http mp4 video play");
				qihoo.setDataSource(mSn, 2001);
			}
		} else {
			isLive = false;
			LogXhs.printLog("default unkone");
			qihoo.setDataSource(mSn, -1);
		}
		LogXhs.printLog("over");

		qihoo.setOnLiveCloudCallback(mOnLiveCloudCallback);
		qihoo.setDisplay(liveCloudPlayView);
		// Defaults to 60. The application Config's delay is used only when getPushVoiceControl is
		// non-null, and a negative value falls back to 60.
		int delaySecond = 60;
		Config cfg = UIApplication.application.getConfig();
		if (cfg != null) {
			if (cfg.getPushVoiceControl() != null) {
				delaySecond = cfg.getLiveDelaySecond();
			}
		}
		if (delaySecond < 0) {
			delaySecond = 60;
		}
		qihoo.setPlayDelayTime(delaySecond);
		// Preparation is asynchronous; playback begins in onPrepared.
		qihoo.prepareAsync();
		LogXhs.i(TAG, "视频source源的宽高比为："+qihoo.getVideoWidth()+"-"+qihoo.getVideoHeight());
	}

	/**
	 * Builds the player config with fixed ids and a token that is the MD5 of the channel, mSn, a
	 * timestamp and a key. ts is whole seconds, e.g. 12345678 ms gives "12345". mSn must already
	 * be set.
	 */
	LiveCloudConfig getConfig() {
		LiveCloudConfig config = new LiveCloudConfig();
		config.setCid(CID);
		config.setUid("user001");
		config.setVer("v1.0");
		config.setBid(BID);
		// ts为Unix时间戳（秒）
		// token的计算方式为：MD5("channel__" + cid + "sn__" + sn + "ts__" + ts + "key_" + key)
		String ts = String.valueOf(System.currentTimeMillis() / 1000);

		String token = "channel__" + "live_" + "xinhuanews" + "sn__" + mSn
				+ "ts__" + ts + "key_" + "tokentest";
		String utoken = MD5.encryptMD5(token);
		config.setToken(utoken);
		config.setTs(ts);
		return config;
	}

	/**
	 * Releases the wake lock, ignoring any failure such as it not being held. It then resets
	 * progress, stops the player, detaches from a RelativeLayout parent, clears handler messages 0
	 * to 2 and stops the barrage timer. Any exception in the second block is logged and skips the
	 * steps after it.
	 */
	public void removedFromParent() {
		try {
			wakeLock.release();
		} catch (Exception e) {
		}
		try {
			rlvideoloadlayout.setVisibility(View.GONE);
			videoBar.setProgress(0);
			if (qihoo != null) {
				qihoo.stop();
			}
			RelativeLayout rlPraent = (RelativeLayout) this.getParent();
			rlPraent.removeView(this);

			qihooHandler.removeMessages(0);
			qihooHandler.removeMessages(1);
			qihooHandler.removeMessages(2);
			barrageControl.removeTimer();
		} catch (Exception e) {
			LogXhs.e(TAG, e.toString());
		}
	}

	/**
	 * Maps the seek bar's 0 to 100 scale to milliseconds; e.g. a duration of 200000 at progress 25
	 * seeks to 50000. Only user drags seek, not setProgress from updatePlayUI.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (fromUser) {
			int position = qihoo.getDuration() * progress / 100;
			qihoo.seekTo(position);
		}
	}

	public void setIScrollView(IListViewScoll _scroll) {
		this.scroll = _scroll;
	}

	/**
	 * isPalying becomes true on the first progress update or info code 104. count is the number of
	 * progress updates since the last tap.
	 */
	private boolean isPalying = false;
	private int count = 0;

	/**
	 * Switches on the Activity's requested orientation, not on winPlayStyle. Going full sets
	 * landscape, the full-screen flag, display-sized layout for this view and its parent, and
	 * scrolls the host list to the top. Otherwise it restores the parent to the entity's size,
	 * ignoring errors, and returns to portrait.
	 */
	public void changeFullScreen() {
		VideoBaseActivity activity = (VideoBaseActivity) mContext;
		activity.setKeyBack(operate);
		if (((Activity) mContext).getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			if (stateListener != null) {
				stateListener.fullScreenState();
			}
			((Activity) mContext)
					.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			((Activity) mContext).getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			rlVideoTopBar.setVisibility(View.VISIBLE);
			fsView.setImageResource(R.drawable.list_item_video_small_screen_icon);
			if (this.scroll != null) {
				scroll.scroll(0, 0, true); // 翻到顶部
			}
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			// MATCH_PARENT is overridden by the display height so the view fills the screen even
			// inside a scrolled parent.
			params.height = ScreenSize.getDisplay(mContext).getHeight();
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			winPlayStyle = MediaVideoView.WIN_PLAY_STYLE.FULL;
			this.setLayoutParams(params);
			int[] location = { 0, 0 };
			this.getLocationOnScreen(location);
			((View) this.getParent()).getLayoutParams().height = ScreenSize
					.getDisplay(mContext).getHeight();
			((View) this.getParent()).getLayoutParams().width = ScreenSize
					.getDisplay(mContext).getWidth();
			this.getParent().requestLayout();
			setBackgroundColor(Color.parseColor("#ff0000"));

			if (is360) {
				rlVideoContainer.setLayoutParams(params);
			}

			updateTitleBarrageUI(true);

		} else { // 竖屏
			if (stateListener != null) {
				stateListener.unFullScreenState(false);
			}
			try {
				((View) this.getParent()).getLayoutParams().height = playEntity
						.getHeight();
				((View) this.getParent()).getLayoutParams().width = playEntity
						.getWidth();
				this.getParent().requestLayout();
			} catch (Exception e) {
			}
			((Activity) mContext)
					.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			((Activity) mContext).getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN);

			updateTitleBarrageUI(false);

			if (barrageInputClickListener != null) {
				barrageInputClickListener.resetInputViewHeight();
			}
			winPlayStyle = MediaVideoView.WIN_PLAY_STYLE.NORMAL;
		}
	}

	/**
	 * Portrait restores the entity's size and margins, then scrolls the host so the video is in
	 * view. Example: marginTop 1200, height 500 and app height 1920: 1200 is not below 960, so it
	 * scrolls to 1200 - 500*2/5 = 1000. This needs a non-null playEntity.
	 */
	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
					playEntity.getWidth(), playEntity.getHeight());
			params2.topMargin = playEntity.getMarginTop();
			params2.leftMargin = playEntity.getMarginLeft();
			rlVideoTopBar.setVisibility(View.GONE);
			this.setLayoutParams(params2);
			if (is360) {
				rlVideoContainer.getLayoutParams().height = playEntity
						.getHeight();
				rlVideoContainer.requestLayout();
			}
			if (stateListener != null) {
				stateListener.unFullScreenState(false);
			}
			((View) this.getParent()).getLayoutParams().height = playEntity
					.getHeight();
			((View) this.getParent()).getLayoutParams().width = playEntity
					.getWidth();
			this.getParent().requestLayout();

			fsView.setImageResource(R.drawable.list_item_video_full_screen_icon);
			if (this.scroll != null) {

				if (playEntity.getMarginTop() < UIApplication.getInstance()
						.getHeight() / 2) {
					scroll.scroll(0, 0, false);
				} else {
					scroll.scroll(0,
							playEntity.getMarginTop()
									- playEntity.getHeight() * 2 / 5,
							false);
				}
			}
		}
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
		}
	}

	/**
	 * Consumes every touch that reaches this view so nothing behind it receives it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		isTouchSeekBar = true;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		isTouchSeekBar = false;
	}

	public void setIVideoClickCallBack(JavaScriptInterface.IVideoClickCallBack callBack) {
		this.iVideoCallBack = callBack;
	}

	/**
	 * Each callback only logs or posts a numbered message to qihooHandler, apart from the error
	 * 203 path, which calls stop and removedFromParent directly.
	 */
	private OnLiveCloudCallback mOnLiveCloudCallback = new OnLiveCloudCallback() {

		@Override
		public void onSizeChanged(int width, int height) {
			Logger.e(TAG, "width : " + width + " height : " + height);
			qihooHandler.sendEmptyMessageDelayed(5, 1000);
		}

		@Override
		public void onSeekComplete() {
			Logger.e(TAG, "onSeekComplete");
		}

		@Override
		public void onProgressChange(int total, int progress) {
			Logger.e(TAG, "onProgressChange" + " total : " + total
					+ " progress : " + progress);
			// Converts to a percent in float; e.g. progress 30 of total 120 gives 25.
			int current = (int) (progress * 100.0f / total);
			Message msg = qihooHandler.obtainMessage();
			msg.what = 1;
			msg.obj = current;
			qihooHandler.sendMessage(msg);
		}

		@Override
		public void onCompletion() {
			Logger.e(TAG, "onCompletion");
			qihooHandler.sendEmptyMessage(0);
		}

		@Override
		public void onBufferingUpdate(int buffering, int progress) {
			Logger.e(TAG, "onBufferingUpdate" + " buffering : " + buffering
					+ " progress : " + progress);
			if (buffering == 0) {
				Logger.d(TAG, "ILiveCloudPlayer.Buffer.START");
			} else if (buffering == 1) {
				Logger.d(TAG, "ILiveCloudPlayer.Buffer.STOP");
			}
		}

		@Override
		public void onInfo(int what, long extra) {
			Logger.e(TAG, "onInfo" + " what : " + what + " extra : " + extra);
			// Code 104 marks playback as running and posts message 3, which hides the loading
			// layout, seek bar and time. Code 107 posts message 0 to complete.
			if (what == 104) {
				isPalying = true;
				qihooHandler.sendEmptyMessage(3);
			}
			if (what == 107) {
				qihooHandler.sendEmptyMessage(0);
			}
		}

		@Override
		public void onError(int what, long extra) {
			Logger.e(TAG, "onError" + " what : " + what + " extra : " + extra);
			// 205 shows the unsupported-format tip, then completes after 1500 ms via message 4.
			// 203 stops and detaches at once. 201 and 202 are ignored.
			if (what == 205) {
				qihooHandler.sendEmptyMessage(4);
			} else if (what == 201) {

			} else if (what == 202) {

			} else if (what == 203) {
				stop();
				removedFromParent();
			}
		}

		@Override
		public void onPrepared() {
			Logger.e(TAG, "onPrepared");
			if (qihoo != null) {
				if (islocal) {
					qihooHandler.sendEmptyMessageDelayed(6, 1500);
				} else {
					qihoo.start(0);
				}
			}
		}
	};

	public boolean isPlaying() {
		if (qihoo != null) {
			return qihoo.isPlaying();
		}
		return false;
	}

	public void pause() {
		if (qihoo != null) {
			ivVideoState.setImageResource(R.drawable.list_item_video_play_icon);
			qihoo.pause();
		}
	}

	/**
	 * Hides the loading layout on the UI thread and drops pending messages 0 to 2 before stopping,
	 * so a queued completion, progress or create step does not run afterwards.
	 */
	public void stop() {
		try {
			((Activity) mContext).runOnUiThread(new Runnable() {
				public void run() {
					rlvideoloadlayout.setVisibility(View.GONE);
				}
			});
		} catch (Exception e) {

		}
		if (qihoo != null) {
			qihooHandler.removeMessages(0);
			qihooHandler.removeMessages(1);
			qihooHandler.removeMessages(2);
			qihoo.stop();
		}
	}

	/**
	 * Message codes: 0 complete, 1 progress update (obj is the Integer percent), 2 create the
	 * player, 3 hide loading/seek/time, 4 unsupported-format tip, 5 hide the bars, 6 delayed
	 * start. The no-argument Handler binds to the Looper of the thread that builds this view.
	 */
	private Handler qihooHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				if (playingUi != null) {
					playingUi.complete();
				}
			} else if (1 == msg.what) {
				int current = (Integer) msg.obj;
				if (playingUi != null) {
					playingUi.updatePlayUI(current);
				}
			} else if (2 == msg.what) {
				rtmpLive(playEntity.getVideoUrl());
			} else if (3 == msg.what) {
				rlvideoloadlayout.setVisibility(View.GONE);
				videoBar.setVisibility(View.GONE);
				tvTime.setVisibility(View.GONE);
			} else if (4 == msg.what) {
				tvTips.setText("当前视频格式不支持");
				pbLoadVideo.setVisibility(View.GONE);
				qihooHandler.sendEmptyMessageDelayed(0, 1500);
			} else if (5 == msg.what) {
				rlVideoBar.setVisibility(View.GONE);
				rlVideoTopBar.setVisibility(View.GONE);
				if (showBarrageTaggle && etComment.getVisibility() == View.VISIBLE) {
					etComment.setVisibility(View.INVISIBLE);
				}
			} else if (6 == msg.what) {
				qihoo.start(0);
			}
		};
	};

	/**
	 * Rebuilds the barrage UI immediately, so this must run after the view is inflated.
	 */
	public void setShowBarrageTaggle(boolean show) {
		this.showBarrageTaggle = show;
		initBarrangeToggle();
	}

	public void setShowTitleToggle(boolean _showTitleToggle) {
		this.showTitleToggle = _showTitleToggle;
	}

	/**
	 * 设置标题
	 */
	public void setVideoTitle(String title) {
		if (!TextUtils.isEmpty(title) && tvVideoTitle != null) {
			tvVideoTitle.setText(title);
		}
	}

	/**
	 * 为了界面复用，根据不同界面，传入不用的ListView 注意，必须在初始化视频在测调用
	 */
	private void initBarrageControl(ListView listView) {
		// Stops the old control's timer before replacing it so two timers never feed the list.
		if (barrageControl != null) {
			barrageControl.removeTimer();
			barrageControl = null;
		}
		barrageControl = new BarrageControl(mContext, listView);
		barrageControl.startBarrage();
	}

	/**
	 * 添加弹幕
	 */
	public boolean addBarrages(List<BarrageBean> list) {
		if (list == null || list.size() == 0) {
			return false;
		}
		if (barrageControl == null) {
			LogXhs.i("VideoLocal", "BarrageControl is null");
			return false;
		}
		for (BarrageBean bean : list) {
			barrageControl.addBarrage(bean);
		}
		return true;
	}

	/**
	 * Full screen shows the comment entry and widens the barrage panel to 360 dp; the small window
	 * hides the entry and uses 240 dp. With showTitleToggle the top bar stays visible and only the
	 * back button follows isFull; without it the title hides and the top bar shows only in full
	 * screen.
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

	public IBarrageInputClickListener getBarrageInputClickListener() {
		return barrageInputClickListener;
	}

	public void setBarrageInputClickListener(
			IBarrageInputClickListener barrageInputClickListener) {
		this.barrageInputClickListener = barrageInputClickListener;
	}

	/**
	 * 获取弹幕开关状态
	 */
	public boolean isBarrageOpen() {
		return barrageOpen;
	}

	/**
	 * Changes only the flag; the icon, panel and BarrageControl are not updated.
	 */
	public void setBarrageOpen(boolean barrageOpen) {
		this.barrageOpen = barrageOpen;
	}

	public void setMutiVideoPlayNextListener(
			IMutiVideoPlayNextListener mutiVideoPlayNextListener) {
		this.mutiVideoPlayNextListener = mutiVideoPlayNextListener;
	}

	/**
	 * The adapter and click listener are created once, with no data. A tap on the current row is
	 * ignored, and an empty address shows a toast. Otherwise full screen is left first, this view
	 * is detached, and the listener gets the new line with the style changeFullScreen left behind.
	 */
	public boolean setSupportMultiVideos(boolean support) {
		supportMultiVideos = support;
		if (supportMultiVideos) {
			if (multiVideoAdapter == null) {
				multiVideoAdapter = new MultiVideoAdapter(mContext, null);
				listViewLiveLines.setAdapter(multiVideoAdapter);
				listViewLiveLines
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								if (mutiVideoPosition != position) {
									mutiVideoPosition = position;
									LiveLineEntity liveLineEntity = (LiveLineEntity) multiVideoAdapter
											.getItem(position);
									if (TextUtils.isEmpty(LiveUtils
											.getMutilLineVideoAddr(liveLineEntity))) {
										ToastView.showToast("视频地址为空,无法播放");
									} else {
										if (winPlayStyle == MediaVideoView.WIN_PLAY_STYLE.FULL) {
											changeFullScreen();
										}
										removedFromParent();
										if (mutiVideoPlayNextListener != null) {
											mutiVideoPlayNextListener.playNext(
													position,
													LiveUtils.getMutilLineVideoAddr(liveLineEntity),
													liveLineEntity.getTitle(),
													winPlayStyle);
										}
									}
								}
							}
						});
			}
			btnMultiRoad.setVisibility(View.VISIBLE);
		} else {
			listViewLiveLines.setVisibility(View.GONE);
			btnMultiRoad.setVisibility(View.GONE);
		}
		return support;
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
	 * Returns false when unsupported. isFirstAdd is passed through to the adapter's addMoreDatas.
	 */
	public boolean addMultiVideos(boolean isFirstAdd,
			List<LiveLineEntity> liveVideos) {
		if (!supportMultiVideos) {
			return false;
		}
		if (multiVideoAdapter != null) {
			multiVideoAdapter.addMoreDatas(isFirstAdd, liveVideos);
		} else {
			multiVideoAdapter = new MultiVideoAdapter(mContext, liveVideos);
			listViewLiveLines.setAdapter(multiVideoAdapter);
		}
		multiVideoAdapter.notifyDataSetChanged();
		return true;
	}

	/**
	 * Keeps the adapter's highlighted row in step, so a tap on that row is ignored by the item
	 * click check.
	 */
	public void setMutiVideoPosition(int mutiVideoPosition) {
		this.mutiVideoPosition = mutiVideoPosition;
		if (multiVideoAdapter != null) {
			multiVideoAdapter.setPositionPlayer(mutiVideoPosition);
		}
	}

	public MediaVideoView.WIN_PLAY_STYLE getWinPlayStyle() {
		return winPlayStyle;
	}

	/**
	 * Returns the whole loading layout rlvideoloadlayout, not the pbLoadVideo field.
	 */
	public View getPbLoadVideo() {
		return rlvideoloadlayout;
	}
}
