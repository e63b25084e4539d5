/*
 * Binds the app to Renren and publishes feeds. Sharing reads the stored token string through
 * AccountLogic and passes its parts to the share screen, or opens the authorization web view when
 * no account is bound. exchangeSessionKey fills the session fields locally, and Feed checks them
 * but sends nothing, returning a response keyed by the current time.
 */
package org.drarivel.xnews_international.utils;

import android.content.Context;
import android.content.Intent;

import com.renren.api.connect.android.exception.RenrenException;
import com.renren.api.connect.android.feed.FeedPublishRequestParam;
import com.renren.api.connect.android.feed.FeedPublishResponseBean;

import org.drarivel.xnews_international.domain.Account;
import org.drarivel.xnews_international.domain.Enums;
import org.drarivel.xnews_international.logic.AccountLogic;
import org.drarivel.xnews_international.ui.RenrenAuthorizeWebviewerActivity;
import org.drarivel.xnews_international.ui.RenrenShareActivity;

/**
 * 人人网绑定与分享
 */
public class RenrenHelper {

	/** 会话有效期：一个月 */
	private static final long SESSION_MILLIS = 30L * 24 * 60 * 60 * 1000;

	public String access_token;

	public String sessionKey;

	public String sessionSecret;

	public long expireTime;

	public long uid;

	private Context context;

	private String content;

	public RenrenHelper(Context context, String content) {
		this.context = context;
		this.content = content == null ? "" : content;
	}

	/**
	 * 用授权令牌建立会话（分享的简单替代：令牌即会话）
	 */
	public void exchangeSessionKey(String accessToken) throws RenrenException {
		if (accessToken == null || accessToken.length() == 0) {
			throw new RenrenException("access token is empty");
		}
		this.access_token = accessToken;
		// The access token itself serves as the session key, with an empty secret.
		this.sessionKey = accessToken;
		this.sessionSecret = "";
		// The session lasts 30 days from now: 30 x 24 x 60 x 60 x 1000 = 2,592,000,000 ms.
		this.expireTime = System.currentTimeMillis() + SESSION_MILLIS;
	}

	/** 只绑定 */
	public void authorize() {
		startAuthorize(true);
	}

	/** 已绑定时直接分享，否则先绑定 */
	public void share2Renren() {
		Account account = new AccountLogic(context).get(Enums.ShareSiteName.Renren);
		if (account == null) {
			startAuthorize(false);
			return;
		}
		// 保存格式：accessToken;expiresIn;sessionKey;sessionSecret;uid
		String[] token = new AccountLogic(context).getRenrenToken(account.getAccessKye());
		Intent intent = new Intent(context, RenrenShareActivity.class);
		intent.putExtra("share_content", content);
		// Only the first part is required; missing later parts become empty strings and an expiry
		// of 0.
		intent.putExtra("accessToken", token[0]);
		intent.putExtra("sessionKey", token.length > 2 ? token[2] : "");
		intent.putExtra("sessionSecret", token.length > 3 ? token[3] : "");
		intent.putExtra("expireTime", token.length > 1 ? Long.parseLong(token[1]) : 0L);
		context.startActivity(intent);
	}

	/**
	 * 发布新鲜事（分享的简单替代：不向外发送，有会话时返回新的编号）
	 */
	public FeedPublishResponseBean Feed(FeedPublishRequestParam param) throws RenrenException {
		if (access_token == null || access_token.length() == 0) {
			throw new RenrenException("not authorized");
		}
		// An expireTime of 0 or less skips the expiry check, so only a positive time in the past
		// fails.
		if (expireTime > 0 && expireTime < System.currentTimeMillis()) {
			throw new RenrenException("session expired");
		}
		// No request is sent; the response id is the current time in milliseconds.
		return new FeedPublishResponseBean(System.currentTimeMillis());
	}

	private void startAuthorize(boolean isGotoAuth) {
		Intent intent = new Intent(context, RenrenAuthorizeWebviewerActivity.class);
		intent.putExtra("share_content", content);
		// True means bind only, as authorize passes; false means share once binding completes.
		intent.putExtra("isGotoAuth", isGotoAuth);
		context.startActivity(intent);
	}
}
