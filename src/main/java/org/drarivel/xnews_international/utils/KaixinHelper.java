/*
 * Binds the app to Kaixin and shares text there. A stored, unexpired token goes straight to the
 * share screen. Otherwise the authorization page loads in a WebView dialog, the token is parsed
 * from the redirect's URL fragment and saved through AccountLogic, and then sharing starts or
 * success is reported. The hosting activity gets messages only if it implements KaixinListener,
 * and share results return through startActivityForResult with the Kaixin request code.
 */
package org.drarivel.xnews_international.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.drarivel.xnews_international.domain.Account;
import org.drarivel.xnews_international.domain.Enums;
import org.drarivel.xnews_international.logic.AccountLogic;
import org.drarivel.xnews_international.share.Kaixin;
import org.drarivel.xnews_international.ui.KaixinShareActivity;

/**
 * 开心网绑定与分享：授权页在对话框中打开，回调地址带回令牌
 */
public class KaixinHelper {

	/**
	 * Receives the outcome message: a success text, the redirect's error value, or an empty string
	 * when the dialog is cancelled.
	 */
	public interface KaixinListener {
		void OnComplete(String message);
	}

	private static final String CLIENT_ID = "YOUR_KAIXIN_API_KEY";

	private static final String REDIRECT_URI = "http://www.kaixin001.com/oauth_success.html";

	private static final String AUTHORIZE_URL = "http://api.kaixin001.com/oauth2/authorize";

	private Activity activity;

	private String content;

	private KaixinListener listener;

	public KaixinHelper(Activity activity, String content) {
		this.activity = activity;
		// Null content becomes empty, so the share intent never carries null.
		this.content = content == null ? "" : content;
		if (activity instanceof KaixinListener) {
			this.listener = (KaixinListener) activity;
		}
	}

	/** 只绑定 */
	public void authorize() {
		showAuthorizeDialog(false);
	}

	/** 已绑定且未过期时直接分享，否则先绑定再分享 */
	public void shareToKaixin() {
		Account account = new AccountLogic(activity).get(Enums.ShareSiteName.Kaixin);
		if (account != null) {
			// 保存格式：token;refresh_token;到期时间
			String[] token = new AccountLogic(activity).getKaixinToken(account.getAccessKye());
			// With fewer than three parts, or an expiry in milliseconds not later than now, the
			// user goes through authorization again.
			if (token.length >= 3 && Long.parseLong(token[2]) > System.currentTimeMillis()) {
				startShare(token[0], token[1], Long.parseLong(token[2]));
				return;
			}
		}
		showAuthorizeDialog(true);
	}

	private void startShare(String accessToken, String refreshToken, long expires) {
		Intent intent = new Intent(activity, KaixinShareActivity.class);
		intent.putExtra("content", content);
		intent.putExtra("accessToken", accessToken);
		intent.putExtra("refreshToken", refreshToken);
		intent.putExtra("expires", expires);
		activity.startActivityForResult(intent, Kaixin.REQUEST_SHARE_CODE);
	}

	private void showAuthorizeDialog(final boolean share) {
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		WebView webView = new WebView(activity);
		webView.getSettings().setJavaScriptEnabled(true);
		// A one-element array lets the anonymous client change the flag. The flag makes sure the
		// redirect is handled only once even if onPageStarted fires again for it.
		final boolean[] done = new boolean[1];
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// The redirect is caught at page start and loading is stopped, so the redirect
				// page itself never loads; the token is read from the URL instead.
				if (url.startsWith(REDIRECT_URI) && !done[0]) {
					done[0] = true;
					view.stopLoading();
					dialog.dismiss();
					onRedirect(url, share);
					return;
				}
				super.onPageStarted(view, url, favicon);
			}
		});
		dialog.setContentView(webView);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				complete("");
			}
		});
		webView.loadUrl(AUTHORIZE_URL + "?response_type=token&client_id=" + CLIENT_ID + "&redirect_uri="
				+ Uri.encode(REDIRECT_URI) + "&scope=create_records&display=popup");
		dialog.show();
	}

	private void onRedirect(String url, boolean share) {
		int mark = url.indexOf('#');
		// The fragment holds form-style pairs, so it is placed after a dummy base and '?' to let
		// Uri parse it as a query. With no '#' the query is empty and no token is found.
		Uri values = Uri.parse("http://x/?" + (mark < 0 ? "" : url.substring(mark + 1)));
		String accessToken = values.getQueryParameter("access_token");
		if (accessToken == null) {
			// Failed or denied authorization passes on the error parameter, which is null when the
			// redirect carries none.
			complete(values.getQueryParameter("error"));
			return;
		}
		String refreshToken = values.getQueryParameter("refresh_token");
		String expiresIn = values.getQueryParameter("expires_in");
		// expires_in is in seconds; for example 3600 gives now plus 3,600,000 ms. Without it the
		// token is saved as expiring now, so the next share authorizes again.
		long expires = System.currentTimeMillis()
				+ (expiresIn == null ? 0L : Long.parseLong(expiresIn) * 1000L);
		new AccountLogic(activity).saveKaixinToken(accessToken, refreshToken, String.valueOf(expires));
		if (share) {
			startShare(accessToken, refreshToken, expires);
		} else {
			complete("绑定成功");
		}
	}

	private void complete(String message) {
		if (listener != null) {
			listener.OnComplete(message);
		}
	}
}
