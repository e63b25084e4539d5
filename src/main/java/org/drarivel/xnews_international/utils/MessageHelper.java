/*
 * Supplies user-facing strings in the chosen language: Chinese when the setting is CN, English for
 * any other value. Each getInstance call reads the setting again and builds a new object.
 */
package org.drarivel.xnews_international.utils;

import org.drarivel.xnews_international.domain.Enums;

/**
 * 按当前语种给出的提示文字
 */
public class MessageHelper {

	public String SHARE_FROM;

	public String MESSAGE_NETWORK_ERROR;

	private MessageHelper(Enums.Language language) {
		if (language == Enums.Language.CN) {
			SHARE_FROM = "（分享自新闻客户端）";
			MESSAGE_NETWORK_ERROR = "网络连接失败，请检查网络设置";
		} else {
			SHARE_FROM = " (shared from the news app)";
			MESSAGE_NETWORK_ERROR = "Network error, please check your connection";
		}
	}

	public static MessageHelper getInstance() {
		return new MessageHelper(ThemeHelper.getUserLanguage());
	}
}
