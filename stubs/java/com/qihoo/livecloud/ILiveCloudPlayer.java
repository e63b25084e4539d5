// Stand-in for the qihoo livecloud SDK's player interface (the SDK is not available here).
// Holds the members ALiveCloudPlayer overrides and that Video360 calls through the interface.
package com.qihoo.livecloud;

import com.qihoo.livecloud.tools.LiveCloudConfig;
import com.qihoo.livecloud.view.LiveCloudPlayView;

public interface ILiveCloudPlayer {

	void setConfig(LiveCloudConfig config);

	void setDataSource(String rid, int type);

	void setOnLiveCloudCallback(OnLiveCloudCallback callback);

	OnLiveCloudCallback getOnLiveCloudCallback();

	void setDisplay(LiveCloudPlayView view);

	void prepareAsync();

	void start(int seekto);

	void pause();

	void stop();

	boolean isPlaying();

	int getCurrentPosition();

	int getDuration();

	void seekTo(int msec);

	int getVideoWidth();

	int getVideoHeight();

	void setLogPrint(int isLogPrint, int isFileLog, String logPath);

	void setDecoderMode(int decoderMode);

	boolean isInitialized();

	boolean isMute();

	void setPlayDelayTime(int second);
}
