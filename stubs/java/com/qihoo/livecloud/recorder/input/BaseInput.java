// Stand-in for the qihoo livecloud SDK's capture input base (the SDK is not available here):
// holds the input callback; the stand-in inputs capture nothing.
package com.qihoo.livecloud.recorder.input;

import com.qihoo.livecloud.recorder.setting.MediaSettings;

public abstract class BaseInput {

	protected InputCallBack mInputCallBack;
	protected MediaSettings mSettings;
	protected boolean mStarted = false;

	public interface InputCallBack {
		void onInput(byte[] data, int width, int height);

		void onError(int errorCode, int arg1);
	}

	public void setInputCallBack(InputCallBack callBack) {
		this.mInputCallBack = callBack;
	}

	public void init(MediaSettings settings) {
		this.mSettings = settings;
	}

	public void start() {
		mStarted = true;
	}

	public void stop() {
		mStarted = false;
	}

	public void unInit() {
		mSettings = null;
	}
}
