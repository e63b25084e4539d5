// Stand-in for the qihoo livecloud SDK's recorder callback interface (the SDK is not available here).
package com.qihoo.livecloud.recorder.callback;

public interface RecorderCallBack {

	void recorderState(int session, int enSource, int errorMsg);

	void snCallback(int session, String sn);
}
