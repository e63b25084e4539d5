/*
 * Treats a non-null user model from UIApplication as logged in; otherwise it opens LoginActivity2
 * when toLogin is true, and still returns false.
 */
package net.dravator.xhgj.help;

import android.content.Context;
import android.content.Intent;

import net.dravator.xhgj.activity.LoginActivity2;
import net.dravator.xhgj.application.UIApplication;

/**
 * 登录判断
 */
public class LoginHelper {

	/**
	 * 已登录返回 true；未登录时 toLogin 为 true 则打开登录页
	 */
	public static boolean login(Context context, boolean toLogin) {
		if (UIApplication.getInstance().getUserModel() != null) {
			return true;
		}
		if (toLogin) {
			Intent intent = new Intent(context, LoginActivity2.class);
			if (!(context instanceof android.app.Activity)) {
				// A non-Activity context needs NEW_TASK, or startActivity throws.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
		}
		return false;
	}
}
