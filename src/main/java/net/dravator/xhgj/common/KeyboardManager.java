/*
 * Shows or hides the soft keyboard for a window token through the system InputMethodManager, using
 * one lazily created instance handed out by getStance.
 */
package net.dravator.xhgj.common;

import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘管理器
 */
public class KeyboardManager {

	private static KeyboardManager instance;

	public static KeyboardManager getStance() {
		if (instance == null) {
			instance = new KeyboardManager();
		}
		return instance;
	}

	public void hidenSoftKeyboard(Context context, IBinder windowToken) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			// HIDE_NOT_ALWAYS leaves a keyboard that was opened with SHOW_FORCED, as
			// showSoftKeyboard does, on screen.
			imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public void showSoftKeyboard(Context context, IBinder windowToken) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			// This toggles rather than shows, so calling it while the keyboard is already visible
			// can hide it.
			imm.toggleSoftInputFromWindow(windowToken, InputMethodManager.SHOW_FORCED, 0);
		}
	}
}
