/*
 * Reads and writes app settings in one private preferences file. Values arrive as text and are
 * parsed to the declared type on save; on read they come back as text whatever type was stored.
 */
package org.drarivel.xnews_international.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.drarivel.xnews_international.domain.Enums;

/**
 * 系统设置的读写
 */
public class SharedPreferencesHelper {

	static final String PREFERENCES_NAME = "xnews_international_settings";

	private SharedPreferences preferences;

	public SharedPreferencesHelper(Context context) {
		preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * 按类型保存一项设置，value为其文字形式
	 */
	public void SaveCommonPreferenceSettings(String key, Enums.PreferenceType type, String value) {
		SharedPreferences.Editor editor = preferences.edit();
		switch (type) {
		case Boolean:
			editor.putBoolean(key, java.lang.Boolean.parseBoolean(value));
			break;
		case Int:
			// Text that does not parse as the declared number type throws NumberFormatException
			// before anything is written. Booleans never throw: any text other than "true",
			// ignoring case, saves false.
			editor.putInt(key, Integer.parseInt(value));
			break;
		case Float:
			editor.putFloat(key, java.lang.Float.parseFloat(value));
			break;
		case Long:
			editor.putLong(key, java.lang.Long.parseLong(value));
			break;
		default:
			editor.putString(key, value);
			break;
		}
		// commit writes synchronously, so a read right afterwards sees the value.
		editor.commit();
	}

	/**
	 * @return 设置值的文字形式，未设置时为null
	 */
	public String getPreferenceValue(String key) {
		// Reading through getAll avoids a type-specific getter; for example an Int saved from "18"
		// comes back as "18".
		Object value = preferences.getAll().get(key);
		return value == null ? null : value.toString();
	}
}
