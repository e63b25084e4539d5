// Stand-in for andbase (com.ab) AbViewUtil: only the dp-to-px conversion the app calls.
package com.ab.util;

import android.content.Context;

public class AbViewUtil {

    /** dp to px with the display density; the callers cast the result to int. */
    public static float dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return dipValue * scale;
    }
}
