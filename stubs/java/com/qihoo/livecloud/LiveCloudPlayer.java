// Stand-in for the qihoo livecloud SDK's LiveCloudPlayer (the SDK is not available here).
// It is the ALiveCloudPlayer of the tree with the render view bound in setDisplay; the view gets
// no picture, since the stand-in PlayerControl decodes nothing.
package com.qihoo.livecloud;

import android.content.Context;

import com.qihoo.livecloud.view.LiveCloudPlayView;

public class LiveCloudPlayer extends ALiveCloudPlayer {

	private LiveCloudPlayView mPlayView;

	public LiveCloudPlayer(Context context) {
		super(context);
	}

	@Override
	public void setDisplay(LiveCloudPlayView view) {
		super.setDisplay(view);
		this.mPlayView = view;
	}
}
