/*
 * Returns the default Display from the context's WindowManager, which MultiVideoAdapter uses to
 * read the screen width.
 */
package net.dravator.xhgj.live.util;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

public class ScreenSize {

	public static Display getDisplay(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display d = wm.getDefaultDisplay();
		return d;
	}

}
