/*
 * Maps each character to a one-letter head. ASCII characters are upper-cased. Characters in the
 * covered GB2312 range are placed by their area-position code, between the boundaries in SEC_POS.
 */
package net.dravator.xhgj.utils;

import java.io.UnsupportedEncodingException;

/**
 * 汉字拼音首字母（GB2312 一级汉字按区位码查表）。
 */
public class PinYinUnits {

	/** 各首字母在 GB2312 中的起始区位码 */
	private static final int[] SEC_POS = { 1601, 1637, 1833, 2078, 2274, 2302,
			2433, 2594, 2787, 3106, 3212, 3472, 3635, 3722, 3730, 3858, 4027,
			4086, 4390, 4558, 4684, 4925, 5249, 5590 };
	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F",
			"G", "H", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
			"W", "X", "Y", "Z" };

	/**
	 * 每个字的首字母：汉字取拼音首字母（大写），字母转大写，其它字符原样。
	 */
	public static String[] getHeadByString(String str) {
		if (str == null) {
			return new String[0];
		}
		String[] heads = new String[str.length()];
		for (int i = 0; i < str.length(); i++) {
			heads[i] = getHeadByChar(str.charAt(i));
		}
		return heads;
	}

	public static String stringArrayToString(String[] array) {
		StringBuilder sb = new StringBuilder();
		if (array != null) {
			for (String s : array) {
				sb.append(s);
			}
		}
		return sb.toString();
	}

	private static String getHeadByChar(char c) {
		if (c < 128) {
			return String.valueOf(c).toUpperCase();
		}
		try {
			byte[] bytes = String.valueOf(c).getBytes("GB2312");
			if (bytes.length == 2) {
				// The area-position code comes from the two GB2312 bytes, each minus 160: bytes
				// 0xB0 0xA1 give 16*100+1 = 1601.
				int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
				// Codes outside the first-to-last boundary range fall through and are returned
				// unchanged, as are characters not encoded as two bytes.
				if (code >= SEC_POS[0] && code < SEC_POS[SEC_POS.length - 1]) {
					for (int i = 0; i < LETTERS.length; i++) {
						// The first boundary above the code selects the letter: 1700 is at least
						// 1637 but below 1833, so i=1 gives B.
						if (code < SEC_POS[i + 1]) {
							return LETTERS[i];
						}
					}
				}
			}
		} catch (UnsupportedEncodingException e) {
		}
		return String.valueOf(c);
	}
}
