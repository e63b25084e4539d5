/*
 * Wraps a native publishing session as a camera-and-microphone live push recorder and reports its
 * progress to an app-supplied RecorderCallBack. The expected call order is setConfig,
 * createSession, setInput, prepare and start, with stop ending the push. Camera and audio inputs
 * hand raw buffers to callbacks that feed the Publish encoder only while playState is
 * PLAY_LIVE_START. A once-a-second Timer samples the bytes sent to derive an upload speed. A
 * LiveCloudPoint sends periodic status reports while streaming and one-off reports on failures.
 */
package com.qihoo.livecloud;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.text.TextUtils;

import com.qihoo.livecloud.recorder.Publish;
import com.qihoo.livecloud.recorder.callback.RecorderCallBack;
import com.qihoo.livecloud.recorder.info.MediaTransportInfo;
import com.qihoo.livecloud.recorder.input.BaseInput;
import com.qihoo.livecloud.recorder.input.WaterMarker;
import com.qihoo.livecloud.recorder.input.audio.AudioInput;
import com.qihoo.livecloud.recorder.input.camera.CameraInput;
import com.qihoo.livecloud.recorder.setting.MediaSettings;
import com.qihoo.livecloud.recorder.setting.PublishSettings;
import com.qihoo.livecloud.tools.CaptureColumn;
import com.qihoo.livecloud.tools.CaptureDataManager;
import com.qihoo.livecloud.tools.LiveCloudConfig;
import com.qihoo.livecloud.tools.LiveCloudPoint;
import com.qihoo.livecloud.tools.Logger;
import com.qihoo.livecloud.tools.MD5;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Registered as the Publish callback, so native state events pass through recorderState and
 * snCallback here before they reach the app's callback.
 */
public class LiveCloudRecorder implements RecorderCallBack {
	public static final String TAG = "LiveCloudRecorder";
	/**
	 * Shared instance handed out by staticCreate.
	 */
	private static LiveCloudRecorder mCloudRecorder = null;
	private int protocolType = -1;
	private Publish mPublish = null;
	private CameraInput mVideoInput = null;
	private BaseInput.InputCallBack mVideoInputCallBack = null;
	private AudioInput mAudioInput = null;
	private BaseInput.InputCallBack mAudioInputCallBack = null;
	private Context mContext;
	private LiveCloudPoint mLiveCloudPoint;
	private long mStartTime;
	private LiveCloudConfig mLiveCloudConfig;
	private MediaSettings mMediaSettings;
	private RecorderCallBack callBack;
	/**
	 * Lifecycle state: createSession or setSession sets INIT, start moves INIT to START,
	 * pauseRecorder and resumeRecorder switch between PAUSE and START, stop sets STOP, and release
	 * sets UNINIT.
	 */
	private int playState = PLAY_LIVE_UNINIT;
	private MediaTransportInfo mMediaTransportInfo = null;
	public static final int PLAY_LIVE_UNINIT = 0;
	public static final int PLAY_LIVE_INIT = 1;
	public static final int PLAY_LIVE_START = 2;
	public static final int PLAY_LIVE_PAUSE = 3;
	public static final int PLAY_LIVE_STOP = 4;

	/**
	 * Number of seconds between speed samples, kept at 1 or more by getUploadSpeed and used as the
	 * divisor in speedTimer.
	 */
	private int speedTime = 1;
	/**
	 * Most recently computed upload speed in KB per second.
	 */
	private int speed = 0;
	private long lastSendByte = 0;
	/**
	 * One-second ticks counted since the timer was scheduled.
	 */
	private long count = 0;
	private Timer mTimer = null;
	private TimerTask mTimerTask = null;

	CloudPreviewCallback mCloudPreviewCallback = null;

	public interface CloudPreviewCallback {
		void onPreviewFrame(byte[] data, int width, int height);
	}

	/**
	 * Keeps the application context rather than the caller's context.
	 */
	public LiveCloudRecorder(Context context) {
		mContext = context.getApplicationContext();
	}

	/**
	 * Later calls return the first instance and ignore their context argument.
	 */
	public static LiveCloudRecorder staticCreate(Context context) {
		if (mCloudRecorder == null) {
			mCloudRecorder = new LiveCloudRecorder(context);
		}
		return mCloudRecorder;
	}

	public static int init() {
		return Publish.initPublish();
	}

	public static int unInit() {
		return Publish.unInitPublish();
	}

	/**
	 * Fails with -1 unless setConfig was called first. Only a positive result moves the state to
	 * INIT, which start requires, but the protocol is stored even on failure.
	 */
	public int createSession(PublishSettings setting) {
		int ret = -1;
		if (setting == null) {
			if (Logger.LOG_ENABLE) {
				Logger.e(TAG, "publishsetting is null!");
			}
		} else if (mLiveCloudConfig == null) {
			if (Logger.LOG_ENABLE) {
				Logger.e(TAG, "LiveCloudConfig is null!");
			}
		} else {
			if (Logger.LOG_ENABLE && Logger.LOG_ENABLE) {
				Logger.d(TAG, "cid : " + mLiveCloudConfig.getCid());
			}
			// The config's cid picks the app name. An unmatched cid leaves the setting's own app
			// name, and in the last branch only protocols 0, 1 and 2 change it.
			if (isApp(mLiveCloudConfig, "live_huajiao_v2")) {
				setting.setApp_name("live_huajiao_v2");
			} else if (isApp(mLiveCloudConfig, "live_news")) {
				setting.setApp_name("live_news_push");
			} else if (isApp(mLiveCloudConfig, "live_xinhuanews")) {
				setting.setApp_name("live_xinhuanews_push");
			} else if (isApp(mLiveCloudConfig, "live_lanxin")) {
				setting.setApp_name("live_lanxin_push");
			} else if (isApp(mLiveCloudConfig, "live_demo")) {
				if (setting.getPublishProtocol() == 2) {
					setting.setApp_name("live_demo_push");
				} else if ((setting.getPublishProtocol() == 0)
						|| (setting.getPublishProtocol() == 1)) {
					setting.setApp_name("live_demo");
				}

			}
			// An existing Publish is reused, and this recorder is registered as its callback after
			// the session is created.
			if (mPublish == null) {
				mPublish = new Publish();
			}
			ret = mPublish.createPublishSesion(setting);
			mPublish.setPublishCallBack(this);
			if (ret > 0) {
				playState = PLAY_LIVE_INIT;
			}
			protocolType = setting.getPublishProtocol();
		}

		return ret;
	}

	private boolean isApp(LiveCloudConfig config, String cid) {
		return !TextUtils.isEmpty(config.getCid()) && (config.getCid().equals(cid));
	}

	/**
	 * Attaches to a session that already exists. It returns 0 and sets INIT only when Publish
	 * reports that id as created, otherwise -1.
	 */
	private int setSession(int sessionID) {
		int ret = -1;
		if (mPublish == null) {
			mPublish = new Publish();
		}
		if (mPublish != null && Publish.isSessionCreate(sessionID)) {
			mPublish.setSessionID(sessionID);
			mPublish.setPublishCallBack(this);
			playState = PLAY_LIVE_INIT;
			ret = 0;
		}
        return ret;
	}

	/**
	 * Returns -1 when no session exists. Any nonzero result is reported to the app with source 5,
	 * using session 0 if there is no Publish, and also sends a one-off report.
	 */
	public int prepare() {
		int ret = -1;
		if (mPublish != null) {
			ret = mPublish.prepare();
		}
		if (ret != 0) {
			if (mPublish != null) {
				doErrorCallback(mPublish.getSessionID(), 5,
						ret);
			} else {
				doErrorCallback(0, 5, ret);
			}
			pointOnce("1", "error state");
		}
		return ret;
	}

	/**
	 * Failures, including a null setting or no session, are reported with source 10.
	 */
	private void setMediaSetting(MediaSettings setting) {
		int ret = -1;
		if (setting != null && mPublish != null) {
			ret = Publish.setMediaSetting(mPublish.getSessionID(), setting);
		}
		if (ret != 0) {
			if (mPublish != null) {
				doErrorCallback(mPublish.getSessionID(), 10,
						ret);
			} else {
				doErrorCallback(0, 10, ret);
			}
		}
	}

	/**
	 * Does nothing unless both setting and camera are non-null. The settings are kept for
	 * enableWaterMark and resumeRecorder, and existing inputs are reused and re-initialised.
	 */
	public void setInput(int type, Camera camera, MediaSettings setting) {
		if (setting != null && camera != null) {
			if (mVideoInput == null) {
				mVideoInput = new CameraInput();
			}
			setting.setCamera(camera);
			mMediaSettings = setting;
			if (mAudioInput == null) {
				mAudioInput = new AudioInput();
			}
			// Callbacks are attached before the inputs are initialised, and the same settings are
			// then sent to the native session.
			initCallBack();
			mVideoInput.init(setting);
			mAudioInput.init(setting);
			setMediaSetting(setting);
		}
	}

	/**
	 * Acts only from INIT, so a second call or a call after a failed createSession does nothing.
	 * The inputs start before the state becomes START, and frames arriving in between are dropped
	 * by the input callbacks.
	 */
	public void start() {
		if (playState == PLAY_LIVE_INIT) {
			startPoint();
			initTimer();
			if (mVideoInput != null) {
				mVideoInput.start();
			}
			if (mAudioInput != null) {
				mAudioInput.start();
			}
			playState = PLAY_LIVE_START;
			connect();
		}
	}

	/**
	 * 释放资源 Freed resources ：摄像机 麦克风 ，推流
	 */
	public synchronized void stop() {
		if (Logger.LOG_ENABLE) {
			Logger.d(TAG, "stop");
		}
		// A repeated stop skips teardown but still cancels the speed timer.
		if (playState != PLAY_LIVE_STOP) {
			playState = PLAY_LIVE_STOP;
			stopPoint();
			if (mVideoInput != null) {
				mVideoInput.stop();
				mVideoInput.unInit();
				mVideoInput = null;
			}
			if (mVideoInputCallBack != null) {
				mVideoInputCallBack = null;
			}
			// The session is freed on its own thread, so stop() may return before it is freed.
			final Publish publish = mPublish;
			mPublish = null;
			new Thread() {
				@Override
				public void run() {
					if (publish != null) {
						publish.freePublishSesion();
					}
				}
			}.start();
			// Audio is torn down on its own thread as well. The fields are cleared first so the
			// input callbacks see null and stop encoding.
			final AudioInput audioInput = mAudioInput;
			mAudioInput = null;
			mAudioInputCallBack = null;
			new Thread() {
				@Override
				public void run() {
					if (audioInput != null) {
						audioInput.stop();
						audioInput.unInit();
					}
				}
			}.start();
		}
		unInitTimer();
	}

	/**
	 * 业务回调
	 */
	public void setCallBack(RecorderCallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * Only resets the state. Inputs and session are left alone, so start does nothing until
	 * createSession or setSession sets INIT again.
	 */
	public void release() {
		playState = PLAY_LIVE_UNINIT;
	}

	private void initCallBack() {
		if (mVideoInputCallBack == null) {
			mVideoInputCallBack = new BaseInput.InputCallBack() {

				@Override
				public void onInput(byte[] data, int width, int height) {
					// Frames reach the preview listener and the encoder only in START, so paused
					// or stopped frames are discarded.
					if (playState == PLAY_LIVE_START) {
						if (mCloudPreviewCallback != null) {
							mCloudPreviewCallback.onPreviewFrame(data, width, height);
						}
						if (mPublish != null) {
							// The length is a 4:2:0 frame size, for example 640x480 gives 460800
							// bytes. Video passes 1 as the third argument and audio passes 0.
							mPublish.encode(data, width * height * 3 / 2, 1, System.currentTimeMillis());
						}
					}
				}

				@Override
				public void onError(int errorCode, int arg1) {

				}

			};
		}
		if (mVideoInput != null) {
			mVideoInput.setInputCallBack(mVideoInputCallBack);
		}

		if (mAudioInputCallBack == null) {
			mAudioInputCallBack = new BaseInput.InputCallBack() {
				@Override
				public void onInput(byte[] data, int len, int ts) {
					if (mPublish != null && playState == PLAY_LIVE_START) {
						mPublish.encode(data, len, 0, System.currentTimeMillis());
					}
				}

				@Override
				public void onError(int errorCode, int arg1) {
					// Input errors are forwarded to the app with source -200 and the input's code,
					// but no report is sent.
					if (mPublish != null) {
						doErrorCallback(mPublish.getSessionID(), -200,
								errorCode);
					} else {
						doErrorCallback(0, -200, errorCode);
					}
				}
			};
		}
		if (mAudioInput != null) {
			mAudioInput.setInputCallBack(mAudioInputCallBack);
		}
	}

	/**
	 * A failed or impossible connect is reported with source 6 and sends a one-off report.
	 */
	private void connect() {
		int ret = -1;
		if (mPublish != null) {
			ret = mPublish.connect();
		}
		if (ret != 0) {
			if (mPublish != null) {
				doErrorCallback(mPublish.getSessionID(), 6, ret);
			} else {
				doErrorCallback(0, 6, ret);
			}
			pointOnce("2", "push stream");
		}
	}

	public void setMute(boolean isMute) {
		if (mAudioInput != null) {
			mAudioInput.setMute(isMute);
		}
	}

	/**
	 * Fills the caller's object and returns -1 when there is no session.
	 */
	public int getMediaTansportInfo(MediaTransportInfo info) {
		int ret = -1;
		if (mPublish != null) {
			ret = mPublish.getMediaTransportInfo(info);
		}
		return ret;
	}

	/**
	 * Only changes the sampling interval, effective from the next tick, and returns the speed from
	 * the last completed sample.
	 */
	public int getUploadSpeed(int time) {
		if (time <= 0) {
			speedTime = 1;
		} else {
			speedTime = time;
		}

		return speed;
	}

	/**
	 * Divides the bytes sent since the previous sample by speedTime. For example, with speedTime 2
	 * and 3072 new bytes this gives 1536 B/s, and speed becomes 1.
	 */
	private void speedTimer() {
		if (mMediaTransportInfo == null) {
			mMediaTransportInfo = new MediaTransportInfo();
		}
		getMediaTansportInfo(mMediaTransportInfo);
		long delta_sends = mMediaTransportInfo.getBytes_sent() - lastSendByte;
		long updataSpeed = delta_sends / speedTime;
		lastSendByte = mMediaTransportInfo.getBytes_sent();
		// Any positive rate below 1 KB/s is rounded up to 1, so 0 means nothing was sent.
		if (updataSpeed <= 0) {
			speed = 0;
		} else if (updataSpeed < 1024) {
			speed = 1;
		} else {
			speed = (int) (updataSpeed / 1024);
		}
		if (Logger.LOG_ENABLE) {
			Logger.d(TAG, "speed = " + speed);
		}
	}

	/* 每秒计时，按 speedTime 间隔统计上传速度 */
	private void initTimer() {
		// Created once per start. The task runs on the Timer's own thread, not the caller's.
		if (mTimer == null) {
			mTimer = new Timer();
		}
		if (mTimerTask == null) {
			mTimerTask = new TimerTask() {
				@Override
				public void run() {
					count++;
					// With speedTime 3, samples are taken on ticks 3, 6, 9 and so on.
					if (count % speedTime == 0) {
						speedTimer();
					}
				}
			};
			mTimer.scheduleAtFixedRate(mTimerTask, 0, 1000);
			count = 0;
		}
	}

	/**
	 * Both are cancelled and cleared so the next start schedules a fresh timer and task.
	 */
	private void unInitTimer() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		if (mTimerTask != null) {
			mTimerTask.cancel();
			mTimerTask = null;
		}
	}

	/**
	 * Forwards to the app only, unlike recorderState, which also sends reports.
	 */
	private void doErrorCallback(int session, int enSource, int errorMsg ) {
		if (callBack != null) {
			callBack.recorderState(session, enSource, errorMsg);
		}
	}

	public void setCloudPreviewCallback(CloudPreviewCallback cloudPreviewCallback) {
		mCloudPreviewCallback = cloudPreviewCallback;
	}

	/**
	 * Each call stamps the config with a new sid, the MD5 of the current millisecond time joined
	 * with a random int.
	 */
	public void setConfig(LiveCloudConfig config) {
		mLiveCloudConfig = config;
		String sId = MD5.encryptMD5(String.valueOf(System.currentTimeMillis()) + String.valueOf((new Random()).nextInt()));
		mLiveCloudConfig.setSid(sId);
	}

	/**
	 * Replaces any running reporter with a new one built from the shared config and sends a single
	 * capture with the given codes.
	 */
	private void pointOnce(String er, String em) {
		if (mLiveCloudPoint != null) {
			mLiveCloudPoint.stop();
			mLiveCloudPoint = null;
		}
		if (mContext != null && mLiveCloudConfig != null) {
			// For "1" the rid is set to an empty string, and for "2" it is set to the session's SN
			// or a fixed fallback.
			if (er.equals("1")) {
				mLiveCloudConfig.setRid("");
			} else if (er.equals("2")) {
				if (mPublish != null) {
					mLiveCloudConfig.setRid(mPublish.getSN());
				} else {
					mLiveCloudConfig.setRid("defultSn");
				}
			}
			mLiveCloudConfig.setUrl("url");
			mLiveCloudConfig.setType(String.valueOf(3000));
			mLiveCloudPoint = new LiveCloudPoint(mContext, mLiveCloudConfig);
			mLiveCloudPoint.doCaptureOnline(null, er, em, "", "", "");
		} else {
			if (Logger.LOG_ENABLE) {
				Logger.e(TAG, "null pointer!");
			}
		}
	}

	/**
	 * Records the start time used for elapsed time, replaces any existing reporter and starts
	 * periodic reporting.
	 */
	private void startPoint() {
		mStartTime = System.currentTimeMillis();
		if (mLiveCloudPoint != null) {
			mLiveCloudPoint.stop();
			mLiveCloudPoint = null;
		}
		if (mContext != null && mLiveCloudConfig != null) {
			if (mPublish != null) {
				mLiveCloudConfig.setRid(mPublish.getSN());
			} else {
				mLiveCloudConfig.setRid("defultSn");
			}

			mLiveCloudConfig.setUrl("url");
			mLiveCloudConfig.setType(String.valueOf(3000));
			mLiveCloudPoint = new LiveCloudPoint(mContext, mLiveCloudConfig);

			// Each reporter tick reads fresh transport stats and sends them with the milliseconds
			// elapsed since start.
			mLiveCloudPoint.setOnTimerRunListener(new LiveCloudPoint.TimerRunListener() {
				@Override
				public void onRun() {
					MediaTransportInfo info = new MediaTransportInfo();
					getMediaTansportInfo(info);
					CaptureColumn data = CaptureDataManager.getCaptureData(info);
					long endTime = System.currentTimeMillis();
					long diffTime = endTime - mStartTime;
					if (mLiveCloudPoint != null) {
						String defultUrl = "defultUrl";
						String defultIp = "defultIp";
						if (info != null) {
							// The url and ip fields both get the same ip:port string.
							defultUrl = info.getIp() + ":" + info.getPort();
							defultIp = info.getIp() + ":" + info.getPort();
						}
						mLiveCloudPoint.doCaptureOnline(data, "0", "normal", defultUrl, defultIp, Long.toString(diffTime));
					}
				}
			});
			mLiveCloudPoint.start();
		} else {
			if (Logger.LOG_ENABLE) {
				Logger.e(TAG, "null pointer!");
			}
		}
	}

	private void stopPoint() {
		if (mLiveCloudPoint != null) {
			mLiveCloudPoint.stop();
			mLiveCloudPoint = null;
		}
	}

	/**
	 * Every native state goes to the app first. Sources 5, 6 and 3 also trigger one-off reports.
	 */
	@Override
	public void recorderState(int session, int enSource, int errorMsg) {
		if (callBack != null) {
			callBack.recorderState(session, enSource,
			errorMsg);
		}

		if (enSource == 5) {
			pointOnce("1", "dispatch fail");
		} else if (enSource == 6) {
			pointOnce("2", "push stream");
		} else if (enSource == 3) {
			pointOnce("3", "disconnect");
		}
	}

	@Override
	public void snCallback(int session, String sn) {
		if (callBack != null) {
			callBack.snCallback(session, sn);
		}
	}
	/**
	 * Uses the settings stored by setInput, which are null if setInput has not run. A false value
	 * for enable changes nothing here.
	 */
	public void enableWaterMark(boolean enable, Bitmap bitmap, int posX, int posY) {
		if(Logger.LOG_ENABLE) {
			Logger.d(TAG, "enableWaterMark enable : " + enable + " left : " + posX + " top : " + posY);
		}
		if (enable) {
			WaterMarker watermarker = new WaterMarker();
			watermarker.setMediaSetting(mMediaSettings);
			watermarker.enableWaterMark(true, bitmap, posX, posY, 0f);
		}
	}
	/**
	 * 自动调整开关
	 * */
	public void setAutoAdjustState(int open) {
		if (Logger.LOG_ENABLE) {
			Logger.d(TAG, "setAutoAdjustState : " + open);
		}
		// Has no effect without a session.
		if (mPublish != null) {
			mPublish.setAutoAdjust(open);
		}
	}
	/**
	 * 后台接口：暂停
	 */
	public void pauseRecorder() {
		// Only audio is torn down. The camera keeps running, but its frames are dropped because
		// the state is no longer START.
		if (playState != PLAY_LIVE_PAUSE) {
		    playState = PLAY_LIVE_PAUSE;
		    if(mAudioInput != null){
			         mAudioInput.stop();
			         mAudioInput.unInit();
			         mAudioInput=null;	  
		    }
		}
	}
	/**
	 * 后台接口：恢复
	 */
	public void resumeRecorder() {
		// Resumes only from PAUSE, rebuilding the audio input from the stored settings when needed
		// while a session exists.
		if (playState == PLAY_LIVE_PAUSE && mAudioInput == null && mMediaSettings != null && mPublish != null) {
			mAudioInput = new AudioInput();
			mAudioInput.init(mMediaSettings);
		}
		// The rebuilt input needs the stored callback reattached before it starts, and the state
		// returns to START so encoding resumes.
		if (playState == PLAY_LIVE_PAUSE&&mAudioInput!=null) {
			mAudioInput.setInputCallBack(mAudioInputCallBack);
			mAudioInput.start();
			playState = PLAY_LIVE_START;
		}
	}
}
