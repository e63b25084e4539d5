/*
 * Stores and reads the last refresh time as text in the private "refresh_date" preferences under
 * the key "update_date". The time string is built from the device's current local clock.
 */
package net.dravator.xhgj.xListView;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Calendar;

public class RefreshTime {
	private static String getDate() {
		String date = "";
		Calendar c = Calendar.getInstance();
		// Year, month and day stay unpadded, while the time fields are zero-padded, giving the
		// form Y/M/D HH:MM:SS. MONTH is zero-based, hence the +1.
		date += c.get(Calendar.YEAR) + "/";
		date += (c.get(Calendar.MONTH) + 1) + "/";
		date += c.get(Calendar.DAY_OF_MONTH) + " ";

		String day = c.get(Calendar.HOUR_OF_DAY) + "";
		day = formatDate(day);
		date += day + ":";
		day = c.get(Calendar.MINUTE) + "";
		day = formatDate(day);
		date += day + ":";
		day = c.get(Calendar.SECOND) + "";
		day = formatDate(day);
		date += day;

		return date;
	}

	private static String formatDate(String date) {
		// Only one-character strings get a leading zero, so "7" becomes "07" and "12" passes
		// unchanged.
		if (!TextUtils.isEmpty(date) && date.length() == 1) {
			date = "0" + date;
		}
		return date;
	}

	public static String beforeUpdateDate(Context mContext) {
		SharedPreferences share = mContext.getSharedPreferences(
				"refresh_date", Context.MODE_PRIVATE);
		// If nothing has been stored yet, the current time is returned as the default, but it is
		// not saved.
		return share.getString("update_date", getDate());
	}

	public static void currentUpdateData(Context mContext) {
		SharedPreferences share = mContext.getSharedPreferences(
				"refresh_date", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();
		editor.putString("update_date", getDate());
		// commit writes synchronously and returns a success flag, which is ignored here.
		editor.commit();
	}
}
