/*
 * Formats and parses dates with fixed patterns: full date-time for stored values, date only,
 * month-day with time for display, and a compact server form tried when full date-time parsing
 * fails. Null or empty input gives an empty string or null instead of throwing.
 */
package org.drarivel.xnews_international.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式转换
 */
public class TimeFormatHelper {

	/**
	 * Fixed-width fields running from the year down make text order match time order.
	 */
	private static final String FORMAT_V2 = "yyyy-MM-dd HH:mm:ss";
	private static final String FORMAT_V3 = "yyyy-MM-dd";
	private static final String FORMAT_XHI = "MM-dd HH:mm";
	private static final String FORMAT_SERVER = "yyyyMMdd HH:mm:ss";

	/**
	 * 库中保存的时间文字，可按文字排序
	 */
	public static String getFormatTimeV2(Date date) {
		return format(date, FORMAT_V2);
	}

	public static Date parseV2(String text) {
		return parse(text, FORMAT_V2);
	}

	public static Date parse(String text) {
		Date date = parse(text, FORMAT_V2);
		return date != null ? date : parse(text, FORMAT_SERVER);
	}

	public static String getFormatTimeV3(Date date) {
		return format(date, FORMAT_V3);
	}

	public static String convertDateToXHITime(Date date) {
		return format(date, FORMAT_XHI);
	}

	private static String format(Date date, String pattern) {
		if (date == null) {
			return "";
		}
		// A new SimpleDateFormat is made per call because the class is not thread-safe; Locale.US
		// keeps the digits ASCII.
		return new SimpleDateFormat(pattern, Locale.US).format(date);
	}

	private static Date parse(String text, String pattern) {
		if (text == null || text.length() == 0) {
			return null;
		}
		try {
			return new SimpleDateFormat(pattern, Locale.US).parse(text);
		} catch (ParseException e) {
			return null;
		}
	}
}
