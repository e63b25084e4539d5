/*
 * Reads and saves display settings through SharedPreferencesHelper: interface language, whether
 * images show, and article text size. Text size moves in steps of 2 within 12 to 30 and defaults
 * to 18.
 */
package org.drarivel.xnews_international.utils;

import android.content.Context;

import org.drarivel.xnews_international.XinhuaInternationalApplication;
import org.drarivel.xnews_international.domain.Enums;

/**
 * 界面设置：语种、图片模式、正文字号
 */
public class ThemeHelper {

	private static final int DEFAULT_TEXT_SIZE = 18;
	private static final int MIN_TEXT_SIZE = 12;
	private static final int MAX_TEXT_SIZE = 30;
	private static final int TEXT_SIZE_STEP = 2;

	/**
	 * 用户选择的语种，未设置时为中文
	 */
	public static Enums.Language getUserLanguage() {
		Context context = XinhuaInternationalApplication.getInstance();
		if (context == null) {
			// With no application instance, the default Chinese is returned.
			return Enums.Language.CN;
		}
		String value = new SharedPreferencesHelper(context)
				.getPreferenceValue(Enums.PreferenceKeys.Sys_NewsLanguage.toString());
		// Only the exact EN name selects English; an unset or any other value gives Chinese.
		if (Enums.Language.EN.toString().equals(value)) {
			return Enums.Language.EN;
		}
		return Enums.Language.CN;
	}

	/**
	 * 是否显示图片，默认显示
	 */
	public static boolean getPhotoState(Context context) {
		String value = new SharedPreferencesHelper(context)
				.getPreferenceValue(Enums.PreferenceKeys.Sys_PhotoState.toString());
		// Unset means images are shown; otherwise only text that parses as true keeps them on.
		return value == null || Boolean.parseBoolean(value);
	}

	public static int getTextSize(Context context) {
		String value = new SharedPreferencesHelper(context)
				.getPreferenceValue(Enums.PreferenceKeys.Sys_FontSize.toString());
		return value == null ? DEFAULT_TEXT_SIZE : Integer.parseInt(value);
	}

	public static int upTextSize(Context context) {
		// Clamped after stepping; for example 18 goes to 20, and 30 plus 2 is held at 30. The new
		// size is saved and returned.
		return saveTextSize(context, Math.min(MAX_TEXT_SIZE, getTextSize(context) + TEXT_SIZE_STEP));
	}

	public static int downTextSize(Context context) {
		// For example 12 minus 2 is held at 12.
		return saveTextSize(context, Math.max(MIN_TEXT_SIZE, getTextSize(context) - TEXT_SIZE_STEP));
	}

	private static int saveTextSize(Context context, int size) {
		new SharedPreferencesHelper(context).SaveCommonPreferenceSettings(
				Enums.PreferenceKeys.Sys_FontSize.toString(), Enums.PreferenceType.Int, String.valueOf(size));
		return size;
	}
}
