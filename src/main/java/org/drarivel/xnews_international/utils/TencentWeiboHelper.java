/*
 * Binds the app to Tencent Weibo and shares text. An unexpired stored token is rebuilt into an
 * OAuthV2 object and passed to the share screen. Otherwise the authorization web view opens with a
 * fresh OAuthV2, flagged for bind only or for binding then sharing.
 */
package org.drarivel.xnews_international.utils;

import android.content.Context;
import android.content.Intent;

import com.tencent.weibo.oauthv2.OAuthV2;

import org.drarivel.xnews_international.domain.Account;
import org.drarivel.xnews_international.domain.Enums;
import org.drarivel.xnews_international.logic.AccountLogic;
import org.drarivel.xnews_international.ui.TenxunAuthorizeWebViewActivity;
import org.drarivel.xnews_international.ui.TenxunShareActivity;

/**
 * 腾讯微博绑定与分享
 */
public class TencentWeiboHelper {

	private static final String CLIENT_ID = "YOUR_TENCENT_APP_KEY";

	private static final String REDIRECT_URI = "http://open.t.qq.com/";

	private Context context;

	private String content;

	public TencentWeiboHelper(Context context, String content) {
		this.context = context;
		this.content = content == null ? "" : content;
	}

	/** 只绑定 */
	public void authorize() {
		startAuthorize(true);
	}

	/** 已绑定且未过期时直接分享，否则先绑定 */
	public void shareToTenxun() {
		Account account = new AccountLogic(context).get(Enums.ShareSiteName.TencentWeibo);
		if (account != null) {
			// 保存格式：token;到期时间;openid;openkey
			String[] token = new AccountLogic(context).getTencentToken(account.getAccessKye());
			// Needs all four parts and an expiry in milliseconds later than now; otherwise
			// authorization starts again.
			if (token.length >= 4 && Long.parseLong(token[1]) > System.currentTimeMillis()) {
				OAuthV2 oauth = new OAuthV2(CLIENT_ID, REDIRECT_URI);
				oauth.setAccessToken(token[0]);
				// Converts the stored expiry instant to the seconds remaining; for example
				// 7,200,000 ms ahead gives "7200".
				oauth.setExpiresIn(String.valueOf((Long.parseLong(token[1]) - System.currentTimeMillis()) / 1000));
				oauth.setOpenid(token[2]);
				oauth.setOpenkey(token[3]);
				Intent intent = new Intent(context, TenxunShareActivity.class);
				intent.putExtra("oauth", oauth);
				intent.putExtra("share_content", content);
				context.startActivity(intent);
				return;
			}
		}
		startAuthorize(false);
	}

	private void startAuthorize(boolean isGotoAuth) {
		Intent intent = new Intent(context, TenxunAuthorizeWebViewActivity.class);
		intent.putExtra("oauth", new OAuthV2(CLIENT_ID, REDIRECT_URI));
		intent.putExtra("share_content", content);
		// True from authorize() means bind only; false from shareToTenxun means share after
		// binding.
		intent.putExtra("isGotoAuth", isGotoAuth);
		context.startActivity(intent);
	}
}
