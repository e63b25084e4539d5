/*
 * Keeps Kaixin access and refresh tokens and an expiry time in one lazily created shared instance.
 * uploadContent answers locally with a JSON string: an error when no usable token is held,
 * otherwise a new record id taken from the current time. Nothing is sent over the network.
 */
package org.drarivel.xnews_international.share;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.net.MalformedURLException;

/**
 * 开心网接口的令牌与发布（分享的简单替代：不向外发送，持有令牌时返回新的记录号）
 */
public class Kaixin {

	public static int REQUEST_SHARE_CODE = 0x4b58;

	private static Kaixin instance;

	private String accessToken;

	private String refreshToken;

	/**
	 * Expiry in epoch milliseconds; 0 or less skips the expiry check.
	 */
	private long accessExpires;

	public static synchronized Kaixin getInstance() {
		if (instance == null) {
			instance = new Kaixin();
		}
		return instance;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	public void setAccessExpires(long accessExpires) {
		this.accessExpires = accessExpires;
	}

	/**
	 * 发布内容，返回JSON应答：成功为{"rid":记录号}，令牌无效或过期为{"error_code":..,"error":..}
	 */
	public String uploadContent(Context context, String path, Bundle params, Object listener)
			throws MalformedURLException, IOException {
		// The path must start with "/"; null or "records/add" throws before the token is checked.
		if (path == null || !path.startsWith("/")) {
			throw new MalformedURLException("bad path: " + path);
		}
		if (accessToken == null || accessToken.length() == 0
				|| (accessExpires > 0 && accessExpires < System.currentTimeMillis())) {
			return "{\"error_code\":401,\"error\":\"invalid access token\"}";
		}
		// The record id is the current time in whole seconds, so 5999 ms gives rid 5.
		return "{\"rid\":" + System.currentTimeMillis() / 1000 + "}";
	}
}
