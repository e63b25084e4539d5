// Stand-in for the qihoo livecloud SDK's player callback interface (the SDK is not available here).
package com.qihoo.livecloud;

public interface OnLiveCloudCallback {

	void onPrepared();

	void onSizeChanged(int width, int height);

	void onSeekComplete();

	void onProgressChange(int total, int progress);

	void onCompletion();

	void onBufferingUpdate(int buffering, int progress);

	void onInfo(int what, long extra);

	void onError(int what, long extra);
}
