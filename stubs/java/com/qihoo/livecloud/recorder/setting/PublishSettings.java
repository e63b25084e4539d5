// Stand-in for the qihoo livecloud SDK's publish settings (the SDK is not available here).
package com.qihoo.livecloud.recorder.setting;

public class PublishSettings {

	private String app_name;
	private int publishProtocol = 0;

	public void setApp_name(String app_name) {
		this.app_name = app_name;
	}

	public int getPublishProtocol() {
		return publishProtocol;
	}
}
