// Stand-in for the qihoo livecloud SDK's PlayerControl (the SDK drives its native player through
// it; the native libraries are not available here). It decodes and shows nothing: opening a URL
// reports "open success" to the PlayerCallback, startLive reports the video size and "video is
// ready" (playing), and a VOD stream (openHls) runs a silent clock of VOD_LENGTH_MS whose packed
// position (high 32 bits position, low 32 bits total) lets the player report progress and
// completion.
package com.qihoo.livecloud.play;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.qihoo.jia.play.jinbase.PlayerCallback;

public class PlayerControl {

	/** Length of the silent VOD stream the stand-in plays. */
	public static final int VOD_LENGTH_MS = 10000;

	private static int sNextHandle = 1;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private PlayerCallback mCallback;
	private int mPlayerId;
	private boolean mVod = false;
	private boolean mRunning = false;
	private boolean mClosed = false;
	private long mStartedAt = 0;
	private int mPositionAtStart = 0;
	private boolean mMute = false;

	public void setCallback(PlayerCallback callback) {
		this.mCallback = callback;
	}

	public void setUri(String uri) {
	}

	public void setUid(String uid) {
	}

	public void setCid(String cid) {
	}

	public void setSN(String sn) {
	}

	public void setProtocol(int protocol) {
	}

	public void setUseHwDecoderPriority(int priority, String packageName) {
	}

	public int getUseHwDecoder() {
		return 0;
	}

	public void setLogPrint(int isLogPrint, int isFileLog, String logPath) {
	}

	public void setPlayerId(int id) {
		this.mPlayerId = id;
	}

	public void setMute(boolean mute) {
		this.mMute = mute;
	}

	/** Relay live: the stream opens at once. */
	public void startPlayer(int flag) {
		mVod = false;
		open();
	}

	public int openVideoUrl(String url) {
		mVod = false;
		return open();
	}

	public int openHls(String url, int type, int seekto, boolean isVod, int ibMode) {
		mVod = true;
		mPositionAtStart = Math.max(0, Math.min(seekto, VOD_LENGTH_MS));
		return open();
	}

	private int open() {
		mClosed = false;
		final int handle = sNextHandle++;
		mPlayerId = handle;
		post(handle, PlayerCallback.JPLAYER_MSG_OPEN_SUCCESS, 0, 0);
		return handle;
	}

	/** Starts the silent clock and reports the size and the first frame. */
	public void startLive() {
		mRunning = true;
		mStartedAt = SystemClock.uptimeMillis();
		post(mPlayerId, PlayerCallback.JPLAYER_MSG_VIDEO_SIZE_CHANGE, 640, 360);
		post(mPlayerId, PlayerCallback.JPLAYER_MSG_VIDEO_IS_READY, 0, 0);
	}

	/** 0 resumes, -1 pauses. */
	public void pause(int flag) {
		if (flag == -1) {
			if (mRunning) {
				mPositionAtStart = currentPosition();
				mRunning = false;
			}
		} else {
			if (!mRunning) {
				mStartedAt = SystemClock.uptimeMillis();
				mRunning = true;
			}
		}
	}

	public void seekTo(int msec) {
		mPositionAtStart = Math.max(0, Math.min(msec, VOD_LENGTH_MS));
		mStartedAt = SystemClock.uptimeMillis();
	}

	public long getPosition() {
		if (!mVod || mClosed) {
			return 0;
		}
		return ((long) currentPosition() << 32) | VOD_LENGTH_MS;
	}

	private int currentPosition() {
		if (!mRunning) {
			return mPositionAtStart;
		}
		long pos = mPositionAtStart + SystemClock.uptimeMillis() - mStartedAt;
		return (int) Math.min(pos, VOD_LENGTH_MS);
	}

	/** Nothing is decoded, so there is no frame to save. */
	public boolean snapshot(String path) {
		return false;
	}

	public void close() {
		mClosed = true;
		mRunning = false;
		mHandler.removeCallbacksAndMessages(null);
	}

	private void post(final int handle, final int msg, final long para1, final long para2) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!mClosed && mCallback != null) {
					mCallback.onPlayerMsg(handle, msg, para1, para2, 0);
				}
			}
		});
	}
}
