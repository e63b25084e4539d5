// Stand-in for the qihoo livecloud SDK's push-stream publisher (a native encoder/uploader that is
// not available here). Sessions are only counted; nothing is encoded or sent.
package com.qihoo.livecloud.recorder;

import com.qihoo.livecloud.recorder.callback.RecorderCallBack;
import com.qihoo.livecloud.recorder.info.MediaTransportInfo;
import com.qihoo.livecloud.recorder.setting.MediaSettings;
import com.qihoo.livecloud.recorder.setting.PublishSettings;

import java.util.HashSet;
import java.util.Set;

public class Publish {

	private static final Set<Integer> sSessions = new HashSet<Integer>();
	private static int sNextSession = 1;

	private int mSessionID = 0;
	private RecorderCallBack mCallBack;

	public static int initPublish() {
		return 0;
	}

	public static int unInitPublish() {
		synchronized (sSessions) {
			sSessions.clear();
		}
		return 0;
	}

	public static boolean isSessionCreate(int sessionID) {
		synchronized (sSessions) {
			return sSessions.contains(sessionID);
		}
	}

	public static int setMediaSetting(int sessionID, MediaSettings setting) {
		return isSessionCreate(sessionID) ? 0 : -1;
	}

	/** @return the new session id (> 0) */
	public int createPublishSesion(PublishSettings setting) {
		synchronized (sSessions) {
			mSessionID = sNextSession++;
			sSessions.add(mSessionID);
		}
		return mSessionID;
	}

	public void setPublishCallBack(RecorderCallBack callBack) {
		this.mCallBack = callBack;
	}

	public void setSessionID(int sessionID) {
		this.mSessionID = sessionID;
	}

	public int getSessionID() {
		return mSessionID;
	}

	public int prepare() {
		return 0;
	}

	public int connect() {
		return 0;
	}

	public void encode(byte[] data, int len, int type, long timestamp) {
	}

	public void freePublishSesion() {
		synchronized (sSessions) {
			sSessions.remove(mSessionID);
		}
	}

	public int getMediaTransportInfo(MediaTransportInfo info) {
		return 0;
	}

	public String getSN() {
		return "";
	}

	public void setAutoAdjust(int open) {
	}
}
