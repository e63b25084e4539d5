/*
 * Binds a Sina Weibo account through the OAuth2 implicit flow in a WebView, then may hand off to
 * SinaShareActivity. It reads the "content", "image" and "isGotoAuth" extras. When isGotoAuth is
 * false and an account is saved, the stored token is reused and sharing starts without a web page.
 * Otherwise the authorize page loads. When the browser reaches the redirect URI, onRedirect reads
 * the token from the URL fragment and saves it through AccountLogic. It then either starts the
 * share or reports success, and finishes with RESULT_OK.
 */
package org.drarivel.xnews_international.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weibo.net.Weibo;

import org.drarivel.xnews_international.R;
import org.drarivel.xnews_international.XinhuaInternationalApplication;
import org.drarivel.xnews_international.domain.Account;
import org.drarivel.xnews_international.domain.Enums;
import org.drarivel.xnews_international.logic.AccountLogic;
import org.drarivel.xnews_international.utils.ThemeHelper;

/**
 * 新浪微博授权（OAuth2 implicit grant）。授权后保存令牌；从分享进入时（isGotoAuth为false）
 * 接着打开SinaShareActivity，已绑定时直接分享。
 */
public class SinaAuthorizeWebViewerActivity extends Activity {

	private static final String AUTHORIZE_URL = "https://api.weibo.com/oauth2/authorize";
	/**
	 * onPageStarted uses this as a prefix to detect the end of the authorization flow.
	 */
	private static final String REDIRECT_URI = "https://api.weibo.com/oauth2/default.html";

	private String content;
	private String image;
	private boolean isGotoAuth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.share_oauth_form);
		XinhuaInternationalApplication.getInstance().addActivity(this);

		Intent intent = getIntent();
		content = intent.getStringExtra("content");
		image = intent.getStringExtra("image");
		isGotoAuth = intent.getBooleanExtra("isGotoAuth", false);

		TextView textViewTitle = (TextView) findViewById(R.id.textViewTitle);
		if (ThemeHelper.getUserLanguage() == Enums.Language.CN) {
			textViewTitle.setText(R.string.share_bind_sina_weibo);
		} else {
			textViewTitle.setText(R.string.share_bind_sina_weibo_en);
		}
		ImageButton ibtnBack = (ImageButton) findViewById(R.id.ibtnBack);
		ibtnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		AccountLogic logic = new AccountLogic(this);
		Account account = logic.get(Enums.ShareSiteName.SinaWeibo);
		// With isGotoAuth true the page always loads, so the user can bind again even when an
		// account exists.
		if (!isGotoAuth && account != null) {
			// 保存格式：token;expires_in
			startShare(logic.getSinaToken(account.getAccessKye())[0]);
			finish();
			return;
		}
		setupWebView();
	}

	private void setupWebView() {
		LinearLayout container = (LinearLayout) findViewById(R.id.linearLayoutContainer);
		WebView webView = new WebView(this);
		container.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Loading stops before the redirect page is shown, and the token is taken from the
				// URL here.
				if (url.startsWith(REDIRECT_URI)) {
					view.stopLoading();
					onRedirect(url);
					return;
				}
				super.onPageStarted(view, url, favicon);
			}
		});
		// response_type=token asks the server to put the token in the redirect URL's fragment,
		// which onRedirect parses.
		webView.loadUrl(AUTHORIZE_URL + "?client_id=" + Weibo.getAppKey() + "&response_type=token&display=mobile"
				+ "&redirect_uri=" + Uri.encode(REDIRECT_URI));
	}

	private void onRedirect(String url) {
		int mark = url.indexOf('#');
		Uri values = Uri.parse("http://x/?" + (mark < 0 ? "" : url.substring(mark + 1)));
		String token = values.getQueryParameter("access_token");
		if (token == null) {
			Toast.makeText(this, "绑定失败", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		// expires_in is passed as found and is null when the fragment lacks it.
		new AccountLogic(this).saveSinaToken(token, values.getQueryParameter("expires_in"));
		if (!isGotoAuth) {
			startShare(token);
		} else {
			Toast.makeText(this, "绑定成功", Toast.LENGTH_SHORT).show();
		}
		setResult(RESULT_OK);
		finish();
	}

	private void startShare(String token) {
		Intent intent = new Intent(this, SinaShareActivity.class);
		// A null image or content is sent as an empty string; the token secret is empty because
		// OAuth2 issues none.
		intent.putExtra(SinaShareActivity.EXTRA_PIC_URI, image == null ? "" : image);
		intent.putExtra(SinaShareActivity.EXTRA_WEIBO_CONTENT, content == null ? "" : content);
		intent.putExtra(SinaShareActivity.EXTRA_ACCESS_TOKEN, token);
		intent.putExtra(SinaShareActivity.EXTRA_TOKEN_SECRET, "");
		startActivity(intent);
	}
}
