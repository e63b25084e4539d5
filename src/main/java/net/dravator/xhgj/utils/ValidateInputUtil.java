/*
 * Checks strings against fixed patterns; null and empty strings fail every check.
 */
package net.dravator.xhgj.utils;

import java.util.regex.Pattern;

/**
 * 输入校验：邮箱、昵称、密码（密码长度 6~30 由调用方检查）。
 */
public class ValidateInputUtil {

	/**
	 * Accepts a local part, then @, then one or more dot-separated domain labels, and a final
	 * label of at least two letters.
	 */
	private static final Pattern EMAIL = Pattern
			.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
	/** 昵称：汉字、字母、数字、下划线，1~20个字 */
	private static final Pattern USER_NAME = Pattern
			.compile("^[\\u4e00-\\u9fa5A-Za-z0-9_]{1,20}$");
	/** 密码：字母、数字、下划线 */
	private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9_]+$");

	public static boolean checkEmail(String email) {
		return email != null && EMAIL.matcher(email).matches();
	}

	public static boolean checkUserName(String name) {
		return name != null && USER_NAME.matcher(name).matches();
	}

	/**
	 * There is no length bound here: any non-empty run of letters, digits and underscores passes.
	 */
	public static boolean checkPassWord(String pwd) {
		return pwd != null && PASSWORD.matcher(pwd).matches();
	}

	/**
	 * 新密码的字符检查，与 checkPassWord 相同，改过的密码仍能登录。
	 */
	public static boolean checkInput(String pwd) {
		return checkPassWord(pwd);
	}
}
