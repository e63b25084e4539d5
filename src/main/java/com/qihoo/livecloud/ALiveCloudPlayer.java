/*
 * Wraps a native PlayerControl in a playback object with an integer state machine. It sends each
 * play type to its own open call and passes native messages on to an OnLiveCloudCallback. Callers
 * set a LiveCloudConfig, then a data source, then prepare, then start. For types 2000 and 1000,
 * prepare first asks LiveCloudDispatch for a URL; for other types the rid is used as the URL. The
 * native layer answers through onPlayerMsg and onUpdateStatus, which move mCurrentState, fire
 * error and info codes and feed stall statistics to LiveCloudPoint. A one-second Timer, started
 * with each stream, shares these fields: it sends periodic online reports and, for on-demand
 * types, progress and completion.
 */
package com.qihoo.livecloud;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.PowerManager;
import android.text.TextUtils;

import com.qihoo.jia.play.jinbase.PlayerCallback;
import com.qihoo.livecloud.play.PlayerControl;
import com.qihoo.livecloud.tools.LiveCloudConfig;
import com.qihoo.livecloud.tools.LiveCloudDispatch;
import com.qihoo.livecloud.tools.LiveCloudPoint;
import com.qihoo.livecloud.tools.Logger;
import com.qihoo.livecloud.tools.MD5;
import com.qihoo.livecloud.view.LiveCloudPlayView;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class ALiveCloudPlayer implements ILiveCloudPlayer,PlayerCallback{

	/**
	 * States are ordered so that start() accepts any state from STATE_IDLE upward; STATE_INIT,
	 * STATE_ERROR and STATE_UNINIT are below it and are rejected.
	 */
	public static final int STATE_COMPLETED = 7;
	public static final int STATE_ERROR = -2;
	public static final int STATE_IDLE = 1;
	public static final int STATE_INIT = 0;
	public static final int STATE_PLAYING = 4;
	public static final int STATE_PREPARED = 3;
	public static final int STATE_PREPARING = 2;
	public static final int STATE_STOP = 6;
	public static final int STATE_UNINIT = -1;
	public static final String TAG = "ALiveCloudPlayer";
	
	private Context mContext;
	private LiveCloudConfig mLiveCloudConfig;
	private PlayerControl mPlayerControl;
	/**
	 * Only setDataSource lifts the player out of STATE_UNINIT, to STATE_IDLE.
	 */
	private int mCurrentState = STATE_UNINIT;
	private OnLiveCloudCallback mCallback;

	private boolean mScreenOnWhilePlaying = false;
	private PowerManager.WakeLock mWakeLock = null;
	/**
	 * bufferNum, bufferStartTime and bufferTime hold the stall count, the start stamp of the open
	 * stall (0 when none) and its measured length in ms. startPoint and each report reset them.
	 */
	private int bufferNum = 0;
	private long bufferStartTime = 0;
	private long bufferTime = 0;
	private LiveCloudPoint mLiveCloudPoint;
	private int mPlayType;
	private LiveCloudDispatch mCloudVideoDispatch = null;
	/**
	 * Last buffering flag and load percentage seen by replayStatusUpdate, which drops an update
	 * equal to both. lastLoadProgress starts at -1, so a first progress of 0 to 100 always counts
	 * as a change.
	 */
	private int lastBuffering = 0;
	private int lastLoadProgress = -1;
	private String mPlayUrl;
	/**
	 * Stays true until the first stall report, and selects category "1" in replayStatusUpdate.
	 */
	private boolean isFrist = true;
	/**
	 * Set by seekTo and cleared when the next completed load is reported with category "2".
	 */
	private boolean isSeek = false;
	private boolean mMute = false;
	/**
	 * Marks a mute change that the next -999 message applies to the player.
	 */
	private boolean mUpdateMute = false;
	private boolean isPlaying = false;
	private int mDecodeMode = 10;//10  软解
	private int mDelaySecond = 0;
	private boolean mFormatNotSupport = false;
	/**
	 * Armed by start() and consumed by the first -999 message, so the start info is sent once per
	 * start.
	 */
	private boolean isNeedCallBackStart = false;
	/**
	 * Timer ticks since the current task was created; drives the once-a-minute online report.
	 */
	private long count = 0;
	private Timer mTimer = null;
	private TimerTask mTimerTask = null;
	
	/**
	 * Keeps only the application context, which later serves the package lookup in setUseHw and
	 * the wake lock.
	 */
	public ALiveCloudPlayer(Context context) {
		this.mContext = context.getApplicationContext();
	}

	/**
	 * Requires setConfig first. Without a config only onError(201, 1001) fires and the state is
	 * left alone. Otherwise it writes rid, a new session id and the type string into the shared
	 * config, builds a fresh LiveCloudPoint bound to that config, and moves to STATE_IDLE.
	 */
	public void setDataSource(String rid,int type){
		if(mLiveCloudConfig == null){
			if(mCallback != null){
				mCallback.onError(201, 1001L);
			}
		}else{
			mLiveCloudConfig.setRid(rid);
			// The session id is the MD5 of current millis followed by a random int, so every call
			// produces a new one.
			String sid =  MD5.encryptMD5(String.valueOf(System.currentTimeMillis()) + String.valueOf(new Random().nextInt()));
			mLiveCloudConfig.setSid(sid);
			mLiveCloudConfig.setType(String.valueOf(type));
			mLiveCloudPoint = new LiveCloudPoint(mContext, mLiveCloudConfig);
			mPlayType = type;
			mCurrentState = STATE_IDLE;
		}
	}
	
	public void setConfig(LiveCloudConfig config){
		this.mLiveCloudConfig = config;
	}
	
	/**
	 * For types 2000 and 1000 the URL is fetched through doPrepare, and the result arrives in its
	 * listener. For all other types the rid itself becomes the play URL and onPrepared fires at
	 * once.
	 */
	public void prepareAsync(){
		if(isNeedDispatchOrNot()){
			//调度 非阻塞模式
			doPrepare(false);
		}else{
			if(mLiveCloudConfig!=null){
				mPlayUrl = mLiveCloudConfig.getRid();
				mLiveCloudConfig.setUrl(mPlayUrl);
			}
			// STATE_PREPARING is set only when a callback is registered. Without one the state
			// stays IDLE, and start() then opens no stream.
			if(mCallback!=null){
				mCurrentState = STATE_PREPARING;
				mCallback.onPrepared();
			}
		}
	}

	/**
	 * Same as prepareAsync but asks the dispatcher for blocking mode. In that mode the listener
	 * only stores the URL and sets PREPARING; it fires neither onPrepared nor an error.
	 */
	public void prepare(){
		if(isNeedDispatchOrNot()){
			//调度 阻塞模式
			doPrepare(true);	
		}else{
			if(mLiveCloudConfig!=null){
				mPlayUrl = mLiveCloudConfig.getRid();
				mLiveCloudConfig.setUrl(mPlayUrl);
			}
			if(mCallback!=null){
				mCurrentState = STATE_PREPARING;
				mCallback.onPrepared();
			}
		}
	
	}
	
	/**
	 * Every call creates or reconfigures the control through initPlayerControl. In STATE_PREPARING
	 * it then opens the stream according to mPlayType; in any later state it only resumes an
	 * on-demand stream. seekto is used by the replay, HLS on-demand and local types only.
	 */
	public void start(int seekto){
		if(mCurrentState>=STATE_IDLE){
			isNeedCallBackStart = true;
			initPlayerControl(mPlayType);
			if (Logger.LOG_ENABLE) {
				Logger.d(TAG, "start = " + mPlayType + "==" + mCurrentState);
			}
			if(mCurrentState==STATE_PREPARING){
				if(isRelayLive()){
					//原始流不非阻塞状态
					startPoint();
					setUseHw();
					// Type 1001 starts directly with startPlayer(0) and opens no URL;
					// initPlayerControl has already set protocol 1 for this type.
					if(mPlayerControl != null){
						mPlayerControl.startPlayer(0);
					}
				}else if(isReplay()){
					setUseHw();
					replay(seekto);	
				}else if(isHlsVod()){
					replay(seekto);	
				}else if(isNetworkLive()){
					setUseHw();
					networkLive();
				}else if(isLocalPlay()){
					localPlay(seekto);
				}else if(isRtmpLive()){
					rtmpLive();
				}else if(isHlsLive()){
					hlsLive();
				}
			}else{
				// Resume path: pause() sent pause(-1) and cleared isPlaying, so this call sends
				// pause(0) and sets the flag back.
				if(isPlaying==false && isVod()){
					if(mPlayerControl != null){
						mPlayerControl.pause(0);
						isPlaying = true;
					}
				}
			}
		}
	}

	/**
	 * Acts only in mode 11. It reads the app's own package name, left empty if the lookup fails,
	 * and passes it with priority 1 to the player. It needs mPlayerControl, so it runs after
	 * initPlayerControl; start calls it only for types 1001, 2000 and 1002.
	 */
	private void setUseHw() {
		if(mDecodeMode==11){
			//硬解
			if(Logger.LOG_ENABLE)
				Logger.d(TAG, "hardware decode");
			String packageNames = "";
	        try {
	        	PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
	        	packageNames = packageInfo.packageName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			if(Logger.LOG_ENABLE)
				Logger.d(TAG, "packageName : " + packageNames);
			if(mPlayerControl != null){
				mPlayerControl.setUseHwDecoderPriority(1,packageNames);
			}
		}
	}
	
	/**
	 * Has no effect for live types or before start() has created the control.
	 */
	public void pause(){
		if(isVod()){
			if(mPlayerControl!=null){
				mPlayerControl.pause(-1);
				isPlaying = false;
			}
		}
	}
	
	/**
	 * stopPoint runs first because it reports the last stall only while the state is still
	 * STATE_PLAYING and the control is non-null. Setting STOP or closing the control earlier would
	 * drop that report. stopPoint also cancels the timer.
	 */
	public void stop(){
		stopPoint();
		mCurrentState = STATE_STOP;
		isPlaying = false;
		if (mWakeLock != null) {
			if (mWakeLock.isHeld()) {
				mWakeLock.release();
			}
			mWakeLock = null;
		}
		if (mScreenOnWhilePlaying) {
			mScreenOnWhilePlaying = false;
		}
		// The control is closed and dropped; the next start() builds a new one.
		if(mPlayerControl != null){
			mPlayerControl.close();
			mPlayerControl = null;
		}
	}
	
	public void reset(){
	}
	
	/**
	 * Sets STATE_UNINIT and drops the config. Until setConfig and setDataSource are called again,
	 * start() is ignored and setDataSource only reports an error.
	 */
	public void release(){
		mCurrentState = STATE_UNINIT;
		unInitTimer();
		if(mPlayerControl != null){
			mPlayerControl.close();
			mPlayerControl = null;
		}
		if(mLiveCloudConfig!=null){
			mLiveCloudConfig = null;
		}
	}

	public void setDisplay(LiveCloudPlayView surfaceView){
		
	}

	public void setScreenOnWhilePlaying(boolean screenOn){
		if (Logger.LOG_ENABLE) {
			Logger.d(TAG, "ScreenOnWhilePlaying : " + screenOn);
		}
		mScreenOnWhilePlaying = screenOn;
	}

	
	/**
	 * A change only records the new value and a pending flag; the player receives it on the next
	 * -999 message in onPlayerMsg. Passing the current value does nothing.
	 */
	public void setMute(boolean mute){
		if(this.mMute != mute){
			if (Logger.LOG_ENABLE) {
				Logger.d(TAG, "setMute : " + mute + " oldmute : " + this.mMute);
			}
			mUpdateMute = true;
			this.mMute = mute;
		}
	}
	
	public void setOnLiveCloudCallback(OnLiveCloudCallback callback){
		this.mCallback = callback;
	}
	
	public int getVideoWidth(){
		return 0;
	}

	public int getVideoHeight(){
		return 0;
	}
	
	/**
	 * Returns the flag kept by start, pause, stop, the open paths, completion and the -999
	 * message; the player itself is not queried.
	 */
	public boolean isPlaying(){
		if (Logger.LOG_ENABLE) {
			Logger.d(TAG, "isPlaying() = " + isPlaying + " mCurrentState = " + mCurrentState);
		}
		return isPlaying;
	}
	
	public boolean snapshot(String path){
		if(mPlayerControl!=null){
			return mPlayerControl.snapshot(path);
		}
		return false;
	}
	
	/**
	 * Sets isSeek so that the next completed load in replayStatusUpdate is classed as "2".
	 */
	public void seekTo(int msec){
		if(isVod()){
			if(mPlayerControl!=null){
				mPlayerControl.seekTo(msec);
				isSeek = true;
			}
		}
	}

	/**
	 * getPosition packs two ints into a long: the low 32 bits are taken here as the duration, and
	 * the high 32 bits are the current position. For (5000L << 32) | 60000 this returns 60000; a
	 * non-on-demand type or a zero position gives 0.
	 */
	public  int getDuration(){
		int duration = 0;
		if(isVod()){
			if(mPlayerControl!=null){
				long current = mPlayerControl.getPosition();
				if(current!=0){
					duration = (int) current;
				}
			}
		}
		return duration ;
	}
	/**
	 * Takes the high 32 bits of getPosition; for (5000L << 32) | 60000 it returns 5000.
	 */
	public int getCurrentPosition(){
		int current = 0;
		if(isVod()){
			if(mPlayerControl!=null){
				long position = mPlayerControl.getPosition();
				if(position!=0){
					current = (int) (position >> 32);
				}
			}
		}
		return current;
	}
	
	@SuppressLint("Wakelock")
	private void initPlayerControl(int type){
		try {
			if(mPlayerControl == null){
				mPlayerControl = new PlayerControl();
			}
			if(mPlayerControl!=null){
				mPlayerControl.setCallback(this);
			}
			if(mPlayerControl != null && mLiveCloudConfig != null){
				mPlayerControl.setUri(mLiveCloudConfig.getUri());
			}
			if(mPlayerControl != null && mLiveCloudConfig != null){
				mPlayerControl.setUid(mLiveCloudConfig.getUid());
			}
			if(mPlayerControl != null && mLiveCloudConfig != null){
				mPlayerControl.setCid(mLiveCloudConfig.getCid());
			}
			if(mPlayerControl != null && mLiveCloudConfig != null){
				mPlayerControl.setSN(mLiveCloudConfig.getRid());
			}
			if (Logger.LOG_ENABLE) {
				Logger.d(TAG, "mUid : " + mLiveCloudConfig.getUid());
				Logger.d(TAG, "mCid : " + mLiveCloudConfig.getCid());
				Logger.d(TAG, "mSN : " + mLiveCloudConfig.getRid());
			}
			if(type == 1001 && mPlayerControl != null){
				mPlayerControl.setProtocol(1);
			}
			if (mScreenOnWhilePlaying && mWakeLock == null) {
				// A screen wake lock is acquired on start while the flag is set and none is held
				// yet. stop() releases it.
				mWakeLock = ((PowerManager)mContext.getSystemService("power")).newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "Play Lock");
				mWakeLock.acquire();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Each predicate compares mPlayType, set by setDataSource. Together they fix the routing in
	 * start, the on-demand-only behaviour of pause, seek and positions, and whether prepare
	 * dispatches.
	 */
	private boolean isRelayLive(){
		return mPlayType==1001;
	}
	
	private boolean isReplay(){
		return mPlayType==2000;
	}
	
	private boolean isNetworkLive(){
		return mPlayType==1002;
	}
	
	private boolean isLocalPlay(){
		return mPlayType==4000;
	}
	
	private boolean isRtmpLive(){
		return mPlayType==1000;
	}
	
	private boolean isHlsLive(){
		return mPlayType==1003;
	}
	
	private boolean isHlsVod(){
		return mPlayType==2001;
	}
	
	/**
	 * Types 2000, 2001 and 4000 count as on-demand. Only these honour pause, seekTo, position
	 * queries and timer progress.
	 */
	private boolean isVod(){
		return isReplay() || isHlsVod() || isLocalPlay();
	}
	
	private boolean isNeedDispatchOrNot(){
		return isReplay()|isRtmpLive();
	}
	
	/**
	 * Starts stats and the timer, then opens mPlayUrl with openHls from seekto and stores the
	 * returned handle as the player id. isPlaying is set before the open call returns. Also used
	 * for type 2001.
	 */
	private void replay(int seekto){
		if (Logger.LOG_ENABLE) {
			Logger.d(TAG, "replay : " + seekto);
		}
		startPoint();
		int ret = 0;
		try {
			if(mPlayerControl != null){
				isPlaying = true;
				ret = mPlayerControl.openHls(mPlayUrl, 1, seekto, true,mLiveCloudConfig.getIbMode());
				if (Logger.LOG_ENABLE) {
					Logger.d(TAG, "open hls handle : " + ret + " seekto : " + seekto);
				}
			}

			if(mPlayerControl != null){
				mPlayerControl.setPlayerId(ret);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same open call as replay but always from position 0, and it leaves isPlaying untouched until
	 * the first -999 message.
	 */
	private void hlsLive(){
		if (Logger.LOG_ENABLE) {
			Logger.d(TAG, "hlsLive");
		}
		startPoint();
		int ret = 0;
		try {
			if(mPlayerControl != null){
				ret = mPlayerControl.openHls(mPlayUrl, 1, 0, true,mLiveCloudConfig.getIbMode());
				if (Logger.LOG_ENABLE) {
					Logger.d(TAG, "open hls handle : " + ret);
				}
			}
			
			if(mPlayerControl != null){
				mPlayerControl.setPlayerId(ret);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Opens the URL with openVideoUrl rather than openHls and binds the returned handle.
	 */
	private void networkLive(){
		if (Logger.LOG_ENABLE) {
			Logger.d(TAG, "networkLive");
		}
		startPoint();
		if(mPlayerControl!=null){
			int ret = mPlayerControl.openVideoUrl(mPlayUrl);
			if (Logger.LOG_ENABLE) {
				Logger.d(TAG, "open video url handle : " + ret);
			}
			mPlayerControl.setPlayerId(ret);
		}
	}
	
	//本地流
	private void localPlay(int seekto){
		// Same open path as replay, seeking to seekto. The timer skips the online report for this
		// type.
		if (Logger.LOG_ENABLE) {
			Logger.d(TAG, "localPlay : " + seekto);
		}
		try {
			startPoint();
			int ret = 0;
			if(mPlayerControl != null){
				isPlaying = true;
				ret = mPlayerControl.openHls(mPlayUrl, 1, seekto,true,mLiveCloudConfig.getIbMode());
				if (Logger.LOG_ENABLE) {
					Logger.d(TAG, "open hls handle : " + ret + " seekto : " + seekto);
				}
			}
			
			if(mPlayerControl != null){
				mPlayerControl.setPlayerId(ret);
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same steps as networkLive; for type 1000 the URL comes from the dispatcher rather than the
	 * rid.
	 */
	private void rtmpLive(){
		if (Logger.LOG_ENABLE) {
			Logger.d(TAG, "rtmpLive");
		}
		startPoint();
		if(mPlayerControl!=null){
			int ret = mPlayerControl.openVideoUrl(mPlayUrl);
			if (Logger.LOG_ENABLE) {
				Logger.d(TAG, "open video url handle : " + ret);
			}
			mPlayerControl.setPlayerId(ret);
		}
	}
	
	/**
	 * One LiveCloudDispatch is kept. If it exists, its pending request is stopped; otherwise a new
	 * one is built from cid, token and mDelaySecond, and the listener is attached. It then
	 * requests a URL with mode 1 and "rtmp" for type 1000, or mode 2 and "m3u8" for type 2000.
	 */
	private void doPrepare(final boolean isSynchronize){
		if (Logger.LOG_ENABLE) {
			Logger.d(TAG, "doDispatch:" + isSynchronize);
		}
		if(mCloudVideoDispatch != null){
			mCloudVideoDispatch.stopGet();
		}else{
			mCloudVideoDispatch = new LiveCloudDispatch(mLiveCloudConfig.getCid(),mLiveCloudConfig.getToken(),mDelaySecond);
			mCloudVideoDispatch.setOnDisPatchCallBack(new LiveCloudDispatch.OnDisPatchCallBack() {

				@Override
				public void onCallBack(final String url, final int returnCode, final int times) {
					// Every reply stores the URL and sets PREPARING; only non-blocking mode
					// reports the outcome. An empty URL gives onError(202, 1002) and point action
					// "2" with the return code. Otherwise the URL goes into the config and
					// onPrepared fires.
					mPlayUrl = url;
					mCurrentState = STATE_PREPARING;
					if(!isSynchronize){
						if (Logger.LOG_ENABLE) {
							Logger.d(TAG, "playUrl = " + mPlayUrl);
						}
						if(TextUtils.isEmpty(url)){
							//获取失败
							if(mCallback!=null){
								mCallback.onError(202, 1002L);
							}
							if(mLiveCloudPoint!=null){
								mLiveCloudPoint.doAction("2", String.valueOf(returnCode));
							}
						}else{
							if(mLiveCloudConfig!=null){
								mLiveCloudConfig.setUrl(mPlayUrl);
							}
							if(mCallback!=null){
								//获取成功
								mCallback.onPrepared();
							}
						}
					}
				}

				@Override
				public void onReTryBack(String url, int returnCode, int times) {
					
				}
			});		
		}
		switch (mPlayType) {
		case 1000:
			mCloudVideoDispatch.doDispatch(1,mLiveCloudConfig.getRid(),
					mLiveCloudConfig.getSid(), "rtmp",isSynchronize,mLiveCloudConfig.getTs());
			break;
		case 2000:
			mCloudVideoDispatch.doDispatch(2, mLiveCloudConfig.getRid(),
					mLiveCloudConfig.getSid(), "m3u8",isSynchronize,mLiveCloudConfig.getTs());
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * Clears the stall counters, then stamps a start time so the initial load counts as an open
	 * stall, and starts the timer. Every open path calls it.
	 */
	private void startPoint(){	
		initBufferPoint();
		bufferStartTime = System.currentTimeMillis();
		// 开始进度打印
		initTimer();
	}

	/**
	 * Reports the open stall with category "5" only when a stamp is set, the control exists and
	 * the state is PLAYING. For on-demand types the report includes the high-word position. The
	 * timer is cancelled in every case. Called by stop() and by the timer when the state is ERROR.
	 */
	private void stopPoint(){
		if(bufferStartTime!=0 && mPlayerControl!=null){
			if(mCurrentState==STATE_PLAYING){
				bufferTime = System.currentTimeMillis() - bufferStartTime;
				bufferNum += 1;
				if(isVod()){
					int pro = 0;
					long position = 0;
					if(mPlayerControl != null){
						position = mPlayerControl.getPosition();
					}
					if(position != 0){
						pro = (int) (position >> 32);
					}
					if(mLiveCloudPoint!=null){
						mLiveCloudPoint.doOnBuffer(String.valueOf(bufferTime), String.valueOf(pro),
								String.valueOf(bufferNum), "5");
					}
				}else{
					if(mLiveCloudPoint!=null){
						mLiveCloudPoint.doOnBuffer(String.valueOf(bufferTime), "",
								String.valueOf(bufferNum), "5");
					}
					
				}
				bufferStartTime = 0;
				bufferNum = 0;
				bufferTime = 0;
				isFrist = false;
			}
		}
		
		// 停止进度打印
		unInitTimer();
	}
	
	private void initBufferPoint(){
		bufferTime = 0;
		bufferStartTime = 0;
		bufferNum = 0;
	}
	
	
	/**
	 * command selects the case; para1, para2 and user carry values specific to each case. Error
	 * cases set STATE_ERROR and send onError with a category and a code. Most of them also log a
	 * point action, but only when a callback is registered.
	 */
	public void onPlayerMsg(int handle, int command, long para1, long para2,int user){
		if (Logger.LOG_ENABLE) {
			Logger.d(TAG, "handle : " + handle + " command : " + command + " para1 : " + para1
					+ " para2 : " + para2 + " user : " + user);
		}
		switch (command) {
		case -899:
			if (Logger.LOG_ENABLE) {
				Logger.d(TAG, "JPLAYER_MSG_BUSY");
			}
			break;
		// Sets mFormatNotSupport so that a -1001 message following it is swallowed once instead of
		// being reported as a second error.
		case -930: {

			mCurrentState = STATE_ERROR;
			if (Logger.LOG_ENABLE) {
				Logger.e(TAG, "JPLAYER_MSG_ERROR_FORMATNOTSUPPORT");
			}
			mFormatNotSupport = true;
			if (mCallback != null) {
				mCallback.onError(205, 1042L);
				if (mLiveCloudPoint != null) {
					mLiveCloudPoint.doAction("4", "1042");
				}
			}
			break;
		}
		case -950: {
			if (Logger.LOG_ENABLE) {
				Logger.d(TAG, "JPLAYER_MSG_STARTBUFFERING");
			}
			// Stalls that arrive after an error or a stop are ignored completely.
			if (mCurrentState == STATE_ERROR || mCurrentState == STATE_STOP){
				return;
			}
			bufferNum += 1;
			bufferStartTime = System.currentTimeMillis();
			if (mCallback != null) {
				mCallback.onBufferingUpdate(0, 0);
			}
			break;
		}
		case -949: {
			if (Logger.LOG_ENABLE) {
				Logger.d(TAG, "JPLAYER_MSG_STOPBUFFERING");
			}
			// 统计流畅度
			if (bufferStartTime != 0) {
				if (mLiveCloudPoint != null) {
					String br = "";
					// Closes the stall opened by -950 or startPoint: category "1" when bufferNum
					// is 1, otherwise "4". bufferNum is not reset here, so it keeps counting
					// across stalls.
					if (bufferNum == 1) {
						// 第一次
						br = "1";
					} else {
						br = "4";
					}
					bufferTime = System.currentTimeMillis() - bufferStartTime;
					mLiveCloudPoint.doOnBuffer(String.valueOf(bufferTime), "",
							String.valueOf(bufferNum), br);
					bufferStartTime = 0;
				}
			}
			if (mCallback != null) {
				mCallback.onBufferingUpdate(1, 100);
			}
			break;
		}
		case 10: {
			if (Logger.LOG_ENABLE) {
				Logger.d(TAG, "JPLAYER_MSG_START_SUCCESS");
			}
			break;
		}
		case -977: {
			if (Logger.LOG_ENABLE) {
				Logger.d(TAG, "JPLAYER_MSG_RECORD_TIMER");
			}
			if (mCallback != null) {
				mCallback.onInfo(102, para1);
			}
			break;
		}
		case 2:
			if (Logger.LOG_ENABLE) {
				Logger.d(TAG, "JPLAYER_MSG_SET_SUCCESS 忽略");
			}
			break;
		case 4: {
			if (Logger.LOG_ENABLE) {
				Logger.e(TAG, "JPLAYER_MSG_SET_FAILED");
			}
			mCurrentState = STATE_ERROR;
			if (mCallback != null) {
				mCallback.onError(203, 1010L);
				if (mLiveCloudPoint != null) {
					mLiveCloudPoint.doAction("4", "1010");
				}
			}
			break;
		}
		case 3: {
			if (Logger.LOG_ENABLE) {
				Logger.e(TAG, "JPLAYER_MSG_OPEN_FAILED");
			}
			mCurrentState = STATE_ERROR;
			if (mCallback != null) {
				mCallback.onError(203, 1012L);
				if (mLiveCloudPoint != null) {
					mLiveCloudPoint.doAction("4", "1012");
				}
			}
			break;
		}
		// Open succeeded: binds the handle from the native layer as player id and starts live
		// playback.
		case 1: {
			if (Logger.LOG_ENABLE) {
				Logger.d(TAG, "JPLAYER_MSG_OPEN_SUCCESS");
			}
			try {
				if(mPlayerControl!=null){
					mPlayerControl.setPlayerId(handle);
					mPlayerControl.startLive();
					if(mDecodeMode == 11){
						if (Logger.LOG_ENABLE) {
							Logger.e(TAG, "硬解 ： " + mPlayerControl.getUseHwDecoder());
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		case -998: {
			if (Logger.LOG_ENABLE) {
				Logger.d(TAG, "JPLAYER_MSG_VIDEO_RESOLUTION");
			}
			break;
		}
		case -995: {
			if (Logger.LOG_ENABLE) {
				Logger.d(TAG, "JPLAYER_MSG_VIDEO_SIZE_CHANGE");
			}
			int width = (int) para1;
			int height = (int) para2;
			if (mCallback != null) {
				mCallback.onSizeChanged(width, height);
			}
			break;
		}
		case -996: {
			if (Logger.LOG_ENABLE) {
				Logger.d(TAG, "JPLAYER_MSG_STATUS_UPDATE===" + para1 + "===" + para2
						+ "===" + user);
			}
			replayStatusUpdate(para1, para2, user);
			break;
		}
		case -987:{
			if (Logger.LOG_ENABLE) {
				Logger.e(TAG, "JPLAYER_MSG_RECORD_INVALID_FILE");
			}
			mCurrentState = STATE_ERROR;
			if (mCallback != null) {
				mCallback.onError(204, 1041L);
			}
			break;
		}
		case -988:{
			if (Logger.LOG_ENABLE) {
				Logger.e(TAG, "JPLAYER_MSG_RECORD_ENDSTREAM");
			}
			if (mCallback != null) {
				mCallback.onInfo(103, 101L);
			}
			break;
		}
		
		case -989:{
			if (Logger.LOG_ENABLE) {
				Logger.e(TAG, "JPLAYER_MSG_RECORD_ERROR");
			}
			mCurrentState = STATE_ERROR;
			if (mCallback != null) {
				mCallback.onError(204, 1040L);
			}
			break;
		}
		
		case -974:{
			mCurrentState = STATE_STOP;
			isPlaying = false;
			if (Logger.LOG_ENABLE) {
				Logger.e(TAG, "JPLAYER_MSG_CONNECT_COMPLETE");
			}
			if (mCallback != null) {
				mCallback.onCompletion();
			}
			break;
		}
		case -975:{
			mCurrentState = STATE_ERROR;
			if (Logger.LOG_ENABLE) {
				Logger.e(TAG, "JPLAYER_MSG_CONNECT_FAILED");
			}
			// para1 of 0 gives code 1013 with action "2"; 1 gives 1030 and any other value gives
			// 1000, both with action "4".
			if(para1 == 0){
				if (mCallback != null) {
					mCallback.onError(203, 1013L);
					if(mLiveCloudPoint!=null){
						mLiveCloudPoint.doAction("2", "1013");
					}
				}		
			}else if(para1 == 1){
				if (mCallback != null) {
					mCallback.onError(203, 1030L);
					if (mLiveCloudPoint != null) {
						mLiveCloudPoint.doAction("4", "1030");
					}
				}
			}else{
				if (mCallback != null) {
					mCallback.onError(203, 1000L);
					if (mLiveCloudPoint != null) {
						mLiveCloudPoint.doAction("4", "1000");
					}
				}
			}				
			break;
		}
		case -979:{
			if (Logger.LOG_ENABLE) {
				Logger.e(TAG, "JPLAYER_MSG_SESSION_CLOSED");
			}
			if (mCallback != null) {
				mCallback.onInfo(107, -979L);
			}
			break;
		}
		case -978:{
			if (Logger.LOG_ENABLE) {
				Logger.d(TAG, "JPLAYER_MSG_SESSION_CONNECTED");
			}
			break;
		}
		case -1001:{
			if (Logger.LOG_ENABLE) {
				Logger.e(TAG, "JPLAYER_MSG_NO_INIT_FAIL");
			}
			// Swallows one -1001 after a -930 and clears the flag.
			if(mFormatNotSupport){
				mFormatNotSupport = false;
				return;
			}
			mCurrentState = STATE_ERROR;
			if (mCallback != null) {
				mCallback.onError(203, 1011L);
				if (mLiveCloudPoint != null) {
					mLiveCloudPoint.doAction("4", "1011");
				}
			}
			break;
		}
		case -1000:{
			if (Logger.LOG_ENABLE) {
				Logger.e(TAG, "JPLAYER_MSG_SUBSCRIBE_FAILED");
			}
			mCurrentState = STATE_ERROR;
			if (mCallback != null) {
				mCallback.onError(203, 1014L);
			}
			break;
		}
		case -997:{
			if (Logger.LOG_ENABLE) {
				Logger.d(TAG, "JPLAYER_MSG_AUDIO_IS_SILENT");
			}
			break;
		}


		case -999: {
			// The first -999 after start() marks playback as begun: state PLAYING, isPlaying true,
			// the mute value applied and onInfo(104, 101) sent. Clearing isNeedCallBackStart stops
			// this from repeating until the next start().
			if(mCurrentState != STATE_PLAYING && isNeedCallBackStart == true){
				mCurrentState = STATE_PLAYING;
				isPlaying = true;
				isNeedCallBackStart = false;
				if (Logger.LOG_ENABLE) {
					Logger.e(TAG, "isPlaying : " + isPlaying );
				}
				if(mPlayerControl != null){
					mPlayerControl.setMute(mMute);
				}
				if (mCallback != null) {
					mCallback.onInfo(104, 101L);
				}
			}
			// Applies the change recorded by setMute, then clears the pending flag.
			if(mUpdateMute == true){
				if (Logger.LOG_ENABLE) {
					Logger.d(TAG, "setMute : " + mMute);
				}
				if(mPlayerControl != null){
					mPlayerControl.setMute(mMute);
				}
				mUpdateMute = false;
			}		
			break;
		}
		
		default: {
			if (Logger.LOG_ENABLE) {
				Logger.e(TAG, "JPLAYER_MSG_OTHER = " + command);
			}
			break;
		}
		}
	}
	
	/**
	 * progress is 100 * para1 / para2 in integer math; for example para1 30 and para2 120 give 25.
	 * user is the buffering flag. Nothing happens unless progress or the flag differs from the
	 * previous call.
	 */
	private void replayStatusUpdate(long para1,long para2,int user){
		int buffering = user;
		int progress = (int) ((100 * para1) / para2);
		if (progress != lastLoadProgress || buffering != lastBuffering) {
			if (mLiveCloudPoint != null) {
				// While the load is below 100, each change renews the stamp. At 100 the time since
				// the last stamp is reported and the stamp is cleared.
				if(bufferStartTime == 0 || progress < 100){
					bufferStartTime = System.currentTimeMillis();
				}
				if(progress >= 100  && bufferStartTime!=0) {
					String br = "";
					bufferTime = System.currentTimeMillis() - bufferStartTime;
					int pro = 0;
					long position = 0;
					if(mPlayerControl != null){
						position = mPlayerControl.getPosition();
					}
					if(position != 0){
						pro = (int) (position >> 32);
					}
					bufferNum += 1;
					// Category "1" is for the first stall of the session at a position value of at
					// most 1000 with count 1. "2" follows a seek and clears isSeek, "3" is a later
					// stall with count 1, and "4" covers the rest.
					if (isFrist == true && pro <= 1000 && bufferNum == 1) {
						br = "1";
						mLiveCloudPoint.doOnBuffer(String.valueOf(bufferTime),
								String.valueOf(pro), String.valueOf(bufferNum),br);
					} else if (isSeek == true) {
						br = "2";
						mLiveCloudPoint.doOnBuffer(String.valueOf(bufferTime),
								String.valueOf(pro), String.valueOf(bufferNum),br);
						isSeek = false;
					} else if (bufferNum == 1) {
						br = "3";
						mLiveCloudPoint.doOnBuffer(String.valueOf(bufferTime),
								String.valueOf(pro), String.valueOf(bufferNum),br);
					} else {
						br = "4";
						mLiveCloudPoint.doOnBuffer(String.valueOf(bufferTime),
								String.valueOf(pro), String.valueOf(bufferNum),br);
					}

					isFrist = false;
					bufferStartTime = 0;
				}
			}

			// Reaching 100 also sends onSeekComplete, whether or not a seek was made.
			if (mCallback != null) {
				if (progress < 100) {
					if (mCallback != null) {
						mCallback.onBufferingUpdate(buffering, progress);
					}
				} else {
					if (mCallback != null) {
						mCallback.onBufferingUpdate(buffering, 100);
						mCallback.onSeekComplete();
					}
				}
			}

			lastLoadProgress = progress;
			lastBuffering = buffering;
		}
	}
	
	/**
	 * Reports only while PLAYING. It sends (vbps + abps) / 1024, clamped at 0, as info 105 and
	 * vfps as info 106. For example, 800000 + 64000 gives 843.
	 */
	public void onUpdateStatus(int handle,int vbps,int abps,int vfps,int afps,int sdvbps,int sdabps,int sdvfps,int sdafps,int user){
		if (mCallback != null && mCurrentState==STATE_PLAYING) {
			int downloadSpeed = (vbps+abps) / 1024;
			if(downloadSpeed<=0){
				downloadSpeed = 0;
			}
			mCallback.onInfo(105, (long)downloadSpeed);
			mCallback.onInfo(106, (long)vfps);
		}
	}

	@Override
	public void setLogPrint(int isLogPrint, int isFileLog, String logPath) {
		if(mPlayerControl!=null){
			String s = logPath == null ? "" : logPath;
			mPlayerControl.setLogPrint(isLogPrint, isFileLog, s);
		}
	}
	
	/**
	 * Creates one Timer and one task. If a task already exists the call does nothing, so repeated
	 * startPoint calls do not stack timers. The task runs every 1000 ms from now on the Timer
	 * thread, so callbacks it fires arrive off the caller's thread.
	 */
	private synchronized void initTimer() {
		if (mTimer == null)
			mTimer = new Timer();
		if (mTimerTask == null) {
			count = 0;
			mTimerTask = new TimerTask() {

				@Override
				public void run() {
					// 标记错误
					if (mCurrentState == STATE_ERROR) {
						if (Logger.LOG_ENABLE) {
							Logger.d(TAG, "drop run");
						}
						stopPoint();
					} else {
						// The online report goes out on ticks 0, 60, 120 and so on, about once a
						// minute, except for local play.
						if (count % 60 == 0) {
							if (!isLocalPlay()) {
								if(mLiveCloudPoint!=null){
									mLiveCloudPoint.doPlayOnline();
								}	
							}
						}
						count++;
						if (isVod()) {
							if (mPlayerControl == null) {
								return;
							}
							if(mCurrentState!=STATE_PLAYING){
								return;
							}
							long position = mPlayerControl.getPosition();
							if (position != 0) {
								// The high word is the position and the low word the total. When
								// they are equal, the task fires onCompletion and cancels the
								// timer. A zero total is skipped.
								int pro = (int) (position >> 32);
								int total = (int) position;
								if (mCallback != null && total!=0) {
									mCallback.onProgressChange(total, pro);
									if(total == pro){
										isPlaying = false;
										mCallback.onCompletion();
										unInitTimer();
									}
								}
							}
						}
					}
				}
			};

			mTimer.scheduleAtFixedRate(mTimerTask, 0L, 1000L);
		}
	}
	
	/**
	 * Cancels and nulls both the timer and the task, so the next initTimer builds new ones. It
	 * shares the object lock with initTimer.
	 */
	private synchronized void unInitTimer() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		if (mTimerTask != null) {
			mTimerTask.cancel();
			mTimerTask = null;
		}
	}

	@Override
	public void setDecoderMode(int decoderMode){
		// Read by setUseHw at start; value 11 also enables a hardware-decoder log on open success.
		mDecodeMode = decoderMode;
	}
	
	@Override
	public boolean isInitialized() {
		// True only in PREPARING or PLAYING.
		return mCurrentState == STATE_PREPARING  || mCurrentState==STATE_PLAYING; 
	}

	@Override
	public OnLiveCloudCallback getOnLiveCloudCallback() {
		return mCallback;
	}

	@Override
	public boolean isMute() {
		return mMute;
	}

	@Override
	public void setPlayDelayTime(int second) {
		if(Logger.LOG_ENABLE)
			Logger.d(TAG, "setPlayDelayTime second : " + second);
		mDelaySecond = second;
	}
	
}
