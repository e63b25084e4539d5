/*
 * Caches the system NotificationManager in a static field on the first call; later calls return it
 * and ignore the context passed in.
 */
package net.dravator.xhgj.push;

import android.app.NotificationManager;
import android.content.Context;

public class NotificationManagerUnits {

	private static NotificationManager notificationManager;

	public static NotificationManager getInstance(Context context) {
		if (notificationManager == null) {
			notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		return notificationManager;
	}
}
