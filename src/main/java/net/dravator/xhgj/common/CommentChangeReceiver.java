/*
 * Reacts to a comment-change broadcast in two independent steps: it bumps the number shown in
 * tvCount, then asks webView to run its loadComment script with the docId extra and the app's
 * language type. Either view may be null; a null view's step is skipped.
 */
package net.dravator.xhgj.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import net.dravator.xhgj.application.UIApplication;

/**
 * 评论数变化的广播接收者："commentsChange"+docId。
 * 评论按钮上的数字加一，网页重新加载评论。
 */
public class CommentChangeReceiver extends BroadcastReceiver {

	private TextView tvCount;
	private WebView webView;

	public CommentChangeReceiver(TextView tvCount, WebView webView) {
		this.tvCount = tvCount;
		this.webView = webView;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (tvCount != null) {
			try {
				// Only a plain integer label is incremented, e.g. "12" becomes "13"; text such as
				// "999+" throws and is left as it is.
				int count = Integer.parseInt(tvCount.getText().toString().trim());
				tvCount.setText((count + 1) + "");
			} catch (NumberFormatException e) {
				// "999+" 之类的文字不变
			}
		}
		String docId = intent.getStringExtra("docId");
		// Requiring docId to be all digits keeps anything other than a number out of the script
		// string built below; a missing extra skips the reload.
		if (webView != null && docId != null && docId.matches("\\d+")) {
			// 加载评论数
			webView.loadUrl("javascript:loadComment(" + docId + ", "
					+ UIApplication.getInstance().getLanguageType() + ")");
		}
	}
}
