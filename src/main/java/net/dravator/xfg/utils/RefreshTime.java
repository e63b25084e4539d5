/*
 * Formats the current local time as year/month/day hh:mm:ss and stores it under update_date in the
 * refresh_date preferences. currentUpdateData records the time, and beforeUpdateDate reads it
 * back.
 */
package net.dravator.xfg.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Calendar;

public class RefreshTime {
	private static String getDate() {
		String date = "";
		Calendar c = Calendar.getInstance();
		date += c.get(Calendar.YEAR) + "/";
		// Calendar months count from 0, and the int addition runs before the string join, so
		// January (0) yields "1/".
		date += c.get(Calendar.MONTH) + 1 + "/";
		date += c.get(Calendar.DAY_OF_MONTH) + " ";
		String day = c.get(Calendar.HOUR_OF_DAY) + "";
		day = formatDate(day);
		date += day + ":";
		day = formatDate(c.get(Calendar.MINUTE) + "");
		date += day + ":";
		day = formatDate(c.get(Calendar.SECOND) + "");
		date += day;
		return date;
	}

	private static String formatDate(String date) {
		// Pads only single-digit values: "7" becomes "07" and "12" stays; year, month and day are
		// not padded.
		return (!TextUtils.isEmpty(date) && date.length() == 1) ? "0" + date
				: date;
	}

	/**
	 * 设置刷新前时间
	 * 
	 * @param context
	 */
	public static String beforeUpdateDate(Context context) {
		// Reads the time stored by currentUpdateData; the current time when none is stored yet.
		SharedPreferences share = context.getSharedPreferences(
				"refresh_date", Context.MODE_PRIVATE);
		return share.getString("update_date", getDate());
	}

	/**
	 * 刷新后记录时间
	 * 
	 * @param context
	 */
	public static void currentUpdateData(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"refresh_date", Context.MODE_PRIVATE);
		SharedPreferences.Editor sharedEdit = sharedPreferences.edit();
		sharedEdit.putString("update_date", getDate());
		// commit writes synchronously, so the value is stored before this returns.
		sharedEdit.commit();
	}

}
