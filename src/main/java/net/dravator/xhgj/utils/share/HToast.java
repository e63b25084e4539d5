/*
 * Shows a short toast from anywhere, using the application's static context.
 */
package net.dravator.xhgj.utils.share;

import android.widget.Toast;

import net.dravator.xhgj.application.UIApplication;

public class HToast {

	public static void showShort(String msg) {
		Toast.makeText(UIApplication.application, msg, Toast.LENGTH_SHORT).show();
	}
}
