/*
 * Hands the download address to any app that handles ACTION_VIEW for it, and shows a toast instead
 * when no app can open it.
 */
package net.dravator.xhgj.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import net.dravator.xhgj.view.ToastView;

import org.drarivel.xnews_international.R;

/**
 * 交给系统（浏览器）下载安装包
 */
public class DownLoadApk {

	public static void downloadApk(String url, Activity activity) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			// NEW_TASK starts the viewing app in its own task rather than on top of this
			// activity's.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			ToastView.showToast(R.string.download_url_error);
		}
	}
}
