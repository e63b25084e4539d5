// Stand-in for the qihoo livecloud SDK's microphone input (a capture device, not available here).
package com.qihoo.livecloud.recorder.input.audio;

import com.qihoo.livecloud.recorder.input.BaseInput;

public class AudioInput extends BaseInput {

	private boolean mMute = false;

	public void setMute(boolean mute) {
		this.mMute = mute;
	}
}
