/*
 * Runs as a started service that asks to be restarted after its process is killed, and refuses
 * binding.
 */
package net.dravator.xhgj.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 个推推送服务，由 PushManager.initialize 启动；推送在 DemoIntentService 中处理。
 */
public class DemoPushService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
