// Stand-in for the qihoo livecloud SDK's watermark overlay (the SDK's native encoder is not
// available here): it only keeps the settings.
package com.qihoo.livecloud.recorder.input;

import android.graphics.Bitmap;

import com.qihoo.livecloud.recorder.setting.MediaSettings;

public class WaterMarker {

	private MediaSettings mSettings;
	private boolean mEnabled;

	public void setMediaSetting(MediaSettings settings) {
		this.mSettings = settings;
	}

	public void enableWaterMark(boolean enable, Bitmap bitmap, int left, int top, float scale) {
		this.mEnabled = enable && bitmap != null;
	}
}
