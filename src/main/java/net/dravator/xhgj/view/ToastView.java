/*
 * Shows text messages as a long-duration toast with a custom dark text view, built from the
 * application context so callers need no context of their own. Both overloads lazily create one
 * TextView and one Toast on first use and reuse them afterwards, replacing only the text on each
 * call.
 */
package net.dravator.xhgj.view;

import android.graphics.Color;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

import net.dravator.xhgj.application.UIApplication;

public class ToastView {
    /**
     * Shared across calls, so a second call replaces the text and shows the same Toast again.
     */
    static Toast toast = null;
    private static TextView tv = null;
    private final static int TOAST_TXT_SIZE = 16;

    public static void showToast(String str) {
        if (tv == null) {
            tv = new TextView(UIApplication.application);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TOAST_TXT_SIZE);
            tv.setBackgroundColor(Color.parseColor("#111111"));
            tv.setTextColor(Color.parseColor("#CCCCCC"));
            // setPadding takes pixels, so this is 10 px left and right and 5 px top and bottom.
            tv.setPadding(10, 5, 10, 5);
        }
        if (toast == null) {
            toast = new Toast(UIApplication.application);
            toast.setDuration(Toast.LENGTH_LONG);
        }
        tv.setText(str);
        toast.setView(tv);
        toast.show();
    }

    public static void showToast(int id) {
        if (tv == null) {
            tv = new TextView(UIApplication.application);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TOAST_TXT_SIZE);
            tv.setBackgroundColor(Color.parseColor("#111111"));
            tv.setTextColor(Color.parseColor("#CCCCCC"));
            tv.setPadding(10, 5, 10, 5);
        }
        if (toast == null) {
            toast = new Toast(UIApplication.application);
            toast.setDuration(Toast.LENGTH_LONG);
        }
        tv.setText(id);
        toast.setView(tv);
        toast.show();
    }
}
