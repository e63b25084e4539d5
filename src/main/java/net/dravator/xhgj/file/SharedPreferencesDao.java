/*
 * Static helpers that read and write the client id and font size through the shared preferences
 * singleton, using keys from SharedPreferencesKey.
 */
package net.dravator.xhgj.file;

import android.content.Context;

/**
 * 非实体对象的存取
 */
public class SharedPreferencesDao {

	/**
	 * 存储终端编号
	 * 
	 * @param context
	 * @param deviceToken
	 */
	public static void saveClientId(Context context, String deviceToken) {
		SharedPreferencesBase.getInstance(context).saveParams(SharedPreferencesKey.CLIENT_ID,
				deviceToken);
	}

	/**
	 * 获取终端编号
	 * 
	 * @param context
	 */
	public static String getClientId(Context context) {

		// No default is passed, so what a missing id returns depends on getStrParams.
		return SharedPreferencesBase.getInstance(context).getStrParams(SharedPreferencesKey.CLIENT_ID);
	}

	// ///////////以下为UI相关/////////////

	/**
	 * 获取字体大小
	 * 
	 * @param context
	 * @return
	 */
	public static int getFontSize(Context context) {

		// Returns 1 when no font size has been stored yet.
		return SharedPreferencesBase.getInstance(context).getIntParams(
				SharedPreferencesKey.FONT_SIZE, 1);
	}

	/**
	 * 存储字体大小
	 * 
	 * @param context
	 * @param fontSize
	 */
	public static void saveFontSize(Context context, int fontSize) {

		SharedPreferencesBase.getInstance(context).saveParams(SharedPreferencesKey.FONT_SIZE,
				fontSize);
	}

}
