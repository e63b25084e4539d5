/*
 * Opens a video address in whatever installed app handles video, through an ACTION_VIEW intent.
 */
package net.dravator.xhgj.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * 调用系统播放器播放视频
 */
public class SysMediaPlayer {

	public static void player(String url, Activity activity) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse(url), "video/*");
		// If no installed app accepts the intent, the error is only printed and the call returns.
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
}
