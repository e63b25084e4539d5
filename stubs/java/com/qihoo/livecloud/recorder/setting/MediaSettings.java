// Stand-in for the qihoo livecloud SDK's capture settings (the SDK is not available here).
package com.qihoo.livecloud.recorder.setting;

import android.hardware.Camera;

public class MediaSettings {

	private Camera camera;

	public void setCamera(Camera camera) {
		this.camera = camera;
	}
}
